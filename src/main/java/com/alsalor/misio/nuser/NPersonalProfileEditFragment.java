/*
 * Fragment for editing the signed-in user's profile: it shows profile fields sent by a presenter
 * and manages a draggable grid of album photos. Tapping a photo slot opens a bottom sheet; gallery
 * or camera writes the image into a shared temp file, which is then sent to a crop activity, and
 * the cropped path is placed into the tapped slot and uploaded. mDivCur, mFileTemp and
 * mPreRequestCode carry this state across the activity results. Leaving through back or the title
 * sorts the grid, hands it to the presenter and finishes the host activity.
 */
package com.alsalor.misio.nuser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.cope.InternalStorageContentProvider;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.nuser.presenter.NPersonalProfileEditDetailPresenterImpl;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.PermissionUtil;
import com.alsalor.misio.view.dragview.DraggableItemView;
import com.alsalor.misio.view.dragview.DraggableSquareView;
import com.alsalor.misio.widget.imgcrop.ImageCropActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.apache.commons.io.IOUtils;

public class NPersonalProfileEditFragment extends BaseFragment implements NPersonalContract.NPersonalEditView {

    /**
     * Request codes for the photo flow: gallery (1) or camera (2) results lead to a crop (3), and
     * a cancelled crop uses the stored earlier code to reopen the same picker.
     */
    public static final int    REQUEST_CODE_CROP_IMAGE = 0x3; // 裁剪
    public static final int    REQUEST_CODE_GALLERY    = 0x1; // 从相册中选择
    public static final int    REQUEST_CODE_TAKE_PICTURE    = 0x2; // 从相机中选择
    public final static String TAG                     = "NPersonalProfileEditFragment";
    @BindView(R.id.btnBack)
    Button     mBtnBack;
    @BindView(R.id.tvBackTitle)
    TextView   mTvBackTitle;
    @BindView(R.id.tvRightTitle)
    TextView   mTvRightTitle;
    @BindView(R.id.topPhotoArea)
    DraggableSquareView mTopPhotoArea;
    @BindView(R.id.tvNickNameTitle)
    TextView   mTvNickNameTitle;
    @BindView(R.id.tvNickName)
    TextView   mTvNickName;
    @BindView(R.id.tvSoundSignatureTitle)
    TextView   mTvSoundSignatureTitle;
    @BindView(R.id.tvSoundSignature)
    TextView   mTvSoundSignature;
    @BindView(R.id.tvTxtSignatureTitle)
    TextView   mTvTxtSignatureTitle;
    @BindView(R.id.tvTxtSignature)
    TextView   mTvTxtSignature;
    @BindView(R.id.tvComeFromTitle)
    TextView   mTvComeFromTitle;
    @BindView(R.id.tvComeFrom)
    TextView   mTvComeFrom;
    @BindView(R.id.tvIdTitle)
    TextView   mTvIdTitle;
    @BindView(R.id.tvId)
    TextView   mTvId;
    @BindView(R.id.tvAgeTitle)
    TextView   mTvAgeTitle;
    @BindView(R.id.tvAge)
    TextView   mTvAge;
    @BindView(R.id.tvGenderTitle)
    TextView   mTvGenderTitle;
    @BindView(R.id.tvGender)
    TextView   mTvGender;
    @BindView(R.id.tvConstellationTitle)
    TextView   mTvConstellationTitle;
    @BindView(R.id.tvConstellation)
    TextView   mTvConstellation;
    @BindView(R.id.tvDelete)
    TextView   mTvDelete;
    @BindView(R.id.vHLine1)
    View       mVHLine1;
    @BindView(R.id.vHLine2)
    View       mVHLine2;
    @BindView(R.id.vHLine3)
    View       mVHLine3;
    @BindView(R.id.vHLine4)
    View       mVHLine4;
    @BindView(R.id.spAgeAndC)
    Space      mSpAgeAndC;
    @BindView(R.id.vHLineX)
    View       mVHLineX;
    @BindView(R.id.tvSoundSignatureTip)
    View       mTvSoundSignatureTip;
    @BindView(R.id.vLineDelete)
    View       mVLineDelete;
    @BindView(R.id.dpvRoot)
    ConstraintLayout mDpvRoot;
    @BindView(R.id.photoHeadImg)
    TextView mPhotoHeadImg;
    @BindView(R.id.camerHeadImg)
    TextView mCamerHeadImg;
    @BindView(R.id.cancelHeadImg)
    TextView mCancelHeadImg;
    @BindView(R.id.selectHeadImgLayout)
    RelativeLayout mSelectHeadImgLayout;
    Unbinder unbinder;
    private PersonalProfileDetailViewModel vm;
    private NPersonalContract.NPersonalEditPresenter mPresenter;

    /**
     * Uid read from the fragment arguments in onCreateView, defaulting to 0, and passed to the
     * presenter and the simple-profile editor.
     */
    private int mUid = 0;
    private int mSelectedImageId = -1;
    /**
     * Photo slot tapped most recently; the delete option and the crop result both act on it, and
     * they do nothing while it is null.
     */
    private DraggableItemView mDivCur;
    /**
     * Temp image file, replaced each time the photo sheet opens; the camera output, the gallery
     * copy and the crop input all use this path.
     */
    private File mFileTemp;
    /**
     * Request code of the last successful result, read only when a crop is cancelled.
     */
    private int mPreRequestCode = -1;

    /**
     * Stores the current account uid in the arguments when the fragment is created, so a later uid
     * change does not affect this instance.
     */
    public static NPersonalProfileEditFragment getInstance() {
        NPersonalProfileEditFragment fragment = new NPersonalProfileEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EX_KEY_UID", AccountStore.getUid());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before the presenter is built and the listeners are attached, since
        // both use the bound fields.
        View view = inflater.inflate(R.layout.fragment_npersonal_profile_edit, null);
        mUid = getArguments().getInt("EX_KEY_UID", 0);
        unbinder = ButterKnife.bind(this, view);

        mPresenter = new NPersonalProfileEditDetailPresenterImpl(mUid, this);
        mTvBackTitle.setText(R.string.strid_account_register_compile);

        // Runs before any photo slot can be tapped, so it comes before showSelectImg reads
        // DeviceCodeLock.TEMP_DIR.
        DeviceCodeLock.init();

        initListener();
        // Added last, so the presenter's lifecycle callbacks only start once the views and the
        // listeners are ready.
        getLifecycle().addObserver(mPresenter);
        return view;
    }

    @Override
    public void onResume() {
        // The signature listeners are attached again on every resume, and attaching a click
        // listener makes a view clickable again. A title disabled after a tap to block a second
        // launch therefore works again when the user comes back.
        super.onResume();
        mTvSoundSignatureTitle.setOnClickListener(v -> {
            v.setClickable(false);
            navToSoundSignatureEdit();
        });
        mTvTxtSignatureTitle.setOnClickListener(v->{
            v.setClickable(false);
            navToSampleProfileEdit(3);
        });
        // The origin title keeps the listener from initListener, so it is made clickable again
        // here without attaching a new one.
        mTvComeFromTitle.setClickable(true);
    }

    void initListener() {
        mTvBackTitle.setOnClickListener(v -> closeAndSave());
        mTvRightTitle.setOnClickListener(v -> {
        });
        mBtnBack.setOnClickListener(v -> closeAndSave());
        // Raises the photo grid above its siblings so that a dragged item draws over the views
        // below it.
        ViewCompat.setTranslationZ(mTopPhotoArea, 1.0F);
        // Only taps on a DraggableItemView open the sheet; the tapped slot is remembered for the
        // delete option and the crop result.
        mTopPhotoArea.setItemClickListener(childView -> {
            AppLogger.debug(TAG, "mTopPhotoArea:" + childView);
            if (childView instanceof DraggableItemView) {
                mDivCur = (DraggableItemView) childView;
                showSelectImg(mDivCur);
            }
        });
        mPhotoHeadImg.setOnClickListener(v -> {
            openGallery();
            hideSelectImg();
        });
        mCamerHeadImg.setOnClickListener(v -> {
            takePicture();
            hideSelectImg();
        });
        mCancelHeadImg.setOnClickListener(v -> hideSelectImg());
        mTvNickNameTitle.setOnClickListener(v->{
            navToSampleProfileEdit(1);
        });
        mTvAgeTitle.setOnClickListener(v->{
            navToSampleProfileEdit(2);
        });
        mTvConstellationTitle.setOnClickListener(v->{
            navToSampleProfileEdit(2);
        });
        mTvComeFromTitle.setOnClickListener(v->{
            v.setClickable(false);
            navToLocationEdit();
        });
        // Removes the remembered slot, if any, and then closes the sheet.
        mTvDelete.setOnClickListener(v -> {
            if (mDivCur != null) {
                mDivCur.delSelf();
            }
            hideSelectImg();
        });
        mSelectHeadImgLayout.setOnClickListener(v -> mSelectHeadImgLayout.setVisibility(View.GONE));
    }

    /**
     * The item list is sorted before it goes to updateAlbum, so the presenter receives the grid in
     * sorted order rather than in child order. The page closes right after the call, without
     * waiting for a result.
     */
    public void closeAndSave() {
        List itemList = mTopPhotoArea.getItemList();
        Collections.sort(itemList);
        AppLogger.debug(TAG, "sort->" + NPersonalProfileEditDetailPresenterImpl.describeImageOrder(itemList));

        mPresenter.updateAlbum(mPresenter.getImgListDefault(), itemList, false, false);
        closePage();
    }

    /**
     * Does nothing if the sheet is already hidden, so repeated calls do not replay the slide-out
     * animation.
     */
    private void hideSelectImg() {
        if (mSelectHeadImgLayout.getVisibility() == View.VISIBLE) {
            mSelectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.umspay_slide_down_out));
            mSelectHeadImgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Work is done only when the sheet is hidden, so a second tap while it is showing keeps the
     * current temp file.
     */
    private void showSelectImg(DraggableItemView dragView) {
        if (mSelectHeadImgLayout.getVisibility() != View.VISIBLE) {
            mSelectHeadImgLayout.setClickable(true);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // With external storage mounted, the file name includes uptime, e.g.
                // temp_photo845210.jpg, so each opening gets a new file. Otherwise a fixed name in
                // the app's files directory is reused and overwritten.
                mFileTemp = new File(DeviceCodeLock.TEMP_DIR, "temp_photo" + SystemClock.uptimeMillis() + ".jpg");
            } else {
                mFileTemp = new File(getContext().getFilesDir(), InternalStorageContentProvider.TEMP_PHOTO_FILE_NAME);
            }
            mSelectHeadImgLayout.setVisibility(View.VISIBLE);
            mSelectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.umspay_push_up_in));
            // the delete option only shows when more than one draggable photo exists
            int dragCnts = 0;
            // Counting runs only when the tapped slot is draggable; a non-draggable slot keeps the
            // count at 0. For example, with three draggable photos, tapping one of them gives 3
            // and shows delete, while a single draggable photo gives 1 and hides it.
            if (dragView.isDraggable()) {
                for (int i = 0; i < mTopPhotoArea.getChildCount(); i++) {
                    View childAt = mTopPhotoArea.getChildAt(i);
                    if (childAt instanceof DraggableItemView && ((DraggableItemView) childAt).isDraggable()) {
                        dragCnts++;
                    }
                }
            } else {
                dragCnts = 0;
            }
            if (dragCnts > 1) {
                mTvDelete.setVisibility(View.VISIBLE);
                mVLineDelete.setVisibility(View.VISIBLE);
            } else {
                mTvDelete.setVisibility(View.GONE);
                mVLineDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    public void refreshProfile(PersonalProfileDetailViewModel dm, boolean shouldUpadteAlbum) {
        this.vm = dm;
        this.mTvNickName.setText(dm.getNickNameSafe());

        if (!TextUtils.isEmpty(dm.soundSignatureUrl)){
            this.mTvSoundSignature.setVisibility(View.VISIBLE);
        }else{
            this.mTvSoundSignature.setVisibility(View.INVISIBLE);
        }

        // Shows the duration followed by two single quotes, e.g. 12 seconds becomes "12''".
        SpannableString voiceTimeDesc = new SpannableString(dm.getSoundSignatureDurSeconds() + "''");
        this.mTvSoundSignature.setText(voiceTimeDesc);
        this.mTvTxtSignature.setText(dm.mainPhotoUrl);
        // This second check sets the final visibility of the duration and shows the tip in its
        // place when there is no sound signature URL, so it decides over the earlier branch.
        if (TextUtils.isEmpty(dm.soundSignatureUrl)){
            this.mTvSoundSignature.setVisibility(View.INVISIBLE);
            this.mTvSoundSignatureTip.setVisibility(View.VISIBLE);
        } else {
            this.mTvSoundSignature.setVisibility(View.VISIBLE);
            this.mTvSoundSignatureTip.setVisibility(View.INVISIBLE);
        }
        this.mTvComeFrom.setText(dm.getLocationText());
        this.mTvAge.setText(dm.getFormattedBirthday());
        this.mTvConstellation.setText(dm.getConstellationText());
        this.mTvGender.setText(dm.getGenderText());
        this.mTvId.setText(dm.getUidSafe());
        if (shouldUpadteAlbum) {
            refreshAlbumPhotos(dm.getPhotoUrls());
        }
    }

    @Override
    public void refreshAlbumPhotos(List<PersonalProfileDetailViewModel.ImgUrl> photoUrls) {
        AppLogger.debug(TAG, "refreshAlbumPhotos:" + photoUrls);
        for (int i = 0; i < photoUrls.size(); i++) {
            PersonalProfileDetailViewModel.ImgUrl it = photoUrls.get(i);
            mTopPhotoArea.fillItemImage(i, DraggableItemView.ItemImage.create(it.id, it.url, it.extra), true);
        }
    }

    @Override
    public void navToCropPhoto(int imageId) {

    }

    @Override
    public void navToSoundSignatureEdit() {
        AppLogger.debug(TAG, "navToSoundSignatureEdit.....");
        NavUtils.startProfileSection4(getActivity());
    }

    @Override
    public void navToSampleProfileEdit(int type) {
        NavUtils.startPersionalProfileEdit(getContext(), type, mUid);
    }

    @Override
    public void navToLocationEdit() {
        // Passes an empty string if no profile has been received yet.
        NavUtils.startAdressCountry(getContext(), vm!=null ? vm.location : "");
    }

    @Override
    public void onBackPressed() {
        closeAndSave();
    }

    @Override
    public void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /*******************************************************************photo handle*******************************************************************/
    private void takePicture() {
        // The capture intent is started only from the permission callback.
        PermissionUtil.requestCameraPermission(getActivity(), () -> _takePicture());
    }

    /*package*/ final void _takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // The camera writes to mFileTemp: by its path here, otherwise through the
                // provider's content Uri, which serves the same private file.
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // Exceptions from building or starting the intent, such as no activity able to handle
            // the capture action, are printed, and no request starts.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the picked Uri is used; the gallery case in onActivityResult copies its content into
     * mFileTemp before cropping.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.debug(TAG, "onActivityResult..." + requestCode + ">>>" + resultCode);
        // Only a cancelled crop reopens the picker recorded in mPreRequestCode. A cancelled camera
        // or gallery pick does nothing.
        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // crop was cancelled: go back to the previous picking step
            switch (mPreRequestCode) {
                case REQUEST_CODE_GALLERY:
                    openGallery();
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    takePicture();
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CROP_IMAGE:
                    // The crop activity returns the output file path in the "image-path" extra.
                    String path = data.getStringExtra("image-path");
                    AppLogger.debug(TAG, "path->" + path);
                    if (mDivCur != null) {
                        // The slot's status is used as the target position, and the slot keeps its
                        // draggable flag. The grid is then sorted and uploaded with the
                        // presenter's default list.
                        mTopPhotoArea.fillItemImage(mDivCur.getStatus(), DraggableItemView.ItemImage.fromLocalPath(path), mDivCur.isDraggable());
                        List itemList = mTopPhotoArea.getItemList();
                        Collections.sort(itemList);
                        mPresenter.uploadAlbum(mPresenter.getImgListDefault(), itemList);
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    // The camera has already written to mFileTemp, so cropping can start at once
                    // on that path.
                    startCropImage();
                    break;
                case REQUEST_CODE_GALLERY:
                    BufferedSource source = null;
                    BufferedSink sink = null;
                    try {
                        AppLogger.debug(TAG, "mFileTemp:" + mFileTemp + ">>>" + mFileTemp.length());
                        // Copies the picked content stream into mFileTemp, since the crop activity
                        // is given a file path rather than a Uri.
                        sink = Okio.buffer(Okio.sink(mFileTemp));

                        source = Okio.buffer(Okio.source(getContext().getContentResolver().openInputStream(data.getData())));
                        sink.writeAll(source);
                        sink.flush();
                        AppLogger.debug(TAG, "mFileTemp:" + mFileTemp + ">>>" + mFileTemp.length());
                        // Reached only if the copy did not throw; on failure the trace is printed
                        // and no crop starts.
                        startCropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Either stream may still be null if opening failed; both are closed
                        // quietly so that a close error cannot hide the result.
                        IOUtils.closeQuietly(sink);
                        IOUtils.closeQuietly(source);
                    }

                    break;
            }
            mPreRequestCode = requestCode;
        }
    }

    private void startCropImage() {
        // Sends the temp file path for a rectangular crop; the result comes back to
        // onActivityResult as REQUEST_CODE_CROP_IMAGE.
        Intent intent = new Intent(getContext(), ImageCropActivity.class);
        intent.putExtra("key_pic_path", mFileTemp.getPath());
        intent.putExtra("KEY_ARG_IS_CIRCLE", false);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
}
