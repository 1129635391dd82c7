/*
 * Holds one message: uid, message id and type, content, staff id and name, and a long timestamp.
 */
package com.alsalor.misio.model;

public class NModel { //客服及FAQ消息

    public String uid;
    public String msgId;
    public String msgType;
    public String content;
    public int staffId;
    public String staffName;
    public long timeStamp;
}
