/*
 * Declares view and presenter interface pairs for five profile screens. Every view interface
 * extends NPersonalBaseView, so a presenter can show loading, toasts, network messages and a
 * dialog with left and right labels, and can close its page, through one shared set of calls.
 * Every presenter extends LifecycleObserver so it can be registered on an Android lifecycle, and
 * every presenter declares unSubscribe for releasing its work.
 */
package com.alsalor.misio.nuser;

import android.arch.lifecycle.LifecycleObserver;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel.ImgUrl;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;
import com.alsalor.misio.view.dialog.DialogFactory;
import com.alsalor.misio.view.dragview.DraggableItemView.DragItem;

import java.util.List;

/**
 * Pairs the presenters and views of the personal profile screens (own hub, another user's
 * detail, edit, sound-signature edit, profile found by monster id). The shared view calls are
 * those BaseFragment already provides.
 */
public interface NPersonalContract {

    /**
     * These calls are shared by all five view interfaces, so code typed against this interface can
     * drive any of the screens without knowing which one it is.
     */
    interface NPersonalBaseView {
        void showLoading();

        void dismissLoading();

        /**
         * Takes the whole BaseMsg response, unlike showToast, which takes ready-made text.
         */
        void showNetworkMsg(BaseMsg response);

        void showToast(String msg);

        /**
         * The dialog's outcome comes back only through the DialogCallback because the method
         * returns nothing, and warningType is passed on as a plain int.
         */
        void showSampleDialog(String message, String leftmesage, String rightmesage, int warningType, DialogFactory.DialogCallback callback);

        void closePage();
    }

    interface NPersonalProfileView extends NPersonalBaseView {
        void refreshProfile(PersonalProfileViewModel obsPersonalProfile);

        void refreshMonsterAdopts(PersonalProfileViewModel obsAdopts);

        void navToDetailProfile(int uid);

        void navToCollect();

        void navToSelfTopicList();

        void navToSelfWaveList();

        void navToFriendsList(int fragIndex);

        void navToMonsterStore();
    }

    /**
     * LifecycleObserver declares no methods, so registering this presenter on a lifecycle has an
     * effect only if the implementation adds annotated lifecycle callbacks.
     */
    interface NPersonalProfilePresenter extends LifecycleObserver {
        void loadProfile(boolean firstLoad);

        void unSubscribe();
    }

    interface NPersonalProfileDetailView extends NPersonalBaseView {
        void refreshProfile(PersonalProfileDetailViewModel vm);

        /**
         * hasMore arrives with each batch of infos, so the view can tell whether another
         * loadDynamicInfo call with loadMore set is worth making.
         */
        void refreshRecentContent(List<PersonalProfileDetailViewModel.DynamicInfo> infos, boolean hasMore);

        /**
         * Receives already loaded data as a byte array together with the wave id and the sex and
         * icon ints.
         */
        void navToPlayBack(byte[] data, int waveId, int sex, int monsterIcon, int waveIcon);

        void navToChart(UserNameModel friendModel);

        void replayOver();

        void showAttentionBothDialog();

        void showAttentionSuccessDialog();

        void showUnAttentionsFailMsg();

        void showBlackUI(boolean isBlackUser);

        void showBottomActionBar(boolean s1, boolean s2, boolean s3);

        void showCollectOk(int waveId, boolean isCollect);

        void showComDelMsg();

        void showDyTopicItemLike(int pos);

        void showRvLoadingIndicator(boolean hide, boolean isLoadingMore);

        void navToProfileEdit();

        void navToSelfTopicList();

        void navToSelfWaveList();

        void navToFriendsList();

        void navToTopicDetail(int topicId, int flag);

        void onBackPressed();
    }

    interface NPersonalProfileDetailPresenter extends LifecycleObserver {
        boolean isSelfProfile();

        UserNameModel getUserNameModel();

        void loadProfile(boolean firstLoad);

        /**
         * Takes a plain user id, whereas navToChart on the view takes a full UserNameModel.
         */
        void loadUserProfileAndToChart(int targetUserId);

        void loadDynamicInfo(boolean firstLoad, boolean loadMore);

        void addAttention(PersonalProfileDetailViewModel viewModel);

        void removeAttention(PersonalProfileDetailViewModel viewModel);

        void loadWaveData(int index, int waveId, int duration, int type);

        void reportTopic(int topicId);

        void report(int waveId, String content);

        void addBlackList(PersonalProfileDetailViewModel viewModel);

        void removeBlackList(PersonalProfileDetailViewModel viewModel);

        void collectWave(int index, boolean isPlaceTop, Runnable r);

        void delSelfWave(int index);

        /**
         * Takes two ints, an index and a separate topic position, and callers must not swap them
         * because the types cannot catch it.
         */
        void delSelfTopic(int index, int topicPosition);

        void starTopic(int topicId);

        void shieldTopic(int topicId);

        void playSoundSignature(String path);

        void stopPlaySoundSignature();

        void unSubscribe();
    }

    interface NPersonalEditView extends NPersonalBaseView {
        void refreshProfile(PersonalProfileDetailViewModel dm, boolean shouldUpadteAlbum);

        void refreshAlbumPhotos(List<ImgUrl> photoUrls);

        void navToCropPhoto(int imageId);

        void navToSoundSignatureEdit();

        void navToSampleProfileEdit(int type);

        void navToLocationEdit();

        void onBackPressed();
    }

    interface NPersonalEditPresenter extends LifecycleObserver {
        void loadProfile(boolean scrollable);

        List<ImgUrl> getImgListDefault();

        void uploadAlbum(List<ImgUrl> list, List<DragItem> imgList);

        void updateAlbum(List<ImgUrl> list, List<DragItem> imgList, boolean show, boolean showFlag);

        void unSubscribe();
    }

    interface NPersonalProfileSSEditView extends NPersonalBaseView {
        void refreshProfile(String strSoundSig, long recordTime);

        void replayOver();

        void updateRecordProgress(float percentage);

        void showRecordViews();

        void hidePreReplyButton();

        void showReplayViews();
    }

    interface NPersonalProfileSSEditPresenter extends LifecycleObserver {
        void loadProfile();

        void delSoundSignature();

        void playSampleSound(String sound);

        void playPreRecordSound();

        void playRecordSound();

        void stopPlaySound();

        void startRecordSound();

        void stopRecordSound();

        /**
         * This overload of the no-argument stopRecordSound adds a cancel flag, and implementations
         * decide how the two differ.
         */
        void stopRecordSound(boolean cancel);

        void delRecordSound();

        String getRecordPath();

        void uploadSoundSignature();

        void unSubscribe();
    }

    interface NPersonalProfileMiView extends NPersonalBaseView {
        void refreshProfile(PersonalProfileDetailViewModel vm);
    }

    interface NPersonalProfileMiPresenter extends LifecycleObserver {
        /**
         * Keyed by a String monster id, unlike the int user ids taken by navToDetailProfile and
         * loadUserProfileAndToChart.
         */
        void loadProfile(String monsterId);

        void unSubscribe();
    }
}
