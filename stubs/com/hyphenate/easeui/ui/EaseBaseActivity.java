// Stand-in for the EaseUI kit's base activity (customised Easemob UI kit, not served): a plain FragmentActivity.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
