/*
 * Lets the user fill in a profile during registration (mType 0) or edit it later (any other
 * mType). The profile has a nickname, birthday, address, signature and avatar. onCreate fills the
 * views from the account stored in AccountStore. The avatar comes from the camera or the gallery:
 * it is copied into mFileTemp, sent to ImageCropActivity, and its path is kept in photoPath. The
 * address is picked in AdressCountry and read back through App's static fields in onResume.
 * Submitting runs SaveProfileTask, which saves the profile, stores it locally, optionally chains
 * UploadAvatarTask, then goes home and finishes.
 */
package com.alsalor.misio;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.community.utils.ImgOptions;
import com.alsalor.misio.community.utils.ImgUtils;
import com.alsalor.misio.cope.InternalStorageContentProvider;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.AvatarUploadModel;
import com.alsalor.misio.model.CityModel;
import com.alsalor.misio.model.CityPlaceNameModel;
import com.alsalor.misio.model.LocationModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.parser.CityParser;
import com.alsalor.misio.util.ApiClient;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.CustomMultiPartEntity;
import com.alsalor.misio.util.TextLengthFilter;
import com.alsalor.misio.util.LocaleEnvironment;
import com.alsalor.misio.util.LocationStore;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.pickerview.OptionsPopupWindow;
import com.alsalor.misio.view.pickerview.TimePopupWindow;
import com.alsalor.misio.widget.imgcrop.ImageCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 模块：个人资料&完善资料
 */
@SuppressLint("SimpleDateFormat")
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by SaveProfileTask.onPreExecute to hide the keyboard before the save starts.
     */
    private InputMethodManager imm;

    private TextView back_text;
    private EditText nickname, address;

    private EditText birthday;
    private EditText person_signature;

    // 用于不同页面跳转
    private Button submit_btn;
    private Button btn_modify;
    private ExtendImageView btn_take_photo;

    /**
     * Stays null when TelephonyManager.getDeviceId throws SecurityException, which happens when
     * the permission is missing.
     */
    private String deviceID;

    /*
     * nav_one：编辑资料时显示； nav_two：注册后完善资料时显示
     */
    private RelativeLayout nav_one, nav_two;

    private View view_person_signature;

    private RelativeLayout selectHeadImgLayout;
    private TextView cancelHeadImg, photoHeadImg, camerHeadImg;

    /**
     * Request codes dispatched in onActivityResult; the crop step uses REQUEST_CODE_CROP_IMAGE
     * (3).
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int REQUEST_CODE_GALLERY = 1;
    /**
     * Shared scratch file for the avatar flow: the gallery copy and the camera output land here,
     * crop is given its path, and that path becomes photoPath.
     */
    private File mFileTemp;
    /**
     * 96dp converted to pixels by dip2px in onCreate.
     */
    private int imgsize;
    /**
     * Null until a crop returns; when non-null after a successful save, handleUpdateResult starts
     * UploadAvatarTask with it.
     */
    private String photoPath;
    /**
     * No-op listener passed to the avatar upload.
     */
    private CustomMultiPartEntity.ProgressListener progressListener;
    // 等于0时表示为注册
    private int mType;
    private boolean isExit;
    /**
     * Account loaded in onCreate; its stored address and city decide the city code sent on submit.
     */
    private UserNameModel loginModel;
    private LocationModel mLocationModel;
    private Button btnBack;
    private boolean isCompleted = false;
    /**
     * mFormatter only parses the 1990-01-01 fallback; mViewFormatter renders picker dates such as
     * 1994年08月21日.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat mViewFormatter = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Date the birthday picker opens on; replaced each time the user picks a date.
     */
    private Date birthdayDate;
    /**
     * Registration defaults captured in onCreate and compared in handleUpdateResult; they stay
     * null in edit mode, so that comparison is skipped there.
     */
    private String nicknameStr;
    private String birthdayStr;
    private String addressStr;
    /**
     * Limit handed to TextLengthFilter for the nickname field.
     */
    private final int nicknameNum = 16;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;

    private TimePopupWindow pwTime;
    private OptionsPopupWindow pwOptions;

    /**
     * Both come from asset JSON in getCityList and are passed to AdressCountry; either stays null
     * if parsing throws.
     */
    private ArrayList<CityModel> cityArray;
    private CityPlaceNameModel citys;

    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Weighted signature length recomputed on each onTextChanged and read by afterTextChanged.
     */
    private int edit_size = 0;
    /**
     * Starts true, and the first afterTextChanged only flips it to false without trimming; nothing
     * sets it back. When a saved signature exists, that first call comes from the setText in
     * onCreate.
     */
    private boolean isEdit = true;
    /**
     * Copied from App in onResume; on submit the most specific non-empty one becomes city_code.
     */
    String country = "";
    String province = "";
    String city = "";
    /**
     * Stays true until a cropped avatar is displayed; the registration-default stats check
     * requires it.
     */
    private boolean isHead_pic = true;
    private Long time;
    /**
     * Registration birthday text read on submit and tested against birthdayStr in
     * handleUpdateResult.
     */
    private String birthdaytack="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_info);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Example: at density 2.0, 96 * 2.0 + 0.5 = 192.5, truncated to 192 px.
        imgsize = dip2px(mContext, 96);
        // 实例化
        person_signature = (EditText) findViewById(R.id.person_signature);

        nav_one = (RelativeLayout) findViewById(R.id.nav_one);
        nav_two = (RelativeLayout) findViewById(R.id.nav_two);
        selectHeadImgLayout = (RelativeLayout) findViewById(R.id.selectHeadImgLayout);

        camerHeadImg = (TextView) findViewById(R.id.camerHeadImg);
        photoHeadImg = (TextView) findViewById(R.id.photoHeadImg);
        cancelHeadImg = (TextView) findViewById(R.id.cancelHeadImg);

        DeviceCodeLock.init();

        // The same mounted check is repeated in takePicture, so the camera writes to this file:
        // by its path when storage is mounted, through InternalStorageContentProvider's URI otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Name is "temp_photo" plus the timestamp digits from getTime, then ".jpg".
            mFileTemp = new File(DeviceCodeLock.TEMP_DIR, getLink());
        } else {
            mFileTemp = new File(getFilesDir(), InternalStorageContentProvider.TEMP_PHOTO_FILE_NAME);
        }

        camerHeadImg.setOnClickListener(this);
        photoHeadImg.setOnClickListener(this);
        cancelHeadImg.setOnClickListener(this);
        selectHeadImgLayout.setOnClickListener(this);

        back_text = (TextView) findViewById(R.id.back_text);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);

        btn_take_photo = (ExtendImageView) findViewById(R.id.btn_take_photo);
        btn_take_photo.setOnClickListener(this);

        btn_modify = (Button) findViewById(R.id.btn_modify);
        btn_modify.setOnClickListener(this);

        // 输入框
        nickname = (EditText) findViewById(R.id.nickname);
        // Caps nickname input at nicknameNum (16) as measured by TextLengthFilter.
        nickname.setFilters(new InputFilter[]{new TextLengthFilter(nicknameNum)});
        address = (EditText) findViewById(R.id.address);
        birthday = (EditText) findViewById(R.id.birthday);
        birthDayArea = findViewById(R.id.birthDayArea);
        addressArea = findViewById(R.id.addressArea);
        birthDayArea.setOnClickListener(this);
        addressArea.setOnClickListener(this);
        address.setOnClickListener(this);
        birthday.setOnClickListener(this);
        person_signature = (EditText) findViewById(R.id.person_signature);
        view_person_signature = findViewById(R.id.view_person_signature);

        // 个人简介功能：汉字计2，其他字符计1，超过50时删除末尾字符
        person_signature.addTextChangedListener(new TextWatcher() {

            String character;

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                edit_size = 0;
                if ((s != null) && (!"".equals(s.toString()))) {

                    for (int i = 0; i < s.toString().length(); i++) {
                        Pattern mPattern = Pattern.compile("[\u4e00-\u9fa5]");
                        character = s.toString().substring(s.length() - i - 1, s.length() - i);

                        Matcher m = mPattern.matcher(character);
                        if (m.matches()) {
                            edit_size = edit_size + 2;
                        } else {
                            edit_size = edit_size + 1;
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // When edit_size exceeds 50, one character is deleted just before selectionStart.
            // Example: with "abc  " over the limit, kept is "abc", selectionStart is 3 and 'c' is
            // removed. The delete fires the watcher again, so trimming repeats until the weighted
            // size is at most 50.
            public void afterTextChanged(Editable s) {
                // Position just past the last non-blank character, or the end of the text when it
                // is all blank.
                String kept = s.toString().replaceAll("[\\x00-\\x20]+$", "");
                int selectionStart = kept.length() > 0 ? kept.length() : s.length();
                if (!isEdit) {
                    if (edit_size > 50) {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    // Flips from true to false only on the first call; later calls take the
                    // trimming branch.
                    isEdit = !isEdit;
                }

            }

        });

        // 显示已保存的个人签名
        String signature = AccountStore.loadUserName(AccountStore.getUid(), mContext).getSignature();
        if (signature != null && !"".equals(signature)) {
            person_signature.setText(signature);
        }
        // Fallback picker date; it remains if the birthday text parsed at the end of onCreate is
        // empty or unparseable.
        try {
            birthdayDate = mFormatter.parse("1990-01-01");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // 生日选择
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Picker years limited to 1940 through 2010.
        pwTime.setRange(1940, 2010);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                birthdayDate = date;
                birthday.setText(mViewFormatter.format(date).toString());
            }
        });

        // Loads the city tree and names from assets before the address picker can be opened.
        getCityList();

        pwOptions = new OptionsPopupWindow(this);

        progressListener = new CustomMultiPartEntity.ProgressListener() {
            @Override
            public void transferred(long num) {

            }
        };

        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Needs the phone-state permission; without it the SecurityException leaves deviceID
            // null.
            deviceID = TelephonyMgr.getDeviceId();
        } catch (SecurityException e) {
            deviceID = null;
        }

        Bundle bundle = getIntent().getExtras();
        // Extras take precedence; when there are none, the value saved in onSaveInstanceState is
        // used, and a missing key reads as 0.
        mType = (bundle == null ? savedInstanceState : bundle).getInt("type");
        // Registration hides the signature row; edit mode hides submit_btn and leaves btn_modify
        // for saving.
        if (mType == 0) {
            view_person_signature.setVisibility(View.GONE);
        } else {
            submit_btn.setVisibility(View.GONE);
        }
        loginModel = AccountStore.loadUserName(AccountStore.getUid(), mContext);
        mLocationModel = LocationStore.loadLocation();
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        if (mType == 0) {
            nav_one.setVisibility(View.GONE);
            nav_two.setVisibility(View.VISIBLE);
            submit_btn.setText(R.string.strid_common_submit);
            btn_modify.setVisibility(View.GONE);
            btnBack.setVisibility(View.INVISIBLE);
            // 注册时生日默认为1994年8月21日
            birthday.setText("1994年8月21日");
            if (loginModel != null) {
                // Default nickname is the register-name string followed by the account id.
                nickname.setText(getString(R.string.strid_account_register_name) + loginModel.getId());
            }
            // Snapshot of the registration defaults; address is still empty at this point, so
            // addressStr is "".
            nicknameStr = nickname.getText().toString().trim();
            birthdayStr = birthday.getText().toString().trim();
            addressStr = address.getText().toString().trim();
        } else {
            if (loginModel != null) {
                nav_one.setVisibility(View.VISIBLE);
                nav_two.setVisibility(View.GONE);

                String tempAvatar = loginModel.getAvatar();
                // Only loads a remote avatar when the stored URL is non-empty; otherwise the view
                // keeps its layout image.
                if (!TextUtils.isEmpty(tempAvatar)) {
                    btn_take_photo.getHierarchy().setPlaceholderImage(R.drawable.sis_login_camera_normal);
                    btn_take_photo.loadUrl(tempAvatar);
                }
                nickname.setText(loginModel.getNickname());
                address.setText(loginModel.getAddress());
                // Stored birthday is yyyyMMdd; dateformat turns it into the display form, or ""
                // when absent.
                birthday.setText(dateformat(loginModel.getBirthday()));
            }
        }
        // Parses the displayed birthday so the picker opens on it; "1994年8月21日" parses with MM
        // because numeric parsing accepts one digit.
        try {
            birthdayDate = format.parse(birthday.getText().toString());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (mType != 0) {
            super.onBackPressed();
        }
    }

    private String getLink() {
        return "temp_photo" + getTime() + ".jpg";
    }

    /**
     * Formats the current time as "yyyy-MM-dd hh:mm:ss" and splits on '-', space and ':' to join
     * 14 digits. hh is 12-hour, so 3:05:09 in the afternoon contributes 030509.
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String time = data.format(new Date());
        Log.e("TAG", time.toString());
        String[] str = time.split("\\-| |:");
        for (int i = 0; i < str.length; i++) {
            sb.append(str[i]);
        }
        return sb.toString();

    }

    /**
     * Picks up the place AdressCountry left in App's static fields. It shows "province city" when
     * a city is set, "country province" when only a province is set, and the country alone
     * otherwise. It then clears the fields so a later resume does not reapply them, and re-enables
     * the clicks disabled in onClick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addressArea.setClickable(true);
        address.setClickable(true);
        if (!"".equals(App.country)) {
            // All three fields are copied even when empty, so a missing city or province resets
            // the matching field to "".
            country = App.country;
            province = App.province;
            city = App.city;
            if (!"".equals(App.province)) {
                province = App.province;
                if (!"".equals(App.city)) {
                    city = App.city;
                    address.setText(App.province + " " + App.city);
                } else {
                    address.setText(App.country + " " + App.province);
                }
            } else {
                address.setText(App.country);
            }
        }
        App.country = "";
        App.province = "";
        App.city = "";
    }

    /**
     * The crop screen gets mFileTemp's path under "key_pic_path" and replies with
     * REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage() {

        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("key_pic_path", mFileTemp.getPath());
        AppLogger.debug("BaseActivity", "pic-path:" + mFileTemp.getPath());
        this.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        startActivityForResult(gallery, REQUEST_CODE_GALLERY);
    }

    /**
     * Camera output goes to mFileTemp by file URI when external storage is mounted, or through
     * InternalStorageContentProvider's URI otherwise. If no camera app exists, the
     * ActivityNotFoundException is swallowed and nothing happens.
     */
    private void takePicture() {

        String state = Environment.getExternalStorageState();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            imageUri = Uri.fromFile(mFileTemp);
        } else {
            imageUri = InternalStorageContentProvider.CONTENT_URI;
        }
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {

        }

    }

    /**
     * Any non-OK result returns before super is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:

                // The picked image is copied into mFileTemp so crop always works on a file path;
                // on any exception both streams are closed quietly and crop is not started.
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(data.getData());
                    fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                    ImgOptions.closeQuietly(fileOutputStream);
                    ImgOptions.closeQuietly(inputStream);
                }
                break;

            // The camera has already written into mFileTemp, so crop can start directly.
            case REQUEST_CODE_TAKE_PICTURE:
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:

                // A null "image-path" returns early and also skips super. The returned path is
                // only checked; the image shown and later uploaded is mFileTemp's path.
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                BitmapFactory.decodeFile(mFileTemp.getPath());
                photoPath = mFileTemp.getPath();
                displayImage(photoPath, btn_take_photo);

                isHead_pic = false;
                AppLogger.debug("BaseActivity", "so-imgSize:" + Arrays.toString(ImgUtils.getImageSize(mFileTemp.getPath())));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies in 1 KB chunks until read returns -1; it does not close either stream, which the
     * caller does.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the mode across recreation when the activity is restored without extras.
        outState.putInt("type", mType);
        super.onSaveInstanceState(outState);
    }


    private void displayImage(String path, ExtendImageView target) {
        target.getHierarchy().setPlaceholderImage(R.drawable.loadfaild);
        target.loadUrl("file://" + path);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Dispatches by view identity; birthday and address react to both the row and the field
     * itself.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        } else if (v == birthDayArea || v == birthday) {
            this.nickname.clearFocus();
            pwTime.showAtLocation(birthDayArea, Gravity.BOTTOM, 0, 0, birthdayDate);
        } else if (v == addressArea || v == address) {
            this.nickname.clearFocus();
            // Clicks stay disabled until onResume, so repeated taps cannot start several address
            // pickers.
            addressArea.setClickable(false);
            address.setClickable(false);
            Intent intent_address = new Intent(CompleteInfoActivity.this, AdressCountry.class);
            // Passes the parsed lists, which may be null if getCityList failed.
            intent_address.putExtra("cityArray", cityArray);
            intent_address.putExtra("citys", citys);
            startActivity(intent_address);

        } else if (v == btn_take_photo) {
            // Shows the avatar source panel only when it is hidden; either way the keyboard is
            // hidden.
            if (selectHeadImgLayout.getVisibility() == View.GONE) {
                DeviceCodeLock.release(CompleteInfoActivity.this);
                selectHeadImgLayout.setVisibility(View.VISIBLE);
                selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_push_up_in));
            }
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } else if (v == submit_btn) {
            // Submit only acts in registration mode; edit mode saves through btn_modify.
            if (mType == 0) {
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    if (validate()) {
                        String nicknamea = nickname.getText().toString().trim();
                        birthdaytack = birthday.getText().toString().trim();
                        String birthdays = "";
                        try {
                            // Converts the display text to yyyyMMdd, e.g. "1994年8月21日" becomes
                            // "19940821"; on a parse failure birthdays stays "".
                            time = new SimpleDateFormat("yyyy年MM月dd日").parse(birthdaytack).getTime();
                            birthdays = new SimpleDateFormat("yyyyMMdd").format(new Date(time));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String city_code = "";
                        String addressNum = address.getText().toString().trim();
                        String token = AccountStore.getToken();
                        // An unchanged address keeps the stored city code. Otherwise the most
                        // specific non-empty place is used: with city "" and province "P",
                        // city_code is "P".
                        if (addressNum.equals(loginModel.getAddress())) {
                            city_code = loginModel.getCity();
                        } else {
                            if ("".equals(city)) {
                                if ("".equals(province)) {
                                    city_code = country;
                                } else {
                                    city_code = province;
                                }

                            } else {
                                city_code = city;
                            }

                        }
                        // Registration always sends an empty signature.
                        String signature = "";
                        SaveProfileTask saveProfileTask = new SaveProfileTask();
                        // Slot order must match the indices read in updateProfile; slots 2 to 4
                        // are sent empty.
                        saveProfileTask.execute(new String[]{nicknamea, birthdays, "", "", "", addressNum, token,
                                city_code, signature});
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
                }

            }

        } else if (v == btn_modify) {
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                if (validate()) {
                    String nicknamea = nickname.getText().toString().trim();
                    // This local shadows the birthdaytack field, so edit mode leaves the field at
                    // "".
                    String birthdaytack = birthday.getText().toString().trim();
                    String birthdays = "";
                    try {
                        time = new SimpleDateFormat("yyyy年MM月dd日").parse(birthdaytack).getTime();
                        birthdays = new SimpleDateFormat("yyyyMMdd").format(new Date(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String city_code = "";
                    String addressNum = address.getText().toString().trim();
                    String token = AccountStore.getToken();
                    if (addressNum.equals(loginModel.getAddress())) {
                        city_code = loginModel.getCity();
                    } else {
                        if ("".equals(city)) {
                            if ("".equals(province)) {
                                city_code = country;
                            } else {
                                city_code = province;
                            }

                        } else {
                            city_code = city;
                        }

                    }
                    // Edit mode sends the trimmed signature text.
                    String signature = person_signature.getText().toString().trim();
                    SaveProfileTask saveProfileTask = new SaveProfileTask();
                    saveProfileTask.execute(new String[]{nicknamea, birthdays, "", "", "", addressNum, token,
                            city_code, signature});
                }
            } else {
                ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), mContext);
            }

        } else if (v == camerHeadImg) {

            // Launches the camera, then slides the panel away.
            takePicture();
            selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
            selectHeadImgLayout.setVisibility(View.GONE);

        } else if (v == photoHeadImg) {

            openGallery();
            selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
            selectHeadImgLayout.setVisibility(View.GONE);

        } else if (v == cancelHeadImg) {
            if (selectHeadImgLayout.getVisibility() == View.VISIBLE) {
                selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
                selectHeadImgLayout.setVisibility(View.GONE);
            }
        } else if (v == selectHeadImgLayout) {
            if (selectHeadImgLayout.getVisibility() == View.VISIBLE) {
                selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out));
                selectHeadImgLayout.setVisibility(View.GONE);
            } else {
                selectHeadImgLayout.setVisibility(View.VISIBLE);
                selectHeadImgLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.umspay_push_up_in));
            }
        }

    }

    /**
     * Both rows are assigned in onCreate and compared by identity in onClick.
     */
    private View addressArea;

    private View birthDayArea;


    /**
     * Only checks that the trimmed nickname is non-empty, showing a toast when it is not.
     */
    public boolean validate() {
        boolean isvalidate = true;
        if (TextUtils.isEmpty(nickname.getText().toString().trim())) {
            ToastUtil.showToast(getString(R.string.strid_profile_tab_profile_null_nickname_alert), mContext);
            isvalidate = false;
        }
        return isvalidate;
    }

    /**
     * Runs updateProfile on a worker thread and handleUpdateResult on the main thread.
     */
    class SaveProfileTask extends AsyncTask<String, Void, SuccessModel> {
        /**
         * Filled by updateProfile from the params array and read back in handleUpdateResult to
         * update the stored account.
         */
        private String nickname;
        private String birthday;
        private String address;
        private String token;
        private String signature;
        private String reserved1; // 暂时未用字段
        private String reserved2; // 暂时未用字段
        private String reserved3; // 暂时未用字段
        private String city;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog shown here is dismissed in handleUpdateResult, or in
            // UploadAvatarTask when the avatar upload is chained.
            imm.hideSoftInputFromWindow(CompleteInfoActivity.this.nickname.getWindowToken(), 0);
            LoadingDialogManager.show(CompleteInfoActivity.this);
        }

        @Override
        protected SuccessModel doInBackground(String... params) {
            return updateProfile(params);
        }

        protected void onPostExecute(SuccessModel result) {
            handleUpdateResult(result);
        }

        /**
         * The reserved slots are stored but not sent. The token argument is also unused, since the
         * call reads the token from AccountStore again.
         */
        protected SuccessModel updateProfile(String... params) {
            nickname = params[0];
            birthday = params[1];
            reserved1 = params[2];
            reserved2 = params[3];
            reserved3 = params[4];
            address = params[5];
            token = params[6];
            city = params[7];
            signature = params[8];
            Log.i("tag", "taskAddress =" + address + " city =" + city);
            SuccessModel model;
            try {
                // Sends App.address_code and the current AccountStore token, with null for three
                // positions. Any exception becomes a null result, which handleUpdateResult reports
                // as a network failure.
                model = ApiClient.getInstance().updateUserInfo(nickname, birthday, city, address, null, null, null,
                        signature, App.address_code, AccountStore.getToken());
            } catch (Exception e) {
                e.printStackTrace();
                model = null;
            }
            return model;
        }

        protected void handleUpdateResult(SuccessModel result) {
            // Cleared whatever the outcome, so the next save starts without a leftover code.
            App.address_code = "";
            if (result != null) {
                if (result.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                    // Updates the cached account with the sent values, then persists it through
                    // UserNameDao in open, update, close order.
                    UserNameModel model = AccountStore.loadUserName(AccountStore.getUid(), mContext);
                    model.setNickname(nickname);
                    model.setBirthday(birthday);
                    model.setAddress(address);
                    model.setSignature(signature);
                    model.setCity(city);
                    model.setSignature(signature);
                    // 昵称、地址、生日均为注册默认值且未更换头像时记录统计
                    if (nicknameStr != null && addressStr != null && birthdaytack!= null) {
                        if (nicknameStr.equals(nickname) && addressStr.equals(address) && birthdaytack.endsWith(birthdayStr) && isHead_pic) {
                            UmengStats.reportFirstRegNoPersonalData(mContext);
                        }
                    }

                    isCompleted = true;
                    UserNameDao userDao = new UserNameDao(mContext);
                    userDao.open();
                    userDao.update(model);
                    userDao.close();

                    // With an avatar pending, navigation is handed to UploadAvatarTask. The return
                    // skips the final dismiss, and the upload task shows its own dialog.
                    if (photoPath != null) {
                        new UploadAvatarTask().execute();
                        return;
                    } else {
                        LoadingDialogManager.dismiss(CompleteInfoActivity.this);

                        // Only registration opens HomeActivity here; edit mode just finishes.
                        if (mType == 0) {
                            Intent intent = new Intent();
                            intent.setClass(CompleteInfoActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }

                        finish();
                    }
                } else {
                    // A non-success status is passed with its message to
                    // AccountStore.navigateWithId.
                    AccountStore.navigateWithId(result.getStatus(), CompleteInfoActivity.this, result.getMessage());
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
            }
            // Reached on every path except the avatar chain, so the dialog is closed after
            // failures too.
            LoadingDialogManager.dismiss(CompleteInfoActivity.this);
        }

    }

    /**
     * Uploads photoPath after the profile save, then stores the new avatar and leaves the screen.
     */
    class UploadAvatarTask extends AsyncTask<Void, Void, AvatarUploadModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogManager.show(CompleteInfoActivity.this);
        }

        @Override
        protected AvatarUploadModel doInBackground(Void... params) {
            return uploadAvatar();
        }

        protected void onPostExecute(AvatarUploadModel result) {
            handleAvatarResult(result);
        }

        protected AvatarUploadModel uploadAvatar() {
            AvatarUploadModel result;
            try {
                // Any exception gives a null result, reported as a network failure in
                // handleAvatarResult.
                result = ApiClient.getInstance().uploadAvatar(photoPath, progressListener);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        protected void handleAvatarResult(AvatarUploadModel result) {

            LoadingDialogManager.dismiss(CompleteInfoActivity.this);

            if (result != null) {
                if (result.getStatus() == RetrofitHelper.SUCCESS_CODE_INT) {
                    // Saves the returned avatar for the current uid before announcing the change.
                    AccountStore.saveUserStringPair(AccountStore.getUid(), result.getAvatar(), mContext);
                    // The menu and the home page reload the avatar on a type-4 HomeEvent.
                    org.greenrobot.eventbus.EventBus.getDefault().post(com.alsalor.misio.event.HomeEvent.create(com.alsalor.misio.event.HomeEvent.TYPE_FOURTH));

                    // Edit mode with type 1 goes home through StartIntentUtils. Registration
                    // closes the register and login screens and opens HomeActivity. Any other type
                    // only finishes.
                    if (mType == 1) {
                        StartIntentUtils.startHomeActivity(CompleteInfoActivity.this);
                    } else if (mType == 0) {
                        App.getInstance().finishActivity(RegisterActivity.class);
                        App.getInstance().finishActivity(LoginActivity.class);
                        Intent in = new Intent();
                        in.setClass(CompleteInfoActivity.this, HomeActivity.class);
                        startActivity(in);
                    }
                    finish();
                } else {
                    AccountStore.navigateWithId(result.getStatus(), CompleteInfoActivity.this, result.getMessage());
                }
            } else {
                showToast(getString(R.string.strid_common_network_disconnect));
            }

        }

    }

    /**
     * Reads the place tree from PlaceTree.json and the names file matching the country code: CN,
     * TW, or English for anything else. Errors are printed, which leaves cityArray or citys null.
     */
    public void getCityList() {
        try {
            cityArray = CityParser.parseCities(readLocalJson(mContext, "PlaceTree.json"));
            // 获取当前系统语言环境
            String languageUsed = LocaleEnvironment.getCountryCode(CompleteInfoActivity.this);
            if (languageUsed.equals("CN")) {
                citys = CityParser.parsePlaceNames(readLocalJson(mContext, "PlaceNameZH_CN.json"));
            } else if (languageUsed.equals("TW")) {
                citys = CityParser.parsePlaceNames(readLocalJson(mContext, "PlaceNameZH_TW.json"));
            } else {
                citys = CityParser.parsePlaceNames(readLocalJson(mContext, "PlaceNameEN.json"));
            }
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
     * Sizes the buffer from available(), reads it once and decodes it as UTF-8; any exception
     * returns "".
     */
    public String readLocalJson(Context context, String name) {

        String res = "";

        try {
            InputStream in = context.getResources().getAssets().open(name);

            int length = in.available();

            byte[] buffer = new byte[length];

            in.read(buffer);
            in.close();

            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
        }
        return res;
    }

    @Override
    protected void showToast(String message) {
        // Uses a long toast instead of the base activity's version.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Converts yyyyMMdd to display form, e.g. "19940821" becomes "1994年08月21日"; empty or
     * unparseable input gives "".
     */
    public String dateformat(String date) {
        SimpleDateFormat old = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat ne = new SimpleDateFormat("yyyy年MM月dd日");
        String neDateStr = "";
        try {
            if (!TextUtils.isEmpty(date)) {
                Date date1 = old.parse(date);
                neDateStr = ne.format(date1);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return neDateStr;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getuMengPageName() {
        return "CompleteInfoActivity";
    }

}
