// Stand-in for the ShareSDK (Mob) QQ platform (closed SDK; its service is not here): only its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
