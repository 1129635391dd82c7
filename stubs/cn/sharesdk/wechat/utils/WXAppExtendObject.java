// Stand-in for the ShareSDK (Mob) WeChat app-extend payload (closed SDK; WeChat not here): a plain data object.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
