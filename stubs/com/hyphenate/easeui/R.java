// Stand-in for the EaseUI kit's resource class com.hyphenate.easeui.R (customised Easemob UI kit,
// not served): the fields the code names, pointing at the app's own resources of the same names.
package com.hyphenate.easeui;

public final class R {
    public static final class drawable {
        public static final int sis_common_head_default = com.alsalor.misio.R.drawable.sis_common_head_default;
        public static final int sis_personal_small_bang = com.alsalor.misio.R.drawable.sis_personal_small_bang;
        public static final int sis_personal_small_devil = com.alsalor.misio.R.drawable.sis_personal_small_devil;
        public static final int sis_personal_small_devil1s = com.alsalor.misio.R.drawable.sis_personal_small_devil1s;
        public static final int sis_personal_small_gigi = com.alsalor.misio.R.drawable.sis_personal_small_gigi;
        public static final int sis_personal_small_godzila = com.alsalor.misio.R.drawable.sis_personal_small_godzila;
        public static final int sis_personal_small_godzila1s = com.alsalor.misio.R.drawable.sis_personal_small_godzila1s;
        public static final int sis_personal_small_mimi = com.alsalor.misio.R.drawable.sis_personal_small_mimi;
        public static final int sis_personal_small_whale = com.alsalor.misio.R.drawable.sis_personal_small_whale;
        public static final int sis_personal_small_whale1s = com.alsalor.misio.R.drawable.sis_personal_small_whale1s;
    }

    public static final class id {
        public static final int acceptTv = com.alsalor.misio.R.id.acceptTv;
        public static final int acceptlView = com.alsalor.misio.R.id.acceptlView;
        public static final int acceptorView = com.alsalor.misio.R.id.acceptorView;
        public static final int cancelTimeTv = com.alsalor.misio.R.id.cancelTimeTv;
        public static final int cancelView = com.alsalor.misio.R.id.cancelView;
        public static final int fanpaiView = com.alsalor.misio.R.id.fanpaiView;
        public static final int imgHead = com.alsalor.misio.R.id.imgHead;
        public static final int messageView = com.alsalor.misio.R.id.messageView;
        public static final int minsterLinearLayout = com.alsalor.misio.R.id.minsterLinearLayout;
        public static final int monsterText = com.alsalor.misio.R.id.monsterText;
        public static final int monsterView = com.alsalor.misio.R.id.monsterView;
        public static final int monsterView1 = com.alsalor.misio.R.id.monsterView1;
        public static final int playMessageView = com.alsalor.misio.R.id.playMessageView;
        public static final int playViewTv = com.alsalor.misio.R.id.playViewTv;
        public static final int refuseView = com.alsalor.misio.R.id.refuseView;
        public static final int rflImgHead = com.alsalor.misio.R.id.rflImgHead;
        public static final int soundImageView = com.alsalor.misio.R.id.soundImageView;
        public static final int soundImageViewAnimation = com.alsalor.misio.R.id.soundImageViewAnimation;
        public static final int soundTextView = com.alsalor.misio.R.id.soundTextView;
        public static final int soundView = com.alsalor.misio.R.id.soundView;
        public static final int systemMessage = com.alsalor.misio.R.id.systemMessage;
        public static final int textContent = com.alsalor.misio.R.id.textContent;
        public static final int textLinearLayout = com.alsalor.misio.R.id.textLinearLayout;
        public static final int tv_chatcontent = com.alsalor.misio.R.id.tv_chatcontent;
    }

    public static final class layout {
        public static final int ease_row_received_message = com.alsalor.misio.R.layout.ease_row_received_message;
        public static final int ease_row_sent_message = com.alsalor.misio.R.layout.ease_row_sent_message;
    }

    public static final class string {
        public static final int strid_im_chat_cancel_after_seconds = com.alsalor.misio.R.string.strid_im_chat_cancel_after_seconds;
        public static final int strid_im_chat_cancel_play_invite = com.alsalor.misio.R.string.strid_im_chat_cancel_play_invite;
        public static final int strid_im_chat_find_me_shot_screen = com.alsalor.misio.R.string.strid_im_chat_find_me_shot_screen;
        public static final int strid_im_chat_find_other_shot_screen = com.alsalor.misio.R.string.strid_im_chat_find_other_shot_screen;
        public static final int strid_im_chat_invate_play_to_you = com.alsalor.misio.R.string.strid_im_chat_invate_play_to_you;
        public static final int strid_im_chat_invite_play_notice = com.alsalor.misio.R.string.strid_im_chat_invite_play_notice;
        public static final int strid_im_chat_personal_data1 = com.alsalor.misio.R.string.strid_im_chat_personal_data1;
        public static final int strid_im_chat_personal_data2 = com.alsalor.misio.R.string.strid_im_chat_personal_data2;
        public static final int strid_im_chat_personal_data3 = com.alsalor.misio.R.string.strid_im_chat_personal_data3;
        public static final int strid_im_chat_personal_data4 = com.alsalor.misio.R.string.strid_im_chat_personal_data4;
        public static final int strid_im_chat_play_invite_accept = com.alsalor.misio.R.string.strid_im_chat_play_invite_accept;
        public static final int strid_im_chat_refuse_invite_play = com.alsalor.misio.R.string.strid_im_chat_refuse_invite_play;
        public static final int strid_im_chat_refuse_invite_play2 = com.alsalor.misio.R.string.strid_im_chat_refuse_invite_play2;
        public static final int strid_im_chat_success_invite_play = com.alsalor.misio.R.string.strid_im_chat_success_invite_play;
        public static final int strid_play_play_personal_data5 = com.alsalor.misio.R.string.strid_play_play_personal_data5;
        public static final int strid_profile_info_gender_female = com.alsalor.misio.R.string.strid_profile_info_gender_female;
        public static final int strid_profile_info_gender_male = com.alsalor.misio.R.string.strid_profile_info_gender_male;
        public static final int strid_sidebar_speedDating_message_card_introduction_after = com.alsalor.misio.R.string.strid_sidebar_speedDating_message_card_introduction_after;
        public static final int strid_sidebar_speedDating_no_address = com.alsalor.misio.R.string.strid_sidebar_speedDating_no_address;
        public static final int strid_sidebar_speedDating_no_age = com.alsalor.misio.R.string.strid_sidebar_speedDating_no_age;
        public static final int strid_sidebar_speedDating_no_astro = com.alsalor.misio.R.string.strid_sidebar_speedDating_no_astro;
    }
}
