// Stand-in for the ShareSDK (Mob) Wechat platform (closed SDK; its service is not here): only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
