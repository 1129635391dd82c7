// Stand-in for the Mtop gateway SDK settings (closed SDK; gateway not here): keeps the app key indexes.
package mtopsdk.mtop.intf;

public class MtopSetting {
    private static int onlineIndex;
    private static int dailyIndex;

    public static synchronized void setAppKeyIndex(int online, int daily) {
        onlineIndex = online;
        dailyIndex = daily;
    }
}
