/*
 * Shows a shop screen of adoptable monster items. On creation it binds the views, hides the
 * section containers, and asks the shop service which items to offer; each key in the reply
 * reveals its matching section or button. Clicking an item builds a purchase page address from the
 * base url plus a per-item suffix, opens it in MonsterAdoptWeb, and reports the item type to the
 * stats service. A touch listener on the scroll view shows a bottom hint for two seconds when the
 * content is scrolled to its end.
 */
package com.alsalor.misio.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.MonsterShoppingImage;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.UmengStats;

import java.util.HashMap;
import java.util.Map;

public class MonsterAdopt extends BaseActivity implements View.OnClickListener{

	View back;
	View bianzhuang;
	View godzilla1s_btn;
	View godzilla_btn;
	View change_btn1;
	View devil1s_btn;
	View devil_btn;
	View change_btn2;
	View wale_btn;
	View wale1s_btn;
	View change_btn3;
	View bottomTextView;


	View godzilla_view;
	View view_whale;
	View view_devil;
	View view_gigi;
	View mimi_btn;
	View bang_btn;
	ScrollView mScrollView;
	View gigi_btn;

	TextView chang_text;
	TextView godzilla_text;
	TextView whale_text;
	TextView devil_text;
	TextView gigi_text;
	BaseMsg<MonsterListModel> monsterListModel;
	/**
	 * Base address for purchase pages; onClick appends a per-item suffix to it, so it must be set
	 * before any item button can be clicked.
	 */
	String url="";
	/**
	 * Guards the bottom hint: false while the hint is shown, so repeated move events at the bottom
	 * do not post another hide task until the two-second timer sets it back to true.
	 */
	boolean isBottomShow = true;

	@Override
	public  String getuMengPageName(){
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monsteradopt);
		url="https://www.shop.example/appshop/buy/";
		initView();
		// task() must follow initView because its result callback changes the visibility of views
		// found there.
		task();
	}

	/**
	 * Walks the keys in data.list and reveals the matching section for each. Unknown keys are
	 * ignored, and duplicates set VISIBLE again. A null or empty list reveals nothing, but
	 * setFanWaiPian still runs so the gigi container matches the current button states.
	 */
	private void initData(MonsterShoppingImage data){
		Log.i("MonsterShoppingImage",""+(data!=null&&data.list!=null?data.list.size():0));
		if(data!=null&&data.list!=null&&data.list.size()!=0){
			for (int i = 0; i < data.list.size(); i++) {
				if("godzilla".equals(data.list.get(i))){
					setGodzillaVisible();
				}else if("whale".equals(data.list.get(i))){
					setWhaleVisible();
				}else if("devil".equals(data.list.get(i))){
					setDevilVisible();
				}else if("gigi".equals(data.list.get(i))){
					setGigiVisible();
				}else if("mimi".equals(data.list.get(i))){
					setMimiVisible();
				}else if("bang".equals(data.list.get(i))){
					setBangVisible();
				}
			}
		}
		setFanWaiPian();
	}
	private void setBangVisible(){
		bang_btn.setVisibility(View.VISIBLE);
	}
	public void setGodzillaVisible(){
		godzilla_view.setVisibility(View.VISIBLE);
	}
	public void setWhaleVisible(){
		view_whale.setVisibility(View.VISIBLE);
	}
	public void setDevilVisible(){
		view_devil.setVisibility(View.VISIBLE);
	}
	public void setGigiVisible(){
		gigi_btn.setVisibility(View.VISIBLE);
	}
	public void setMimiVisible(){
		mimi_btn.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the view_gigi container only while gigi_btn or mimi_btn is visible; when both are GONE
	 * the container is hidden. It runs after the loop in initData so it sees the buttons that were
	 * just revealed.
	 */
	public void setFanWaiPian(){
		if(gigi_btn.getVisibility()==View.GONE&mimi_btn.getVisibility()==View.GONE){
			view_gigi.setVisibility(View.GONE);
		}else{
			view_gigi.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);
		back = findViewById(R.id.back);
		bianzhuang=findViewById(R.id.bianzhuang);
		godzilla_view=findViewById(R.id.godzilla_view);
		view_whale=findViewById(R.id.view_whale);
		view_devil=findViewById(R.id.view_devil);
		view_gigi=findViewById(R.id.view_gigi);
		mimi_btn=findViewById(R.id.mimi_btn);
		bang_btn=findViewById(R.id.bang_btn);

		// The four section containers start hidden; only keys in the shop reply make them visible
		// again.
		godzilla_view.setVisibility(View.GONE);
		view_whale.setVisibility(View.GONE);
		view_devil.setVisibility(View.GONE);
		view_gigi.setVisibility(View.GONE);

		bottomTextView = findViewById(R.id.bottomTextView);

		godzilla_btn=findViewById(R.id.godzilla_btn);
		godzilla1s_btn=findViewById(R.id.godzilla1s_btn);
		change_btn1=findViewById(R.id.change_btn1);

		devil_btn=findViewById(R.id.devil_btn);
		devil1s_btn=findViewById(R.id.devil1s_btn);
		change_btn2=findViewById(R.id.change_btn2);

		wale_btn=findViewById(R.id.wale_btn);
		wale1s_btn=findViewById(R.id.wale1s_btn);
		change_btn3=findViewById(R.id.change_btn3);

		gigi_btn=findViewById(R.id.gigi_btn);
		chang_text=(TextView) findViewById(R.id.chang_text);
		godzilla_text=(TextView) findViewById(R.id.godzilla_text);
		whale_text=(TextView) findViewById(R.id.whale_text);
		devil_text=(TextView) findViewById(R.id.devil_text);
		gigi_text=(TextView) findViewById(R.id.gigi_text);

		back.setOnClickListener(this);
		godzilla_btn.setOnClickListener(this);
		godzilla1s_btn.setOnClickListener(this);
		change_btn1.setOnClickListener(this);

		devil_btn.setOnClickListener(this);
		devil1s_btn.setOnClickListener(this);
		change_btn2.setOnClickListener(this);

		wale_btn.setOnClickListener(this);
		wale1s_btn.setOnClickListener(this);
		change_btn3.setOnClickListener(this);

		gigi_btn.setOnClickListener(this);
		mimi_btn.setOnClickListener(this);
		bang_btn.setOnClickListener(this);

		// The listener returns false, so the ScrollView still scrolls normally; it only watches
		// move events.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					if (mScrollView.getScrollY()<=0) {
						System.out.println("已经滑动到屏幕顶部");
					}
					// Bottom is reached when content height <= scrollY + viewport height; e.g.
					// content 3000, viewport 1200 and scrollY 1800 give 3000 <= 3000.
					int measuredHeight = mScrollView.getChildAt(0).getMeasuredHeight();
					int scrollY = mScrollView.getScrollY();
					int height = mScrollView.getHeight();
					if (measuredHeight <= scrollY + height) {
						System.out.println("已经滑动到底部");

						System.out.println("measuredHeight=" + measuredHeight + " scrollY= " +scrollY
								+ " height= " + height);


						new StringBuilder();


						if (isBottomShow) {
							isBottomShow = false;

							bottomTextView.setVisibility(View.VISIBLE);
							// After 2000 ms the hint is hidden and isBottomShow is set back to
							// true, so the next time the bottom is reached the hint shows again.
							bottomTextView.postDelayed(new Runnable() {
								@Override
								public void run() {
									bottomTextView.setVisibility(View.GONE);
									isBottomShow = true;
								}
							}, 2000);
						}
					}
					break;
				default:
					break;
				}
				return false;
			}

		});



	}

	@Override
	public void onClick(View v) {
		// type stays empty for the back button and any unmatched id, so only item clicks are
		// reported below.
		Map<String, String> umengMap = new HashMap<>();
		String type = "";
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.bang_btn:
				type = "bang";
				intentMonsterWebActivity(url+"bang");

				break;
			case R.id.mimi_btn:
				type = "mimi";
				intentMonsterWebActivity(url+"mimi");

				// A mimi click is reported twice: once through this dedicated call and once
				// through the shared type report after the switch.
				UmengStats.reportProfileDetailsMyMpMimi();
				break;
			case R.id.gigi_btn:
				type = "gigi";
				intentMonsterWebActivity(url+"gigi");

				break;
			case R.id.change_btn1:
				type = "ayobud";
				intentMonsterWebActivity(url+"ayobud");
				break;
			case R.id.change_btn2:
				type = "kissangel";
				intentMonsterWebActivity(url+"kissangel");
				break;
			case R.id.change_btn3:
				type = "goshark";
				intentMonsterWebActivity(url+"goshark");
				break;


			// Reported types and page suffixes can differ: godzilla_btn opens url + "godzilla_qc"
			// but reports "godzilla".
			case R.id.godzilla_btn:
				type = "godzilla";
				intentMonsterWebActivity(url+"godzilla_qc");

				break;
			case R.id.godzilla1s_btn:
				type = "godzilla1s";
				intentMonsterWebActivity(url+"godzilla_qc_1s");

				break;
			case R.id.wale_btn:
				type = "whale";
				intentMonsterWebActivity(url+"whale_qc");

				break;
			case R.id.wale1s_btn:
				type = "whale1s";
				intentMonsterWebActivity(url+"whale_qc_1s");
				break;
			case R.id.devil_btn:
				type = "devil";
				intentMonsterWebActivity(url+"devil_qc");

				break;
			case R.id.devil1s_btn:
				type = "devil1s";
				intentMonsterWebActivity(url+"devil_qc_1s");

				break;

		}
		if (!"".equals(type)) {
			umengMap.put("类型", type);
			UmengStats.reportClickMonsterAdoptBian(mContext, umengMap);
		}
	}

	public BaseMsg<MonsterListModel> getMonsterList() {
		return AccountStore.getMonsterList();

	}

	/**
	 * The parameter hides the url field; it is the full page address handed to MonsterAdoptWeb
	 * under the "url" extra.
	 */
	private void intentMonsterWebActivity(String url) {

		Intent intent = new Intent(MonsterAdopt.this, MonsterAdoptWeb.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * 获取商城显示的精灵
	 */
	private void task() {

		// Fetches the list of items to show; success goes to handleShoppingResult, which drives
		// initData, and failure goes to handleShoppingError.
		RetrofitHelper.getServiceApi().monsterShopping()
				.compose(AsyncSchedulers.asyncTransformer())
				.subscribe(this::handleShoppingResult, this::handleShoppingError);

	}

	void handleShoppingResult(BaseMsg<MonsterShoppingImage> info) {
		// The status is compared as a string, and only "200" fills the screen. Any other status is
		// parsed with Integer.valueOf and passed with the server message to
		// AccountStore.navigateWithId, so a non-numeric status throws NumberFormatException.
		if ("200".equals(info.status)) {
			initData(info.data);
		} else {
			AccountStore.navigateWithId(Integer.valueOf(info.status),App.getAppContext(),info.message);
		}
	}

	private void handleShoppingError(Throwable  error) {
		// On failure the stack trace is printed and the sections stay hidden as initView left
		// them.
		error.printStackTrace();
	}

}
