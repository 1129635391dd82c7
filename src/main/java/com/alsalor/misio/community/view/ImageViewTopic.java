package com.alsalor.misio.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 
* @ClassName: ImageViewTopic 
* @Description: 图像主题class 
* 
 */
public class ImageViewTopic extends ImageView {

	/**
	 * The parent's height spec is never used, so height is measured under the same constraint as
	 * width. With an exact 200px width, both sides get 200px.
	 */
	public ImageViewTopic(Context context) {
		super(context);
	}

	public ImageViewTopic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewTopic(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**  
	 * @Title: onMeasure 
	 * @Description: 设置测量方式 
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec   
	 * @see android.view.View#onMeasure(int, int)   
	 */  
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// height is measured with the width spec, keeping the view square
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
