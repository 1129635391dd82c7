/*
 * Fills an adapter-backed list with a header row followed by one row per article. Position 0 is
 * always the header, which shows two counts read from preferences; each later position is matched
 * against the articles' numbers, so articles are expected to be numbered from 1. Each row's
 * thumbnail is fetched on its own background thread by httpStream and set as the row background
 * through the layout's post. Views are reused through ItemHolder tags, and the two view types keep
 * a header from being reused as an article row.
 */
package com.alsalor.misio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.MBaseAdapter;
import com.alsalor.misio.model.ArticleModel;
import com.alsalor.misio.util.VdiskPreferences;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 文章列表页面的适配器
 */
public class MessageAdapter extends MBaseAdapter{
    Context context;
    LayoutInflater inflater;
    ItemHolder holder;
    /**
     * View type for article rows; TYPE_0 marks the header at position 0.
     */
    private final int TYPE_1 = 1;
    private final int TYPE_0 = 0;
    /**
     * Replaced by the constructor's list, which must not be null because getCount reads its size.
     */
    ArrayList<ArticleModel> model = new ArrayList<ArticleModel>();
    VdiskPreferences prefs;


    /**
     * One holder class serves both layouts: a header fills only the two count fields, an article
     * row only the other four, and the rest stay null.
     */
    public class ItemHolder{
        public TextView totalFavoursView;
        public TextView userFavoursView;

        public RelativeLayout itemLayout;
        public TextView contentView;
        public TextView authorView;
        public TextView timeView;
    }

    public MessageAdapter(Context context,ArrayList<ArticleModel> model){
        this.context = context;
        this.model = model;
        prefs = new VdiskPreferences();
    }

    @Override
    public int getCount() {
        // The extra slot is the header, so 3 articles give 4 rows.
        return model.size()+1;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, a header view is never handed to an article row or the reverse, so the
        // holder taken from a tag always has the fields its layout needs.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_0;
        }else{
            return TYPE_1;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        if(view == null){
            inflater = LayoutInflater.from(context);
            holder = new ItemHolder();
            switch (type){
                case TYPE_0:
                    view = inflater.inflate(R.layout.article_item_head,viewGroup,false);
                    holder.totalFavoursView = (TextView)view.findViewById(R.id.tv_article_head_all);
                    holder.userFavoursView = (TextView)view.findViewById(R.id.tv_article_head_personage);

                    // The counts are read only when the header is first inflated; a reused header
                    // view keeps the text it already has.
                    holder.totalFavoursView.setText(prefs.getString("total_favours"));
                    holder.userFavoursView.setText(prefs.getString("user_favours"));
                    break;
                case TYPE_1:
                    view = inflater.inflate(R.layout.article_item,viewGroup,false);
                    holder.itemLayout = (RelativeLayout)view.findViewById(R.id.rl_article_item);
                    holder.contentView = (TextView)view.findViewById(R.id.tv_article_item_content);
                    holder.authorView = (TextView)view.findViewById(R.id.tv_article_item_author);
                    holder.timeView = (TextView)view.findViewById(R.id.tv_article_item_time);
                    break;
            }
            view.setTag(holder);
        }else{
            holder = (ItemHolder)view.getTag();
        }
        if(type == TYPE_1){
            // Linear scan for the article whose number equals the row position, e.g. row 2 shows
            // the article numbered 2 wherever it sits in the list. If none matches, a reused row
            // keeps its old text; if several match, the last one wins.
            for(ArticleModel model : this.model){
                if(model.getNumber()==position){
                    holder.contentView.setText(model.getTitle());
                    holder.authorView.setText(model.getAuthor());
                    holder.timeView.setText(model.getCreated_at());
                    // A download starts on every bind, including rebinds of the same row.
                    httpStream(model.getThumb(), holder.itemLayout);
                }
            }
        }
        return view;
    }


    /**
     * Fetches the image with a GET on a new thread, with 5 s connect and read timeouts, and only
     * on HTTP 200 decodes it and sets it as the layout's background. The view is changed inside
     * layout.post so the update runs on the UI thread. Any exception, including a malformed URL,
     * is printed and the row keeps its current background; the connection is closed in every case.
     */
    public void httpStream(final String url, final RelativeLayout layout){
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL picUrl = new URL(url);
                    connection = (HttpURLConnection) picUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        final Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                        layout.post(new Runnable() {
                            @Override
                            public void run() {
                                layout.setBackground(new BitmapDrawable(bitmap));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    

}
