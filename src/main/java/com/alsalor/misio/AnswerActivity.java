/*
 * Runs a quiz gate: the user taps a start panel, answers a series of two-choice pages in a
 * ViewPager, and after the last page taps a revealed image that records completion in preferences
 * and opens the home screen. initData picks the question list and loading art from the stored
 * user's sexuality and wires every click handler. The pager adapter builds each page and routes
 * answer taps back to the activity. A correct answer plays a fade, then a grow, then a shrink
 * animation before the pager moves on; a wrong one only shows a toast.
 */
package com.alsalor.misio;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.AnswerResourceModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.AnswerResources;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.AnswerViewPager;

import java.util.List;

public class AnswerActivity extends BaseActivity {

	 /**
	  * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
	  */
	 @BindView(R.id.answerViewPager)   AnswerViewPager  mViewPager;
	 @BindView(R.id.loadingView)       ImageView        loadingView;
	 @BindView(R.id.answerStartButton) View             answerStartButton;
	 @BindView(R.id.answerStartView)   View             answerStartView;
	 @BindView(R.id.errorView)         View             errorView;
	 @BindView(R.id.selectError)       ImageView        selectError;
	 @BindView(R.id.image)             ImageView        image;

	 /**
	  * Question pages for the current user, chosen in initData; the adapter holds this same list
	  * reference.
	  */
	 List<AnswerResourceModel> answerResourceModels;

	 UserNameModel userModel;
	
	 /**
	  * Preference key that startIntent sets to true once the last question is answered.
	  */
	 public static final String ANSWER_FLAG = "ANSWER_FLAG";
	 public static final String ANSWERANIMATION = "answerAnimation";
	 NAnswerPager nAnswerPager;

	/**
	 * Start tap: the loading view is disabled, then the shake is posted so it runs on a later pass
	 * of the UI thread's queue rather than inside this click.
	 */
	static void onAnswerStartClick(AnswerActivity activity, View v) {
             activity.loadingView.setEnabled(false);
             activity.loadingView.post(() -> startShakeAnimation(activity));
         }

	 /**
	  * Disabling the start button first keeps a second tap from restarting the 2000 ms fade of the
	  * start panel.
	  */
	 static void startShakeAnimation(AnswerActivity activity) {
             activity.answerStartButton.setEnabled(false);
             activity.startShakeByViewAnim(activity.answerStartView);
         }

	 static void onErrorViewClick(View v) {
             // Do nothing. Just consume the touch event.
         }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		// Binding must come before initData, which reads the bound views.
		ButterKnife.bind(this, this);
		initData();
	}

	@Override
	public String getuMengPageName() {
		return "AnswerActivity";
	}

	/**
	 * If no user is stored for the current uid, nothing below runs: no adapter is set and no click
	 * handler is registered.
	 */
	private void initData() {
                userModel = AccountStore.loadUserName(AccountStore.getUid(), AnswerActivity.this);
                if (userModel != null) {
                        if ("male".equals(userModel.getSexuality())) {
                                loadingView.setBackground(getResources().getDrawable(R.drawable.sis_answer_loading_male));
                                answerResourceModels = AnswerResources.buildBoyAnswers();
                        } else if ("female".equals(userModel.getSexuality())) {
                                loadingView.setBackground(getResources().getDrawable(R.drawable.sis_answer_loading_female));
                                answerResourceModels = AnswerResources.buildGirlAnswers();
                        } else {
                                loadingView.setBackground(getResources().getDrawable(R.drawable.sis_answer_loading_male));
                                answerResourceModels = AnswerResources.buildGirlAnswers();
                        }
                        nAnswerPager = new NAnswerPager(answerResourceModels);
                        mViewPager.setAdapter(nAnswerPager);

                        answerStartButton.setOnClickListener(v -> onAnswerStartClick(this, v));
                        errorView.setOnClickListener(v -> onErrorViewClick(v));
                        // The image is only made visible after the last question; tapping it swaps
                        // in the second hands drawable, then records completion and leaves through
                        // startIntent.
                        image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                        image.setImageResource(R.drawable.sis_answer_hands_2);
                                        startIntent();
                                }
                        });
                }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		App.getInstance().exit();
	}

	/**
	 * Builds one page per question from the shared list; each page is inflated fresh in
	 * instantiateItem and removed in destroyItem, so no view is reused between positions.
	 */
	class NAnswerPager extends PagerAdapter {
		List<AnswerResourceModel> answerResourceModels;

		public NAnswerPager(List<AnswerResourceModel> answerResourceModels) {
			this.answerResourceModels = answerResourceModels;
		}

		@Override
		public int getCount() {
			return answerResourceModels.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object returned by instantiateItem is the inflated view itself, so an
			// identity check is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated with a null parent; addView below attaches it, and destroyItem later
			// removes that same object.
			View view = View.inflate(getApplicationContext(),R.layout.activity_answer_adapter, null);
			ImageView answerTopView = (ImageView) view.findViewById(R.id.answerTopView);
			TextView answerContentTv = (TextView) view.findViewById(R.id.answerContentTv);
			ImageView answerImaveView = (ImageView) view.findViewById(R.id.answerImaveView);
			View answerView1 = view.findViewById(R.id.answerView1);
			TextView answerTxt1 = (TextView) view.findViewById(R.id.answerTxt1);
			ImageView answerDrawable1 = (ImageView) view.findViewById(R.id.answerDrawable1);
			View answerView2 = view.findViewById(R.id.answerView2);
			TextView answerTxt2 = (TextView) view.findViewById(R.id.answerTxt2);
			ImageView answerDrawable2 = (ImageView) view.findViewById(R.id.answerDrawable2);
			TextView pageViewTV = (TextView) view.findViewById(R.id.pageViewTV);

			// Each drawable and text field of the model at this position fills one child view of
			// the page.
			answerTopView.setBackground(getResources().getDrawable(answerResourceModels.get(position).drawable_Top));
			answerContentTv.setText(answerResourceModels.get(position).problemTxt);
			answerImaveView.setBackground(getResources().getDrawable(answerResourceModels.get(position).contentDrawable));
			answerTxt1.setText(answerResourceModels.get(position).answerTxt1);
			answerDrawable1.setBackground(getResources().getDrawable(answerResourceModels.get(position).answerDrawable1));
			answerTxt2.setText(answerResourceModels.get(position).answerTxt2);
			answerDrawable2.setBackground(getResources().getDrawable(answerResourceModels.get(position).answerDrawable2));
			// The page counter is one-based: position 0 of a 5-item list reads "1/5".
			pageViewTV.setText((position+1) + "/" + answerResourceModels.size());

			// Both choices follow the same rule; which one is correct is decided only by whether
			// its displayed text is a known answer.
			answerView1.setOnClickListener(v -> onFirstAnswerClick(this, answerTxt1, position, answerDrawable1, v));
			answerView2.setOnClickListener(v -> onSecondAnswerClick(this, answerTxt2, position, answerDrawable2, v));

			container.addView(view);
			return view;
		}

		/**
		 * Checks the tapped choice's text with AnswerResources.containsAnswerText. On a match at
		 * the last index (size - 1, e.g. 4 in a 5-item list), the final image is shown. On a match
		 * elsewhere, the tick animation runs on this choice's image and targets page position + 1.
		 * A miss shows the wrong-answer toast.
		 */
		void onFirstAnswerClick(NAnswerPager adapter, TextView answer, int position, ImageView imageView, View v) {
			String answerTxt = answer.getText().toString();
			if (AnswerResources.containsAnswerText(answerTxt)) {
				if (position == adapter.answerResourceModels.size() - 1) {
					adapter.outerActivity().setImageShow();
				} else {
					adapter.outerActivity().alphaAnimation(imageView, position + 1, 200);
				}
			} else {
				adapter.outerActivity().animationError(true, -0.1f, 0.1f, 4, 100);
			}
		}

		/**
		 * Same checks as onFirstAnswerClick, applied to the second choice.
		 */
		void onSecondAnswerClick(NAnswerPager adapter, TextView answer, int position, ImageView imageView, View v) {
			String answerTxt = answer.getText().toString();
			if (AnswerResources.containsAnswerText(answerTxt)) {
				if (position == adapter.answerResourceModels.size() - 1) {
					adapter.outerActivity().setImageShow();
				} else {
					adapter.outerActivity().alphaAnimation(imageView, position + 1, 200);
				}
			} else {
				adapter.outerActivity().animationError(true, -0.1f, 0.1f, 4, 100);
			}
		}

		/**
		 * Gives the answer handlers a reference to the enclosing activity.
		 */
		private AnswerActivity outerActivity() {
			return AnswerActivity.this;
		}
	}

	/**
	 * Called when the shrink animation ends, to move the pager to the next question.
	 */
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
	}

	/**
	 * Fades imageView from alpha 0 to 1 over updateTime ms (200 from the answer handlers),
	 * swapping in the tick drawable as the fade starts. When the fade ends, it hands off to
	 * animation() to grow the image from 1.0 to 1.6 times.
	 */
	public void alphaAnimation(final ImageView imageView, final int position, int updateTime) {
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(updateTime);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				imageView.setBackground(getResources().getDrawable(R.drawable.sis_answer_true)); // 更换图片
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation(imageView, position, 1.0f, 1.6f, 1.0f, 1.6f, 200, false);
			}
		});
		imageView.startAnimation(anim);
	}
	
	/**
	 * 点中答案之后的动画
	 */
	public void animation(ImageView imageView, final int position, float fromX, float toX, float fromY, float toY, int timeMillis, boolean isSmallAnima) {
		// Scales around the view's centre: each pivot is half of the view's own width or height.
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(timeMillis);
		final ImageView view = imageView;
		// The from/to pairs are kept so the follow-up run can play them in reverse.
		final float cax = fromX, ax = toX, cay = fromY, ay = toY;
		final boolean ba = isSmallAnima;
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Two-stage chain. The first run (isSmallAnima false) grows from 1.0 to 1.6, then
				// restarts with the pairs swapped, going from 1.6 back to 1.0 with isSmallAnima
				// true. That second run ends by switching the pager to position.
				if(ba){
					AnswerActivity.this.setCurrentItem(position);
				}else{
					animation(view, position, ax, cax, ay, cay, 200, true);
				}
			}
		});
		imageView.startAnimation(scaleAnimation);
	}

	/**
	 * 当用户选错时的提示
	 */
	public void animationError(boolean isSelectError,float fromX,float toX,int delayedMillis,int timeMillis){
        	ToastUtil.showToast(getResources().getString(R.string.strid_account_answer_wrong_toast),this);
	}

	/**
	 * 点击后让view放大和透明，直到闪没，适用于控件一闪而过的效果
	 * */
	private void startShakeByViewAnim(final View view) {
		if(view!=null){
			// Grows to 1.4 times around the centre while alpha falls from 1 to 0, both over 2000
			// ms; AnimationSet(false) lets each child keep its own interpolator.
			ScaleAnimation scaleAnim = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0);
			scaleAnim.setDuration(2000);
			alphaAnim.setDuration(2000);
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(scaleAnim);
			animationSet.addAnimation(alphaAnim);
			view.startAnimation(animationSet);
			animationSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Setting the faded panel to GONE means it no longer takes space or receives
					// touches.
					view.setVisibility(View.GONE);
				}
			});
		}
	}
	/**
	 * Reveals the final image once the last question is answered correctly.
	 */
	public void setImageShow(){
		image.setVisibility(View.VISIBLE);
	}

	/**
	 * ANSWER_FLAG is stored before the home screen opens, and then this screen closes.
	 */
	public void startIntent(){
		App.getInstance().getSp().putBoolean(ANSWER_FLAG, true);
		StartIntentUtils.startHomeActivity(mContext);
		finish();
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}

}
