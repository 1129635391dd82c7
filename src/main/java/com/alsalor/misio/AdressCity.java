/*
 * Last step of an address picker: it lists the city keys passed in the intent and shows each one's
 * display name from the name model. A row's text is found under the key "country_province_city";
 * for example, "A", "B" and "C" give "A_B_C". Tapping a row stores that composite key in
 * App.address_code and the display name in App.city, then finishes the province and country
 * activities and this one. Both the back button and the hardware back key clear App.city to an
 * empty string and finish.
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
import com.alsalor.misio.model.CityPlaceNameModel;
import com.alsalor.misio.util.App;

import java.util.ArrayList;

public class AdressCity extends BaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    Button mBack;

    MyAdapter mAdapter;
    ArrayList<String> citys;
    CityPlaceNameModel citys_text;

    String country = "";
    String province = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activite_adress_country);

        Intent intent = getIntent();
        country = intent.getStringExtra("country");
        province = intent.getStringExtra("province");
        // "city" holds the list of city keys and "citys" holds the name model. A missing "city"
        // extra leaves the list null, which the adapter counts as zero rows.
        citys = (ArrayList<String>) intent.getSerializableExtra("city");
        citys_text = (CityPlaceNameModel) intent.getSerializableExtra("citys");

        initView();
        initData();
    }

    private void initView() {
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        mBack = (Button) findViewById(R.id.btn_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mBack.setOnClickListener(this);
    }

    private void initData() {
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyAdapter(this, citys, citys_text, country, province);
        mRecyclerView.setAdapter(mAdapter);

        // The listener is set right after the adapter, before any row can be tapped, because row
        // clicks call it unconditionally.
        mAdapter.setItemClickListener(new MyAdapter.ItemClickListener() {

            @Override
            public void onClick(View view, String city) {
                switch (view.getId()) {
                    // Only the row view's id is handled, so clicks from any other view are
                    // ignored.
                    case R.id.view:
                        // App.city is set before the earlier pickers are closed, so it already
                        // holds the choice when they finish.
                        App.city = city;
                        App.getInstance().finishActivity(AdressProvince.class);
                        App.getInstance().finishActivity(AdressCountry.class);
                        finish();
                        break;
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Clearing App.city marks the pick as cancelled, the same as the hardware back key
                // below.
                App.city = "";
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go to the superclass. Back is handled like the back button and
        // returns false.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        App.city = "";
        finish();
        return false;
    }

    /**
     * Finishes with no transition animation and with swipe-back disabled.
     */
    public void finish1() {
        super.finish();
        setSwipeBackEnable(false);
        overridePendingTransition(0, 0);
    }

    public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> citys;
        CityPlaceNameModel citys_text;
        String country;
        String province;

        private Context mContext;
        private final LayoutInflater mInflater;
        private View mView = null;

        ItemClickListener itemClickListener;

        public MyAdapter(Context context, ArrayList<String> citys, CityPlaceNameModel citys_text, String country, String province) {
            mContext = context;
            this.citys_text = citys_text;
            this.citys = citys;
            this.country = country;
            this.province = province;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // mView keeps only the most recently inflated row.
            mView = mInflater.inflate(R.layout.activity_adress_item, arg0, false);
            return new ViewHolderBody(mView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder item, int position) {
            ViewHolderBody holderBody = (ViewHolderBody) item;
            holderBody.bodyData(position);
            bodyClickListener(holderBody, position);
        }

        /**
         * Empty hook, called for every bind.
         */
        private void bodyClickListener(ViewHolderBody holderBody, int position) {
        }

        @Override
        public int getItemCount() {
            // Returns the number of city keys, or 0 when the list is null.
            int i = 0;
            if (citys != null) {
                i = i + citys.size();
            }
            return i;
        }

        public class ViewHolderBody extends RecyclerView.ViewHolder {

            View view;
            TextView text;

            public ViewHolderBody(View view) {
                super(view);
                this.view = view.findViewById(R.id.view);
                this.text = (TextView) view.findViewById(R.id.text);
            }

            public void bodyData(final int position) {
                // The display name is looked up with the same composite key that a tap stores in
                // App.address_code.
                text.setText(citys_text.city.get(country + "_" + province + "_" + citys.get(position)));
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // address_code is stored before the listener runs, so the listener and
                        // anything after it see the new code.
                        App.address_code = country + "_" + province + "_" + citys.get(position);
                        itemClickListener.onClick(v, citys_text.city.get(country + "_" + province + "_" + citys.get(position)));
                    }
                });
            }

        }

        /**
         * Must be called before any row is tapped, since bodyData's click handler calls it without
         * a null check.
         */
        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Receives the tapped view and the city's display name rather than its key.
         */
        public interface ItemClickListener {
            void onClick(View v, String city);
        }

    }

    @Override
    public String getuMengPageName() {
        return "AdressCity";
    }

}
