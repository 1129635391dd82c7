// Stand-in for the ShareSDK (Mob) SinaWeibo platform (closed SDK; its service is not here): only its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
