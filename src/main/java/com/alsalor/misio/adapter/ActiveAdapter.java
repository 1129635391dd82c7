/*
 * Shows a list of activity entries as cards in a RecyclerView, and forwards every tap on a card to
 * one ItemClickListener together with the entry at that position. Every row is inflated from the
 * same layout and wrapped in a ViewHolderBody. Its bodyData method fills the header, the waveform,
 * the like avatars and the counters from the bean, and attaches the click handlers. The adapter
 * works on its own copy of the list, which is shared by getItemCount, binding and the click
 * handlers. Neither add nor setData calls a notify method, so the RecyclerView only learns of list
 * changes through notify calls made by the owner.
 */
package com.alsalor.misio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.TextSpanUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copied from the caller's list in the constructor and in setData, so later edits to the
     * caller's list do not change what the adapter shows or counts.
     */
    private List<ActiveModel.ActiveListBean> activeModels;

    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds only the most recently inflated row and is overwritten each time onCreateViewHolder
     * runs.
     */
    private View mView = null;
    /**
     * Must be set through setItemClickListener before any bound row is tapped, because every click
     * handler in bodyData calls it without a null check.
     */
    ItemClickListener itemClickListener;


    /**
     * Copying with new ArrayList means a null list throws here, so after construction activeModels
     * is non-null unless setData changes that.
     */
    public ActiveAdapter(Context context, List<ActiveModel.ActiveListBean> activeModels) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.activeModels = new ArrayList<>(activeModels);
    }

    /**
     * The position must lie between 0 and the current size inclusive, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(int position, ActiveModel.ActiveListBean item) {
        if (activeModels != null) {
            activeModels.add(position, item);
        }
    }

    public void setData(List<ActiveModel.ActiveListBean> item) {
        // Replaces the whole list with a fresh copy, so any bean inserted earlier through add is
        // discarded.
        activeModels = new ArrayList<>(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself and only needs
        // the parent for layout parameters.
        mView = mInflater.inflate(R.layout.activity_active_adapter, parent, false);
        return new ViewHolderBody(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast always succeeds because onCreateViewHolder creates nothing but
            // ViewHolderBody, whatever the view type is.
            ViewHolderBody bodyHolder = (ViewHolderBody) holder;
            bodyHolder.bodyData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        int count = 0;
        if (activeModels != null) {
            count += activeModels.size();
        }
        return count;
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One callback serves every clickable part of a card, so the receiver tells the parts apart by
     * the View it is given.
     */
    public interface ItemClickListener {

        void onClick(View view, ActiveModel.ActiveListBean bean);

    }

    /**
     * Looks up its child views once in the constructor. bodyData then sets every visibility,
     * background and text again on each bind, because a recycled holder still carries the values
     * of the row it showed before.
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder {
        ImageView monsterPic;//怪兽头像
        View rl_view;
        View view_wave_top;//波顶部
        View pic_badge_badge;//怪兽头像勋章
        TextView wave_nickname;//波备注名称
        TextView wave_duration;//波时长
        TextView author_name;//波来源
        TextView author_name_tv;
        ExtendImageView avatar1;//用户头像
        ExtendImageView avatar2;//用户头像
        ExtendImageView avatar3;//用户头像
        ExtendImageView avatar4;//用户头像
        TextView wave_shuang_text;//赞数量
        View view_play;//播放
        WaveView view_wave;//波
        TextView wave_play_text;//播放数量
        View view_buttom;//播放下边部分可点击
        View view_headPic;
        View pic_badge;
        View view_wave_nick;
        ImageView viewIcollect;
        View viewleft;
        View hotpic;

        public ViewHolderBody(View itemView) {
            super(itemView);
            viewIcollect=(ImageView) itemView.findViewById(R.id.viewIcollect);
            monsterPic=(ImageView) itemView.findViewById(R.id.monsterPic);
            rl_view=itemView.findViewById(R.id.view);
            view_wave_top = itemView.findViewById(R.id.view_wave_top);
            pic_badge_badge = itemView.findViewById(R.id.pic_badge_badge);
            wave_nickname = (TextView) itemView.findViewById(R.id.wave_nickname);
            wave_duration = (TextView) itemView.findViewById(R.id.wave_duration);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            author_name_tv = (TextView) itemView.findViewById(R.id.author_name_tv);
            avatar1 = (ExtendImageView) itemView.findViewById(R.id.avatar1);
            avatar2 = (ExtendImageView) itemView.findViewById(R.id.avatar2);
            avatar3 = (ExtendImageView) itemView.findViewById(R.id.avatar3);
            avatar4 = (ExtendImageView) itemView.findViewById(R.id.avatar4);
            wave_shuang_text = (TextView) itemView.findViewById(R.id.wave_shuang_text);
            view_play = itemView.findViewById(R.id.view_play);
            view_wave = (WaveView) itemView.findViewById(R.id.view_wave);
            wave_play_text = (TextView) itemView.findViewById(R.id.wave_play_text);
            view_buttom = itemView.findViewById(R.id.view_buttom);
            view_headPic = itemView.findViewById(R.id.view_headPic);
            pic_badge = itemView.findViewById(R.id.pic_badge);
            view_wave_nick = itemView.findViewById(R.id.view_wave_nick);

            hotpic = itemView.findViewById(R.id.hotpic);
            viewleft = itemView.findViewById(R.id.viewleft);

        }

        //广场波内容部分
        private void bodyData(final int position) {

            // The App.islanguage flag picks one of two header styles. When it is true, viewleft
            // replaces the monster picture on a plain white background. When it is false, the
            // drawable box and the monster picture are shown.
            if (App.islanguage) {
                viewleft.setVisibility(View.VISIBLE);
                monsterPic.setVisibility(View.GONE);

                view_wave_top.setBackgroundColor(Color.WHITE);

            } else {
                view_wave_top.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_wave_box_bg));
                monsterPic.setVisibility(View.VISIBLE);
                viewleft.setVisibility(View.GONE);

                // A non-empty record_monster_id is resolved to a drawable by name through
                // AccountStore. Null or empty falls back to the fixed default picture.
                if (activeModels.get(position).record_monster_id!=null&&!"".equals(activeModels.get(position).record_monster_id))
                    monsterPic.setBackground(AccountStore.getDrawableByName(mContext,activeModels.get(position).record_monster_id));
                else {
                    monsterPic.setBackground(mContext.getResources().getDrawable(R.drawable.sis_hardware_wave_list_godzila));
                }
            }


            // The collect icon mirrors is_viewer_collect as it is stored in the bean when the row
            // is bound.
            if (activeModels.get(position).is_viewer_collect) {
                viewIcollect.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_collect_icon_pressed));
            } else
                viewIcollect.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_collect_icon_normal));

           // The layout must give view_headPic an AnimationDrawable background, or this cast
           // throws ClassCastException. The animation starts on every bind, even when the likes
           // branch below later makes the view invisible.
           AnimationDrawable   animation= (AnimationDrawable) view_headPic.getBackground();
            animation.start();


            // hotpic's animated background is started only for recommended entries; otherwise the
            // view is removed with GONE.
            if(activeModels.get(position).is_recommend){
                hotpic.setVisibility(View.VISIBLE);
                AnimationDrawable pa= (AnimationDrawable) hotpic.getBackground();
                pa.start();
            }else hotpic.setVisibility(View.GONE);


            // record_length must be a numeric string, because Integer.valueOf throws
            // NumberFormatException on null or non-numeric text.
            wave_duration.setText(StringUtils.formatSeconds(Integer.valueOf(activeModels.get(position).record_length)));
            if (activeModels.get(position).nickname == null || "".equals(activeModels.get(position).nickname)) {
                author_name.setText(mContext.getString(R.string.strid_common_unknown));
            } else {
                // Builds the "from" sentence around the nickname and colours only the nickname
                // part with the webview_progress colour.
                TextSpanUtils.setHighlightText(author_name, StringUtils.getFormattedString(
                        R.string.strid_play_active_activeFrom, activeModels.get(position).nickname),
                        activeModels.get(position).nickname, mContext.getResources().getColor(R.color.webview_progress), 0);
            }
            // A null or empty name falls back to default_name.
            if (activeModels.get(position).name != null && !"".equals(activeModels.get(position).name)) {
                wave_nickname.setText(activeModels.get(position).name);
            } else {
                wave_nickname.setText(activeModels.get(position).default_name);
            }

            // record is Base64 text, and Base64.decode throws IllegalArgumentException if it is
            // malformed. The decoded bytes are what the wave view receives.
            byte[] buf = Base64.decode(activeModels.get(position).record, Base64.DEFAULT);
            int[] array = new int[buf.length];
            for (int i = 0; i < buf.length; ++i) {
                array[i] = buf[i];
                if (array[i] == 0) {
                    array[i] = 1;
                }
            }
            // The line count is set before setData on every bind, so a recycled wave view always
            // draws the same number of lines.
            view_wave.setLineCount(27);
            view_wave.setData(buf).start();
            // A like count that is null, empty or exactly "0" is treated as no likes. view_headPic
            // is made INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (activeModels.get(position).record_favour == null || "".equals(activeModels.get(position).record_favour) || "0".equals(activeModels.get(position).record_favour)) {
                wave_shuang_text.setText(mContext.getString(R.string.strid_play_active_noOneLikes));
                avatar1.setVisibility(View.GONE);
                avatar2.setVisibility(View.GONE);
                avatar3.setVisibility(View.GONE);
                avatar4.setVisibility(View.GONE);
                view_headPic.setVisibility(View.INVISIBLE);
            } else {
                // This count text can still be replaced below. For example, record_favour "5" with
                // a null or empty favour_users list ends up showing the no-likes text and no
                // avatars.
                wave_shuang_text.setText(StringUtils.getFormattedString(R.string.
                        strid_play_active_likesCount, activeModels.get(position).record_favour));
                if (activeModels.get(position).favour_users == null) {
                    wave_shuang_text.setText(mContext.getString(R.string.strid_play_active_noOneLikes));
                    avatar1.setVisibility(View.GONE);
                    avatar2.setVisibility(View.GONE);
                    avatar3.setVisibility(View.GONE);
                    avatar4.setVisibility(View.GONE);
                    view_headPic.setVisibility(View.INVISIBLE);
                } else {
                    // Sizes 0 to 3 are handled one by one. A list of four or more shows the
                    // first four avatars.
                    switch (activeModels.get(position).favour_users.size()) {
                        case 0:
                            avatar1.setVisibility(View.GONE);
                            avatar2.setVisibility(View.GONE);
                            avatar3.setVisibility(View.GONE);
                            avatar4.setVisibility(View.GONE);
                            view_headPic.setVisibility(View.INVISIBLE);
                            wave_shuang_text.setText(mContext.getString(R.string.strid_play_active_noOneLikes));
                            break;
                        case 1:
                            view_headPic.setVisibility(View.VISIBLE);
                            avatar1.setVisibility(View.VISIBLE);
                            avatar1.loadUrl(activeModels.get(position).favour_users.get(0).user_avatar);
                            avatar2.setVisibility(View.GONE);
                            avatar3.setVisibility(View.GONE);
                            avatar4.setVisibility(View.GONE);
                            break;
                        case 2:
                            view_headPic.setVisibility(View.VISIBLE);
                            avatar1.setVisibility(View.VISIBLE);
                            avatar2.setVisibility(View.VISIBLE);

                            avatar1.loadUrl(activeModels.get(position).favour_users.get(0).user_avatar);
                            avatar2.loadUrl(activeModels.get(position).favour_users.get(1).user_avatar);

                            avatar3.setVisibility(View.GONE);
                            avatar4.setVisibility(View.GONE);
                            break;
                        case 3:
                            view_headPic.setVisibility(View.VISIBLE);
                            avatar1.setVisibility(View.VISIBLE);
                            avatar2.setVisibility(View.VISIBLE);
                            avatar3.setVisibility(View.VISIBLE);
                            avatar1.loadUrl(activeModels.get(position).favour_users.get(0).user_avatar);
                            avatar2.loadUrl(activeModels.get(position).favour_users.get(1).user_avatar);
                            avatar3.loadUrl(activeModels.get(position).favour_users.get(2).user_avatar);
                            avatar4.setVisibility(View.GONE);


                            break;
                        // Four users and any larger list share this branch. With seven users, for
                        // example, only indices 0 to 3 are loaded, into avatar1 to avatar4.
                        case 4:
                        default:
                            view_headPic.setVisibility(View.VISIBLE);
                            avatar1.setVisibility(View.VISIBLE);
                            avatar2.setVisibility(View.VISIBLE);
                            avatar3.setVisibility(View.VISIBLE);
                            avatar4.setVisibility(View.VISIBLE);
                            avatar1.loadUrl(activeModels.get(position).favour_users.get(0).user_avatar);
                            avatar2.loadUrl(activeModels.get(position).favour_users.get(1).user_avatar);
                            avatar3.loadUrl(activeModels.get(position).favour_users.get(2).user_avatar);
                            avatar4.loadUrl(activeModels.get(position).favour_users.get(3).user_avatar);
                            break;
                    }
                }
            }
            // The play count comes from the bean's use field and is formatted into the play-count
            // string.
            wave_play_text.setText(StringUtils.getFormattedString(R.string.
                    strid_play_common_playCount, activeModels.get(position).use));
            // Each handler captures the position passed to this bind. A tap therefore reports
            // whichever bean is at that index in activeModels when the tap happens. New listeners
            // replace the old ones on every rebind.
            view_wave_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, activeModels.get(position));
                }
            });
            view_buttom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, activeModels.get(position));
                }
            });
            avatar1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only this avatar's handler checks that the list is non-empty before reading
                    // it.
                    if (activeModels.size() > 0) {
                        itemClickListener.onClick(view, activeModels.get(position));

                    }
                }
            });
            avatar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, activeModels.get(position));

                }
            });
            avatar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, activeModels.get(position));

                }
            });

            avatar4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, activeModels.get(position));

                }
            });
            author_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onClick(view, activeModels.get(position));

                }
            });
            viewIcollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told about the tap first. The animation then reads
                    // is_viewer_collect again at tap time, and nothing here changes the stored
                    // value.
                    itemClickListener.onClick(view, activeModels.get(position));

                    // Clearing any running animation lets quick repeated taps restart the effect
                    // from full size.
                    viewIcollect.clearAnimation();
                    setAnimation(viewIcollect, activeModels.get(position).is_viewer_collect);

                }
            });

        }

        // Shrinks the view, then grows it back while switching the collect icon
        public void setAnimation(final View view, final boolean isCollect) {
            final View Oneview = view;
            // Scales from 100% down to 40% around the view's centre over 200 ms.
            Animation animation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The grow step is posted from the shrink's start callback rather than its
                    // end. It therefore begins on a later pass of the message queue and replaces
                    // the shrink animation on this view.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scales back from 40% to 100% around the centre, also over 200 ms.
                            Animation anim = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            anim.setDuration(200);
                            anim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // The icon shows the opposite of isCollect, that is, the state
                                    // after the toggle. An entry that was not collected switches
                                    // to the pressed icon. The icon is set on viewIcollect
                                    // directly, not on the view parameter.
                                    if (!isCollect) {
                                        viewIcollect.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_collect_icon_pressed));

                                    } else {
                                        viewIcollect.setBackground(mContext.getResources().getDrawable(R.drawable.sis_common_collect_icon_normal));

                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            view.startAnimation(anim);
                        }
                    });
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            Oneview.startAnimation(animation);
        }


        public void onLoyoutHotPic(RelativeLayout view){
            View v = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // getLeft is measured in pixels relative to the parent, and it is 0 before layout has
            // run. A nickname view at left 40 gives a margin of 50.
            int margin= view_wave_nick.getLeft()+10;
            params.leftMargin =margin;
            v.setLayoutParams(params);

            v.setEnabled(false);


        }

    }
}
