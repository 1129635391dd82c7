// Stand-in for the ShareSDK (Mob) Line platform (closed SDK; its service is not here): only its name.
package cn.sharesdk.line;

public class Line {
    public static final String NAME = "Line";
}
