/*
 * Base for community screens that fixes the setup order: BaseActivity.onCreate, then the
 * subclass's initView, initListener and initData, so listeners and data setup run after the views.
 */
package com.alsalor.misio.community;

import android.os.Bundle;
import android.view.View;

import com.alsalor.misio.basic.BaseActivity;

public abstract class CommunityBaseActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    abstract void initView();

    abstract void initListener();

    abstract void initData();
}
