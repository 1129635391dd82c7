/*
 * Runs the crop screen. It shows the picked image in an AvatarCropFragment and, when the user
 * confirms, crops it back into the same file and returns a result. Confirming shows a loading
 * dialog and asks the fragment to save. The library then calls saveCroppedImage through
 * CropSaveListener, or ImageCropErrorListener on failure. saveCroppedImage runs a callable through
 * an Rx chain and passes its outcome to SaveResultAction or ErrorAction. The static success and
 * failure helpers set the activity result, finish the screen and clear the loading dialog.
 */
package com.alsalor.misio.widget.imgcrop;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.utils.ImgUtils;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.view.LoadingDialogManager;

import java.io.File;

import rx.Observable;

public class ImageCropActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TAG = "ImageCropActivity";
    public static final String IMAGE_PATH = "image-path";
    public static final String ORIENTATION_IN_DEGREES = "orientation_in_degrees";

    private TextView btnOk;
    private TextView btnReChoose;
    private ImageView ivShow;

    private String imagePath;
    private Uri mSaveUri;

    private Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.JPEG;
    private ContentResolver mContentResolver;
    private AvatarCropFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);
        mContentResolver = getContentResolver();
        btnOk = (TextView) findViewById(R.id.btn_pic_ok);
        btnReChoose = (TextView) findViewById(R.id.btn_pic_rechoose);
        ivShow = (ImageView) findViewById(R.id.iv_show);
        btnOk.setOnClickListener(this);
        btnReChoose.setOnClickListener(this);

        imagePath = getIntent().getStringExtra(BitmapCropper.KEY_PIC_PATH);
        // Circle mode defaults to false here but is always written into the bundle, so the
        // fragment's own default of true never applies.
        boolean isCircle = getIntent().getBooleanExtra(BitmapCropper.KEY_ARG_IS_CIRCLE, false);
        AppLogger.debug(TAG, "pic-path:" + imagePath);
        // The save target is the picked image's own file URI, so a successful crop overwrites that
        // file in place.
        mSaveUri = getImageUri(imagePath);
        mFragment = new AvatarCropFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BitmapCropper.KEY_PIC_PATH, imagePath);
        bundle.putBoolean(BitmapCropper.KEY_ARG_IS_CIRCLE, isCircle);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pic_ok) {
            LoadingDialogManager.show(this);
            // Disabling the button stops a second tap from starting another crop while this one
            // runs.
            v.setClickable(false);

            mFragment.save(mSaveUri, CropSaveListener.create(this), ImageCropErrorListener.create(this));

        } else if (v.getId() == R.id.btn_pic_rechoose) {
            // Finishing without setResult leaves the result as RESULT_CANCELED.
            finish();
        }

    }

    static void saveCroppedImage(final ImageCropActivity activity, final Uri outputUri) {
        AppLogger.debug(TAG, "save->[" + activity.imagePath + "],[" + outputUri + "]," +
                "[" + outputUri + "]");


        // The callable runs under AsyncSchedulers.ioTransformer, and doOnTerminate fires on both
        // success and error, before the subscriber's callbacks.
        Observable.fromCallable(CropResultCallable.create(activity))
                .compose(AsyncSchedulers.<String>ioTransformer())
                .doOnTerminate(CropCompleteAction.create(activity))
                .subscribe(SaveResultAction.create(activity, outputUri), ErrorAction.create(activity));

    }

    // Compresses the picked image; returns an empty path when nothing was produced.
    static String compressCroppedImage(ImageCropActivity activity) throws Exception {
        // activity.imagePath is also the file the crop was written to, so this compresses the
        // cropped output.
        File file = ImgUtils.compressImageOrGif(activity, activity.imagePath, 1280, new int[0], false);
        return file == null ? "" : file.getAbsolutePath();
    }

    static void dismissLoading(ImageCropActivity activity) {
        LoadingDialogManager.dismiss(activity);
    }

    static void onSaveSuccess(ImageCropActivity activity, Uri outputUri, String path) {
        Bundle bundle = new Bundle();
        // The output URI string becomes the intent's action, the compressed path goes under
        // IMAGE_PATH, and the orientation is always reported as 0.
        Intent intent = new Intent(outputUri.toString());
        intent.putExtras(bundle);
        intent.putExtra(IMAGE_PATH, path);
        intent.putExtra(ORIENTATION_IN_DEGREES, 0);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Ends the screen with RESULT_CANCELED; onCropError below does the same but also prints the
     * stack trace.
     */
    static void onSaveFailed(ImageCropActivity activity, Throwable throwable) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
        LoadingDialogManager.dismiss(activity);
    }

    static void onCropError(ImageCropActivity activity, Throwable throwable) {
        throwable.printStackTrace();
        activity.setResult(RESULT_CANCELED);
        activity.finish();
        LoadingDialogManager.dismiss(activity);
    }

    private Uri getImageUri(String path)
    {
        return Uri.fromFile(new File(path));
    }
}
