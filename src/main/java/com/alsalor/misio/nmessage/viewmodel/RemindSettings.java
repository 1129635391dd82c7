/*
 * Copies the five reminder values of a SettingModel into a view-side holder, and returns null for
 * a null model.
 */
package com.alsalor.misio.nmessage.viewmodel;

import com.alsalor.misio.model.SettingModel;

public class RemindSettings {

    /**
     * Each key string matches the snake_case SettingModel field that fromSettingModel reads into
     * the matching int field below.
     */
    public static final String FORUM_INTERACT_REMIND_KEY = "forum_interact_remind";
    public static final String PLAY_INTERACT_REMIND_KEY = "play_interact_remind";
    public static final String IM_REMIND_KEY = "im_remind";
    public static final String FOLLOW_REMIND_KEY = "follow_remind";
    public static final String GREET_REMIND_KEY = "greet_remind";

    public int forumInteractRemind;
    public int playInteractRemind;
    public int imRemind;
    public int followRemind;
    public int greetRemind;

    /**
     * Plain field-by-field copy with no range check, so any int the model holds, 0 included,
     * passes through unchanged.
     */
    public static RemindSettings fromSettingModel(SettingModel settingModel) {
        if (settingModel == null) {
            return null;
        }
        RemindSettings remindSettings = new RemindSettings();
        remindSettings.forumInteractRemind = settingModel.forum_interact_remind;
        remindSettings.playInteractRemind = settingModel.play_interact_remind;
        remindSettings.imRemind = settingModel.im_remind;
        remindSettings.followRemind = settingModel.follow_remind;
        remindSettings.greetRemind = settingModel.greet_remind;
        return remindSettings;
    }
}
