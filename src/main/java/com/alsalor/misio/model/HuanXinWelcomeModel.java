/*
 * Holds one greeting record: raw text, ids, timestamps, an untyped greetingJson, and
 * greetingTextBean. That bean nests ext, then msgtype, then choice, which carries a title, a
 * string list and id/name items.
 */
package com.alsalor.misio.model;

import java.util.List;

/**
 * 欢迎新同学-菜单消息（和环信客服问题一致）
 */

public class HuanXinWelcomeModel {

    public String greetingText;
    public long createdTime;
    public String greetingId;
    public int tenantId;
    public long lastUpdatedTime;
    public int id;
    /**
     * Typed as Object, so any shape fits; readers must check the runtime type before casting.
     */
    public Object greetingJson;
    public GreetingTextBean greetingTextBean;
    public int greetingTextType;

    public static class GreetingTextBean {
        public ExtBean ext;

        public static class ExtBean {
            public MsgtypeBean msgtype;

            public static class MsgtypeBean {
                public ChoiceBean choice;

                public static class ChoiceBean {
                    public String title;
                    public List<String> list;
                    public List<ItemsBean> items ;
                    public static class ItemsBean{
                        public String id;
                        public String name;
                    }
                }
            }
        }
    }
}
