package com.caltemex.cysmart;

public final class R {
    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130771972;
        public static final int font = 2130772408;
        public static final int fontProviderAuthority = 2130772401;
        public static final int fontProviderCerts = 2130772404;
        public static final int fontProviderFetchStrategy = 2130772405;
        public static final int fontProviderFetchTimeout = 2130772406;
        public static final int fontProviderPackage = 2130772402;
        public static final int fontProviderQuery = 2130772403;
        public static final int fontStyle = 2130772407;
        public static final int fontWeight = 2130772409;
        public static final int keylines = 2130772277;
        public static final int layout_anchor = 2130772280;
        public static final int layout_anchorGravity = 2130772282;
        public static final int layout_behavior = 2130772279;
        public static final int layout_dodgeInsetEdges = 2130772284;
        public static final int layout_insetEdge = 2130772283;
        public static final int layout_keyline = 2130772281;
        public static final int statusBarBackground = 2130772278;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131558400;
        public static final int notification_icon_bg_color = 2131558621;
        public static final int notification_material_background_media_default_color = 2131558622;
        public static final int primary_text_default_material_dark = 2131558638;
        public static final int ripple_material_light = 2131558653;
        public static final int secondary_text_default_material_dark = 2131558656;
        public static final int secondary_text_default_material_light = 2131558657;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131296361;
        public static final int compat_button_inset_vertical_material = 2131296362;
        public static final int compat_button_padding_horizontal_material = 2131296363;
        public static final int compat_button_padding_vertical_material = 2131296364;
        public static final int compat_control_corner_material = 2131296365;
        public static final int notification_action_icon_size = 2131296474;
        public static final int notification_action_text_size = 2131296475;
        public static final int notification_big_circle_margin = 2131296476;
        public static final int notification_content_margin_start = 2131296288;
        public static final int notification_large_icon_height = 2131296477;
        public static final int notification_large_icon_width = 2131296478;
        public static final int notification_main_column_padding_top = 2131296289;
        public static final int notification_media_narrow_margin = 2131296290;
        public static final int notification_right_icon_size = 2131296479;
        public static final int notification_right_side_padding_top = 2131296286;
        public static final int notification_small_icon_background_padding = 2131296480;
        public static final int notification_small_icon_size_as_large = 2131296481;
        public static final int notification_subtext_size = 2131296482;
        public static final int notification_top_pad = 2131296483;
        public static final int notification_top_pad_large_text = 2131296484;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838074;
        public static final int notification_bg = 2130838075;
        public static final int notification_bg_low = 2130838076;
        public static final int notification_bg_low_normal = 2130838077;
        public static final int notification_bg_low_pressed = 2130838078;
        public static final int notification_bg_normal = 2130838079;
        public static final int notification_bg_normal_pressed = 2130838080;
        public static final int notification_icon_background = 2130838081;
        public static final int notification_template_icon_bg = 2130839285;
        public static final int notification_template_icon_low_bg = 2130839286;
        public static final int notification_tile_bg = 2130838082;
        public static final int notify_panel_notification_icon_bg = 2130838083;
    }

    public static final class id {
        public static final int action0 = 2131691282;
        public static final int action_container = 2131691279;
        public static final int action_divider = 2131691285;
        public static final int action_image = 2131691280;
        public static final int action_text = 2131691281;
        public static final int actions = 2131691292;
        public static final int all = 2131689509;
        public static final int async = 2131689583;
        public static final int blocking = 2131689584;
        public static final int bottom = 2131689538;
        public static final int cancel_action = 2131691283;
        public static final int center = 2131689539;
        public static final int center_horizontal = 2131689540;
        public static final int center_vertical = 2131689541;
        public static final int chronometer = 2131690632;
        public static final int clip_horizontal = 2131689550;
        public static final int clip_vertical = 2131689551;
        public static final int end = 2131689542;
        public static final int end_padder = 2131691294;
        public static final int fill = 2131689552;
        public static final int fill_horizontal = 2131689553;
        public static final int fill_vertical = 2131689543;
        public static final int forever = 2131689585;
        public static final int icon = 2131689657;
        public static final int icon_group = 2131691293;
        public static final int info = 2131691289;
        public static final int italic = 2131689586;
        public static final int left = 2131689544;
        public static final int line1 = 2131689480;
        public static final int line3 = 2131689481;
        public static final int media_actions = 2131691284;
        public static final int none = 2131689512;
        public static final int normal = 2131689514;
        public static final int notification_background = 2131691290;
        public static final int notification_main_column = 2131691287;
        public static final int notification_main_column_container = 2131691286;
        public static final int right = 2131689545;
        public static final int right_icon = 2131691291;
        public static final int right_side = 2131691288;
        public static final int start = 2131689546;
        public static final int status_bar_latest_event_content = 2131690971;
        public static final int tag_transition_group = 2131689491;
        public static final int text = 2131689492;
        public static final int text2 = 2131689493;
        public static final int time = 2131690544;
        public static final int title = 2131689496;
        public static final int top = 2131689547;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492869;
        public static final int status_bar_notification_info_maxnum = 2131492879;
    }

    public static final class layout {
        public static final int notification_action = 2130903351;
        public static final int notification_action_tombstone = 2130903352;
        public static final int notification_media_action = 2130903353;
        public static final int notification_media_cancel_action = 2130903354;
        public static final int notification_template_big_media = 2130903355;
        public static final int notification_template_big_media_custom = 2130903356;
        public static final int notification_template_big_media_narrow = 2130903357;
        public static final int notification_template_big_media_narrow_custom = 2130903358;
        public static final int notification_template_custom_big = 2130903359;
        public static final int notification_template_icon_group = 2130903360;
        public static final int notification_template_lines_media = 2130903361;
        public static final int notification_template_media = 2130903362;
        public static final int notification_template_media_custom = 2130903363;
        public static final int notification_template_part_chronometer = 2130903364;
        public static final int notification_template_part_time = 2130903365;
    }

    public static final class string {
        public static final int app_name = 2131232775;
        public static final int status_bar_notification_info_overflow = 2131230756;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361940;
        public static final int TextAppearance_Compat_Notification_Info = 2131361941;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361942;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362109;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362110;
        public static final int TextAppearance_Compat_Notification_Media = 2131361943;
        public static final int TextAppearance_Compat_Notification_Time = 2131361944;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361945;
        public static final int TextAppearance_Compat_Notification_Title = 2131361946;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361947;
        public static final int Widget_Compat_NotificationActionContainer = 2131361948;
        public static final int Widget_Compat_NotificationActionText = 2131361949;
        public static final int Widget_Support_CoordinatorLayout = 2131362237;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130772277, 2130772278};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] FontFamily = {2130772401, 2130772402, 2130772403, 2130772404, 2130772405, 2130772406};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130772407, 2130772408, 2130772409};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
