/*
 * Callback used by handleFollowResult when the follow reply had no profile data: given a locally
 * loaded profile, it stores a chat list item for the mutual follow with the captured IM id and
 * uid.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.R;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.StringUtils;

import rx.functions.Action1;

final class ProfileSaveAction implements Action1 {

    private final int userId;
    private final String hxid;

    private ProfileSaveAction(int userId, String hxid) {
        this.userId = userId;
        this.hxid = hxid;
    }

    public static Action1 create(int userId, String hxid) {
        return new ProfileSaveAction(userId, hxid);
    }

    @Override
    public void call(Object object) {
        BaseMsg<PersonalProfileDetailViewModel> msg = (BaseMsg<PersonalProfileDetailViewModel>) object;
        // A null reply or null data saves nothing, so no chat item appears when the local profile
        // is missing.
        if (msg != null && msg.data != null) {
            AppLogger.debug(PersonalProfileProvider.TAG, "saveChartToLocal:" + userId + ">" + msg.data);
            PersonalProfileProvider.sendImMessage(hxid, userId, msg.data.avatar, msg.data.nickName,
                    msg.data.gender, StringUtils.getFormattedString(R.string.strid_im_chat_each_other_attention_send_txt));
        }
    }
}
