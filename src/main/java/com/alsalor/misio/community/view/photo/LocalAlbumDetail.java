/*
 * Activity that shows one photo folder as a grid of thumbnails with checkboxes, plus a full-screen
 * pager for browsing either the whole folder or only the checked photos. onCreate picks the folder
 * from the intent, or else the folder with the most photos, loads it on a background thread and
 * installs MyAdapter on the UI thread. Every checkbox, in the grid cells and on the pager header,
 * reports to onCheckedChanged, which edits the checked list obtained from LocalAlbumManager,
 * enforces the picture limit and refreshes both bottom bars. The pager is opened by showViewPager
 * or showSelectViewPager and closed by hideViewPager, which also redraws the grid so that checks
 * made in the pager show there.
 */
package com.alsalor.misio.community.view.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.alsalor.misio.R;
import com.alsalor.misio.community.view.photo.util.LocalAlbumManager;
import com.alsalor.misio.community.view.photo.widget.AlbumViewPager;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.relex.photodraweeview.OnPhotoTapListener;

@SuppressWarnings("deprecation")
public class LocalAlbumDetail extends PhotoBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnPhotoTapListener {
    ImageView mBackView;
    GridView gridView;
    TextView title;
    View titleBar;
    View headerBar;
    View pagerContainer;
    TextView mCountView;
    AlbumViewPager viewpager;
    CheckBox checkBox;
    TextView bottom_preview, bottom_btn, bottom_btn_num, item_bottom_btn, item_bottom_num;// 底部栏事件
    View album_item_bottom, bottom_view_num, view_num;
    TextView finish;// 完成按钮
    /**
     * Photos of the displayed folder; null until the background load in onCreate delivers a
     * non-null list, and the index space that lists and pager positions refer to.
     */
    List<LocalAlbumManager.PhotoItem> currentFolder = null;
    List<LocalAlbumManager.PhotoItem> checkedItems;// 已选中的照片集合
    /**
     * Filled by getResourcesImage and sorted in place by collectionsSort.
     */
    List<String> folderNames;
    String folder;
    LocalAlbumManager helper = LocalAlbumManager.getInstance();
    ArrayList<Integer> lists;// 记录选中图片集合在当前文件夹中的索引
    int pic_size = 0;// 已选图片总数
    boolean isSelect = false;// 标记差看按钮点击来源,true为点击查看进入,false为点击相册事件
    ControllerListener<ImageInfo> cl = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_detail);
        // Without an initialized manager there is no folder data, so the activity closes before
        // any view is bound, and the return keeps the rest of onCreate from running.
        if (!LocalAlbumManager.getInstance().isInitialized()) {
            this.finish();
            return;
        }
        bottom_btn = (TextView) findViewById(R.id.bottom_btn);
        view_num = findViewById(R.id.view_num);
        bottom_btn_num = (TextView) findViewById(R.id.bottom_btn_num);
        bottom_preview = (TextView) findViewById(R.id.bottom_preview);
        bottom_preview.setEnabled(false);
        album_item_bottom = findViewById(R.id.album_item_bottom);
        bottom_view_num = findViewById(R.id.bottom_view_num);
        item_bottom_btn = (TextView) findViewById(R.id.item_bottom_btn);
        item_bottom_num = (TextView) findViewById(R.id.item_bottom_num);
        bottom_btn.setOnClickListener(this);
        bottom_preview.setOnClickListener(this);
        bottom_btn_num.setOnClickListener(this);
        view_num.setOnClickListener(this);
        album_item_bottom.setOnClickListener(this);
        bottom_view_num.setOnClickListener(this);
        item_bottom_btn.setOnClickListener(this);
        item_bottom_num.setOnClickListener(this);
        title = (TextView) findViewById(R.id.album_title);
        finish = (TextView) findViewById(R.id.album_finish);
        gridView = (GridView) findViewById(R.id.gridview);
        titleBar = findViewById(R.id.album_title_bar);
        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        // pageChangeListener is a field initializer, so it is already assigned when onCreate runs.
        viewpager.setOnPageChangeListener(pageChangeListener);
        viewpager.setOnSingleTapListener(this);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        headerBar = findViewById(R.id.album_item_header_bar);
        // The header checkbox shares onCheckedChanged with the grid checkboxes; its tag is set to
        // the current PhotoItem whenever a page is shown.
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(this);
        mBackView.setOnClickListener(this);
        finish.setOnClickListener(this);
        findViewById(R.id.album_back).setOnClickListener(this);

        // 获取页面传过来参数,并显示指定文件夹
        Intent intent = getIntent();
        folder = intent.getStringExtra("local_folder_name");// 获取该文件夹名
        // Photos already chosen before this screen opened; onCheckedChanged subtracts this from
        // the limit of 20.
        pic_size = intent.getIntExtra("pic_size", 0);// 获取已选图片总数
        if (folder == null) {// 若没指定文件夹,显示默认文件夹
            // getResourcesImage returns the folder with the most photos, or null when the manager
            // has no folders.
            folder = getResourcesImage(this, helper.getFolders());
        }
        new Thread(new Runnable() { // 开启线程,显示指定文件夹图片

                    @Override
                    public void run() {
                        // Image scanning and the folder lookup run off the main thread; only the
                        // view updates are posted back through runOnUiThread, because views may be
                        // touched only there.
                        helper.initImages();
                        final List<LocalAlbumManager.PhotoItem> items = helper.getFolder(folder);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A null result leaves currentFolder null and the grid without an
                                // adapter.
                                if (items != null) {
                                    currentFolder = items;// 指定当前文件夹
                                    final MyAdapter adapter = new MyAdapter(LocalAlbumDetail.this,
                                            items);
                                    title.setText(folder);
                                    gridView.setAdapter(adapter);
                                    // The test counts this screen's checks plus the manager's
                                    // selected count, but the badge shows only
                                    // checkedItems.size(); e.g. 0 checked here with 2 selected
                                    // elsewhere lights the bar with a badge of 0.
                                    if (checkedItems.size() + LocalAlbumManager.getInstance().getSelectedCount() > 0) {// 底栏状态改变
                                        bottom_btn.setTextColor(getResources().getColor(
                                                R.color.local_text1));
                                        bottom_preview.setTextColor(getResources().getColor(
                                                R.color.btn_text1));
                                        view_num.setVisibility(View.VISIBLE);
                                        bottom_btn_num.setText("" + checkedItems.size());
                                        bottom_btn_num.setEnabled(true);
                                        bottom_preview.setEnabled(true);
                                    } else {
                                        bottom_btn.setTextColor(getResources().getColor(
                                                R.color.local_text11));
                                        bottom_preview.setTextColor(getResources().getColor(
                                                R.color.btn_text));
                                        view_num.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });
                    }
                }).start();
        checkedItems = helper.getCheckedItems();
        // Cleared here so the flag reads true only after one of the confirm controls in onClick
        // raises it.
        LocalAlbumManager.getInstance().setSelectFinished(false);
    }

	/**
	 * 通知系统文件目录变化
	 * @param uri 变化文件的uri
	 */
	public void scanPhotos(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(uri);
		this.sendBroadcast(intent);
	}

	/**
	 * 找到用户文件里最多照片的文件夹名
	 * @param map 存放文件名和集合的数据结构
	 */
	private String getResourcesImage(Context context, Map<String, List<LocalAlbumManager.PhotoItem>> map) {
		// Keys go into the folderNames field and are sorted by descending photo count; e.g. sizes
		// A=3, B=10, C=7 sort to B, C, A, and B is returned.
		folderNames = new ArrayList<String>();
		// 遍历所有文件夹
		for (Map.Entry<String, List<LocalAlbumManager.PhotoItem>> entry : map.entrySet()) {
			String folder = entry.getKey();
			folderNames.add(folder);
		}
		int index = collectionsSort(folderNames);// 按文件夹里照片数量从大到小排序
		// An empty map yields null instead of calling get on an empty list.
		return folderNames.isEmpty() ? null : folderNames.get(index);
	}

	/**
	 * 函数会复写compare函数
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private int collectionsSort(List<String> folders) {
		// Copied into a final local so the anonymous comparator can read it.
		final LocalAlbumManager helper = this.helper;
		Collections.sort(folders, new Comparator() {
			@Override // 复写compare,按文件夹里照片数量从大到小排序
			public int compare(Object obj1, Object obj2) {
				return compareFolders((String) obj1, (String) obj2);
			}

			public int compareFolders(String folder1, String folder2) {
				Integer a = helper.getFolder(folder1).size();
				Integer b = helper.getFolder(folder2).size();
				// b.compareTo(a) reverses natural order, so larger folders come first; each
				// comparison looks both folders up again through getFolder.
				return b.compareTo(a);
			}
		});
		// After the descending sort, index 0 holds the largest folder, which is what the caller
		// reads.
		return 0;
	}

	private void showSelectViewPager(int position) {// 显示查看图层
		// Maps each checked photo to its position in currentFolder; checked photos from other
		// folders give -1 and are dropped, so lists holds only indices valid for this folder.
		lists = new ArrayList<Integer>();
		for (int i = 0; i < checkedItems.size(); i++) {
			int index = currentFolder.indexOf((checkedItems.get(i)));
			if (index >= 0) {
				lists.add(index);
			}
		}
		// With no checked photo in this folder, the pager is not opened at all.
		if (lists.isEmpty()) {
			return;
		}
		// Tells onPageSelected to translate pager positions through lists; e.g. checked photos at
		// folder positions 5 and 9 give lists [5, 9], and page 1 shows item 9 with the counter at
		// 2/2.
		this.isSelect = true;// 记录差看按钮点击来源
		pagerContainer.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		findViewById(R.id.album_title_bar).setVisibility(View.GONE);
		viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(currentFolder, lists));
		viewpager.setCurrentItem(position);
		mCountView.setText((position + 1) + "/" + lists.size());
		// Only position 0 sets the checkbox here; other positions leave it to pageChangeListener.
		// The tag is set before the checked state because setChecked fires onCheckedChanged, which
		// reads the tag.
		if (position == 0) {
			checkBox.setTag(currentFolder.get(lists.get(position)));
			checkBox.setChecked(checkedItems.contains(currentFolder.get(lists.get(position))));
		}
		// Zooms up from 90% about the container centre over 300 ms while fading in over 200 ms;
		// both animations run together in one set.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		scaleAnimation.setDuration(300);
		animationSet.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(200);
		animationSet.addAnimation(alphaAnimation);
		pagerContainer.startAnimation(animationSet);
	}

	private void showViewPager(int position) {// 显示大图层
		// With no index list, pager positions equal folder positions, which matches the non-select
		// branch of onPageSelected.
		this.isSelect = false;
		pagerContainer.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		findViewById(R.id.album_title_bar).setVisibility(View.GONE);
		viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(currentFolder, null));
		viewpager.setCurrentItem(position);
		mCountView.setText((position + 1) + "/" + currentFolder.size());
		// As in showSelectViewPager, position 0 is set directly, tag first.
		if (position == 0) {
			checkBox.setTag(currentFolder.get(position));
			checkBox.setChecked(checkedItems.contains(currentFolder.get(position)));
		}
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		scaleAnimation.setDuration(300);
		animationSet.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(200);
		animationSet.addAnimation(alphaAnimation);
		pagerContainer.startAnimation(animationSet);
	}
	private void hideViewPager() {
		// Reverses the opening animation, then tells the grid adapter its data changed so that
		// checkboxes toggled in the pager redraw from checkedItems.
		pagerContainer.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		scaleAnimation.setDuration(200);
		animationSet.addAnimation(scaleAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		animationSet.addAnimation(alphaAnimation);
		pagerContainer.startAnimation(animationSet);
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Keeps the header checkbox and the n/total counter in step with the page shown.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (viewpager.getAdapter() != null) {
				// In select mode the position indexes lists, which holds folder positions;
				// otherwise it is the folder position itself.
				if (isSelect) {
					checkBox.setTag(currentFolder.get(lists.get(position)));
					checkBox.setChecked(checkedItems.contains(currentFolder.get(lists.get(position))));
				} else {
					checkBox.setTag(currentFolder.get(position));
					checkBox.setChecked(checkedItems.contains(currentFolder.get(position)));
				}
				mCountView.setText((position + 1) + "/" + (isSelect ? lists.size() : currentFolder.size()));
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	};

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// Tapping a photo toggles the header and the bottom bar together; the header fades over
		// 300 ms in either direction.
		if (headerBar.getVisibility() == View.VISIBLE) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(300);
			headerBar.startAnimation(alphaAnimation);
			headerBar.setVisibility(View.GONE);
			album_item_bottom.setVisibility(View.GONE);
			// Both branches refresh the bar's count the same way, so it is current whenever the
			// bar is shown again.
			if (checkedItems.size() + LocalAlbumManager.getInstance().getSelectedCount() > 0) {
				item_bottom_btn.setTextColor(getResources().getColor(R.color.local_text1));
				bottom_view_num.setVisibility(View.VISIBLE);
				item_bottom_num.setText("" + checkedItems.size());
				item_bottom_num.setEnabled(true);
			} else {
				item_bottom_btn.setTextColor(getResources().getColor(R.color.local_text11));
				item_bottom_num.setVisibility(View.INVISIBLE);
				bottom_view_num.setVisibility(View.GONE);
			}
		} else {
			album_item_bottom.setVisibility(View.VISIBLE);
			headerBar.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(300);
			headerBar.startAnimation(alphaAnimation);
			if (checkedItems.size() + LocalAlbumManager.getInstance().getSelectedCount() > 0) {
				item_bottom_btn.setTextColor(getResources().getColor(R.color.local_text1));
				bottom_view_num.setVisibility(View.VISIBLE);
				item_bottom_num.setText("" + checkedItems.size());
				item_bottom_num.setEnabled(true);
			} else {
				item_bottom_btn.setTextColor(getResources().getColor(R.color.local_text11));
				item_bottom_num.setVisibility(View.INVISIBLE);
				bottom_view_num.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_back:// 选择某个文件夹
			// Opens the folder list with request code 2 and closes this screen; PhotoBaseActivity
			// drops the start if another one is already pending.
			Intent intent = new Intent(this,LocalAlbum.class);
			startActivityForResult(intent, 2);
			finish();
			break;
		case R.id.header_bar_photo_back:// 退出大图层
			hideViewPager();
			break;
		case R.id.album_finish:// 退出图片选择器
			// Closes without raising the finished flag, which onCreate left false.
			finish();
			break;
		case R.id.bottom_preview:
			showSelectViewPager(0);// 预览已选图片
			break;
		// Any of these four controls ends selection: the folder list activity is closed through
		// ActivityStack, the finished flag is raised, and then this screen closes.
		case R.id.bottom_btn:
		case R.id.view_num:
		case R.id.item_bottom_btn:
		case R.id.bottom_view_num:
			ActivityStack.getInstance().finishActivity(LocalAlbum.class);
			LocalAlbumManager.getInstance().setSelectFinished(true);
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the pager and leaves the activity only when the grid is showing.
		if (pagerContainer.getVisibility() == View.VISIBLE) {
			hideViewPager();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each checkbox tag holds the PhotoItem it stands for; setChecked calls made in getView
		// and onPageSelected also land here.
		if (!isChecked) {
			// 若没选且结合中已存在,则移出集合
			if (checkedItems.contains(buttonView.getTag())) {
				checkedItems.remove(buttonView.getTag());
			}
		} else {
			// The contains checks mean that firing again for an item already in the list changes
			// nothing.
			if (!checkedItems.contains(buttonView.getTag())) {
				// The cap is 20 minus pic_size, counted against both lists; e.g. pic_size 5 with
				// 15 already selected refuses the 16th, since 15 >= 15.
				if (checkedItems.size() + LocalAlbumManager.getInstance().getSelectedCount() >= 20 - pic_size) {
					Toast.makeText(this, getString(R.string.strid_forum_topicedit_pic_limit),
							Toast.LENGTH_SHORT).show();
					// This re-enters the method with isChecked false; the item is not in the list,
					// so that call only refreshes the bars before this one returns.
					buttonView.setChecked(false);
					return;
				}
				checkedItems.add((LocalAlbumManager.PhotoItem) buttonView.getTag());
			}
		}
		// Grid bottom bar: enabled only while something is selected, with the badge showing this
		// screen's count.
		if (checkedItems.size() + LocalAlbumManager.getInstance().getSelectedCount() > 0) {
			bottom_btn.setTextColor(getResources().getColor(R.color.local_text1));
			bottom_preview.setTextColor(getResources().getColor(R.color.btn_text1));
			view_num.setVisibility(View.VISIBLE);
			bottom_btn.setEnabled(true);
			bottom_btn_num.setText("" + checkedItems.size());
			bottom_btn_num.setEnabled(true);
			bottom_preview.setEnabled(true);
		} else {
			bottom_btn.setTextColor(getResources().getColor(R.color.local_text11));
			bottom_preview.setTextColor(getResources().getColor(R.color.btn_text));
			view_num.setVisibility(View.INVISIBLE);
			bottom_btn_num.setEnabled(false);
			bottom_btn.setEnabled(false);
			bottom_preview.setEnabled(false);
		}
		// The same refresh for the pager's bottom bar, so it is already current when the pager is
		// shown.
		if (checkedItems.size() + LocalAlbumManager.getInstance().getSelectedCount() > 0) {
			item_bottom_btn.setTextColor(getResources().getColor(R.color.local_text1));
			bottom_view_num.setVisibility(View.VISIBLE);
			item_bottom_num.setVisibility(View.VISIBLE);
			item_bottom_num.setText("" + checkedItems.size());
			item_bottom_num.setEnabled(true);
		} else {
			item_bottom_btn.setTextColor(getResources().getColor(R.color.local_text11));
			bottom_view_num.setVisibility(View.GONE);
			item_bottom_num.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Grid adapter over one folder; each cell is a thumbnail plus a checkbox, both bound to the
	 * same PhotoItem.
	 */
	public class MyAdapter extends BaseAdapter {

		private Context m_context;
		private class ViewHolder {
			ExtendImageView imageView;
			CheckBox checkBox;
		}
		List<LocalAlbumManager.PhotoItem> paths;
		private LayoutInflater miInflater;
		public MyAdapter(Context m_context, List<LocalAlbumManager.PhotoItem> paths) {
			this.m_context = m_context;
			this.paths = paths;
		}
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public LocalAlbumManager.PhotoItem getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view without a ViewHolder tag is inflated afresh.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.simple_list_item, null);
				holder.imageView = (ExtendImageView) convertView.findViewById(R.id.imageView);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				holder.checkBox.setOnCheckedChangeListener(LocalAlbumDetail.this);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ExtendImageView imageView = holder.imageView;
			LocalAlbumManager.PhotoItem item = paths.get(position);
			holder.imageView.enableFilterStyle();
			// Once the thumbnail image is set, the listener tints it with a MULTIPLY color filter.
			holder.imageView.loadToSmall(item.getUri(), new BaseControllerListener<ImageInfo>(){

				@Override
				public void onFinalImageSet(String id,
						ImageInfo imageInfo,
						Animatable animatable) {

					super.onFinalImageSet(id, imageInfo, animatable);
					imageView.getDrawable().setColorFilter(Color.argb(255,238,238,238), PorterDuff.Mode.MULTIPLY);
				}
				
			});

			// The tag comes before setChecked, because setChecked on a recycled box fires
			// onCheckedChanged, which must see this cell's item and not the previous one.
			holder.checkBox.setTag(item);
			holder.checkBox.setChecked(checkedItems.contains(item));
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the full pager at this cell's folder position.
					showViewPager(position);
				}
			});
			return convertView;
		}
	}
}
