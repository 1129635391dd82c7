// Stand-in for the ShareSDK (Mob) FacebookMessenger platform (closed SDK; its service is not here): only its name.
package cn.sharesdk.facebookmessenger;

public class FacebookMessenger {
    public static final String NAME = "FacebookMessenger";
}
