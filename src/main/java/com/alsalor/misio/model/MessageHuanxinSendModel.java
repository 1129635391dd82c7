/*
 * Wraps a single menu id inside a choice object.
 */
package com.alsalor.misio.model;

/**
 * 环信菜单消息发送模型
 */

public class MessageHuanxinSendModel {

    public ChoiceBean choice;

    public static class ChoiceBean {
        public String menuid;
    }
}
