/*
 * Binds a list of topic models into RecyclerView rows, one ViewHolderBody per topic, filling each
 * row's author, voice block, text, images, last reply and counters from the shared topicItems
 * list. The host changes that list through setData and removeItem and then notifies the
 * RecyclerView itself, because none of these methods call a notify method. setData(position,
 * toggle) adjusts the favour count, writes the model through TopicDao and raises isAnimation,
 * which the next bind of that row consumes to play the like animation once. Every tap on a row's
 * clickable areas goes to the single ItemClickListener with the tapped view, the model and the
 * bound position.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.TopicLabelMap;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class SelfTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Kept by reference, not copied: setData and removeItem replace or change it, and click
     * handlers read it at tap time, so a position captured at bind time indexes whatever the list
     * holds when the tap happens.
     */
    private List<TopicListModel> topicItems;
    private Context mContext;
    /**
     * Overwritten by each onCreateViewHolder call, so it only ever refers to the most recently
     * inflated row.
     */
    private View mView=null;
    //圈子item条目点击事件
    ItemClickListener itemClickListener;
    /**
     * Filled once in the constructor through loadLabels; bodyData turns each topic_type into its
     * label through keyFor.
     */
    private TopicLabelMap keyMap = new TopicLabelMap();
    /**
     * Compared with AccountStore.getUid() on every bind to choose between showing the delete
     * button and the block/report button.
     */
    private int uid;//话题所属用户id

    public SelfTopicAdapter(Context context, List<TopicListModel> topicItems,int uid) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.topicItems = topicItems;
        this.uid = uid;
        keyMap.loadLabels(context);
    }

    /**
     * Swaps the list reference only; rows show the new data after the caller notifies the
     * RecyclerView.
     */
    public void setData(List<TopicListModel> list) {
        topicItems = list;
    }

    /**
     * Applies a like (true) or unlike (false) to the topic at position: favours changes by exactly
     * one whatever self_favour was before, e.g. 5 becomes 6 on a like, and self_favour takes the
     * new state. The model is then written through a TopicDao that is opened and closed around the
     * single update call, so callers pass the opposite of the current state.
     */
    public void setData(int position, boolean is_toggle) {
        if (is_toggle) {
            topicItems.get(position).favours++;
        } else {
            topicItems.get(position).favours--;
        }
        topicItems.get(position).self_favour = is_toggle;
        TopicDao topicDao = new TopicDao(mContext);
        topicDao.open();
        topicDao.updateModel(topicItems.get(position));
        topicDao.close();
        // Set after updateModel has run, so that call sees the earlier value; the next bodyData
        // for this position plays the stats report and animation and then clears it.
        topicItems.get(position).isAnimation = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // There is one view type: every row, whatever viewType is, is inflated from
                // plaza_body_adapter without attaching it to parent.
                mView=mInflater.inflate(R.layout.plaza_body_adapter, parent, false);
                return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolderBody)holder).bodyData(position);
    }

    @Override
    public int getItemCount() {
        // Returns zero while topicItems is null, so an adapter built with a null list shows no
        // rows and bodyData is never reached.
        int totalCount=0;
        if(topicItems!=null){
            totalCount+=topicItems.size();
        }
        return totalCount;
    }

    //我的话题进行了删除
    public void removeItem(int position){
        // Removes from the shared list only; the caller notifies the RecyclerView, and handlers of
        // rows after this one keep their old positions until those rows are bound again.
        topicItems.remove(position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One callback serves every clickable area of a row; receivers tell the areas apart by the
     * View passed in, and the image grid passes the grid itself rather than the tapped cell.
     */
    public interface ItemClickListener {
        void onClick(View v, TopicListModel topiclistmodel, int position);
    }

    /**
     * body
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder {
        public View vBlockAndReport;
        public View viewBlockAndReport;
        public View bottom_view;
        public TextView community_topic_type1, community_topic_type2;
        public LinearLayout monster_view, monster_view_bottom;
        public View community_comment;
        public View view_headPic;
        public View view_content;
        public TextView community_content;
        public TextView community_hot;
        public RelativeLayout community_top_pic, community_hot_pic;
        public ExtendImageView community_author_headPic, community_reply_pic;
        public TextView community_author;
        public TextView community_topic_type;
        public TextView community_reply_content;
        public TextView community_reply_count;
        public TextView community_favours;
        public TextView community_view_count;
        public View community_view_reply,community_view_favours;
        String str = "";
        public TopicItemGridView community_gridview;
        public View my_view;
        public ExtendImageView pic1, pic2;
        public ImageView topic_self_favour, topic_self_favour1;
        public View sefttopic_delete;
        public View view_click;
        public TextView unread_messages_cont;
        public View fengmian;       //附带封面的view
        public TextView fengmianTv;       //附带封面的文字
        public View wave_top_line;      //语音moment的顶部线条
        public View community_recommend_pic;    //推荐标签
        // 语音moment相关
        public View topicsWaveView;     //语音moment的全体
        public TextView tvWaveName, tvWaveDur;  //语音名字 语音时长

        private View rl_topic;
        /**
         * Looks up each child view once per holder; bodyData reuses these references on every bind
         * instead of searching the layout again.
         */
        public ViewHolderBody(View vitem) {
            super(vitem);
            vBlockAndReport = vitem.findViewById(R.id.vBlockAndReport);
            view_headPic = vitem.findViewById(R.id.view_headPic);
            community_comment = vitem.findViewById(R.id.community_comment);
            view_content = vitem.findViewById(R.id.view_content);

            community_hot = (TextView) vitem.findViewById(R.id.community_hot);
            community_top_pic = (RelativeLayout) vitem.findViewById(R.id.community_top_pic);
            community_author_headPic = (ExtendImageView) vitem.findViewById(R.id.community_author_headPic);
            community_reply_pic = (ExtendImageView) vitem.findViewById(R.id.community_reply_pic);
            community_author = (TextView) vitem.findViewById(R.id.community_author);
            community_topic_type = (TextView) vitem.findViewById(R.id.community_topic_type);
            community_content = (TextView) vitem.findViewById(R.id.community_content);
            community_gridview = (TopicItemGridView) vitem.findViewById(R.id.community_gridview);
            community_reply_content = (TextView) vitem.findViewById(R.id.community_reply_content);
            community_reply_count = (TextView) vitem.findViewById(R.id.community_reply_count);
            community_favours = (TextView) vitem.findViewById(R.id.community_favours);
            community_view_count = (TextView) vitem.findViewById(R.id.community_view_count);
            community_view_reply = vitem.findViewById(R.id.community_view_reply);
            community_view_favours = vitem.findViewById(R.id.community_view_favours);
            topic_self_favour = (ImageView) vitem.findViewById(R.id.topic_self_favour);
            topic_self_favour1 = (ImageView) vitem.findViewById(R.id.topic_self_favour1);
            my_view = vitem.findViewById(R.id.my_view);
            pic1 = (ExtendImageView) vitem.findViewById(R.id.iv1);
            pic2 = (ExtendImageView) vitem.findViewById(R.id.iv2);
            sefttopic_delete = vitem.findViewById(R.id.sefttopic_delete);
            view_click = vitem.findViewById(R.id.view_click);
            topicsWaveView = vitem.findViewById(R.id.topicsWaveView);
            wave_top_line = vitem.findViewById(R.id.wave_top_line);
            community_recommend_pic = vitem.findViewById(R.id.community_recommend_pic);
            tvWaveDur = (TextView) vitem.findViewById(R.id.tvWaveDur);
            tvWaveName = (TextView) vitem.findViewById(R.id.tvWaveName);
        }

        /**
         * Refills every view of the row from topicItems.get(position), including hiding views an
         * earlier topic may have shown, because a recycled holder keeps whatever its last bind
         * set. The order is: recommend flag, voice block, favour icon, owner buttons, avatars and
         * counters, text and images, reply box, then click handlers that capture position.
         */
        private void bodyData(final int position) {
            if (topicItems.get(position).is_recommend) {
                community_recommend_pic.setVisibility(View.VISIBLE);
            } else {
                community_recommend_pic.setVisibility(View.GONE);
            }

            // A non-null play marks a voice topic; the wave block and its top line show the record
            // name and record_length formatted by StringUtils.formatSeconds, and both are hidden
            // otherwise.
            if (topicItems.get(position).play != null) {
                wave_top_line.setVisibility(View.VISIBLE);
                topicsWaveView.setVisibility(View.VISIBLE);
                tvWaveName.setText(topicItems.get(position).play.record_name);
                tvWaveDur.setText(StringUtils.formatSeconds(topicItems.get(position).play.record_length));
            } else {
                wave_top_line.setVisibility(View.GONE);
                topicsWaveView.setVisibility(View.GONE);

            }

            // isAnimation is raised only by setData(position, toggle), so the stats report and the
            // like animation run once per toggle; clearing it at the end of this branch makes
            // later rebinds, such as after scrolling, just show the static icon for self_favour.
            if (topicItems.get(position).isAnimation) {
                if (topicItems.get(position).self_favour) {
                    UmengStats.reportTopicFavourLike(mContext);
                    topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                    community_favours.setText(topicItems.get(position).favours + "");
                    setAnimation(topic_self_favour, topic_self_favour1);
                    topic_self_favour.setVisibility(View.VISIBLE);
                } else {
                    UmengStats.reportTopicFavourPLike(mContext);
                    topic_self_favour.setImageResource(R.drawable.selector_community_like);
                    community_favours.setText(topicItems.get(position).favours + "");
                    // On an unlike, any running like animation is stopped on both the icon and its
                    // overlay copy.
                    topic_self_favour.clearAnimation();
                    topic_self_favour1.clearAnimation();
                    topic_self_favour.setVisibility(View.VISIBLE);
                }
                topicItems.get(position).isAnimation = false;
            } else {
                if (topicItems.get(position).self_favour) {
                    topic_self_favour.setImageResource(R.drawable.selector_community_plike);
                } else {
                    topic_self_favour.setImageResource(R.drawable.selector_community_like);
                }
            }

            // When the list belongs to the signed-in user the delete button shows and block/report
            // becomes INVISIBLE, so it still takes its layout space; for anyone else block/report
            // shows and delete is GONE.
            if (uid== AccountStore.getUid()) {
                vBlockAndReport.setVisibility(View.INVISIBLE);
                sefttopic_delete.setVisibility(View.VISIBLE);
            }else{
                vBlockAndReport.setVisibility(View.VISIBLE);
                sefttopic_delete.setVisibility(View.GONE);
            }

            // The top badge is hidden on every bind of this list.
            community_top_pic.setVisibility(View.GONE);

            		// The parsed content is split further down: text items become the body text
            		// and image items feed the picture views, while items of any other type are
            		// skipped.
            		List<TopicContentItem> list = topicItems.get(position).pareseContent();
            		//显示头像和名字
                    if (topicItems.get(position).user.avatar != null && !topicItems.get(position).user.avatar.equals("")) {
                        community_author_headPic.loadUrl(topicItems.get(position).user.avatar);
                    } else {
                        community_author_headPic.loadDrawable(R.drawable.sis_common_head_default);
                    }

                    if (topicItems.get(position).last_reply_user_avatar != null &&
                    		!"".equals(topicItems.get(position).last_reply_user_avatar)) {
                        community_reply_pic.loadUrl(topicItems.get(position).last_reply_user_avatar);
                    } else {
                        community_reply_pic.loadDrawable(R.drawable.sis_common_head_default);
                    }

                    community_author.setText(topicItems.get(position).user.nickname);
                    // A topic_type with no label gives an empty text instead of leaving the
                    // previous row's label in place.
                    String topic_typeString = keyMap.keyFor(topicItems.get(position).topic_type);
                    if (TextUtils.isEmpty(topic_typeString)) {
                        community_topic_type.setText("");
                    } else {
                        community_topic_type.setText(topic_typeString);
                    }

                    community_reply_count.setText(topicItems.get(position).joins_count + "");
                    community_favours.setText(topicItems.get(position).favours + "");
                    // The view count is formatted into the strid_forum_forum_read string resource.
                    community_view_count.setText(
                        StringUtils.getFormattedString(R.string.strid_forum_forum_read, topicItems.get(position).view_count));

				// Non-empty text items are joined with line breaks, e.g. items "a", "" and "b"
				// give "a", a break, then "b". Each image item adds its small URL and its color at
				// the same index, so colors.get(i) always belongs to url_list.get(i).
				String contentString = "";
				List<String> url_list = new ArrayList<String>();
				List<Rgba> colors = new ArrayList<Rgba>();
				if (list != null) {
					for (TopicContentItem item : list) {
						if (item.type.equals("text")) {
							if (item.string == null || item.string.equals("")) {
							} else {
								contentString = contentString.equals("") ? (contentString
										+ "" + item.string) : (contentString
										+ "\n" + item.string);
							}
						} else if (item.type.equals("image")) {
							url_list.add(item.small);
							colors.add(item.color);
						}
					}
				} 
				// One or two images use the fixed pic1/pic2 pair, with pic2 INVISIBLE for one
				// image so the layout keeps its width; three or more go to the grid, which shows
				// at most nine; with none, both the pair and the grid are hidden.
				if (url_list.size() != 0) {
					if (url_list.size() < 3) {
						community_gridview.setVisibility(View.GONE);
						my_view.setVisibility(View.VISIBLE);
						if (url_list.size() == 1) {
							pic1.loadUrl(url_list.get(0), colors.get(0),
									R.drawable.sis_hardware_default, false);
							pic2.setVisibility(View.INVISIBLE);
						} else {
							pic1.loadUrl(url_list.get(0), colors.get(0),
									R.drawable.sis_hardware_default, false);
							pic2.setVisibility(View.VISIBLE);
							pic2.loadUrl(url_list.get(1), colors.get(1),
									R.drawable.sis_hardware_default, false);
						}

					} else {
						// The position is passed as a string, e.g. position 4 gives "4".
						imageSmall(url_list,colors,"" + position);
						community_gridview.setVisibility(View.VISIBLE);
						my_view.setVisibility(View.GONE);
					}
				} else {
					community_gridview.setVisibility(View.GONE);
					my_view.setVisibility(View.GONE);
				}

            if (list != null && !list.equals("")) {
                // Shows the joined text; it is empty when no content could be parsed.
                community_content.setText(contentString);
            } else {
                community_content.setText("");
            }

            // Reply items are concatenated with no separator, skipping those whose string is null;
            // the comment box shows only when the result is non-empty.
            List<TopicContentItem> list2 = topicItems.get(position).replyContent();
            String replyString = "";
            for (TopicContentItem item : list2) {
                if (item.string == null) {

                } else {
                    replyString += item.string;
                }
            }
            // The counter colors are set again on every bind so no earlier styling of a recycled
            // row carries over.
            community_reply_count.setTextColor(mContext.getResources().getColor(R.color.bgColor_overlay));
            community_favours.setTextColor(mContext.getResources().getColor(R.color.bgColor_overlay));
            community_view_count.setTextColor(mContext.getResources().getColor(R.color.bgColor_overlay));
            if (replyString == null || replyString.equals("")) {
                community_comment.setVisibility(View.GONE);
            } else {
                community_comment.setVisibility(View.VISIBLE);
                community_reply_content.setText(replyString);
                community_reply_content.setVisibility(View.VISIBLE);
                community_reply_content.setTextColor(mContext.getResources().getColor(R.color.textColor_svprogresshuddefault_msg));
                community_comment.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_strokebox_black));
            }


            //我的发表话题进行屏蔽
            vBlockAndReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });
    		//监听Item
            view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });
            
            view_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });
           // 监听评论的回复
            community_view_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });

            //监听评论的点赞
            community_view_favours.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });

            view_headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });
            
            community_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });
            // A tap on any grid cell reports the grid view itself with the topic; the tapped
            // cell's index is not passed on.
            community_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                	itemClickListener.onClick(community_gridview, topicItems.get(position), position);
                }
            });

            //删除
            sefttopic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, topicItems.get(position), position);
                }
            });
            
        }
        /**
         * Plays the like burst: v2, the overlay copy, fades out while growing to 1.5x around its
         * centre for 300 ms and is hidden when that ends. v1 is hidden as the burst starts, and
         * 200 ms later pops from 0.1x to 1.2x over 300 ms, then steps 1.2 to 1.0, 1.0 to 1.2 and
         * 1.2 to 1.0 at 130 ms each, so it settles near 890 ms.
         */
        public void setAnimation(final View v1, final View v2) {
            v2.setVisibility(View.VISIBLE);

            AlphaAnimation alphheAnimation0 = new AlphaAnimation(1.0f, 0.0f);

            ScaleAnimation scaleAniamtion = new ScaleAnimation(
                    1.0f, 1.5f, 1.0f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // Passing true makes the two children share the set's interpolator, and the set's 300
            // ms duration applies to both the fade and the scale.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alphheAnimation0);
            set.addAnimation(scaleAniamtion);
            set.setDuration(300);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    v1.setVisibility(View.INVISIBLE);
                    // Posted on v1, so the pop runs on the UI thread 200 ms after v2's burst
                    // starts, while the burst is still playing.
                    v1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation a = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            a.setDuration(300);
                            // Each step is started from the previous step's end listener, so the
                            // steps play one after another rather than at the same time.
                            a.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    v1.setVisibility(View.VISIBLE);

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Animation a = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    a.setDuration(130);
                                    a.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            Animation a1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                            a1.setDuration(130);
                                            a1.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    // The last step has no listener, so the chain stops
                                                    // here with v1 back at its normal size.
                                                    Animation a2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                    a2.setDuration(130);
                                                    v1.setAnimation(a2);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            v1.setAnimation(a1);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    v1.setAnimation(a);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            v1.setAnimation(a);
                        }

                    }, 200);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v2.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The listener on this set drives the whole chain: its start hides v1 and schedules
            // the pop, and its end hides v2.
            v2.setAnimation(set);
        }



        /**
         * Gives the grid a new image adapter with three columns and a transparent selector, so
         * tapped cells show no highlight. The setup runs on every bind, since a recycled row may
         * hold another topic's adapter.
         */
        private void imageSmall(List<String> url_list,List<Rgba> colorList,String pos) {
			// str is cleared first, so the contains check only ever compares against the empty
			// string and the grid setup runs on each call that has a non-empty pos.
			str = "";
			if (!str.contains(pos)) {
				str += pos;
				// bodyData calls this only with three or more URLs; a null or empty list would
				// clear the grid's adapter.
				if (url_list == null || url_list.size() == 0) {
					community_gridview.setAdapter(null);
				} else {
					community_gridview.setAdapter(new TopicItemImagesAdapter(mContext, url_list,colorList));
					url_list.size();
					community_gridview.setNumColumns(3);
					community_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

				}
			}
		}
    }
}
