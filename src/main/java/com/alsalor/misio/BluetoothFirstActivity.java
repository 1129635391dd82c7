/*
 * Shown for the first hardware connection, it lets the user pick which hardware they have by
 * tapping one of up to four images. The set shown depends on whether the cached adopted-monster
 * brand list, read from AccountStore, contains "gigi": four images if it does, three if not. With
 * no cached list it asks the server, and on a "200" reply it runs initData again. A tap stores the
 * current BLE device address under the chosen name in HardwareDao and moves on to
 * HardwareConnectActivity.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.HardwareDao;
import com.alsalor.misio.model.HardwareModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

import java.util.Iterator;

/**
 * 第一次连接硬件，加载硬件界面
 *
 */
public class BluetoothFirstActivity  extends BaseActivity implements View.OnClickListener{
    private ImageView img1,img2,img3,img4;
    private Button btn_back;
    private String mac;
    /**
     * img_name1..4 hold the hardware name for each image slot; showPic fills them.
     */
    private String hardware_name,img_name1,img_name2,img_name3,img_name4;
    @Override
    public String getuMengPageName() {
        return "BluetoothFirstActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ble_connect_firsh);

        img1=(ImageView)findViewById(R.id.img1);
        img2=(ImageView)findViewById(R.id.img2);
        img3=(ImageView)findViewById(R.id.img3);
        img4=(ImageView)findViewById(R.id.img4);
        btn_back=(Button)findViewById(R.id.btn_back);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        initData();

    }

    /**
     * 根据已领养的品牌列表显示可选硬件，没有缓存数据时从服务器获取
     */
    private void initData() {

        BaseMsg<MonsterListModel> baseMsg = AccountStore.getMonsterList();
        if(baseMsg!=null&&baseMsg.data!=null){

            // A null or empty brand list means showPic is not called, so no image is made visible
            // or named here.
            if (baseMsg.data.brand_list!=null&&baseMsg.data.brand_list.size()!=0) {
                Iterator<String> ListIter = baseMsg.data.brand_list.iterator();
                boolean haveGigi = false;
                while (ListIter.hasNext()) {
                    String hardwareStatus = ListIter.next();
                    if ("gigi".equals(hardwareStatus)) {
                        haveGigi = true;

                        break;
                    }
                }
                // Example: a brand list of ["devil", "gigi"] finds "gigi" and shows four images
                // with gigi first; ["whale"] shows the three others.
                if (haveGigi == true) {
                    showPic(4);
                } else {
                    showPic(3);
                }

            }
        }else{
            userAdoptMonstersTask();
        }

    }

    @Override
    public void onClick(View view){
        // The address is read from the app's BLE object on every click, the back button included.
        mac=App.getInstance().getBLE().getDeviceAddress();
        if (view==img1){
            hardware_name=img_name1;
            intentActivity();
        }else if (view==img2){
            hardware_name=img_name2;
            intentActivity();
        }else if (view==img3){
            hardware_name=img_name3;
            intentActivity();
        }else if (view==img4){
            hardware_name=img_name4;
            intentActivity();
        }else if (view==btn_back){
            finish();
            return;
        }
        // Runs after intentActivity for an image tap, pairing the BLE address with the chosen
        // name. The DAO is opened and closed around this single insert.
        HardwareModel hardwareModel=new HardwareModel();
        hardwareModel.setHardware_mac(mac);
        hardwareModel.setHardware_name(hardware_name);

        HardwareDao hardwareDao=new HardwareDao(this);
        hardwareDao.open();
        hardwareDao.insertHardware(hardwareModel);
        hardwareDao.close();
    }

    public void intentActivity(){

        Intent intent=new Intent(this,HardwareConnectActivity.class);
        startActivity(intent);
        finish();
        finish();
    }


    /**
     * Positions match between names and drawables, so slot n's name is the hardware its image
     * shows. Counts other than 3 and 4 change nothing, and in the three-image case img_name4 is
     * left unset.
     */
    public void showPic(int imgCount){
        if(imgCount==3){
            img_name1="devil";
            img_name2="godzilla";
            img_name3="whale";
            img1.setVisibility(View.VISIBLE);
            img1.setBackground(getResources().getDrawable(R.drawable.select_hardware_devil));
            img2.setVisibility(View.VISIBLE);
            img2.setBackground(getResources().getDrawable(R.drawable.select_hardware_godzilla));
            img3.setVisibility(View.VISIBLE);
            img3.setBackground(getResources().getDrawable(R.drawable.select_hardware_whale));
        }else if(imgCount==4){
            img_name1="gigi";
            img_name2="devil";
            img_name3="godzilla";
            img_name4="whale";
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.VISIBLE);
            img1.setBackground(getResources().getDrawable(R.drawable.select_hardware_gigi));
            img2.setBackground(getResources().getDrawable(R.drawable.select_hardware_devil));
            img3.setBackground(getResources().getDrawable(R.drawable.select_hardware_godzilla));
            img4.setBackground(getResources().getDrawable(R.drawable.select_hardware_whale));
        }
    }

    /**
     * 获取用户领取的myMonster数据
     */
    public void userAdoptMonstersTask() {
        // The uid is passed for both request arguments. The reply goes to static callbacks that
        // receive the activity explicitly.
        RetrofitHelper.getUserApi()
                .getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
                .compose(AsyncSchedulers.<BaseMsg<MonsterListModel>>asyncTransformer())
                .subscribe(baseMsg -> onUserAdoptMonstersSuccess(this, baseMsg), throwable -> onUserAdoptMonstersError(throwable));
    }

    /**
     * Needs a "200" status and a live activity. initData then reads the list from AccountStore
     * again rather than from this response.
     */
    static void onUserAdoptMonstersSuccess(BluetoothFirstActivity activity, BaseMsg baseMsg) {
        if (baseMsg != null && "200".equals(baseMsg.status) && !activity.isFinishing()) {
            activity.initData();
        }

    }

    /**
     * Failures are dropped, leaving the screen without images.
     */
    static void onUserAdoptMonstersError(Throwable throwable) {
    }

}
