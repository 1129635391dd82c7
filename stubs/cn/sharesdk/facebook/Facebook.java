// Stand-in for the ShareSDK (Mob) Facebook platform (closed SDK; its service is not here): only its name.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
