/*
 * Drives a profile-completion screen: nickname, birthday and city come from the view, sexuality
 * and the address code from setters, and submitEven sends them with updateUser. On success the
 * same values are written to the stored user, photoFile is uploaded as an album file, and the home
 * screen replaces this activity. pictureInIt must run before photo or address steps, since it sets
 * photoFile and loads the place data that onCLickAddressEven, getCityArray and getAddress read.
 * Gallery picks are copied into photoFile and then cropped; camera shots go to photoFile or the
 * internal provider URI.
 */
package com.alsalor.misio.nuser.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.alsalor.misio.AdressCountry;
import com.alsalor.misio.LoginActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.RegisterActivity;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.utils.ImgOptions;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.cope.InternalStorageContentProvider;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.model.CityModel;
import com.alsalor.misio.model.CityPlaceNameModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2AlbumCreateModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nuser.NCompleteInfoContract;
import com.alsalor.misio.parser.CityParser;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.LocaleEnvironment;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.PermissionUtil;
import com.alsalor.misio.util.PlaceNameUtils;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.widget.imgcrop.ImageCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CompleteInfoPresenter implements NCompleteInfoContract.Presenter {
    /**
     * Request codes passed to startActivityForResult by openGallery, launchCamera and
     * startCropImage; they must stay distinct so a returned result can be told apart by its code.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_TAKE_PHOTO = 2;
    public static final int REQUEST_CROP_IMAGE = 3;

    Activity activity;
    private NCompleteInfoContract.View view;
    private UserNameModel cachedUser;
    private ArrayList<CityModel> cityList;
    private CityPlaceNameModel cityPlaceNames;
    /**
     * Null until setSexuality runs; submitDispose refuses submission while it is null or empty.
     */
    String sexuality;
    /**
     * Set through setAddressCode; it starts empty, so without a choice an empty code is both
     * submitted and saved to the local user.
     */
    String addressCode = "";
    /**
     * Assigned only in pictureInIt; gallery copies, external camera output and the crop screen all
     * use this path, and onUpdateUserSuccess uploads it.
     */
    File photoFile;

    public CompleteInfoPresenter(Activity activity, NCompleteInfoContract.View view) {
        this.activity=activity;
        this.view=view;
        getCacheData();
    }

    @Override
    public void pictureInIt() {
        DeviceCodeLock.init();
        // With external storage mounted, the file goes under DeviceCodeLock.TEMP_DIR, which is
        // read only after init(). Otherwise it is the private file the camera writes through
        // InternalStorageContentProvider.CONTENT_URI.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            photoFile = new File(DeviceCodeLock.TEMP_DIR, tempPhotoName());
        }
        else {
            photoFile = new File(activity.getFilesDir(), InternalStorageContentProvider.TEMP_PHOTO_FILE_NAME);
        }
        // Place data is loaded only here, so getCityArray and getCityPlaceNameModel return null
        // until pictureInIt has run or if parsing failed.
        loadPlaceData();
    }

    private String tempPhotoName() {
        return "temp_photo" + generateTimestamp() + ".jpg";
    }

    /**
     * Formats the current time as yyyy-MM-dd hh:mm:ss, splits on hyphen, space and colon, and
     * joins the six groups into 4+2+2+2+2+2 = 14 digits; hours come from the 12-hour hh field.
     */
    public String generateTimestamp() {
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss");
        String date = format.format(new Date());
        String[] times = date.split("\\-| |:");
        for (int i = 0; i < times.length; i++) {
            sb.append(times[i]);
        }
        return sb.toString();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public UserNameModel getCacheData() {
        cachedUser = AccountStore.loadUserName(AccountStore.getUid(),activity);
        return cachedUser;
    }

    /**
     * True only if sexuality is non-null and non-empty and the nickname is not the empty string; a
     * null nickname passes, and birthday and city are not checked.
     */
    @Override
    public boolean submitDispose() {
        return !(sexuality == null || "".equals(sexuality) || "".equals(view.getNickname()));
    }

    /**
     * Parses the view's birthday with the pattern in strid_common_yyyyMMdd and reformats it as
     * yyyyMMdd; a ParseException is logged and yields an empty string, which is then submitted and
     * stored.
     */
    public String formatBirthday() {
        String birthday="";
        try {
            SimpleDateFormat bdSDF = new SimpleDateFormat(
                    activity.getString(R.string.strid_common_yyyyMMdd));
            long min = bdSDF.parse(view.getBirthday()).getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            birthday = sdf.format(new Date(min));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return birthday;
    }
    public String readNickname() {
        return view.getNickname();
    }
    public String readCity() {
        return view.getCity();
    }

    @Override
    public void submitEven() {
        // The dialog shown here is dismissed by onUpdateUserSuccess or onUpdateUserError.
        LoadingDialogManager.show(activity);
        RetrofitHelper.getUserApi()
                .updateUser(readNickname(), formatBirthday(), null, null, null,sexuality,
                        addressCode, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(TargetSuccessAction.create(this), EditTargetErrorAction.create(this));
    }

    // Stores the submitted profile locally, uploads the photo and leaves the screen.
    static void onUpdateUserSuccess(CompleteInfoPresenter presenter, SuccessModel model) {
        LoadingDialogManager.dismiss(presenter.activity);
        // Only RetrofitHelper.SUCCESS_CODE_INT counts as success; any other status and its message
        // go to AccountStore.navigateWithId.
        if (model.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
            // A fresh copy of the stored user is overwritten with values re-read from the view
            // now, so what is saved matches the screen at response time.
            UserNameModel user = AccountStore.loadUserName(AccountStore.getUid(), presenter.activity);
            user.setNickname(presenter.readNickname());
            user.setBirthday(presenter.formatBirthday());
            user.setAddress(presenter.addressCode);
            user.setCity(presenter.readCity());
            user.setSexuality(presenter.sexuality);
            UserNameDao dao = new UserNameDao(presenter.activity);
            dao.open();
            dao.update(user);
            dao.close();
            // photoFile is non-null once pictureInIt has run, whether or not a picture was picked
            // or taken.
            if (presenter.photoFile != null && presenter.photoFile.getPath() != null) {
                try {
                    // The upload runs asynchronously, so the activity is finished below without
                    // waiting; onAlbumCreated later receives this presenter.
                    presenter.uploadAlbumFile(presenter.photoFile.getPath());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            LoadingDialogManager.dismiss(presenter.activity);
            StartIntentUtils.startHomeActivity(presenter.activity);
            presenter.activity.finish();
        } else {
            AccountStore.navigateWithId(model.getStatus(), presenter.activity, model.getMessage());
        }
    }

    /**
     * A failed update only logs the error and closes the dialog; the form stays open with its
     * entered values.
     */
    static void onUpdateUserError(CompleteInfoPresenter presenter, Throwable e) {
        e.printStackTrace();
        LoadingDialogManager.dismiss(presenter.activity);
    }

    public void uploadAlbumFile(String filePath) throws UnsupportedEncodingException {
        File file = new File(filePath);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), AccountStore.getToken());
        RequestBody code = RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode());
        RequestBody lfile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), lfile);
        RetrofitHelper.getUserApi().albumCreate(part,token, code)
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(FileMsgAction.create(this, file), PrintStackTraceAction3.getInstance());

    }

    /**
     * Handles the upload reply, whose status is a string: "200" saves the file URI for the current
     * uid, posts HomeEvent 4, closes the register and login activities and prefetches the small
     * image into Fresco's disk cache.
     */
    static void onAlbumCreated(CompleteInfoPresenter presenter, File file, BaseMsg msg) {
        if ("200".equals(msg.status)) {
            AccountStore.saveUserStringPair(AccountStore.getUid(), Uri.fromFile(file).toString(), presenter.activity);
            EventBus.getDefault().post(HomeEvent.create(4));
            App.getInstance().finishActivity(RegisterActivity.class);
            App.getInstance().finishActivity(LoginActivity.class);
            // The cast of msg.data and the prefetch share one try, so a missing or mistyped
            // payload is only logged and the earlier success steps stand.
            try {
                Fresco.getImagePipeline()
                        .prefetchToDiskCache(ImageRequest.fromUri(((NV2AlbumCreateModel) msg.data).getSmall_url()),
                                null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Non-200 statuses are parsed as integers here; a non-numeric status throws
            // NumberFormatException.
            AccountStore.navigateWithId(Integer.valueOf(msg.status).intValue(), presenter.activity, msg.message);
        }
    }

    @Override
    public void setSexuality(String sexuality) {
        this.sexuality=sexuality;
        view.setSubmitBg();
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void takePicture() {
        PermissionUtil.requestCameraPermission(activity,TargetRunnable.create(this));
    }
    /**
     * The output target follows the same storage test as pictureInIt, so the camera writes to
     * photoFile when external storage is mounted and to the provider URI otherwise.
     */
    final void launchCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            boolean sdCardExist = "mounted".equals(Environment.getExternalStorageState());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, sdCardExist ? Uri.fromFile(photoFile) : InternalStorageContentProvider.CONTENT_URI);
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {}
    }

    /**
     * Copies the picked image over photoFile and opens the crop screen only after both streams are
     * closed; any exception, a null Intent included, closes the streams quietly and skips
     * cropping.
     */
    @Override
    public void requestCodeGallery(Intent data) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = activity.getContentResolver().openInputStream(data.getData());
            fileOutputStream = new FileOutputStream(photoFile);
            copyStream(inputStream, fileOutputStream);
            fileOutputStream.close();
            inputStream.close();
            startCropImage();
        } catch (Exception e) {
            ImgOptions.closeQuietly(fileOutputStream);
            ImgOptions.closeQuietly(inputStream);
        }
    }

    /**
     * Moves data in 1024-byte chunks until read returns -1; a 2500-byte input gives writes of
     * 1024, 1024 and 452. Neither stream is closed here.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void requestCodeCropImage(Intent data) {
        String imagePath = data.getStringExtra("image-path");
        if (imagePath != null) {
            view.showPhotoView(imagePath);
        }
    }

    @Override
    public void startCropImage() {
        // The crop screen reads its source from "key_pic_path", so photoFile must be set and
        // filled before this runs.
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("key_pic_path", photoFile.getPath());
        activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Override
    public void onCLickAddressEven() {
        // Opens the place picker with startActivity, not for a result; cityList and cityPlaceNames
        // are null if loadPlaceData has not run or failed.
        Intent intent=new Intent(activity, AdressCountry.class);
        intent.putExtra("cityArray",cityList);
        intent.putExtra("citys",cityPlaceNames);
        activity.startActivity(intent);
    }

    @Override
    public void setAddressCode(String addressCode) {
        this.addressCode=addressCode;
    }

    @Override
    public ArrayList<CityModel> getCityArray() {
        return cityList;
    }

    @Override
    public CityPlaceNameModel getCityPlaceNameModel() {
        return cityPlaceNames;
    }

    /**
     * Parses PlaceTree.json, then picks the names file by country code: CN uses
     * PlaceNameZH_CN.json, TW uses PlaceNameZH_TW.json, any other code PlaceNameEN.json.
     */
    public void loadPlaceData() {
        try {
            cityList = CityParser.parseCities(readAssetText(activity, "PlaceTree.json"));
            String countryCode = LocaleEnvironment.getCountryCode(activity);
            String placeNameJSONS = "";
            if (countryCode.equals("CN")) {
                placeNameJSONS = readAssetText(activity, "PlaceNameZH_CN.json");
            } else if (countryCode.equals("TW")) {
                placeNameJSONS = readAssetText(activity, "PlaceNameZH_TW.json");
            } else {
                placeNameJSONS = readAssetText(activity, "PlaceNameEN.json");
            }
            cityPlaceNames = CityParser.parsePlaceNames(placeNameJSONS);

        } catch (com.alsalor.misio.basic.ParseException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the asset into one buffer sized by available() and decodes it as UTF-8; any exception
     * yields the empty string, and the stream is closed either way.
     */
    public String readAssetText(Context context, String assetName) {
        String jsons = "";
        InputStream is = null;
        try {
            Context ctx = context;
            is = ctx.getResources().getAssets().open(assetName);
            int size = is.available();
            byte[] buf = new byte[size];
            is.read(buf);
            jsons = new String(buf, "UTF-8");
        } catch (Exception e) {
            // an unreadable asset yields an empty string
        } finally {
            ImgOptions.closeQuietly(is);
        }
        return jsons;
    }

    /**
     * Splits the code on underscores: "A" gives name(A), "A_B" gives name(A) + " " + name(A_B),
     * and "A_B_C" gives name(A_B) + " " + name(A_B_C), dropping the top level; four or more parts
     * give an empty string.
     */
    @Override
    public String getAddress(String code) {
        if (cityPlaceNames != null && cityPlaceNames.city != null) {
            String placeName = "";
            String[] levels = code.split("_");
            switch (levels.length) {
                case 1:
                    placeName = cityPlaceNames.city.get(code);
                    break;
                case 2:
                    placeName = cityPlaceNames.city.get(levels[0]) + " " + cityPlaceNames.city.get(levels[0] + "_" + levels[1]);
                    break;
                case 3:
                    placeName = cityPlaceNames.city.get(levels[0] + "_" + levels[1]) + " " + cityPlaceNames.city.get(levels[0] + "_" + levels[1] + "_" + levels[2]);
                    break;
            }
            return placeName;
        } else {
            return PlaceNameUtils.getLocalizedCityName(code, "");
        }
    }
}
