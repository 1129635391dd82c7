/*
 * Pages through a profile's gallery images in a ViewPager, one full-size ExtendImageView per page.
 * setUrls keeps its own list and puts in a single default-picture entry when the input is null or
 * empty, so the pager always has at least one page. setData swaps the list and notifies the pager,
 * and since getItemPosition reports every page as gone, instantiateItem rebuilds all live pages.
 */
package com.alsalor.misio.nuser.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.alsalor.misio.R;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileGalleryImageAdapter extends PagerAdapter {

    public static final String TAG = "ProfileGalleryImageAdapter";

    private List< PersonalProfileDetailViewModel.ImgUrl > urls = new ArrayList<>();

    public ProfileGalleryImageAdapter ( List< PersonalProfileDetailViewModel.ImgUrl > data ) {

        setUrls( data );
    }

    @Override
    public int getItemPosition ( Object object ) {

        // POSITION_NONE makes the ViewPager destroy and re-create each shown page on
        // notifyDataSetChanged, so no page keeps an old image.
        return POSITION_NONE;
    }

    public void setData ( List< PersonalProfileDetailViewModel.ImgUrl > data ) {

        setUrls( data );
        notifyDataSetChanged();
    }

    private void setUrls ( List< PersonalProfileDetailViewModel.ImgUrl > data ) {

        this.urls = data == null ? new ArrayList<>() : new ArrayList<>( data );
        if ( urls.isEmpty() ) {
            urls.add( new PersonalProfileDetailViewModel.ImgUrl( 0, "", DeviceCodeLock.drawableUri( R.drawable.sis_common_pic_default ) ) );
        }
    }

    @Override
    public int getCount () {

        return urls.size();
    }

    @Override
    public boolean isViewFromObject ( View view, Object o ) {

        // instantiateItem returns the image view itself as the page key, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    public View instantiateItem ( ViewGroup container, int position ) {

        final ExtendImageView imageView = new ExtendImageView( container.getContext() );
        imageView.getHierarchy().setPlaceholderImage( R.drawable.sis_common_pic_default, ScalingUtils.ScaleType.CENTER_CROP );
        imageView.getHierarchy().setActualImageScaleType( ScalingUtils.ScaleType.CENTER_CROP );
        imageView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        imageView.loadUrl( urls.get( position ).extra );
        container.addView( imageView );
        return imageView;
    }

    @Override
    public void destroyItem ( ViewGroup container, int position, Object object ) {

        container.removeView( ( View ) object );
    }
}
