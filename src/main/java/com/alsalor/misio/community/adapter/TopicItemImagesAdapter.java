/*
 * Supplies a topic's image URLs and their Rgba values to a grid, showing at most nine cells and
 * reusing each cell's holder through the view tag. Each cell loads its small image and shows a
 * second icon when the URL contains a .gif extension.
 */
package com.alsalor.misio.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.MBaseAdapter;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.view.ExtendImageView;

import java.util.List;

public class TopicItemImagesAdapter extends MBaseAdapter {
	/**
	 * Refers to the holder of the most recent getView call only.
	 */
	private ImageHolder holder;
	private Context mContext;
	public List<String> picPath;
	public List<Rgba> rgbas;

	public TopicItemImagesAdapter(Context context, List<String> picPath, List<Rgba> rgbas) {
		this.mContext = context;
		this.picPath = picPath;
		this.rgbas = rgbas;
	}

	@Override
	public int getCount() {
		// Caps the cells at nine, e.g. 12 URLs give 9 cells and 4 give 4; rgbas needs at least as
		// many entries as the cells shown.
		return picPath.size() <= 9 ? picPath.size() : 9;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new ImageHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.view_grid_topic_item, parent, false);
			holder.image = (ExtendImageView) view.findViewById(R.id.ivItem);
			holder.gifIcon = (ImageView) view.findViewById(R.id.iv_pic);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}

		holder.image.loadUrlToSmall(picPath.get(position), rgbas.get(position), R.drawable.sis_hardware_default, false);
		if (isImage(picPath.get(position))) {
			holder.gifIcon.setVisibility(View.VISIBLE);
		} else {
			holder.gifIcon.setVisibility(View.GONE);
		}
		return view;
	}

	public class ImageHolder {
		public ExtendImageView image;
		public ImageView gifIcon;
	}

	public static boolean isImage(String uri) {
		// True only for a non-empty URI containing .gif, .Gif or .GIF; other casings such as .gIf
		// give false.
		return uri!=null && !"".equals(uri) && (uri.contains(".gif") || uri.contains(".Gif") || uri.contains(".GIF"));
	}
}
