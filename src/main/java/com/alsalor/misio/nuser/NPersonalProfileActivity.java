/*
 * Hosts one user-profile screen chosen by an int nav action read from the launching Intent.
 * onCreate inflates a shared layout and reads the uid and action through handleIntent. It then
 * replaces the R.id.fl container with the matching fragment and commits. The chosen fragment is
 * kept in mFragment so onBackPressed can consult it, and the top view is exposed through getVTop.
 */
package com.alsalor.misio.nuser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AppLogger;

public class NPersonalProfileActivity extends BaseActivity {
	public static final String TAG = "NPersonalProfileActivity";

	/**
	 * individual home page of the current user.
	 * <br>
	 * specific {@link NPersonalProfileFragment}
	 */
	public static final int NAV_ACTION_TO_PROFILE = 0x00000001;

	/**
	 * user detail info.
	 * <br>
	 * specific {@link NPersonalProfileDetailFragment}.
	 */
	public static final int NAV_ACTION_TO_DETAIL_PROFILE = 0x00000002;

	/**
	 * edit user detail info{@link #NAV_ACTION_TO_DETAIL_PROFILE}.
	 * <br>
	 * specific {@link NPersonalProfileEditFragment}.
	 */
	public static final int NAV_ACTION_TO_EDIT_PROFILE = 0x00000003;

	/**
	 * edit or create sound signature
	 * <br>
	 * specific {@link com.alsalor.misio.nuser.NPersonalProfileSSEditFragment}.
	 */
	public static final int NAV_ACTION_TO_EDIT_SOUND_SIGNATURE = 0x00000004;

	/**
	 * view a user`s post topics
	 * <br>
	 * specific {@link com.alsalor.misio.nuser.NPersonalProfileTopicsFragment}
	 */
	public static final int NAV_ACTION_TO_TOPICS = 0x00000005;

	/**
	 * view a user`s comments
	 * <br>
	 * specific {@link com.alsalor.misio.nuser.NPersonalProfileRepliesFragment}
	 */
	public static final int NAV_ACTION_TO_REPLIES = 0x00000006;

	/**
	 * view a user`s waves
	 * <br>
	 * specific {@link com.alsalor.misio.nuser.NPersonalProfileWavesFragment}
	 */
	public static final int NAV_ACTION_TO_WAVES = 0x00000007;

	/**
	 * specific {@link com.alsalor.misio.nuser.NPersonalProfileAAFFragment}
	 */
	public static final int NAV_ACTION_TO_AAF = 0x00000008;


	/**
	 * Intent extra keys read by handleIntent: the target user id and one of the NAV_ACTION
	 * constants.
	 */
	public static final String EX_KEY_UID = "EX_KEY_UID";
	public static final String EX_KEY_NAV_TO = "EX_KEY_NAV_TO";

	/**
	 * Fragment placed in R.id.fl by onCreate; it stays null when the nav action matches no case.
	 */
	private BaseFragment mFragment;

	public int mNavTo;
	public int mUId;

	public View mVTop;

	@Override
	public String getuMengPageName() {
		return TAG;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_simple_layout);

		mVTop = findViewById(R.id.iTop);

		// Must run before the switch because it fills mNavTo and mUId. Both default to 0 when the
		// extras are absent, and 0 matches no case, so the activity finishes.
		handleIntent(getIntent());

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		switch (mNavTo) {
			case NAV_ACTION_TO_PROFILE: {
				// The own profile ignores mUId and takes the signed-in uid from AccountStore.
				mFragment = NPersonalProfileFragment.getInstance(AccountStore.getUid());
				transaction.replace(R.id.fl, mFragment);
			}
			break;
			case NAV_ACTION_TO_DETAIL_PROFILE: {
				mFragment = NPersonalProfileDetailFragment.getInstance(mUId);
				transaction.replace(R.id.fl, mFragment);
			}
			break;
			case NAV_ACTION_TO_EDIT_PROFILE: {
				mFragment = NPersonalProfileEditFragment.getInstance();
				transaction.replace(R.id.fl, mFragment, "mFragment = NPersonalProfileEditFragment");
			}
			break;
			case NAV_ACTION_TO_EDIT_SOUND_SIGNATURE: {
				mFragment = NPersonalProfileSSEditFragment.getInstance();
				transaction.replace(R.id.fl, mFragment);
			}
			break;
			case NAV_ACTION_TO_TOPICS: {
				mFragment = NPersonalProfileTopicsFragment.getInstance(mUId);
				transaction.replace(R.id.fl, mFragment);
			}
			break;
			case NAV_ACTION_TO_REPLIES: {
				mFragment = NPersonalProfileRepliesFragment.getInstance(mUId);
				transaction.replace(R.id.fl, mFragment);
			}
			break;
			case NAV_ACTION_TO_WAVES: {
				mFragment = NPersonalProfileWavesFragment.getInstance(mUId);
				transaction.replace(R.id.fl, mFragment);
			}
			break;
			case NAV_ACTION_TO_AAF: {
				// This screen also reads a show-type extra from the Intent, defaulting to 0, under
				// a key not declared as a constant in this class.
				mFragment = NPersonalProfileAAFFragment.getInstance(mUId, getIntent().
						getIntExtra("EX_KEY_SHOW_TYPE", 0));
				transaction.replace(R.id.fl, mFragment);
			}
			break;
			default: {
				// finish() does not leave onCreate, so the commit below still runs on a
				// transaction with no operations.
				finish();
			}
			break;
		}

		transaction.commit();

	}

	public View getVTop() {
		return mVTop;
	}

	/**
	 * A null Intent leaves both fields at their previous values, which are 0 on first creation.
	 */
	void handleIntent(Intent intent) {
		if (intent != null) {
			mUId = intent.getIntExtra(EX_KEY_UID, 0);
			mNavTo = intent.getIntExtra(EX_KEY_NAV_TO, 0);
		}
	}


	/**
	 * While the search of {@link NPersonalProfileAAFFragment} is showing, the activity is not closed.
	 */
	@Override
	public void onBackPressed() {
		// Default back handling is skipped only while mFragment is an AAF fragment with its search
		// showing. In every other case super runs first, and mFragment is notified afterwards
		// either way.
		if(!(mFragment instanceof NPersonalProfileAAFFragment) || !((NPersonalProfileAAFFragment)mFragment).isSearchShowing() ){
			super.onBackPressed();
		}

		if (mFragment != null) {
			mFragment.onBackPressed();
		}

		// Looks up an edit fragment by tag and, if one is found, forwards the back press to it as
		// well.
		Fragment fromEdit = getSupportFragmentManager().findFragmentByTag("NPersonalProfileEditFragment");
		if (fromEdit != null && fromEdit instanceof NPersonalProfileEditFragment) {
			((NPersonalProfileEditFragment) fromEdit).onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.debug(TAG, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.debug(TAG, "onStop");
	}
}
