/*
 * Screen for recording, replaying, uploading and deleting a voice signature, and for playing four
 * sample clips. Touch and click listeners set in initListener call static handlers that take the
 * fragment as target and pass the work to the presenter built in onCreateView. The
 * NPersonalContract view methods below (refreshProfile, updateRecordProgress, showRecordViews,
 * showReplayViews, hidePreReplyButton, replayOver, closePage) redraw the screen, and the presenter
 * is given this fragment as its view. The selected state of several views acts as a playing/paused
 * flag that the handlers toggle and replayOver resets. View fields are bound in onCreateView and
 * set to null again in onDestroyView.
 */
package com.alsalor.misio.nuser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.nuser.presenter.NPersonalProfileSSEditPresenterImpl;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.AudioRecorder;
import com.alsalor.misio.util.PermissionUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.drawable.CircleProgressLayout;
import com.alsalor.support.media.recording.RecordingMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NPersonalProfileSSEditFragment
        extends BaseFragment
        implements NPersonalContract.NPersonalProfileSSEditView {

    /**
     * Used as the analytics page name, as the log tag in replayOver and as the base name of the
     * probe file written by checkRecordAudio.
     */
    public static final String TAG = "NPersonalProfileSSEditFragment";

    @BindView(R.id.btnBack) Button mBtnBack;
    @BindView(R.id.tvBackTitle) TextView mTvBackTitle;
    @BindView(R.id.tvRightTitle) TextView mTvRightTitle;
    @BindView(R.id.tvUpload) TextView mTvUpload;
    @BindView(R.id.tvTopTip) TextView mTvTopTip;
    @BindView(R.id.ivSSample1) ExtendImageView mIvSSample1;
    @BindView(R.id.ivSSample2) ExtendImageView mIvSSample2;
    @BindView(R.id.ivSSample3) ExtendImageView mIvSSample3;
    @BindView(R.id.ivSSample4) ExtendImageView mIvSSample4;
    @BindView(R.id.ivSSample1PlayIcon) ImageView mIvSSample1PlayIcon;
    @BindView(R.id.ivSSample2PlayIcon) ImageView mIvSSample2PlayIcon;
    @BindView(R.id.ivSSample3PlayIcon) ImageView mIvSSample3PlayIcon;
    @BindView(R.id.ivSSample4PlayIcon) ImageView mIvSSample4PlayIcon;
    @BindView(R.id.vLine1) View mVLine1;
    @BindView(R.id.tvTip2) TextView mTvTip2;
    @BindView(R.id.tvPreVoice) TextView mTvPreVoice;
    @BindView(R.id.tvRecord) TextView mTvRecord;
    @BindView(R.id.tvRecordReplay) TextView mTvRecordReplay;
    @BindView(R.id.tvDelete) ImageView mTvDelete;
    @BindView(R.id.tvConfirm) ImageView mTvConfirm;
    @BindView(R.id.cpl) CircleProgressLayout mCpl;
    @BindView(R.id.ivPreVoiceDel) ImageView mIvPreVoiceDel;
    @BindView(R.id.ivMask) View mIvMask;
    @BindView(R.id.tvTip3) View mTvTip3;
    @BindView(R.id.ivSSSign) ImageView mIvSSSign;
    @BindView(R.id.ivSSWave) ImageView mIvSSWave;
    @BindView(R.id.tvPreVoice1) TextView mTvPreVoice1;

    /**
     * Binding returned by ButterKnife.bind; onDestroyView releases it, and releasing it a second
     * time throws.
     */
    Unbinder unbinder;

    /**
     * Created in onCreateView; onStart, onPause, onDetach and onDestroyView all call it, so it
     * must exist before those run.
     */
    private NPersonalContract.NPersonalProfileSSEditPresenter mPresenter;

    public static NPersonalProfileSSEditFragment getInstance() {
        return new NPersonalProfileSSEditFragment();
    }


    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout is not attached here and its root layout params are not
        // resolved against container; the fragment manager adds the returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_npersonal_profile_ssedit, null);
        unbinder = ButterKnife.bind(this, contentView);
        // Built after binding, because the presenter receives this fragment as its view and the
        // handlers wired next use it.
        mPresenter = new NPersonalProfileSSEditPresenterImpl(this);
        mTvBackTitle.setText(StringUtils.getFormattedString(R.string.strid_profile_edit_set_sound_signature));

        // The screen opens in recording state: ring and record button shown, confirm, delete and
        // replay hidden, mask gone.
        showRecordViews();

        initListener();
        // Any exception from the probe recording is printed and swallowed, so the view is still
        // returned when the recorder fails.
        try {
            checkRecordAudio(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }

        return contentView;
    }

    // Makes a short test recording so the system asks for the recording permission.
    private static boolean checkRecordAudio(Activity activity) throws Exception {
        // The probe always writes to the same path, e.g. <app external
        // files>/Ringtones/NPersonalProfileSSEditFragment.3gp, and start is followed at once by
        // stop; the method returns whatever hasRecordedData reports.
        AudioRecorder recorder = new AudioRecorder();
        StringBuilder fileNameBuilder = new StringBuilder(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES) + "/" + TAG + ".3gp");
        recorder.start(fileNameBuilder.toString());
        recorder.stop();
        return recorder.hasRecordedData();
    }


    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE} )
    public void requestRecordPermission() {

    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    public void showDeniedForCamera() {
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO})
    public void showNeverAskForCamera() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results to the generated dispatcher is what lets it call the annotated
        // permission methods of this class.
        NPersonalProfileSSEditFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Press grows the view to 1.2x with an overshoot; release shrinks it back to 1.0x with an
     * accelerating curve, 400 ms each way; a new animate() call on the same properties takes over
     * from one still running.
     */
    private void scaleAnimRecordBtn(View v, boolean isPress) {
        if (isPress)
            v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(400).setInterpolator(new OvershootInterpolator()).start();
        else
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(400).setInterpolator(new AccelerateInterpolator()).start();

    }

    @SuppressLint("ClickableViewAccessibility")
    void initListener() {
        mTvRecord.setOnTouchListener((v, event) -> onRecordTouch(this, v, event));
        mIvPreVoiceDel.setOnClickListener(v -> onPreVoiceDelClick(this, v));
        mBtnBack.setOnClickListener(v -> onBackClick(this, v));
        mTvRecordReplay.setOnClickListener(v -> onReplayClick(this, v));
        mTvDelete.setOnClickListener(v -> onDeleteRecordClick(this, v));
        mTvConfirm.setOnClickListener(v -> onConfirmClick(this, v));

        if (App.islanguage()){
            mIvSSample1.getHierarchy().setPlaceholderImage(R.drawable.sis_sound_signature_oversea_en);
            mIvSSample2.getHierarchy().setPlaceholderImage(R.drawable.sis_sound_signature_oversea_jp);
            mIvSSample3.getHierarchy().setPlaceholderImage(R.drawable.sis_sound_signature_oversea_ko);
            mIvSSample4.getHierarchy().setPlaceholderImage(R.drawable.sis_sound_signature_oversea_ey);
        }

        mIvSSample1.setOnClickListener(v -> onSample1Click(this, v));
        mIvSSample2.setOnClickListener(v -> onSample2Click(this, v));
        mIvSSample3.setOnClickListener(v -> onSample3Click(this, v));
        mIvSSample4.setOnClickListener(v -> onSample4Click(this, v));
    }

    /**
     * Press-and-hold recording: press enlarges the button, stops playback and asks to start
     * recording; release or cancel shrinks it and stops recording, and RecordingMode is set on and
     * off in the same pairs.
     */
    static boolean onRecordTouch(NPersonalProfileSSEditFragment target, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                target.scaleAnimRecordBtn(target.mTvRecord, true);
                target.mPresenter.stopPlaySound();
                target.startRecordSound();

                RecordingMode.setRecording(target.getActivity(), true);
                // Returning true for ACTION_DOWN keeps later events of this gesture coming to this
                // listener, so the UP or CANCEL that stops recording is received.
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                target.scaleAnimRecordBtn(target.mTvRecord, false);
                // A normal release uses the plain stopRecordSound(); a cancelled gesture uses
                // stopRecordSound(true), the same overload that onPause and onDestroyView use.
                if (event.getAction() == MotionEvent.ACTION_UP) target.mPresenter.stopRecordSound();
                else target.mPresenter.stopRecordSound(true);
                RecordingMode.setRecording(target.getActivity(), false);
                break;
        }
        return false;
    }

    /**
     * Deletion happens only in the dialog callback; the int the callback receives is ignored by
     * onDeleteSignatureConfirmed.
     */
    static void onPreVoiceDelClick(NPersonalProfileSSEditFragment target, View view)
    {
        target.showSampleDialog(StringUtils.getFormattedString(R.string.strid_profile_edit_sound_signature_delete_query), StringUtils.getFormattedString(R.string.strid_common_delete), StringUtils.getFormattedString(R.string.strid_common_cancel), 1,
                whichOne -> onDeleteSignatureConfirmed(target, whichOne));
    }

    /**
     * Deletes the stored signature, then stops any recording in progress.
     */
    private static void onDeleteSignatureConfirmed(NPersonalProfileSSEditFragment target, int whichOne)
    {
        target.mPresenter.delSoundSignature();
        target.mPresenter.stopRecordSound();
    }

    static void onBackClick(NPersonalProfileSSEditFragment target, View view)
    {
        target.getActivity().finish();
    }

    static void onReplayClick(NPersonalProfileSSEditFragment target, View view)
    {
        // Selected means the recording is playing: a click then stops it and shows the replay
        // icon; otherwise it starts playback and shows the pause icon. replayOver returns the
        // button to unselected when playback ends.
        if (target.mTvRecordReplay.isSelected()) {
            target.mPresenter.stopPlaySound();
            target.mTvRecordReplay.setBackgroundResource(R.drawable.sis_icon_edit_sound_replay_btn);
            target.mTvRecordReplay.setSelected(false);
        } else {
            target.mPresenter.playRecordSound();
            target.mTvRecordReplay.setBackgroundResource(R.drawable.sis_icon_edit_sound_replay_pause_btn);
            target.mTvRecordReplay.setSelected(true);
        }
    }

    static void onDeleteRecordClick(NPersonalProfileSSEditFragment target, View view)
    {
        target.mPresenter.delRecordSound();
    }

    static void onConfirmClick(NPersonalProfileSSEditFragment target, View view)
    {
        // Recording is stopped before the upload is requested.
        target.mPresenter.stopRecordSound();
        target.mPresenter.uploadSoundSignature();
    }

    static void onSample1Click(NPersonalProfileSSEditFragment target, View view)
    {
        // The play icon's selected state is the flag for this sample: unselected starts the clip
        // and marks it, selected stops playback and clears it. Only this sample's icon is changed
        // here; replayOver clears all four.
        if(!target.mIvSSample1PlayIcon.isSelected()){
            // The raw resource id is turned into its decimal text, e.g. an id of 42 becomes "42",
            // and that string is what playSampleSound receives.
            target.mPresenter.playSampleSound(new StringBuilder().append(App.islanguage()?R.raw.sis_sound_signature_oversea_en:R.raw.sis_sound_signature_luoli).append("").toString());
            target.mIvSSample1PlayIcon.setSelected(true);
        }else {
            target.mPresenter.stopPlaySound();
            target.mIvSSample1PlayIcon.setSelected(false);

        }
    }
    static void onSample2Click(NPersonalProfileSSEditFragment target, View view)
    {
        // Same toggle as sample 1, using the second clip of each language set.
        if(!target.mIvSSample2PlayIcon.isSelected()){
            target.mPresenter.playSampleSound(new StringBuilder().append(App.islanguage()?R.raw.sis_sound_signature_oversea_jp:R.raw.sis_sound_signature_naigou).append("").toString());
            target.mIvSSample2PlayIcon.setSelected(true);

        }else {
            target.mPresenter.stopPlaySound();
            target.mIvSSample2PlayIcon.setSelected(false);

        }
    }
    static void onSample3Click(NPersonalProfileSSEditFragment target, View view)
    {
        // Same toggle as sample 1, using the third clip of each language set.
        if(!target.mIvSSample3PlayIcon.isSelected()){
            target.mPresenter.playSampleSound(new StringBuilder().append(App.islanguage()?R.raw.sis_sound_signature_oversea_ko:R.raw.sis_sound_signature_uncle).append("").toString());
            target.mIvSSample3PlayIcon.setSelected(true);

        }else {
            target.mPresenter.stopPlaySound();
            target.mIvSSample3PlayIcon.setSelected(false);
        }
    }
    static void onSample4Click(NPersonalProfileSSEditFragment target, View view)
    {
        // Same toggle as sample 1, using the fourth clip of each language set.
        if(!target.mIvSSample4PlayIcon.isSelected()){
            target.mPresenter.playSampleSound(new StringBuilder().append(App.islanguage()?R.raw.sis_sound_signature_oversea_ey:R.raw.sis_sound_signature_ey).append("").toString());
            target.mIvSSample4PlayIcon.setSelected(true);

        }else {
            target.mPresenter.stopPlaySound();
            target.mIvSSample4PlayIcon.setSelected(false);
        }
    }

    static void onRecordPermissionGranted(NPersonalProfileSSEditFragment target) {
        // Runs from the callback handed to PermissionUtil in startRecordSound.
        target.mPresenter.startRecordSound();
    }

    void startRecordSound() {
        // The presenter's recording is started from the callback passed to
        // PermissionUtil.requestMicPermission, not directly from this method.
        PermissionUtil.requestMicPermission(getActivity(), () -> onRecordPermissionGranted(this));
    }

    /**
     * 界面退出时终止语音播放
     */
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends any recording and any playback, so neither runs while the
        // fragment is not in the foreground.
        mPresenter.stopRecordSound(true);
        mPresenter.stopPlaySound();
    }

    /**
     * 主播录音界面,界面开始时加载数据
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so returning to the screen reloads the profile.
        mPresenter.loadProfile();
    }

    @Override
    public void refreshProfile(String strSoundSig, long recordTime) {
        // TextUtils.isEmpty treats both null and "" as no signature; only then are the tips shown
        // and the signature views hidden.
        boolean isSoundSig = !TextUtils.isEmpty(strSoundSig);

        if (isSoundSig) {
            mTvTip2.setVisibility(View.GONE);
            mTvTip3.setVisibility(View.GONE);
            mTvPreVoice.setVisibility(View.VISIBLE);
            mTvPreVoice1.setVisibility(View.VISIBLE);
            mIvSSSign.setVisibility( View.VISIBLE);
            mIvSSWave.setVisibility( View.VISIBLE);
            mIvPreVoiceDel.setVisibility(View.VISIBLE);

        } else {
            mTvTip2.setVisibility(View.VISIBLE);
            mTvTip3.setVisibility(View.VISIBLE);
            mTvPreVoice.setVisibility(View.INVISIBLE);
            mTvPreVoice1.setVisibility(View.INVISIBLE);
            mIvSSWave.setVisibility( View.INVISIBLE);
            mIvSSSign.setVisibility( View.INVISIBLE);
            mIvPreVoiceDel.setVisibility(View.INVISIBLE);
        }
        // Called on both branches, so after a refresh the wave is hidden again and the sign shows
        // its idle image until the user starts playback.
        animationDrawableStop(mIvSSSign, mIvSSWave);
        // The duration is shown with two apostrophes as the seconds mark, e.g. 12 becomes "12''".
        mTvPreVoice1.setText(recordTime + "''");//实际录音时间

        // The listener is set again on every refresh; each call replaces the previous one.
        mTvPreVoice.setOnClickListener(v -> onPreVoicePlayClick(this, v));
    }

    static void onPreVoicePlayClick(NPersonalProfileSSEditFragment target, View view)
    {
        // mTvPreVoice's selected state is the flag for the stored signature: selected stops
        // playback and the wave, unselected plays it and starts the wave.
        if (target.mTvPreVoice.isSelected()) {
            target.mPresenter.stopPlaySound();
            target.mTvPreVoice.setSelected(false);
            target.animationDrawableStop(target.mIvSSSign, target.mIvSSWave);
        } else {

            target.mPresenter.playPreRecordSound();
            target.soundAnimationStart(target.mIvSSSign, target.mIvSSWave);
            target.mTvPreVoice.setSelected(true);
        }
    }


    /**
     * Shows the playing icon on the sign and makes the wave visible before starting its looped
     * animation from anim_chat_sound_animation.
     */
    public void soundAnimationStart (ImageView ivSoundSig, ImageView ivSSWave) {
        if (ivSoundSig != null) {
            ivSoundSig.setImageResource(R.drawable.sis_profile_sound_icon_2);
        }
        if (ivSSWave != null) {
            ivSSWave.setVisibility(View.VISIBLE);
        }
        ivSSWave.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_chat_sound_animation));
    }

    /**
     * Restores the idle sign icon, stops the wave animation and hides the wave; null views are
     * skipped.
     */
    public void animationDrawableStop(ImageView ivSoundSig, ImageView ivSSWave) {
        if (ivSoundSig != null) {
            ivSoundSig.setImageResource(R.drawable.sis_profile_sound_play_normal);
        }
        if (ivSSWave != null) {
            ivSSWave.clearAnimation();
            ivSSWave.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void replayOver() {
        AppLogger.debug(TAG, "replayOver...");
        // mIvMask is null once the binding has been released in onDestroyView, so a late callback
        // touches no views.
        if (mIvMask != null) {
            if (mTvRecordReplay != null) {
                mTvRecordReplay.setBackgroundResource(R.drawable.sis_icon_edit_sound_replay_btn);
                mTvRecordReplay.setSelected(false);
                mTvRecordReplay.setPressed(false);
            }
            // The mask is visible only between showReplayViews and showRecordViews, i.e. while a
            // new recording is being reviewed; then only the replay button is reset. Otherwise the
            // stored signature and all four sample icons are reset, because this one callback
            // serves every playback source.
            if (mIvMask.getVisibility() == View.VISIBLE) {
                //do nothing

            } else {
                // Exceptions raised while resetting the views are printed and swallowed.
                try {
                    animationDrawableStop(mIvSSSign, mIvSSWave);
                    mTvPreVoice.setSelected(false);
                    mIvSSample1PlayIcon.setSelected(false);
                    mIvSSample2PlayIcon.setSelected(false);
                    mIvSSample3PlayIcon.setSelected(false);
                    mIvSSample4PlayIcon.setSelected(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void updateRecordProgress(float percentage) {
        // The percentage goes to the progress ring unchanged.
        mCpl.setProgress(percentage);
    }

    @Override
    public void showRecordViews() {
        // The ring is reset to -1, the same value showReplayViews uses, before the record button
        // is shown again.
        mCpl.setProgress(-1);
        mCpl.setVisibility(View.VISIBLE);
        mTvRecord.setVisibility(View.VISIBLE);
        mTvConfirm.setVisibility(View.INVISIBLE);
        mTvDelete.setVisibility(View.INVISIBLE);
        mTvRecordReplay.setVisibility(View.INVISIBLE);
        mIvMask.setVisibility(View.GONE);
    }

    @Override
    public void hidePreReplyButton() {
        // Hides the stored-signature views as the empty branch of refreshProfile does, but also
        // clears the wave animation first.
        mTvPreVoice.setVisibility(View.INVISIBLE);
        mTvPreVoice1.setVisibility(View.INVISIBLE);
        mIvSSWave.clearAnimation();
        mIvSSWave.setVisibility(View.INVISIBLE);
        mIvSSSign.setVisibility(View.INVISIBLE);
        mIvPreVoiceDel.setVisibility(View.INVISIBLE);
        mTvTip3.setVisibility(View.VISIBLE);
        mTvTip2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReplayViews() {
        // Review state for a new recording: ring and record button hidden, confirm, delete and
        // replay shown. The mask becomes visible, which is what replayOver checks.
        mCpl.setProgress(-1);
        mCpl.setVisibility(View.INVISIBLE);
        mTvRecord.setVisibility(View.INVISIBLE);
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvDelete.setVisibility(View.VISIBLE);
        mTvRecordReplay.setVisibility(View.VISIBLE);
        mIvMask.setVisibility(View.VISIBLE);
        animationDrawableStop(mIvSSSign, mIvSSWave);
    }

    @Override
    public void closePage() {
        // getActivity is checked because it returns null when the fragment is not attached.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops playback once more when the fragment leaves its activity.
        mPresenter.stopPlaySound();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null; the presenter calls that follow stop
        // playback and recording, and the null checks in replayOver rely on this state.
        unbinder.unbind();
        mPresenter.stopPlaySound();
        mPresenter.stopRecordSound(true);
    }

}
