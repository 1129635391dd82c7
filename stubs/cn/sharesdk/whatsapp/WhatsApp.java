// Stand-in for the ShareSDK (Mob) WhatsApp platform (closed SDK; its service is not here): only its name.
package cn.sharesdk.whatsapp;

public class WhatsApp {
    public static final String NAME = "WhatsApp";
}
