/*
 * Base activity for the photo screens: it fixes portrait orientation with no title bar, registers
 * each instance with ActivityStack from creation to destruction, and lets through one
 * startActivityForResult until the activity resumes.
 */
package com.alsalor.misio.community.view.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

public class PhotoBaseActivity extends Activity{

	protected boolean isDestroy;
	/**
	 * Cleared by lockClick on the first start and set again in onResume.
	 */
	private boolean clickable = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.isDestroy = false;
        // requestWindowFeature must run before setContentView, which subclasses call after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
	protected void onDestroy() {

		super.onDestroy();
        this.isDestroy = true;
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        this.clickable = true;
    }

    protected boolean isClickable() {

        return this.clickable;
    }

    protected void lockClick() {

        this.clickable = false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Later starts are dropped until onResume sets clickable back to true.
        if (isClickable()) {
            lockClick();
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
