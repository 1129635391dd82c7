package com.alsalor.misio.im.model;

/**
 * Holds a single nested ALSALOR bean; its fields stay 0 and false until set.
 */
public class IMSuPeiExtendModel {

    public ALSALORBean ALSALOR;

    public static class ALSALORBean {

        public int user_id;
        public boolean is_speed_macth_conversation;
    }
}
