// Stand-in for the ShareSDK (Mob) WeChat media message (closed SDK; WeChat not here): a plain data object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
