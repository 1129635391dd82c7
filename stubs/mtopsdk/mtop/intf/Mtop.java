// Stand-in for the Mtop gateway SDK (closed SDK; the gateway is an outside service, not here).
package mtopsdk.mtop.intf;

import android.content.Context;

public class Mtop {
    private static Mtop instance;
    private final Context context;

    private Mtop(Context context) {
        this.context = context;
    }

    public static synchronized Mtop instance(Context context) {
        if (instance == null) {
            instance = new Mtop(context.getApplicationContext());
        }
        return instance;
    }
}
