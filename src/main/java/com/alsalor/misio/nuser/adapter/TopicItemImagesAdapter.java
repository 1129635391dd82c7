/*
 * Feeds a GridView with up to nine post images, each cell showing a small image over a colour
 * placeholder and a mark when the path looks like a GIF. setData copies the paths and colours and
 * cuts the paths to the first nine; getView reuses cells through a holder kept in the view tag and
 * binds the path and colour at the same index.
 */
package com.alsalor.misio.nuser.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.MBaseAdapter;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TopicItemImagesAdapter extends MBaseAdapter {

    /**
     * GIF图片标志
     */
    public static final String SIGN_GIF = "GIF";
    /**
     * 默认最多显示9张
     */
    public static final int MAX_IMAGE_SHOW_COUNT = 9;
    /**
     * 帖子Item图片路径
     */
    public List< String > mPathPics;
    /**
     * 预加载占位用颜色
     */
    public List< Rgba > mHolderColors;

    public void setData ( GridView gridView, List< String > paths, List< Rgba > colors ) {

        // With null or empty paths the grid loses its adapter, and the lists from the previous
        // call stay as they were.
        if ( paths != null && !paths.isEmpty() ) {

            mPathPics = new ArrayList<>( paths == null ? Collections.emptyList() : paths );
            mHolderColors = new ArrayList<>( colors == null ? Collections.emptyList() : colors );

            // Only the paths are cut: 12 paths give 9 cells while mHolderColors keeps all its
            // entries, and getView needs at least as many colours as shown paths.
            if ( mPathPics.size() > 9 ) {
                mPathPics = mPathPics.subList( 0, 9 );
            }

            // A transparent selector keeps the grid from drawing a pressed highlight over the
            // images.
            gridView.setSelector( new ColorDrawable( Color.TRANSPARENT ) );
        } else {
            gridView.setAdapter( null );
        }
    }


    @Override
    public int getCount () {

        return mPathPics == null ? 0 : mPathPics.size();
    }

    @Override
    public View getView ( int position, View convertView, ViewGroup parent ) {

        ImageItemViewHolder viewHolder;
        if ( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
            convertView = inflater.inflate( R.layout.view_grid_topic_item, parent, false );
            viewHolder = new ImageItemViewHolder( convertView );
            convertView.setTag( viewHolder );
        } else {
            viewHolder = ( ImageItemViewHolder ) convertView.getTag();
        }
        viewHolder.bind( mPathPics.get( position ), mHolderColors.get( position ) );
        return convertView;
    }

    /**
     * GridView item组件内部类
     */
    public class ImageItemViewHolder {

        public       ExtendImageView picView;
        public       ImageView       gifMark;

        public ImageItemViewHolder ( View itemView ) {

            this.picView = ( ExtendImageView ) itemView.findViewById( R.id.ivItem );
            this.gifMark = ( ImageView ) itemView.findViewById( R.id.iv_pic );
        }

        public void bind ( String path, Rgba rgba ) {

            picView.loadUrlToSmall( path, rgba, R.drawable.sis_hardware_default, false );
            // Case-insensitive match anywhere in the path, so "a/b.gif" and "a/b.GIF?x=1" both
            // show the mark; Locale.ROOT keeps the upper-casing the same under every device
            // language.
            if ( path != null && path.toUpperCase( Locale.ROOT ).contains( SIGN_GIF ) ) {
                gifMark.setVisibility( View.VISIBLE );
            } else {
                gifMark.setVisibility( View.INVISIBLE );
            }
        }
    }

}
