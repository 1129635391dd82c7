/*
 * Hosts one message screen in the container R.id.fl, chosen once in onCreate from the
 * EX_KEY_NAV_TO int extra of the launching intent. handleIntent has to run before the switch
 * because it sets mNavTo; a null intent or a missing extra leaves the central message list. The
 * fragments in this package open the other screens by calling NavUtils.startNMessageCentral with
 * one of the NAV_ACTION values.
 */
package com.alsalor.misio.nmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;

public class NMessageCentralActivity extends BaseActivity {

  public static final String TAG = "NMessageCentralActivity";
  public static final String EX_KEY_NAV_TO = "EX_KEY_NAV_TO";
  /**
   * Values read from EX_KEY_NAV_TO; each one selects one fragment in onCreate.
   */
  public static final int NAV_ACTION_TO_MESSAGE_CENTRAL = 0;
  public static final int NAV_ACTION_TO_MESSAGE_SYS_LIST = 1;
  public static final int NAV_ACTION_TO_MESSAGE_INTERACT_LIST = 2;
  public static final int NAV_ACTION_TO_MESSAGE_ACCOST = 3;
  public static final int NAV_ACTION_TO_MESSAGE_SETTING = 4;

  private int mNavTo = NAV_ACTION_TO_MESSAGE_CENTRAL;

  @Override
  public String getuMengPageName() {
    return TAG;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simple_layout);
    handleIntent(getIntent());
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // A value outside 0 to 4 matches no case, so the transaction is never committed and the
    // container stays empty.
    switch (mNavTo) {
      case NAV_ACTION_TO_MESSAGE_CENTRAL:
        transaction.replace(R.id.fl, NMessageCentralFragment.getInstance()).commit();
        break;
      case NAV_ACTION_TO_MESSAGE_SYS_LIST:
        transaction.replace(R.id.fl, NMessageSystemListFragment.getInstance()).commit();

        break;
      case NAV_ACTION_TO_MESSAGE_INTERACT_LIST:
        transaction.replace(R.id.fl, NMessageInteractListFragment.getInstance()).commit();
        break;
      case NAV_ACTION_TO_MESSAGE_ACCOST:
        transaction.replace(R.id.fl, NMessageAccostListFragment.getInstance()).commit();
        break;
      case NAV_ACTION_TO_MESSAGE_SETTING:
        transaction.replace(R.id.fl, NMessageSettingFragment.getInstance()).commit();
        break;
    }
  }

  private void handleIntent(Intent intent) {
    if(intent != null){
      // The default keeps the central list when the extra is absent.
      mNavTo =  intent.getIntExtra(EX_KEY_NAV_TO, NAV_ACTION_TO_MESSAGE_CENTRAL);
    }
  }

}
