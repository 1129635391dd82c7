/*
 * Second step of the picker: lists the provinces of the CityModel passed from AdressCountry,
 * looking up names in the shared name table under "country_province" keys. Tapping a province
 * stores its name in App.province and its key in App.address_code. If the province has cities, it
 * then opens AdressCity with them; if not, it closes this screen and the country screen. Back
 * clears App.province only.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.utils.ScrollSpeedLinearLayoutManger;
import com.alsalor.misio.model.CityModel;
import com.alsalor.misio.model.CityPlaceNameModel;
import com.alsalor.misio.util.App;

public class AdressProvince extends BaseActivity implements View.OnClickListener{

	Button mBack;
	RecyclerView mRecyclerView;
	MyAdapter mAdapter;
	CityModel city;//地区数据
	CityPlaceNameModel citys;
	private ScrollSpeedLinearLayoutManger linearLayoutManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activite_adress_country);

		Intent intent = getIntent();
		// Both extras come from AdressCountry.startAdressProvinceActivity; bodyData dereferences
		// citys, and with a null city the list simply has zero rows.
		city  = (CityModel)intent.getSerializableExtra("city");
		citys  = (CityPlaceNameModel)intent.getSerializableExtra("citys");

		initView();
		initData();
	}

	private void initView() {
		linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
		mBack = (Button)findViewById(R.id.btn_back);
		mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
		mBack.setOnClickListener(this);
	}

	private void initData() {
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(mAdapter = new MyAdapter(this,city,citys));
		mAdapter.setItemClickListener(new MyAdapter.ItemClickListener() {

			@Override
			public void onClick(View view, CityModel.Province  province, String provinceName) {
				switch (view.getId()){
					case R.id.view:
						// Recorded before branching, so the name is kept whether the flow goes on
						// to AdressCity or ends here.
						App.province = provinceName;
						if (province.cities.size() != 0){

							Intent intent = new Intent(mContext, AdressCity.class);
							intent.putExtra("country", city.country);
							intent.putExtra("province", province.province);
							intent.putExtra("city", province.cities);
							intent.putExtra("citys", citys);
							startActivity(intent);
						}else {
							// With no cities the selection is complete, so this screen closes and
							// App is asked to finish the AdressCountry screen too.
							finish();
							App.getInstance().finishActivity(AdressCountry.class);
						}
					break;
				}
			}
		});

	}

	public void finish1() {
		super.finish();
		setSwipeBackEnable(false);
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_back:
				// Only the province is cleared; App.country set by the country screen stays as
				// chosen.
				App.province = "";
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the province.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			App.province = "";
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getuMengPageName() {
		return "AdressProvince";
	}


	public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		ItemClickListener itemClickListener;
		private View mView = null;
		private Context mContext;
		CityModel city;//一级数据
		CityPlaceNameModel citys;

		private final LayoutInflater mInflater;

		public MyAdapter(Context context, CityModel city, CityPlaceNameModel citys){
			mContext = context;
			this.city = city;
			this.citys = citys;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			mView = mInflater.inflate(R.layout.activity_adress_item, parent, false);
			return new ViewHolderBody(mView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolderBody viewHolderBody = (ViewHolderBody)holder;
			viewHolderBody.bodyData(position);
			bodyClickListener(viewHolderBody,position);
		}

		private void bodyClickListener(ViewHolderBody bodyholder, final int position){
		}

		@Override
		public int getItemCount() {
			int count = 0;
			if (city != null){
				count += city.province.size();
			}
			return count;
		}

		public class ViewHolderBody extends RecyclerView.ViewHolder {
			View view;
			TextView text;

			public ViewHolderBody(View itemView) {
				super(itemView);
				view = itemView.findViewById(R.id.view);
				text = (TextView)itemView.findViewById(R.id.text);
			}

			public void bodyData(int position){

				final CityModel.Province province = city.province.get(position);

				// For country code C and province P the key is "C_P"; a missing key gives a null
				// name for the row.
				text.setText(citys.city.get(city.country +"_"+province.province));

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This replaces the bare country code stored by the country screen with
						// the combined "country_province" key.
						App.address_code = city.country +"_"+province.province;
						itemClickListener.onClick(v,province,citys.city.get(city.country +"_"+province.province));
					}
				});

			}
		}

		public void setItemClickListener(ItemClickListener itemClickListener){
			this.itemClickListener = itemClickListener;
		}
		public interface ItemClickListener{
			void onClick(View view, CityModel.Province province, String city);
		}
	}
}
