/*
 * Shows a country picker and, at the same time, locates the device through the network provider so
 * that the first row can offer the current country. onCreate loads the place data into cityArray
 * and citys, and initView moves the country that matches the time-zone city to the front. initData
 * then binds the adapter with a "locating" label, and initLocationInfo starts location updates.
 * Each accepted fix is reverse-geocoded, and its country code and name are pushed into the
 * adapter. Picking a country opens AdressProvince when the country has provinces; otherwise it
 * writes the name to App.country and closes. Back clears App.country.
 */
package com.alsalor.misio;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.alsalor.misio.util.LocaleEnvironment;
import com.alsalor.misio.util.PlaceNameUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AdressCountry extends BaseActivity implements View.OnClickListener {

	Button mBack;
	RecyclerView mRecyclerView;
	MyAdapter mAdapter;
	ArrayList<CityModel> cityArray;//地区数据
	CityPlaceNameModel citys;
	private ScrollSpeedLinearLayoutManger linearLayoutManager;
	String address_country;//国家
	String address_country1;
	String address_code;//国家编码
	String tuijian;//推荐地区


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activite_adress_country);
        Intent intent = getIntent();
		// Must run before initView and initData, because both read citys.city and cityArray; if
		// loading throws before the assignments, both fields stay null.
		getCityList();
        address_country = intent.getStringExtra("address_country");
        initView();
        initData();

        initLocationInfo();
	}

	public void getCityList(){
		try {
			PlaceNameUtils.loadPlaceData();
			cityArray = PlaceNameUtils.placeData.cities;
			citys = PlaceNameUtils.placeData.placeNames;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 1 * 60 * 1000 = 60000 ms; isBetterLocation treats fixes within this window of each other as
	 * comparable by accuracy rather than by age alone.
	 */
	private static final int EXPIRE_TIME = 1 * 60 * 1000;   //一分钟间隔
	private Location curLocation = null;
	private Geocoder geocoder = null;
	private LocationManager locationManager = null;

	//事件监听器
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Only fixes that beat the current best are stored and geocoded; every fix is still
			// logged.
			if(isBetterLocation(location,curLocation)) {
				curLocation = location;
				getAddrByhandler(curLocation);
			}
			Log.e(getClass().getName(), "location lat:" +location.getLatitude() +",lon:" +location.getLongitude());
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.e(getClass().getName(), "onStatusChanged");
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.e(getClass().getName(), "onProviderEnabled");
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.e(getClass().getName(), "onProviderDisabled");
		}
	};

	@Override
	protected void onDestroy(){
		super.onDestroy();

		try {
			// Updates were registered in initLocationInfo, so removing them here stops the
			// listener from getting fixes for a destroyed screen; any exception is only printed.
			locationManager.removeUpdates(locationListener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 获取位置信息
	 */
	private void initLocationInfo(){
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(this, Locale.getDefault());

		try {
			// minTime 0 and minDistance 0 ask for every network fix, and isBetterLocation does the
			// filtering; an exception here, such as a SecurityException when location permission
			// is missing, is printed and the screen keeps its "locating" label.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,0, locationListener);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Since a smaller getAccuracy radius is better, a fix 90000 ms newer than the current one
	 * (over 60000) wins outright and one 90000 ms older loses. Within the window, a new fix of 50
	 * m against 100 m gives accuracyDelta -50 and wins. A fix 30 s newer and 150 m worse wins only
	 * from the same provider (150 <= 200); at 250 m worse it loses.
	 */
	protected boolean isBetterLocation(Location location, Location currentBestLocation) {
		boolean bol = false;
		if (currentBestLocation == null) {
			// A new location is always better than no location
			bol = true;
		}else {
			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime()- currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > EXPIRE_TIME;
			boolean isSignificantlyOlder = timeDelta < -EXPIRE_TIME;
			boolean isNewer = timeDelta >0;
			if (isSignificantlyNewer) {
				bol = true;
			} else if (isSignificantlyOlder) {
				bol = false;
			}else {
				// Check whether the new location fix is more or less accurate
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				boolean isLessAccurate = accuracyDelta >0;
				boolean isMoreAccurate = accuracyDelta <0;
				boolean isSignificantlyLessAccurate = accuracyDelta >200;
				boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
				if (isMoreAccurate) {
					bol = true;
				} else if (isNewer && !isLessAccurate) {
					bol = true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					bol = true;
				}
			}
		}
		return bol;
	}

	/**
	 * Null-safe comparison: two null providers count as the same, and a null against a non-null
	 * does not.
	 */
	private boolean isSameProvider(String provider1,String provider2){
		if (provider1 ==null) {
			return provider2 ==null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * Asks the Geocoder for at most one address. An IOException or an IllegalArgumentException is
	 * logged and leaves list null, so nothing in the UI changes.
	 */
	private void getAddrByhandler(Location location){
		List<Address> list = null;
		try {
			list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
		} catch (IOException e) {
			Log.e("BaseActivity", "11", e);
		} catch (IllegalArgumentException e2) {
			Log.e("BaseActivity", "111. Latitude = " + location.getLatitude() + ", Longitude = " +location.getLongitude(), e2);
		}
		if(list != null && list.size() != 0){
			Address address = list.get(0);
			// The key is the country code of the located address. A code missing from the name
			// table gives a null name.
			address_country = citys.city.get(address.getCountryCode());
			address_code = address.getCountryCode();
			// postAtTime takes an absolute uptimeMillis value, so 100 is already past and the
			// runnable runs at the next turn of this thread's message queue.
			new Handler().postAtTime(new Runnable() {
				@Override
				public void run() {
					if (mAdapter != null){
						mAdapter.setAddress_country(address_country, address_code);
						// Rebinding lets row 0 show the located country name in select_location.
						mAdapter.notifyDataSetChanged();
					}else {
						mAdapter = new MyAdapter(getApplicationContext(), cityArray, citys, address_country);
						mRecyclerView.setAdapter(mAdapter);
					}
				}
			},100);
		}else {
			Log.e("BaseActivity", "111");
		}
	}

	private void initView() {
		linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
		mBack = (Button)findViewById(R.id.btn_back);
		mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
		mBack.setOnClickListener(this);

		// Any name-table key containing the time-zone city yields tuijian as its first two
		// characters, the country part of keys shaped like "country_province". When several keys
		// match, the last one in the set's iteration order wins.
		Set<String> keys = citys.city.keySet();
		for (String key : keys){
			if (key.contains(LocaleEnvironment.getTimeZoneCity())){
				tuijian = key.substring(0, 2);
			}
		}
		// Moves the first country whose code equals tuijian to index 0 and stops. cityArray is the
		// same list object as PlaceNameUtils.placeData.cities, so this reorder is visible through
		// that field too.
		for (int i = 0;i<cityArray.size();i++){
			if (tuijian != null){
				if (tuijian.equals(cityArray.get(i).country)){
					cityArray.add(0, cityArray.remove(i));
					break;
				}
			}
		}
	}

	private void initData() {

		// Row 0 shows this label until geocoding supplies a country name.
		address_country1 = getString(R.string.strid_profile_tab_profile_locating);

		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(mAdapter = new MyAdapter(this,cityArray, citys, address_country1));
		mAdapter.setItemClickListener(new MyAdapter.ItemClickListener() {
			@Override
			public void onClick(View view, CityModel cityModel, String country) {
				switch (view.getId()){
					case R.id.view:
						if (cityModel.province.size() != 0){
							startAdressProvinceActivity(cityModel, country);
						}else {
							App.country = country;
							finish();
						}
						break;
					case R.id.location_country:
						if (country != null){
							if (cityModel.province.size() != 0){
								startAdressProvinceActivity(cityModel, country);
							}else {
								App.country = country;
								finish();
							}
						}
						break;
				}
			}
		});

	}

	/**
	 * Both objects travel as extras that AdressProvince reads back with getSerializableExtra; the
	 * chosen name is also kept in App.country.
	 */
	public void startAdressProvinceActivity(CityModel cityModel, String country){
		Intent intent = new Intent(mContext, AdressProvince.class);
		intent.putExtra("city", cityModel);
		intent.putExtra("citys", citys);
		startActivity(intent);
		App.country = country;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_back:
				// An empty string marks that no country was chosen.
				App.country = "";
				finish();
				break;
		}
	}

	public void finish1() {
		super.finish();
		setSwipeBackEnable(false);
		// Zero resource ids turn off the exit animation for this finish.
		overridePendingTransition(0,0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the selection and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown is skipped for back, so this path is the only one that closes the
			// screen on that key.
			App.country = "";
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getuMengPageName() {
		return "AdressCountry";
	}

	/**
	 * One row per entry in cityArray, with row 0 also carrying the location header. address_code
	 * starts as "", so before geocoding a located-country tap matches no country and does nothing.
	 */
	public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		ItemClickListener itemClickListener;
		private View mView = null;
		private Context mContext;
		ArrayList<CityModel> cityArray;//地区数据
		CityPlaceNameModel citys;
		String address_country;
		String address_code = "";
		private final LayoutInflater mInflater;

		public MyAdapter(Context context, ArrayList<CityModel> cityArray, CityPlaceNameModel citys, String address_country){
			mContext = context;
			this.cityArray = cityArray;
			this.citys = citys;
			this.address_country = address_country;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Called from the geocoding runnable; the caller must call notifyDataSetChanged for row 0
		 * to show the new name.
		 */
		public void setAddress_country(String address_country, String address_code){
			this.address_country = address_country;
			this.address_code = address_code;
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
			bodyClickListener(viewHolderBody, position);
		}

		private void bodyClickListener(ViewHolderBody bodyholder, final int position){
		}

		@Override
		public int getItemCount() {
			int count = 0;
			if (cityArray != null){
				count += cityArray.size();
			}
			return count;
		}

		public class ViewHolderBody extends RecyclerView.ViewHolder {
			View view;
			TextView text;
			TextView select_location;
			View location_view;//定位图标
			View all_country;
			View location_country;

			public ViewHolderBody(View itemView) {
				super(itemView);
				view = itemView.findViewById(R.id.view);
				text = (TextView)itemView.findViewById(R.id.text);
				location_view = itemView.findViewById(R.id.location_view);
				all_country = itemView.findViewById(R.id.all_country);
				location_country = itemView.findViewById(R.id.location_country);
				select_location = (TextView)itemView.findViewById(R.id.select_location);
			}

			public void bodyData(int position){
				// Visibility is set in both branches because holders are recycled: a holder first
				// bound at row 0 and later reused for another row must hide the header again.
				if (position == 0){
					location_view.setVisibility(View.VISIBLE);
					all_country.setVisibility(View.VISIBLE);
					select_location.setText(address_country);
				}else {
					location_view.setVisibility(View.GONE);
					all_country.setVisibility(View.GONE);
				}

				final CityModel cityModel = cityArray.get(position);

				// Country rows are looked up by bare country code, while the province screen uses
				// "country_province" keys in the same table.
				text.setText(citys.city.get(cityModel.country));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// App.address_code is set before the callback, so it holds the code even
						// when the callback closes the screen.
						App.address_code = cityModel.country;
						itemClickListener.onClick(v,cityModel,citys.city.get(cityModel.country));
					}
				});


				location_country.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The located code is matched against cityArray, and the callback fires
						// only for a country with provinces, so a located country without
						// provinces does nothing here. A null code still calls the callback with a
						// null name, which the activity ignores.
						if (address_code != null){
							App.address_code = address_code;
							for (CityModel city :cityArray){
								if (address_code.equals(city.country)){
									if (city.province.size() != 0){
										itemClickListener.onClick(v, city, address_country);
									}
								}
							}
						}else {
							itemClickListener.onClick(v, cityModel, null);
						}
					}
				});

			}
		}

		public void setItemClickListener(ItemClickListener itemClickListener){
			this.itemClickListener = itemClickListener;
		}
		public interface ItemClickListener{
			void onClick(View view, CityModel cityModel, String address_country);
		}
	}
}
