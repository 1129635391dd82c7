/*
 * Converts network response models into the beans the screens use, and between the two shapes of
 * an activity feed. Every method is static and builds a new result from its argument, with no
 * shared state and no required call order. An activity entry reaches an ActiveItemBean by one of
 * two routes: directly from an NV2ActiveModel entry, or through amFrom/albFrom into ActiveModel
 * and then aibFrom(ActiveModel), where the string fields are parsed back into numbers. Most
 * converters turn a null input into an empty bean or list; sksbFrom returns null instead. Training
 * scores, community statistics, like updates and a calendar JSON string are converted the same
 * way.
 */
package com.alsalor.misio.model.convert;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.ActiveUpdataModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2ActiveModel;
import com.alsalor.misio.model.v2.NV2BeatPlayUser;
import com.alsalor.misio.model.v2.NV2HealthState;
import com.alsalor.misio.model.v2.NV2UsersHealthModel;
import com.alsalor.misio.nhome.bean.ActiveItemBean;
import com.alsalor.misio.nhome.bean.ActiveTopBean;
import com.alsalor.misio.nhome.bean.KgeScoreBean;
import com.alsalor.misio.nhome.bean.KgeScoreStatistics;
import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;
import com.alsalor.misio.nhome.bean.UserKgeScoreBean;
import com.alsalor.misio.nworkout.NWorkoutPresenter;
import com.alsalor.misio.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanConverter {

    /**
     * Builds one CurrentBeatUserInfo per current-play entry, copying nickname, avatar and id. A
     * null model or a null play list returns a new bean whose list has not been touched.
     */
    public static ActiveTopBean atbFrom(NV2BeatPlayUser model) {

        ActiveTopBean activeTopBean = new ActiveTopBean();

        if (model != null && model.getCurrent_play_list() != null) {

            for (NV2BeatPlayUser.CurrentPlayListBean bean : model.getCurrent_play_list()) {


                // Entries that are null or have no user are skipped, so the result can hold fewer
                // users than the source list.
                if (bean != null && bean.getUser() != null) {
                    ActiveTopBean.CurrentBeatUserInfo user = new ActiveTopBean.CurrentBeatUserInfo();

                    user.mUserName = bean.getUser().getNickname();
                    user.mAvatar = bean.getUser().getAvatar();
                    user.mUid = bean.getUser().getId();

                    activeTopBean.mCurrentBeatUserInfoList.add(user);


                }
            }



        }
        return activeTopBean;
    }


    /**
     * Converts entries in source order and skips null ones. A null model or active list gives an
     * empty list, never null.
     */
    public static List<ActiveItemBean> aibFrom(NV2ActiveModel model) {
        List<ActiveItemBean> items = new ArrayList<>();


        if (model != null && model.getActive_list() != null) {

            for (NV2ActiveModel.ActiveListBean bean : model.getActive_list()) {

                if (bean != null) {
                    ActiveItemBean item = getActiveItemBean(bean);

                    items.add(item);
                }
            }
        }


        return items;
    }

    /**
     * Copies one server entry field by field. The entry is dereferenced straight away, so callers
     * must pass a non-null bean; the result is never null.
     */
    @NonNull
    public static ActiveItemBean getActiveItemBean(NV2ActiveModel.ActiveListBean bean) {
        // Author fields are filled only when the entry has a user.
        ActiveItemBean item = new ActiveItemBean();
        if (bean.getUser() != null) {
            item.mAuthorUid = bean.getUser().getId();
            item.mAuthorAvatar = bean.getUser().getAvatar();
            item.mAuthorUname = bean.getUser().getNickname();
            item.mAuthorType = ActiveItemBean.getAuthorType(bean.getUser().getMark());
        }
        item.mWaveDur = bean.getRecord_length();
        item.mIsHot = bean.isIs_recommend();
        item.mIsCollected = bean.isIs_viewer_collect();
        // The play total comes from the entry's use count.
        item.mPlayTotalCount = bean.getUse();
        item.mPlayTotalFavCount = bean.getRecord_favour();
        // Nothing in the source entry supplies this count, so it always starts at 0.
        item.mCommentMoreCount = 0;
        item.mWaveId = bean.getId();
        // An entry that is really a UserNameModel.WaveBean supplies its own name field instead of
        // the record name. The same choice is made in albFrom.
        item.mWaveName = bean instanceof UserNameModel.WaveBean ? ((UserNameModel.WaveBean) bean).name : bean.getRecord_name();
        item.mWaveData = bean.getRecord();
        item.mIsVisible = bean.isVisible();
        // Monster fields are filled only when monster info is present; otherwise they keep the
        // ActiveItemBean defaults.
        if (bean.getRecord_monster_info() != null) {
            item.mMonster = bean.getRecord_monster_info().getMonster();
            item.mMonsterPurchaseUrl = bean.getRecord_monster_info().getBuy_url();
        }
        item.mWaveVersion = bean.getRecord_version();
        item.mWaveSkinId = bean.getRecord_skin_id();
        // The list is created even when there are no favour users, so callers can iterate it
        // without a null check.
        item.mPlayUsers = new ArrayList<ActiveItemBean.PlayUser>();
        // Both update fields take the same updated_at value.
        item.mUpdatetime = bean.getUpdated_at();
        item.mUpdateAt = bean.getUpdated_at();
        item.mCreateAt = bean.getCreated_at();
        if (bean.getFavour_users() != null) {
            for (NV2ActiveModel.ActiveListBean.FavourUsersBean favour_user : bean.getFavour_users()) {
                // Null favour entries are skipped, so mPlayUsers can be shorter than the source
                // list.
                if(favour_user != null) {
                    ActiveItemBean.PlayUser mPlayUser = new ActiveItemBean.PlayUser();
                    mPlayUser.mPlayUavatar = favour_user.getUser_avatar();
                    mPlayUser.mPlayUid = favour_user.getUser_id();
                    item.mPlayUsers.add(mPlayUser);
                }
            }
        }
        item.mReplyUsers = new ArrayList<ActiveItemBean.ReplyUser>();
        // Replies are read only when both the topic and its last-reply list exist. Otherwise
        // mReplyUsers stays empty.
        if(bean.getTopic()!=null && bean.getTopic().getLast_reply_list()!=null) {
            for (NV2ActiveModel.ReplayBean replayBean : bean.getTopic().getLast_reply_list()) {
                if(replayBean!=null) {
                    ActiveItemBean.ReplyUser replyUser = new ActiveItemBean.ReplyUser();
                    replyUser.mTopicId = replayBean.getTopic_id();
                    replyUser.mReplyid = replayBean.getId();
                    if(replayBean.getUser()!=null) {
                        replyUser.mReplyUid = replayBean.getUser().getId();
                        replyUser.mReplyUname = replayBean.getUser().getNickname();
                    }

                    // reply content is a JSON list of items; only the text parts are joined
                    List<TopicContentItem> items = null;
                    Gson gson = new Gson();
                    try {
                        // Gson returns null for null content, which leaves mReplyContent unset.
                        // For example, items [text "Hi ", image, text "there"] produce "Hi there".
                        // An empty list also leaves the content unset.
                        items = gson.fromJson(replayBean.getContent(), new TypeToken<List<TopicContentItem>>() {
                        }.getType());
                        if (items != null && 0 < items.size()) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < items.size(); i++) {
                                TopicContentItem contentItem = items.get(i);
                                if (contentItem != null) {
                                    if ("text".equals(contentItem.type)) {
                                        sb.append(contentItem.string);
                                    }
                                }
                            }
                            replyUser.mReplyContent = sb.toString();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    item.mReplyUsers.add(replyUser);
                }
            }
        }

        return item;
    }


    /**
     * Builds one UserKgeScoreBean per health model: the record id, the user's id, name and avatar,
     * the creation time and the first-training flag. It then adds three score beans that hold the
     * server's change and current value. A null list gives an empty result.
     */
    public static List<UserKgeScoreBean> uksbListFrom(List<NV2UsersHealthModel> list) {
        List<UserKgeScoreBean> usKgeList = new ArrayList<>();

        if(list != null) {

            for (NV2UsersHealthModel model : list) {
                // Each model and its user field are dereferenced directly, so entries must be
                // non-null and carry a user.
                UserKgeScoreBean userKgeScoreBean = new UserKgeScoreBean();
                userKgeScoreBean.mId = model.id;
                userKgeScoreBean.mUid = model.user.id;
                userKgeScoreBean.mUname = model.user.nickname;
                userKgeScoreBean.mKgeCreateTime = model.created_at;
                userKgeScoreBean.mUAvatar = model.user.avatar;
                userKgeScoreBean.mIsFirstTrain = model.is_first;
                // The codes 1, 2 and 3 go with tightness, duration and temperature, in the same
                // order as in sksbFrom, so both result lists line up by position and code.
                KgeScoreBean tightnessScoreBean = new KgeScoreBean(1, model.tightness_change, model.tightness);
                KgeScoreBean durationScoreBean = new KgeScoreBean(2, model.duration_change, model.duration);
                KgeScoreBean tempreatureScoreBean = new KgeScoreBean(3, model.temperature_change, model.temperature);
                userKgeScoreBean.kgeScoreDiffList.add(tightnessScoreBean);
                userKgeScoreBean.kgeScoreDiffList.add(durationScoreBean);
                userKgeScoreBean.kgeScoreDiffList.add(tempreatureScoreBean);
                usKgeList.add(userKgeScoreBean);
            }

        }

        return usKgeList;
    }

    /**
     * Copies the three totals. A null model returns a bean with its default counts.
     */
    public static KgeScoreStatistics kssFrom(NV2HealthState model) {

        KgeScoreStatistics kgeScoreStatistics = new KgeScoreStatistics();
        if(model!=null) {
            kgeScoreStatistics.mKgeTotalUserCount = model.getTotal_kegel_user();
            kgeScoreStatistics.mKgeTotalTrainCount = model.getTotal_kegel_count();
            kgeScoreStatistics.mKgeSelfTrainCount = model.getUser_kegel();
        }

        return kgeScoreStatistics;
    }

    /**
     * Index 0 is the current record and index 1, when present, is the previous one. Returns null
     * when the list is null or empty, or when the first entry is null; otherwise it returns a
     * filled bean.
     */
    public static SelfKgeScoreBean sksbFrom(List<RecordModel> recordList) {
        SelfKgeScoreBean result = null;
        SelfKgeScoreBean selfKgeScoreBean = new SelfKgeScoreBean();

        if(recordList!=null && !recordList.isEmpty()) {

            RecordModel recordCurrent = recordList.get(0);

            RecordModel recordPre = null;
            if (recordCurrent != null) {
                // The previous record is read when the list has at least two entries. A single
                // entry leaves recordPre null, so the result is marked as a first training
                // with all comparisons at 0.
                if (recordList.size() >= 2) {
                    recordPre = recordList.get(1);
                }

                // A kegel status equal to "1" replaces the computed completeness with 100 a few
                // steps below.
                boolean isComplete = "1".equals(recordCurrent.getKegel_status());
                int totalTime = ParseUtils.parseInt(recordCurrent.kegel_total_time);
                // A total of 0 would make the ratio below a division by zero, so the value from
                // NWorkoutPresenter.getTotalSeconds is used instead.
                if (totalTime == 0) {
                    totalTime = NWorkoutPresenter.getTotalSeconds();
                }
                // Multiplying by 1.0f keeps the division in floating point so it is not truncated
                // to 0. Example: a train time of 90 over a total of 120 gives 0.75 * 100 = 75.0,
                // which rounds to 75.
                selfKgeScoreBean.mKgeSelfCompleteness = Math.round(ParseUtils.parseInt(recordCurrent.kegel_train_time)*1.0f /totalTime * 100);
                if (isComplete) {
                    selfKgeScoreBean.mKgeSelfCompleteness = 100;
                }

                // This reads the presence of a second record, not any flag stored on the record.
                selfKgeScoreBean.mIsFirstTrain = recordPre == null;

                selfKgeScoreBean.mKgeLatestTrainTime = recordCurrent.client_created_at;
                // The percentage text is parsed into an int and stored as-is.
                selfKgeScoreBean.mKgeBeyoundPercent = ParseUtils.parseInt(recordCurrent.percentage);
                selfKgeScoreBean.mKgeSelfScore = recordCurrent.getPoint();
                // Current values are parsed as floats. Each compare value starts at 0 and changes
                // only when a previous record exists.
                KgeScoreBean tightnessScoreBean = new KgeScoreBean(1, 0, ParseUtils.parseFloat(recordCurrent.getTightness()));
                KgeScoreBean durationScoreBean = new KgeScoreBean(2, 0, ParseUtils.parseFloat(recordCurrent.getDuration()));
                KgeScoreBean tempreatureScoreBean = new KgeScoreBean(3, 0, ParseUtils.parseFloat(recordCurrent.getTemperature()));

                if (recordPre != null) {
                    // Tightness is compared as whole numbers, while duration and temperature are
                    // compared as floats. Example: current duration 8.5 and previous 7.25 give
                    // 1.25, which is then passed through ParseUtils.roundFloat.
                    int tightnessDiff = ParseUtils.parseInt(recordCurrent.getTightness()) - ParseUtils.parseInt(recordPre.getTightness());
                    float durationDiff = ParseUtils.parseFloat(recordCurrent.getDuration()) - ParseUtils.parseFloat(recordPre.getDuration());
                    float tempreatureDiff = ParseUtils.parseFloat(recordCurrent.getTemperature()) - ParseUtils.parseFloat(recordPre.getTemperature());
                    tightnessScoreBean.mCompare = tightnessDiff;
                    durationScoreBean.mCompare = ParseUtils.roundFloat(durationDiff);
                    tempreatureScoreBean.mCompare = ParseUtils.roundFloat(tempreatureDiff);
                }

                selfKgeScoreBean.mKgeScoreBeanList.add(tightnessScoreBean);
                selfKgeScoreBean.mKgeScoreBeanList.add(durationScoreBean);
                selfKgeScoreBean.mKgeScoreBeanList.add(tempreatureScoreBean);
                result = selfKgeScoreBean;
            }
        }

        return result;
    }

    /**
     * Converts each feed entry through albFrom. The active list is replaced only when the source
     * list is present; otherwise the new ActiveModel keeps its defaults.
     */
    public static ActiveModel amFrom(NV2ActiveModel model) {

        ActiveModel activeModel = new ActiveModel();


        if(model!=null && model.getActive_list()!=null) {

            // Null entries are not filtered here: albFrom turns them into empty beans, so the
            // result has the same size as the source.
            activeModel.active_list = new ArrayList<>();
            for(NV2ActiveModel.ActiveListBean bean : model.getActive_list()) {
                ActiveModel.ActiveListBean activeListBean =  albFrom(bean);
                activeModel.active_list.add(activeListBean);
            }
        }

        return activeModel;
    }

    /**
     * Turns a server entry into the string-based ActiveModel shape. A null entry gives an empty
     * bean with no lists set.
     */
    public static ActiveModel.ActiveListBean albFrom(NV2ActiveModel.ActiveListBean bean) {

        ActiveModel.ActiveListBean activeListBean = new ActiveModel.ActiveListBean();

        if(bean!=null) {

            // Numbers become decimal text through string concatenation;
            // getActiveItemBean(ActiveModel) parses them back with ParseUtils.parseInt.
            activeListBean.id = ""+bean.getId();

            activeListBean.record = bean.getRecord();
            activeListBean.record_length = ""+bean.getRecord_length();
            activeListBean.record_favour = ""+bean.getRecord_favour();
            activeListBean.record_address = "";

            // The user fields, including zodiac, mark and address code, are copied only when the
            // entry has a user.
            if(bean.getUser()!=null) {

                activeListBean.uid = ""+bean.getUser().getId();
                activeListBean.avatar = bean.getUser().getAvatar();
                activeListBean.nickname = bean.getUser().getNickname();
                activeListBean.zodiac = bean.getUser().getZodiac();
                activeListBean.user_mark = bean.getUser().getMark();
                activeListBean.address_code = bean.getUser().getAddress_code();
            }

            activeListBean.record_path = bean.getRecord_path();
            activeListBean.use = ""+bean.getUse();

            activeListBean.created_at = bean.getCreated_at();
            activeListBean.visible = bean.isVisible();
            activeListBean.name = bean instanceof UserNameModel.WaveBean ? ((UserNameModel.WaveBean) bean).name : bean.getRecord_name();
            activeListBean.is_recommend = bean.isIs_recommend();
            activeListBean.record_version = bean.getRecord_version();
            activeListBean.record_skin_id = bean.getRecord_skin_id();
            activeListBean.is_viewer_collect = bean.isIs_viewer_collect();


            if (bean.getRecord_monster_info() != null) {
                activeListBean.record_monster =  bean.getRecord_monster_info().getMonster();
                activeListBean.record_monster_purchase_url = bean.getRecord_monster_info().getBuy_url();
            }


            // For any non-null entry, favour_users is non-null after this line, even when the
            // source has no favour users.
            activeListBean.favour_users = new ArrayList<>();

            if (bean.getFavour_users() != null) {

                for(int i=0; i<bean.getFavour_users().size(); i++) {
                    ActiveModel.ActiveListBean.FavourUsersBean favourUsersBean = new ActiveModel.ActiveListBean.FavourUsersBean();
                    favourUsersBean.user_avatar = bean.getFavour_users().get(i).getUser_avatar();
                     favourUsersBean.user_id = bean.getFavour_users().get(i).getUser_id();
                    activeListBean.favour_users.add(favourUsersBean);
                }
            }

            activeListBean.default_name = "";
            if(bean.getTopic()!=null) {

                // A new topic carries only the id and the reply list. The reply list is copied
                // into a new ArrayList, so changes to either list's membership do not affect the
                // other, but the ReplayBean objects themselves are shared.
                activeListBean.topic = new NV2ActiveModel.ActiveListBean.TopicBean();
                activeListBean.topic.setId(bean.getTopic().getId());
                if(bean.getTopic().getLast_reply_list()!=null) {
                    activeListBean.topic.setLast_reply_list(new ArrayList<NV2ActiveModel.ReplayBean>(bean.getTopic().getLast_reply_list()));
                }
            }
        }

        return activeListBean;
    }

    /**
     * Unlike the NV2 overload, null entries are passed on; getActiveItemBean returns an empty item
     * for them, so the result matches the source size.
     */
    public static List<ActiveItemBean> aibFrom(ActiveModel model) {
        List<ActiveItemBean> items = new ArrayList<>();


        if (model != null && model.active_list != null) {

            for (ActiveModel.ActiveListBean bean : model.active_list) {

                ActiveItemBean item = getActiveItemBean(bean);

                items.add(item);
            }
        }


        return items;

    }


    /**
     * Reverses albFrom: the text fields are parsed back into numbers and the rest is copied. A
     * null bean returns immediately, before mPlayUsers and mReplyUsers are created, so those keep
     * the ActiveItemBean defaults.
     */
    @NonNull
    public static ActiveItemBean getActiveItemBean(ActiveModel.ActiveListBean bean) {
        ActiveItemBean item = new ActiveItemBean();
        if (bean == null) {
            return item;
        }
        // The ids and counts were stored as strings by albFrom; ParseUtils.parseInt turns them
        // back into ints.
        item.mWaveId  =     ParseUtils.parseInt(bean.id);
        item.mAuthorUid  =      ParseUtils.parseInt(bean.uid);
        item.mWaveData  =    bean.record;
        item.mWaveDur  =    ParseUtils.parseInt(bean.record_length);
        item.mPlayTotalFavCount  =     ParseUtils.parseInt(bean.record_favour);
        item.mAuthorAvatar  =     bean.avatar;
        item.mAuthorUname  =      bean.nickname;
        item.mAuthorType  =     ActiveItemBean.getAuthorType(bean.user_mark);
        item.mPlayTotalCount  =     ParseUtils.parseInt(bean.use);
        item.mPlayTotalFavCount  =     ParseUtils.parseInt(bean.record_favour);
        item.mIsVisible  =     bean.visible;
        item.mWaveName  =     bean.name;
        item.mIsHot  =    bean.is_recommend ;
        item.mWaveVersion  =   bean.record_version;
        item.mWaveSkinId  =      bean.record_skin_id;
        item.mIsCollected  =    bean.is_viewer_collect;
        item.mMonster  =     bean.record_monster;
        item.mMonsterPurchaseUrl  =    bean.record_monster_purchase_url ;
        item.mPlayUsers  =     new ArrayList<ActiveItemBean.PlayUser>();


        if (bean.favour_users != null) {

            // Favour entries are not null-checked in this loop, unlike in the NV2 overload.
            for (ActiveModel.ActiveListBean.FavourUsersBean favour_user : bean.favour_users) {
                ActiveItemBean.PlayUser mPlayUser = new ActiveItemBean.PlayUser();
                mPlayUser.mPlayUavatar = favour_user.user_avatar;
                mPlayUser.mPlayUid = favour_user.user_id;
                item.mPlayUsers.add(mPlayUser);
            }
        }

        item.mReplyUsers  =     new ArrayList<ActiveItemBean.ReplyUser>();
        // The reply handling mirrors the NV2 overload, so both routes produce the same ReplyUser
        // fields for the same reply list.
        if(bean!=null && bean.topic!=null && bean.topic.getLast_reply_list()!=null) {
            for (NV2ActiveModel.ReplayBean replayBean : bean.topic.getLast_reply_list()) {
                if(replayBean!=null) {
                    ActiveItemBean.ReplyUser replyUser = new ActiveItemBean.ReplyUser();
                    replyUser.mTopicId = replayBean.getTopic_id();
                    replyUser.mReplyid = replayBean.getId();
                    if(replayBean.getUser()!=null) {
                        replyUser.mReplyUid = replayBean.getUser().getId();
                        replyUser.mReplyUname = replayBean.getUser().getNickname();
                    }

                    // reply content is a JSON list of items; only the text parts are joined
                    List<TopicContentItem> items = null;
                    Gson gson = new Gson();
                    try {
                        // As in the NV2 overload, only items whose type is "text" are joined, and
                        // null or empty content leaves mReplyContent unset.
                        items = gson.fromJson(replayBean.getContent(), new TypeToken<List<TopicContentItem>>() {
                        }.getType());
                        if (items != null && 0 < items.size()) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < items.size(); i++) {
                                TopicContentItem contentItem = items.get(i);
                                if (contentItem != null) {
                                    if ("text".equals(contentItem.type)) {
                                        sb.append(contentItem.string);
                                    }
                                }
                            }
                            replyUser.mReplyContent = sb.toString();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    item.mReplyUsers.add(replyUser);
                }
            }
        }


        return item;
    }

    /**
     * Copies the use count, favour count and favour users from the nested record into an update
     * model. The argument itself is dereferenced; a null nested record returns the model with its
     * defaults.
     */
    public static ActiveUpdataModel aumFrom(ActiveModel.RecordBean bean) {
        ActiveUpdataModel updataModel = new ActiveUpdataModel();


        if (null != bean.record) {
            updataModel.record_uses = ParseUtils.parseInt(bean.record.use);
            updataModel.record_favours =  ParseUtils.parseInt(bean.record.record_favour);
            // The list is created whenever a record exists, so it is non-null even when the record
            // has no favour users.
            updataModel.record_favour_users = new ArrayList<>();

            if (bean.record.favour_users != null) {

                for(int i = 0; i< bean.record.favour_users.size(); i++) {
                    ActiveUpdataModel.RecordFavourUsersBean recordFavourUsersBean =  new ActiveUpdataModel.RecordFavourUsersBean();

                    ActiveModel.ActiveListBean.FavourUsersBean tempO =  bean.record.favour_users.get(i);

                    // A null source entry still adds an empty RecordFavourUsersBean, so the
                    // positions line up with the source list.
                    if(tempO!=null) {
                        recordFavourUsersBean.user_id = tempO.user_id;
                        recordFavourUsersBean.user_avatar = tempO.user_avatar;
                    }

                    updataModel.record_favour_users.add(recordFavourUsersBean);
                }
            }
        }

        return updataModel;
    }



    /**
     * Reads the "menstrual" value of a JSON object and returns its elements as strings, in order.
     * Empty or null input returns an empty list.
     */
    public static List<String> calendarFrom(String calendarStr) {
        List<String> recordDays = new ArrayList<>();

        try {
            if (!TextUtils.isEmpty(calendarStr)) {
                JSONObject jsonObject = new JSONObject(calendarStr);
                String menstrualDays = "";
                // The value is read only when the key exists and is not JSON null.
                if (jsonObject.has("menstrual") && !jsonObject.isNull("menstrual")) {
                    // optString returns the value's text, so a real JSON array and a string that
                    // holds array text both parse the same way below.
                    menstrualDays = jsonObject.optString("menstrual", "");
                }

                // The text is parsed a second time, this time as a JSON array.
                JSONArray menstrualArray = new JSONArray(menstrualDays);
                for (int i = 0; i < menstrualArray.length(); i++) {
                    recordDays.add(menstrualArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return recordDays;
    }

}
