// Stand-in for the ShareSDK (Mob) platform account store (closed SDK; sign-in service not here).
// No sign-in ever succeeds here, so it holds no account.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    void clear() {
        token = userId = userName = userIcon = userGender = null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
