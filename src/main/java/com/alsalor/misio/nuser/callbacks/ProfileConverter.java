/*
 * Turns a user-profile message into the profile view model, as an RxJava Func1 shared by the local
 * and remote load paths. It copies status and message, and fills data only for a "200" status with
 * a model present. It maps the profile fields, builds an adopt entry and an icon tag per non-null
 * monster, converts recent waves and topics into dynamic entries, and collects album images into
 * photo URLs.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.cope.MonsterIcons;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.convert.BeanConverter;
import com.alsalor.misio.model.v2.NV2ActiveModel;
import com.alsalor.misio.model.v2.NV2AlbumCreateModel;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;
import com.alsalor.misio.util.PlaceNameUtils;

import java.util.ArrayList;

import rx.functions.Func1;

final class ProfileConverter implements Func1<BaseMsg<UserNameModel>, BaseMsg<PersonalProfileDetailViewModel>> {

    /**
     * Holds no state, so one instance serves every stream.
     */
    private static final ProfileConverter INSTANCE = new ProfileConverter();

    private ProfileConverter(){}

    public static Func1<BaseMsg<UserNameModel>, BaseMsg<PersonalProfileDetailViewModel>> getInstance() {
        return INSTANCE;
    }

    @Override
    public BaseMsg<PersonalProfileDetailViewModel> call(BaseMsg<UserNameModel> from) {

        BaseMsg<PersonalProfileDetailViewModel> to = new BaseMsg<>();
        // A null input yields a message whose status, message and data are all unset.
        if (from == null) {
            return to;
        }

        to.status = from.status;
        to.message = from.message;
        // Non-200 replies keep the status and message but no data, so callers test data for null.
        if (!"200".equals(from.status)) {
            return to;
        }

        UserNameModel fromModel = from.data;
        if (fromModel == null) {
            return to;
        }

        PersonalProfileDetailViewModel toModel = new PersonalProfileDetailViewModel();
        to.data = toModel;
        // Keeps a reference to the source model; attachMonsters later replaces its monster list.
        toModel.userName = fromModel;
        toModel.location = fromModel.getAddress_code();
        toModel.type = fromModel.getType();
        toModel.uid = ""+fromModel.getId();
        toModel.avatar = fromModel.getAvatar();
        toModel.nickName = fromModel.getNickname();
        toModel.gender = fromModel.sexuality;
        toModel.birthday = fromModel.getBirthday();
        toModel.constellation = fromModel.getZodiac();
        toModel.soundSignatureDur = fromModel.signature_sound_duration;
        toModel.soundSignatureUrl = fromModel.signature_sound;
        toModel.numWaves = fromModel.getRecord_count();
        toModel.numArticles = fromModel.getLaunch_topics();
        toModel.numFans = fromModel.getFollowers();
        toModel.numAttentions = fromModel.getFollowing_users();
        toModel.numAdopts = 0;
        toModel.adopts = new ArrayList<>();
        toModel.tags = new ArrayList<>();
        // The relation flags are true only for the value 1; any other value reads as false.
        toModel.meFollowedShe = fromModel.getIs_following()==1;
        toModel.sheFollowedMe = fromModel.getIs_follower()==1;
        toModel.meBlackedShe = fromModel.isIs_black();
        toModel.sheBlackedMe = fromModel.isIs_blackened();
        toModel.banned = fromModel.isIs_banned();
        // 小怪兽领养
        if (fromModel.getMonster_list() != null) {
            for (MonsterListBean monsterListBean : fromModel.getMonster_list()) {
                if (monsterListBean != null) {
                    PersonalProfileViewModel.MonsterAdopt2 monsterAdopt = new PersonalProfileViewModel.MonsterAdopt2();
                    monsterAdopt.monsterTitle = monsterListBean.getMonster();
                    monsterAdopt.monsterId = monsterListBean.getMonster_id();
                    monsterAdopt.monsterPicUrl = MonsterIcons.getSmallIcon(monsterListBean.getMonster()).toString();//小图标

                    monsterAdopt.monsterUserName = monsterListBean.getUser().getNickname();
                    monsterAdopt.monsterAdoptTime = monsterListBean.getCreated_at();
                    toModel.adopts.add(monsterAdopt);
                    toModel.tags.add(MonsterIcons.getSmallIcon(monsterListBean.getMonster()).toString());
                }
            }
            // numAdopts is the tag count, one per non-null monster, e.g. three entries with one
            // null gives 2.
            toModel.numAdopts = toModel.getTags().size();

        }

        if (fromModel.recent_content != null) {
            for (UserNameModel.RecentContentBean dy : fromModel.recent_content) {
                if (dy instanceof UserNameModel.WaveBean) {
                    // The cast requires every WaveBean to also be an
                    // NV2ActiveModel.ActiveListBean.
                    NV2ActiveModel.ActiveListBean wave = (NV2ActiveModel.ActiveListBean) dy;
                    toModel.getDynamicInfos().add(PersonalProfileDetailViewModel.DyActiveBean.fromActiveItemBean(BeanConverter.getActiveItemBean(wave)));
                }
                if (dy instanceof UserNameModel.TopicBean) {
                    TopicListModel topic = (TopicListModel) dy;
                    PersonalProfileDetailViewModel.DyTopicBean tbd = PersonalProfileDetailViewModel.DyTopicBean.fromTopcListMode(topic);
                    toModel.getDynamicInfos().add(tbd);
                }
            }
        }

        // The main photo URL is taken from the model's getSignature() value.
        toModel.mainPhotoUrl = fromModel.getSignature();

        if (fromModel.albums != null) {
            for (NV2AlbumCreateModel album : fromModel.albums) {
                if (album != null) {
                    toModel.getPhotoUrls().add(new PersonalProfileDetailViewModel.ImgUrl(album.getId(), album.getSmall_url(), album.getLarge_url()));
                }
            }
        }
        // nickName2 receives a localized city name built from the address code and city.
        toModel.nickName2 = PlaceNameUtils.getLocalizedCityName(fromModel.getAddress_code(), fromModel.getCity());

        return to;
    }
}
