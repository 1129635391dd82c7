/*
 * Shows the skins the user can pick, loads them from a local cache first and then from the server,
 * and remembers the chosen skin in shared preferences. onCreate reads the saved skin into
 * mSavedSkin, and modifySkinsState uses it to flag the matching row before each list reaches the
 * adapter. Choosing an owned skin, or getting one successfully, goes through chooseAndKeepToLocal.
 * That method saves the skin, clears the other rows' flags and posts a ResetEvent so other screens
 * can reload the skin. The static helpers key every stored value by language and account, so each
 * pair keeps its own selection and cache.
 */
package com.alsalor.misio.nskins;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.event.ResetEvent;
import com.alsalor.misio.model.v2.NV2SkinItem;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nskins.adapter.SkinListAdapter;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.LocaleEnvironment;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.LoadingDialogManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * <p>
 *     皮肤列表页
 * </p>
 * @see #chooseAndKeepToLocal(View, SkinListAdapter.SkinViewHolder, int, NV2SkinItem, List)  皮肤本地持久化
 * @see #updateSelectedSkin(List) 用后台数据更新已选皮肤的名称
 * @see #getSelectedSkin()  皮肤读取
 */
public class SkinListActivity extends BaseActivity implements View.OnClickListener{
    // 皮肤标识, 用于本地持久化
    public static final String KEY_SP_USED_PLAY_SKIN  = "KEY_SP_USED_SKIN_";
    // 缓存
    public static final String KEY_SP_SKIN_LIST_CACHE = "KEY_SP_SKIN_LIST_CACHE_";
    // 指定默认选中的皮肤id
    public  static final String EXT_KEY_SELECTED_SKIN_ID     = "EXT_KEY_SELECTED_SKIN_ID_";
    // do not change名称
    public static final String SKIN_DEFAULT = "default";
    public static final String SKIN_MIMI = "mimi";

    /**
     * Used both as the log tag and as the page name returned by getuMengPageName.
     */
    public static final String TAG = "SkinListActivity";

    /**
     * -1 means no skin was asked for through the intent; any other value is matched against server
     * ids in loadData.
     */
    private int mDefaultSelectedSkinId = -1;

    private TextView     mTvTitle;
    private View         mBtnBack;
    private RecyclerView mXrv;

    private SkinListAdapter mAdapter;

    /**
     * The skin treated as selected; modifySkinsState compares each row's id with this one.
     */
    private NV2SkinItem mSavedSkin;



    private void initView(){
        mXrv = (RecyclerView) findViewById(R.id.xrv);
        mTvTitle = (TextView) findViewById(R.id.tvBackTitle);
        mTvTitle.setText(StringUtils.getFormattedString(R.string.strid_sidebar_skins_play_skins, new Object[0]));
        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);

        mXrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator)mXrv.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new SkinListAdapter(null);
        mAdapter.setHasStableIds(true);
        mXrv.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new SkinListAdapter.ItemClickListener() {

            @Override
            public void onItemSelect(View view, SkinListAdapter.SkinViewHolder holder, int adapterPosition, NV2SkinItem item) {
                chooseAndKeepToLocal(view, holder, adapterPosition, item, mAdapter.getData());
            }

            @Override
            public void onGetClick(View view, SkinListAdapter.SkinViewHolder holder, int adapterPosition, NV2SkinItem item) {
                getSkinAndAnimate(view, adapterPosition, holder, item);
            }

            @Override
            public void onBuyClick(View view, SkinListAdapter.SkinViewHolder holder, int adapterPosition, NV2SkinItem item) {
                // The buy link is the item's buy_url with the country code appended directly to
                // its end.
                String url = item.buy_url+LocaleEnvironment.getCountryOrCache();
                NavUtils.startMonsterAdoptWeb(SkinListActivity.this, url);
                AppLogger.debug(TAG, "onBuyClick..."+url);
            }
        });
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skin_list);

        // The intent can ask for a skin to be preselected; it is applied only once the server
        // confirms the user owns it.
        mDefaultSelectedSkinId = getIntent().getIntExtra(EXT_KEY_SELECTED_SKIN_ID, -1);

        // initView must run first because it creates mAdapter, and both loaders write into it.
        initView();



        // Read before either load, because modifySkinsState marks rows by this skin's id.
        mSavedSkin = getSelectedSkin();

        // 尽量避免用户看到空列表
        loadLocalData();
        // loading后台数据，更新皮肤列表
        loadData();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                finish();
                break;
            default:break;
        }
    }

    /** 尽可能避免选择皮肤又回到默认 **/
    public static NV2SkinItem getSelectedSkin(){
        NV2SkinItem skinItem = null;
        try {
            // The key is built by getIdentify, so a selection saved under one language or account
            // is not seen under another.
            String selectedSkinStr = App.getInstance().sp.getString(getIdentify(KEY_SP_USED_PLAY_SKIN));

            skinItem = new Gson().fromJson(selectedSkinStr, NV2SkinItem.class);

            if(null != skinItem)
                return skinItem;
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        // If nothing is stored or the JSON cannot be parsed, the default skin is returned instead.
        // It has id 0, so the default row is the one shown as selected.
        skinItem = genDefaultSkinItem();
        // 没有保存的皮肤时默认皮肤视为已选中
        skinItem.isCustomerSkinLocalSelected = true;
        return skinItem;
    }




    public static void saveSelectedSkin(NV2SkinItem skin){
        if(null != skin){
            App.getInstance().sp.putString(getIdentify(KEY_SP_USED_PLAY_SKIN), new Gson().toJson(skin));
        }
    }

    /**
     * 用后台返回的列表同步已选皮肤的名称
     */
    public static void updateSelectedSkin(List<NV2SkinItem> list) {

        // A null or empty server list leaves the saved skin untouched.
        if(null == list || list.isEmpty())
            return;

        NV2SkinItem selectedSkin = getSelectedSkin();

        for(NV2SkinItem item : list){
            // Only the saved skin's stored name is replaced. For example, a saved skin with id 5
            // and skin "mimi" whose server name has changed gets the new name. A matching id with
            // a different skin key, or a name that differs only in case, is left alone.
            if(null != item && null != selectedSkin
                    && !TextUtils.isEmpty(selectedSkin.skin_name)
                    && !TextUtils.isEmpty(selectedSkin.skin)
                    && selectedSkin.id == item.id
                    && selectedSkin.skin.equalsIgnoreCase(item.skin)
                    && !selectedSkin.skin_name.equalsIgnoreCase(item.skin_name)){

                selectedSkin.skin_name  = item.skin_name;

                saveSelectedSkin(selectedSkin);

                // Posted for each row that matched, after saving, so listeners read the renamed
                // skin.
                EventBus.getDefault().post(new ResetEvent());
            }
        }

    }






    @Override
    public String getuMengPageName() {
        return TAG;
    }

    /**
     * For example, KEY_SP_USED_PLAY_SKIN becomes the prefix followed by the language value and
     * then the account uid, with nothing between them.
     */
    private static String getIdentify(String prefix){
        return prefix+App.islanguage()+AccountStore.getUid();
    }

    /**
     * <p>Keep to local.</p>
     */
    void chooseAndKeepToLocal(View view,
                              SkinListAdapter.SkinViewHolder holder,
                              int             adapterPosition,
                              NV2SkinItem item,
                              List<NV2SkinItem>  mDataList) {
        // The chosen item is the same object held in the adapter's list, so setting its flag also
        // updates the row shown.
        if(null != item && null != mDataList){
            // 未拥有的皮肤还不能用
            if(item.is_owner == 1){

                // 当前选中皮肤本地持久化
                item.isCustomerSkinLocalSelected = true;
                saveSelectedSkin(item);

                // UI
                for(NV2SkinItem tmp : mDataList){
                    if(null != tmp){
                        // The chosen item keeps the true flag set above; every other non-null row
                        // is cleared, so exactly one row shows as selected.
                        if(tmp.id != item.id)
                            tmp.isCustomerSkinLocalSelected = false;
                    }
                }
                mAdapter.notifyDataSetChanged();

                EventBus.getDefault().post(new ResetEvent());
            }
        }
    }

    /** 仅尝试从本地读取数据 **/
    private void loadLocalData() {
        // The cached list never contains the default entry, so adding it here gives one default
        // row at the end.
        mAdapter.setData(modifySkinsState(addDefaultItem(listSkinsFromLocal())));
    }


    /** 仅尝试从网络loading数据 **/
    private void loadData(){
        loadSkinList()
                .subscribe(msg -> {
                    // The status is compared as a string, case-insensitively; any other status, or
                    // a null message, leaves the locally loaded list on screen.
                    if(null != msg && "200".equalsIgnoreCase(msg.status)){
                        // 1.如果传递了默认选中皮肤，则保存其状态(仅当用户拥有这个皮肤)
                        if(-1 != mDefaultSelectedSkinId){
                            for(NV2SkinItem skin : msg.data){
                                // The requested skin is saved only if the user owns it. mSavedSkin
                                // is then updated so that modifySkinsState below marks this row
                                // rather than the previously saved one.
                                if(null != skin && mDefaultSelectedSkinId == skin.id
                                        && 1 == skin.is_owner){
                                    saveSelectedSkin(skin);
                                    // 发送事件，更新皮肤
                                    EventBus.getDefault().post(new ResetEvent());
                                    mSavedSkin = skin;
                                }
                            }
                        }

                        // The list is cached before addDefaultItem appends to it. That way the
                        // stored copy has no default entry, and loadLocalData does not add a
                        // second one on the next start.
                        cacheToLocal(msg.data);
                        // 后台仅返回BaseMsg<List<NV2SkinItem>>，但是我住要在后面硬塞一条静态的数据哟~~~
                        mAdapter.setData(modifySkinsState(addDefaultItem(msg.data)));
                    }
                }, t -> t.printStackTrace());

    }

    public static void cacheToLocal(List<NV2SkinItem> list){
        try {
            String json = "";
            if(null != list){
                json = new Gson().toJson(list);
            }
            // A null list is stored as an empty JSON string, which listSkinsFromLocal then reads
            // back as no cache.
            App.getInstance().sp.putString(getIdentify(KEY_SP_SKIN_LIST_CACHE), json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<NV2SkinItem> listSkinsFromLocal(){
        List<NV2SkinItem> skins = null;
        try {
            String str = App.getInstance().sp.getString(getIdentify(KEY_SP_SKIN_LIST_CACHE));
            skins  = new Gson().fromJson(str, new TypeToken<ArrayList<NV2SkinItem>>(){}.getType());
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        // Callers always get a list: a missing, null or unparseable cache becomes an empty
        // ArrayList.
        return skins == null ? new ArrayList<>(1) : skins;
    }
    public static Observable<BaseMsg<List<NV2SkinItem>>> loadSkinList(){
        // The request sends only the account token and goes through the shared async transformer
        // before it is returned.
        return RetrofitHelper
                .getCommonApi()
                .getSkinsList(AccountStore.getToken())
                .compose(AsyncSchedulers.asyncTransformer());
    }


    /**
     * 同步皮肤选中状态，以本地保存的皮肤为准
     */
    private List<NV2SkinItem> modifySkinsState(List<NV2SkinItem> skins) {
        // With no saved skin the flags are left as the server or cache supplied them. Otherwise
        // only the row whose id equals mSavedSkin.id is marked. When nothing was saved that id is
        // 0, which marks the default row.
        if(null != skins && null != mSavedSkin){
            for(NV2SkinItem skin : skins){
                if(null != skin){
                    if(skin.id == mSavedSkin.id){
                        skin.isCustomerSkinLocalSelected = true;
                    }else{
                        skin.isCustomerSkinLocalSelected = false;
                    }
                }
            }
        }
        return skins;
    }





    /*********************************** BUY **********************************/

    /**
     * 点击获取，动画，请求后台获取皮肤接口...
     * @see #getSkin(int)
     */
    private void getSkinAndAnimate(View view, int position, SkinListAdapter.SkinViewHolder holder, NV2SkinItem item) {
        if(null != item){
            // While the request is in flight, the Get button is hidden and a loading dialog is
            // shown. doOnTerminate dismisses the dialog on both success and error.
            getSkin(item.id)
                    .doOnSubscribe(() -> {
                        holder.mBtnGet.setVisibility(View.INVISIBLE);

                        LoadingDialogManager.show(this);
                    })
                    .doOnTerminate(() -> {
                        LoadingDialogManager.dismiss(this);
                    })
                    .subscribe(msg -> {
                        if(null != msg){
                            if("200".equalsIgnoreCase(msg.status)){
                                holder.mBtnGet.setVisibility(View.INVISIBLE);
                                holder.vMask.setVisibility(View.INVISIBLE);
                                // Marking the item as owned first is required, because
                                // chooseAndKeepToLocal ignores items whose is_owner is not 1. A
                                // skin just obtained is therefore selected and saved straight
                                // away.
                                item.is_owner = 1;
                                chooseAndKeepToLocal(null, null, 0, item, mAdapter.getData());
                            }else{
                                if(!TextUtils.isEmpty(msg.message)){
                                    ToastUtil.showToast(msg.message, App.getAppContext());
                                }
                                // When the server refuses, the button and mask come back so the
                                // user can try again, and any server message is shown as a toast.
                                holder.mBtnGet.setVisibility(View.VISIBLE);
                                holder.vMask.setVisibility(View.VISIBLE);
                            }
                        }
                    }, t -> {
                        t.printStackTrace();
                        holder.mBtnGet.setVisibility(View.VISIBLE);
                        holder.vMask.autoAnimate(null, 0);
                    });

        }
    }

    /**
     * 获取皮肤
     */
    public static Observable<BaseMsg> getSkin(int sid){
        // Sends the account token, the device code and the skin id, composed with the same async
        // transformer as the list request.
        return RetrofitHelper.getCommonApi().getSkin(
                AccountStore.getToken(),
                MiscUtils.getDeviceCode(),
                sid
        ).compose(AsyncSchedulers.asyncTransformer());
    }

    public static void print(BaseMsg msg){
        // The quoted braces in the pattern print as literal braces. For example, status "200" with
        // data "x" logs {200,x}.
        AppLogger.debug(SkinListActivity.TAG, null == msg ? "null" : MessageFormat.format("'{'{0},{1}'}'", msg.status, msg.data));
    }

    /*********************************** BUY **********************************/

    // 默认皮肤
    private static NV2SkinItem genDefaultSkinItem(){
        // Built fresh on each call. It is always owned, uses the id 0 and a bundled drawable as
        // its thumbnail, and takes its name from a string resource.
        NV2SkinItem defalutSkin = new NV2SkinItem();
        defalutSkin.start_time = 0;
        defalutSkin.end_time   = 1926534400L; // 算个永久吧~
        defalutSkin.is_owner   = 1; // 永远拥有
        defalutSkin.skin       = SKIN_DEFAULT; // skin 标识
        defalutSkin.skin_thumb = getUriFromDrawableRes(App.getAppContext(), R.drawable.sis_hardware_skinselect_classics_bg).toString();
        defalutSkin.id = 0;
        defalutSkin.skin_name = StringUtils.getFormattedString(R.string.strid_sidebar_skins_default_skin, new Object[0]);
        return defalutSkin;
    }

    /**
     * Mutates and returns the given list, creating a new one only when it is null, so the default
     * skin is always the last entry.
     */
    private List<NV2SkinItem> addDefaultItem(List<NV2SkinItem> list){
        if(null == list)
            list = new ArrayList<>();

        list.add(genDefaultSkinItem());
        return list;
    }

    /**
     * Uri 工具方法
     */
    private static Uri getUriFromDrawableRes(Context context, int drawableRes) {
        Resources resources = context.getResources();
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + resources.getResourcePackageName(drawableRes) + '/'
                        + resources.getResourceTypeName(drawableRes) + '/'
                        + resources.getResourceEntryName(drawableRes)
        );
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}
