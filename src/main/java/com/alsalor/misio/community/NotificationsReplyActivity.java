/*
 * Shows one notification about a reply: it loads a topic by id, then the reply at a URL taken from
 * the launching intent, draws the topic header and the reply section, and keeps the reply cached
 * through ReplyDao. Control runs from initData to TopicBeanTask, then onTopicLoaded stores
 * topicListModel and calls getReply, and onReplyLoaded merges the reply with the cache before
 * initData(topic, reply) hands it to setReplyData. Leaving for the topic or comment screens sets
 * isGetData, so onResume re-reads the reply from the cache and redraws it, picking up likes or
 * comments made elsewhere. Every network subscription is added to compositeSubscription, which
 * onDestroy clears.
 */
package com.alsalor.misio.community;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.community.view.xrecycler.TimeFormatter;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.LoadingDialogManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The activity expects initView to run before initData, because initView creates
 * compositeSubscription and reads topic_id and content_url, which TopicBeanTask uses.
 */
public class NotificationsReplyActivity extends CommunityBaseActivity {
	Button mIvBack;
	ExtendImageView author_headPic;
	TextView authorName;
	TextView time;
	ExtendImageView content_pic;
	TextView content_text;

	TextView reply_authorName;
	TextView reply_sponsortime;
	ContentEditor community_content;
	ExtendImageView reply_author_headPic;
	View comment_more;
	View comment_view;
	TextView comment_user_name;
	TextView comment_content;
	View comment_more1;
	View comment_view1;
	TextView comment_user_name1;
	TextView comment_content1;
	View comment_more2;
	View comment_view2;
	TextView comment_user_name2;
	TextView comment_content2;
	View line;

	View reply_reply_count;
	View replay_favorite_count;
	TextView reply_count_text;
	TextView replay_favours_text;
	ImageView reply_self_favour;
	ImageView reply_self_favour1;
	View notification_view;
	/**
	 * Base address of the reply; getReply receives it with "?viewer=" and the current uid
	 * appended.
	 */
	String content_url;
	/**
	 * Kept as the string extra; onResume parses it with Integer.valueOf when it reloads the cached
	 * reply.
	 */
	String topic_id;
	View topic_view_line;
	View more_top_view;
	View more_bottom_view;
	/**
	 * Set only when a reply loads with status "200"; onResume uses it, with topic_id, as the cache
	 * key.
	 */
	int reply_id;
	/**
	 * Stays null until the topic request succeeds, so the header click handlers check it before
	 * use.
	 */
	TopicListModel topicListModel;
	/**
	 * Raised just before another screen is started; onResume lowers it and reloads the reply once.
	 */
	boolean isGetData = false;
    CompositeSubscription compositeSubscription;
	@Override
	void initView() {
		setContentView(R.layout.activity_notification_reply);
        compositeSubscription=new CompositeSubscription();
		mIvBack = (Button) findViewById(R.id.btn_back);
		author_headPic = (ExtendImageView) findViewById(R.id.notification_author_headPic);
		authorName = (TextView) findViewById(R.id.notification_authorName);
		time = (TextView) findViewById(R.id.notification_sponsortime);
		content_pic = (ExtendImageView) findViewById(R.id.notification_content_pic);
		content_text = (TextView) findViewById(R.id.notification_content_text);
		notification_view = findViewById(R.id.notification_view);
		reply_author_headPic = (ExtendImageView) findViewById(R.id.reply_author_headPic);
		reply_authorName = (TextView) findViewById(R.id.reply_authorName);
		reply_sponsortime = (TextView) findViewById(R.id.reply_sponsortime);
		community_content = (ContentEditor) findViewById(R.id.community_content);
		reply_reply_count = findViewById(R.id.reply_reply_count);
		replay_favorite_count = findViewById(R.id.replay_favorite_count);
		reply_count_text = (TextView) findViewById(R.id.reply_count_text);
		replay_favours_text = (TextView) findViewById(R.id.replay_favours_text);
		comment_more = findViewById(R.id.comment_more);
		comment_user_name = (TextView) findViewById(R.id.comment_user_name);
		comment_content = (TextView) findViewById(R.id.comment_content);
		comment_more1 = findViewById(R.id.comment_more1);
		comment_user_name1 = (TextView) findViewById(R.id.comment_user_name1);
		comment_content1 = (TextView) findViewById(R.id.comment_content1);
		comment_more2 = findViewById(R.id.comment_more2);
		comment_user_name2 = (TextView) findViewById(R.id.comment_user_name2);
		comment_content2 = (TextView) findViewById(R.id.comment_content2);
		comment_view = findViewById(R.id.comment_view);
		comment_view1 = findViewById(R.id.comment_view1);
		comment_view2 = findViewById(R.id.comment_view2);

		topic_view_line = findViewById(R.id.topic_view_line);
		more_top_view = findViewById(R.id.more_top_view);
		more_bottom_view = findViewById(R.id.more_bottom_view);
		reply_self_favour = (ImageView) findViewById(R.id.reply_self_favour);
		reply_self_favour1 = (ImageView) findViewById(R.id.reply_self_favour1);
		Intent intent = getIntent();
		topic_id = intent.getStringExtra("topic_id");
		// Both extras may be absent, in which case the requests are built from null values.
		content_url = intent.getStringExtra("content_url");

	}

	@Override
	void initListener() {
		// Only the back button is wired here; the topic header listeners are attached in initData.
		mIvBack.setOnClickListener(this);
	}

	@Override
	void initData() {
		// These clicks reach onClick, which does nothing until topicListModel is set by a
		// successful topic load.
		author_headPic.setOnClickListener(this);
		notification_view.setOnClickListener(this);
		TopicBeanTask(topic_id,content_url);


	}

	/**
	 * Draws the topic header, then passes replyModel, which may be null, to setReplyData.
	 */
	void initData(TopicListModel topicListModel, ReplyModel replyModel) {
		// A null or empty avatar falls back to the default head drawable instead of loading a URL.
		if (topicListModel.user.avatar != null
				&& !topicListModel.user.avatar.equals(""))
			author_headPic.loadUrl(topicListModel.user.avatar);
		else
			author_headPic.setImageResource(R.drawable.sis_common_head_default);
		authorName.setText(topicListModel.user.nickname);
		time.setText("" + TimeFormatter.formatTime(topicListModel.created_at));

		String text = "";
		// Text items are joined in order with no separator and image items contribute their small
		// URL; for items text "Hi ", image a, text "there", image b, the text shows "Hi there" and
		// only picture a is loaded.
		List<TopicContentItem> list = topicListModel.pareseContent();
		List<String> pics = new ArrayList<String>();
		// A null content list leaves the text empty and hides the picture.
		if (list != null) {
			for (TopicContentItem topicContentItem : list) {
				if (topicContentItem.type.equals("text")) {
					text = text + topicContentItem.string;
				} else if (topicContentItem.type.equals("image")) {
					pics.add(topicContentItem.small);
				}
			}
		}
		if (pics.size() != 0) {
			content_pic.setVisibility(View.VISIBLE);
			content_pic.loadUrl(pics.get(0));
		} else {
			content_pic.setVisibility(View.GONE);
		}
		content_text.setText(text);
		setReplyData(replyModel);
	}

	/**
	 * A null model changes nothing, so a failed load or a cache miss keeps whatever the views
	 * already show.
	 */
	private void setReplyData(final ReplyModel replyModel) {
		if (replyModel != null) {

			if (replyModel.user.avatar != null
					&& !replyModel.user.avatar.equals(""))
				reply_author_headPic.loadUrl(replyModel.user.avatar);
			else
				reply_author_headPic
						.setImageResource(R.drawable.sis_common_head_default);
			reply_authorName.setText(replyModel.user.nickname);
			reply_sponsortime
					.setText("" + TimeFormatter.formatTime(replyModel.created_at));
			reply_count_text.setText("" + replyModel.comment_count);
			replay_favours_text.setText("" + replyModel.favours);
			// Comments fill slots in order: the first goes to slot 1, the second to slot 2, the
			// third to the unsuffixed slot; only the comment_view of the last filled slot is
			// VISIBLE and the others are INVISIBLE, keeping their space. With two comments,
			// comment_view2 shows while comment_view1 and comment_view are INVISIBLE. Sizes above
			// three reach default and change no views.
			if (replyModel.last_three_comments != null
					&& replyModel.last_three_comments.size() != 0) {
				switch (replyModel.last_three_comments.size()) {
				case 1:
					more_top_view.setVisibility(View.VISIBLE);
					more_bottom_view.setVisibility(View.VISIBLE);

					comment_more1.setVisibility(View.VISIBLE);
					comment_more2.setVisibility(View.GONE);

					comment_more.setVisibility(View.GONE);
					topic_view_line.setVisibility(View.VISIBLE);
					comment_user_name1
							.setText(replyModel.last_three_comments.get(0).comment_author_nickname
									+ "：");
					comment_content1
							.setText(replyModel.last_three_comments.get(0).comment_content);
					comment_view1.setVisibility(View.VISIBLE);

					comment_view2.setVisibility(View.INVISIBLE);
					comment_view.setVisibility(View.INVISIBLE);
					break;
				case 2:
					more_top_view.setVisibility(View.VISIBLE);
					more_bottom_view.setVisibility(View.VISIBLE);

					comment_more1.setVisibility(View.VISIBLE);
					comment_more2.setVisibility(View.VISIBLE);

					comment_more.setVisibility(View.GONE);
					topic_view_line.setVisibility(View.VISIBLE);
					comment_user_name1
							.setText(replyModel.last_three_comments.get(0).comment_author_nickname
									+ "：");
					comment_content1
							.setText(replyModel.last_three_comments.get(0).comment_content);

					comment_user_name2
							.setText(replyModel.last_three_comments.get(1).comment_author_nickname
									+ "：");
					comment_content2
							.setText(replyModel.last_three_comments.get(1).comment_content);

					comment_view1.setVisibility(View.INVISIBLE);
					comment_view2.setVisibility(View.VISIBLE);

					comment_view.setVisibility(View.INVISIBLE);
					break;
				case 3:
					more_top_view.setVisibility(View.VISIBLE);
					more_bottom_view.setVisibility(View.VISIBLE);

					comment_more1.setVisibility(View.VISIBLE);
					comment_more2.setVisibility(View.VISIBLE);

					comment_more.setVisibility(View.VISIBLE);
					topic_view_line.setVisibility(View.VISIBLE);
					comment_user_name1
							.setText(replyModel.last_three_comments.get(0).comment_author_nickname
									+ "：");
					comment_content1
							.setText(replyModel.last_three_comments.get(0).comment_content);

					comment_user_name2
							.setText(replyModel.last_three_comments.get(1).comment_author_nickname
									+ "：");
					comment_content2
							.setText(replyModel.last_three_comments.get(1).comment_content);

					comment_user_name
							.setText(replyModel.last_three_comments.get(2).comment_author_nickname
									+ "：");
					comment_content
							.setText(replyModel.last_three_comments.get(2).comment_content);
					comment_view1.setVisibility(View.INVISIBLE);
					comment_view2.setVisibility(View.INVISIBLE);

					comment_view.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			} else {
				// No comments hides every comment row and its surrounding views with GONE, so they
				// take no space.
				comment_more1.setVisibility(View.GONE);
				comment_more2.setVisibility(View.GONE);

				comment_more.setVisibility(View.GONE);
				topic_view_line.setVisibility(View.GONE);
				more_top_view.setVisibility(View.GONE);
				more_bottom_view.setVisibility(View.GONE);
			}
			// The icon reflects the server's or cache's like state at the time of drawing.
			if (replyModel.self_favour == true)
				reply_self_favour
						.setImageResource(R.drawable.selector_community_plike);
			else
				reply_self_favour
						.setImageResource(R.drawable.selector_community_like);

			// Reply content is converted item by item for the editor view; setDatas is skipped
			// when the activity is already finishing, since the load can complete after the user
			// has left.
			List<TopicContentItem> list2 = replyModel.pareseContent();
			List<ContentEditor.ContentItem> datas = new ArrayList<>();
			if (list2 != null) {
				for (TopicContentItem topicContentItem : list2) {
					datas.add(topicContentItem.toContentEditorItem());
				}
				if(!isFinishing())
				community_content.setDatas(datas);
			}
			// Listeners are attached on every call and capture this replyModel, so after onResume
			// redraws they act on the cached copy; all content and comment areas open the comment
			// screen with type 1.
			comment_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentTopicComment(replyModel.topic_id, replyModel.id, 1);
				}
			});
			comment_more1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentTopicComment(replyModel.topic_id, replyModel.id, 1);
				}
			});
			comment_more2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentTopicComment(replyModel.topic_id, replyModel.id, 1);
				}
			});
			community_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentTopicComment(replyModel.topic_id, replyModel.id, 1);
				}
			});

			reply_author_headPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavUtils.startProfileSection2(mContext,
							replyModel.user.id);
				}
			});
			// Acts only when the reply is not yet liked: it flips self_favour, raises the count
			// (favours 4 becomes 5), plays the animation, sends the like and writes the model back
			// to the cache. The DAO is closed whether or not anything changed.
			replay_favorite_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ReplyDao replyDao = new ReplyDao(mContext);
					replyDao.open();

					if (replyModel.self_favour == false) {
						replyModel.self_favour = !replyModel.self_favour;
						if (replyModel.self_favour == true) {
							reply_self_favour
									.setImageResource(R.drawable.selector_community_plike);
							replyModel.favours = replyModel.favours + 1;
							replay_favours_text.setText("" + replyModel.favours);
							setAnimation(reply_self_favour);
						} else {
							reply_self_favour
									.setImageResource(R.drawable.selector_community_like);
							replyModel.favours = replyModel.favours - 1;
							replay_favours_text.setText("" + replyModel.favours);
							reply_self_favour.clearAnimation();
						}
						// Sends a request only when self_favour is true after the flip.
						vote_up(replyModel.topic_id, replyModel.id,
								replyModel.self_favour);
						// Saving the changed model lets onResume redraw with the like and the new
						// count after returning from another screen.
						replyDao.update(replyModel);

					}
					replyDao.close();
				}
			});
			reply_reply_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count button opens the comment screen with type 0, the content areas
					// with type 1.
					intentTopicComment(replyModel.topic_id, replyModel.id, 0);
				}
			});
		}
	}

	/**
	 * Two effects run together: the reply_self_favour1 overlay fades out while growing to 1.5
	 * times its size over 300 ms and is then hidden, while view is hidden at the start and, 200 ms
	 * later, bounces 0.1 to 1.2 (300 ms), 1.2 to 1.0, 1.0 to 1.2, and 1.2 to 1.0 (130 ms each).
	 * Each step is built in the onAnimationEnd of the one before, so the chain takes about 890 ms.
	 */
	public void setAnimation(final View view) {

		reply_self_favour1.setVisibility(View.VISIBLE);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f,
				1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		// true makes the set share one interpolator, and the duration set on the set applies to
		// both children.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(300);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				// The real icon stays hidden while the overlay plays, until the delayed bounce
				// begins.
				view.setVisibility(View.INVISIBLE);
				view.postDelayed(new Runnable() {
					public void run() {
						ScaleAnimation scaleAnimationbounceIn = new ScaleAnimation(
								0.1f, 1.2f, 0.1f, 1.2f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimationbounceIn.setDuration(300);
						scaleAnimationbounceIn
								.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(
											Animation animationbounceIn) {
										// The icon reappears only when the bounce actually starts,
										// at its smallest scale of 0.1.
										view.setVisibility(View.VISIBLE);
									}

									@Override
									public void onAnimationRepeat(
											Animation animationbounceIn) {
									}

									@Override
									public void onAnimationEnd(
											Animation animationbounceIn) {
										ScaleAnimation scaleAnimationangle_shrink = new ScaleAnimation(
												1.2f, 1.0f, 1.2f, 1.0f,
												Animation.RELATIVE_TO_SELF,
												0.5f,
												Animation.RELATIVE_TO_SELF,
												0.5f);
										scaleAnimationangle_shrink
												.setDuration(130);
										scaleAnimationangle_shrink
												.setAnimationListener(new Animation.AnimationListener() {
													@Override
													public void onAnimationStart(
															Animation animationangle_shrink) {
													}

													@Override
													public void onAnimationRepeat(
															Animation animationangle_shrink) {
													}

													@Override
													public void onAnimationEnd(
															Animation animationangle_shrink) {
														ScaleAnimation scaleAnimationangle_increase = new ScaleAnimation(
																1.0f, 1.2f,
																1.0f, 1.2f,
																Animation.RELATIVE_TO_SELF,
																0.5f,
																Animation.RELATIVE_TO_SELF,
																0.5f);
														scaleAnimationangle_increase
																.setDuration(130);
														scaleAnimationangle_increase
																.setAnimationListener(new Animation.AnimationListener() {
																	@Override
																	public void onAnimationStart(
																			Animation animationangle_increase) {
																	}

																	@Override
																	public void onAnimationRepeat(
																			Animation animationangle_increase) {
																	}

																	@Override
																	public void onAnimationEnd(
																			Animation animationangle_increase) {
																		ScaleAnimation scaleAnimationangle_shrink2 = new ScaleAnimation(
																				1.2f,
																				1.0f,
																				1.2f,
																				1.0f,
																				Animation.RELATIVE_TO_SELF,
																				0.5f,
																				Animation.RELATIVE_TO_SELF,
																				0.5f);
																		scaleAnimationangle_shrink2
																				.setDuration(130);
																		view.setAnimation(scaleAnimationangle_shrink2);
																	}
																});
														view.setAnimation(scaleAnimationangle_increase);
													}
												});
										view.setAnimation(scaleAnimationangle_shrink);

									}
								});
						view.setAnimation(scaleAnimationbounceIn);
					}
				}, 200);

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				reply_self_favour1.setVisibility(View.GONE);
			}
		});
		reply_self_favour1.setAnimation(animationSet);
	}

	/**
	 * Sends type 1 only for a true vote; false sends no request.
	 */
	private void vote_up(int topic_id, int reply_id, boolean voteup) {
		if (voteup == true) {
			voteupReplyTask(topic_id, reply_id, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.notification_view:
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				if (topicListModel != null) {
					// Raised so that returning from the topic screen triggers a cache reload in
					// onResume.
					isGetData = true;
					Intent intent = new Intent(mContext, TopicActivity.class);
					// The id is sent as a string, matching how this activity itself receives
					// topic_id.
					intent.putExtra("topic_id", "" + topicListModel.id);
					intent.putExtra("type", 0);
					intent.putExtra("topic_type", 3);
					startActivity(intent);
				}
			} else {
				ToastUtil.showToast(
						getString(R.string.strid_common_network_disconnect),
						this);
			}
			break;

		case R.id.notification_author_headPic:

			// Without a network connection a toast is shown and nothing opens, even when the topic
			// is loaded.
			if (NetWorkUtil.isNetworkAvailable(mContext)) {
				if (topicListModel != null) {
					NavUtils.startProfileSection2(mContext,
							topicListModel.user.id);
				}
			} else {
				ToastUtil.showToast(
						getString(R.string.strid_common_network_disconnect),
						this);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The first argument receives the topic id from initData; it is sent with the current uid. On
	 * failure the loading dialog is dismissed and a disconnect toast is shown.
	 */
	public void TopicBeanTask(String url,String content_url) {
        Subscription subscription = RetrofitHelper.getCommunityApi()
                .getTopicBean(url, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer()).subscribe(
                        msg -> onTopicLoaded(this, content_url, msg),
                        throwable -> {
                            onTopicLoadError(throwable);
                            LoadingDialogManager.dismiss(this);
                            ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), this);
                        });
        compositeSubscription.add(subscription);
	}
    /**
     * A null message is ignored. Status "200" stores the topic and chains the reply request:
     * content_url "r" with uid 42 becomes "r?viewer=42". Any other status is parsed as an integer
     * and handed to navigateWithId with the server message.
     */
    static void onTopicLoaded(final NotificationsReplyActivity activity, final String content_url,BaseMsg<TopicListModel> msg){
        if (null != msg) {
            if ("200".equals(msg.status)) {
                activity.topicListModel = msg.data;
                activity.getReply(content_url + "?viewer=" + AccountStore.getUid());
            } else {
                AccountStore.navigateWithId(Integer.valueOf(msg.status), activity, msg.message);
                LoadingDialogManager.dismiss(activity);
            }
        }
    }
    static void onTopicLoadError(Throwable throwable){

    }

	/**
	 * Runs the request on the IO scheduler and delivers on the main thread; on failure the topic
	 * is still drawn, with no reply.
	 */
	public void getReply(String token) {

        Subscription subscription=RetrofitHelper.getCommonApi().getReply(token, AccountStore.getUid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                msg -> onReplyLoaded(this, msg),
                e -> {
                    onReplyLoadError(e);
                    initData(topicListModel, null);
                    ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), this);
                });
        compositeSubscription.add(subscription);
	}
    /**
     * The cache is searched by reply id, topic id and 2, the same key onResume uses. A cached row
     * keeps its index and type and is updated; otherwise the reply is inserted with type 1 and
     * index 0. reply_id is stored before drawing so onResume can find the row later.
     */
    static void onReplyLoaded(final NotificationsReplyActivity activity ,BaseMsg<ReplyModel> msg){
        if ("200".equals(msg.status)) {
            ReplyDao replyDao = new ReplyDao(activity.mContext);
            replyDao.open();
            ReplyModel cacheReplyModel = replyDao.findByIds(msg.data.id, msg.data.topic_id, 2);
            if (cacheReplyModel != null) {
                msg.data.index = cacheReplyModel.index;
                msg.data.type = cacheReplyModel.type;
                replyDao.update(msg.data);
            } else {
                msg.data.type = 1;
                msg.data.index = 0;
                replyDao.insert(msg.data);
            }
            replyDao.close();
            activity.reply_id = msg.data.id;
            activity.initData(activity.topicListModel, msg.data);
        } else {
            // A failed status still draws the topic header, with the reply section left unchanged.
            activity.initData(activity.topicListModel, null);
            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
        }
    }
    static void onReplyLoadError(Throwable e){

    }


	/**
	 * Both ids travel as strings; type is passed through unchanged, 0 from the count button and 1
	 * from the content areas.
	 */
	private void intentTopicComment(int topic_id, int reply_id, int type) {

		isGetData = true;
		Intent intent = new Intent(mContext, CommentActivity.class);
		intent.putExtra("topic_id", "" + topic_id);
		intent.putExtra("reply_id", "" + reply_id);

		intent.putExtra("type", type);

		startActivity(intent);

	}

	/**
	 * The like request carries the account token and the device code.
	 */
	public void voteupReplyTask(int topic_id, int reply_id, int type) {
        // Only non-"200" statuses are acted on; errors are passed to onVoteUpError, which does
        // nothing.
        Subscription subscription=RetrofitHelper.getCommunityApi()
                .replyLike(topic_id, reply_id, type, AccountStore.getToken(),
                        MiscUtils.getDeviceCode()).compose(AsyncSchedulers.asyncTransformer()).subscribe(
                        NotificationsReplyActivity::onVoteUpResult,
                        NotificationsReplyActivity::onVoteUpError);
        compositeSubscription.add(subscription);
    }
    static void onVoteUpResult(BaseMsg<ReplyModel> msg){
        if (null != msg && !"200".equals(msg.status)) {
            AccountStore.navigateWithId(Integer.valueOf(msg.status), App.getAppContext(), msg.message);
        }
    }
    static void onVoteUpError(Throwable e){

    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs once per return from another screen opened here; a cache miss passes null, which
		// leaves the views as they were.
		if (isGetData) {
			isGetData = false;
			ReplyDao replyDao = new ReplyDao(mContext);
			replyDao.open();
			// topic_id must hold a number here, since Integer.valueOf throws on other text.
			ReplyModel replyModel = replyDao.findByIds(reply_id,
					Integer.valueOf(topic_id), 2);
			setReplyData(replyModel);
			replyDao.close();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clearing unsubscribes pending requests so their callbacks stop updating this activity
        // after it is destroyed.
        if(compositeSubscription!=null){
            compositeSubscription.clear();
        }
	}

	@Override
	public String getuMengPageName() {
		// The page name reported for this screen is fixed and differs from the class name.
		return "SelfReplyActivity";
	}

}
