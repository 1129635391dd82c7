/*
 * Hosts a CropIwa crop view for one image file and lets the caller save the cropped region to a
 * URI. The image path and the oval-or-rectangle choice come from the fragment arguments, read in
 * onCreateView, so the arguments must be set before the view is created. save registers the
 * caller's listeners on the crop view, then posts a SaveCropRunnable, which calls back into
 * cropImage to start the library crop with JPEG output.
 */
package com.alsalor.misio.widget.imgcrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsalor.misio.R;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.InitialPosition;
import com.steelkiwi.cropiwa.shape.CropIwaOvalShape;
import com.steelkiwi.cropiwa.shape.CropIwaRectShape;

import java.io.File;

public class AvatarCropFragment extends Fragment {

    public static final String TAG = "AvatarCropFragment";
    private final int margin = 30;
    private String picPath;
    CropIwaView mCropView;
    Activity mContext;
    ImgLoader mImagePresenter;
    private FrameLayout rootView;

    private int screenWidth;

    boolean isCircleCrop = true;

    public AvatarCropFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that onCreateView can use the activity's window manager to read the screen
        // width.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avatar_crop, null);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        initView(view);

        // A missing arguments bundle or a missing path fails here, before the crop view receives
        // an image.
        picPath =getArguments().getString(BitmapCropper.KEY_PIC_PATH);
        isCircleCrop = getArguments().getBoolean(BitmapCropper.KEY_ARG_IS_CIRCLE, true);
        mCropView.setImageUri(Uri.fromFile(new File(picPath)));
        // Limits user zoom to between 0.1 and 1 and starts the image centre-cropped, with both
        // panning and zooming allowed.
        mCropView.configureImage()
                .setMaxScale(1.f)
                .setMinScale(0.1f)
                .setImageTranslationEnabled(true)
                .setImageScaleEnabled(true)
                .setImageInitialPosition(InitialPosition.CENTER_CROP)
                .apply();
        // Dynamic crop and the grid are off in both branches, so only the shape differs: oval in
        // circle mode, rectangle otherwise.
        if (isCircleCrop) {
            mCropView.configureOverlay().setDynamicCrop(false).setShouldDrawGrid(false)
                    .setCropShape(new CropIwaOvalShape(mCropView.configureOverlay()))
                    .apply();
        } else {
            mCropView.configureOverlay().setDynamicCrop(false).setShouldDrawGrid(false)
                    .setCropShape(new CropIwaRectShape(mCropView.configureOverlay()))
                    .apply();
        }
        return view;
    }

    void initView(View view) {

        mCropView = (CropIwaView) view.findViewById(R.id.crop_view);
        rootView = (FrameLayout) view.findViewById(R.id.container);
    }


    /**
     * The listeners are set before the post so they are in place when the crop finishes, and
     * posting defers the crop until the view's message queue runs it.
     */
    public void save(Uri uri, CropIwaView.CropSaveCompleteListener cropSaveCompleteListener,
                     CropIwaView.ErrorListener errorListener) {
        mCropView.setCropSaveCompleteListener(cropSaveCompleteListener);
        mCropView.setErrorListener(errorListener);
        mCropView.post(SaveCropRunnable.create(this, uri));
    }

    /**
     * Runs from SaveCropRunnable and writes the crop as JPEG at quality 100 to the given URI.
     */
    static void cropImage(AvatarCropFragment fragment, Uri uri) {
        fragment.mCropView.crop(new com.steelkiwi.cropiwa.config.CropIwaSaveConfig.Builder(uri)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setQuality(100).build());
    }
}
