/*
 * Hosts the remote-control screen: it creates one RemoteControlFragment, passes it the intent's
 * model only when the caller asks for the im path, and shows it in the R.id.fl container.
 */
package com.alsalor.misio.nremote;

import android.os.Bundle;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.RemoteControlModel;

public class RemoteControlActivity extends BaseActivity {

    public static final String TAG = "RemoteControlActivity";

    public RemoteControlFragment remoteControlFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control);
        remoteControlFragment = new RemoteControlFragment();
        String parameter = getIntent().getStringExtra("parameter");
        RemoteControlModel mRemoteControlModel = (RemoteControlModel) getIntent().getSerializableExtra("RemoteControlModel");
        // Only the extra value im passes setParameter(false) and the serialized model; any other
        // value or a missing extra leaves the fragment with its own defaults.
        if (parameter != null && "im".equals(parameter)) {
            remoteControlFragment.setParameter(false);
            remoteControlFragment.setmRemoteControlModel(mRemoteControlModel);
        }
        // replace swaps out whatever fragment already sits in the container, so a recreated
        // activity shows this new instance.
        getSupportFragmentManager()
                .beginTransaction().replace(R.id.fl, remoteControlFragment).commit();
    }


    @Override
    public String getuMengPageName() {
        return TAG;
    }

}
