/*
 * Keeps the list items and the child views in step, so items.get(i) is always the block shown by
 * getChildAt(i). addData and delete change both together. Typed text stays only in the EditTexts
 * until getDatas copies it back into the items. setEditable must come before items are added,
 * since the view kind is chosen when the block is added, and setState must come before setDatas.
 * After each add, delete and keystroke, ContentWatch is told whether the content is empty and how
 * long the text is.
 */
package com.alsalor.misio.community.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalor.misio.community.PhotoViewActivity;
import com.alsalor.misio.community.model.Rgba;
import com.alsalor.misio.view.ExtendImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's or reply's content as a column of text and picture blocks. Editable (the topic
 * editor: text fields, pictures added from files) or read-only (topic and reply pages: texts and
 * pictures from urls; a tap on a picture opens the picture viewer on all of them).
 */
public class ContentEditor extends LinearLayout {

    /** Largest picture the device draws in one piece; 0 until a hardware-drawn frame measured it. */
    public static int maxTextureWidth;
    /**
     * Static, so one hardware-drawn frame fills in both limits for every editor in the process.
     */
    public static int maxTextureheight;
    /** Content kind (1 topic, 2 reply) that the next setDatas takes; the picture viewer reports by it. */
    private static int sState;

    /**
     * Parallel to the children: every insert or removal here is matched at the same index among
     * the views.
     */
    private final List<ContentItem> items = new ArrayList<>();
    /**
     * Read only when a block's view is created. Changing it later leaves the existing blocks as
     * they are.
     */
    private boolean editable;
    private int state;
    /**
     * Only stored and returned in this class; the editor itself does not cut text at this count.
     */
    private int maxTxtCount = Integer.MAX_VALUE;
    private String hint;
    private boolean showHint = true;
    private ItemClickListener itemClickListener;
    private ContentWatch contentWatch;

    public ContentEditor(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ContentEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setState(int state) {
        sState = state;
    }

    /** True for a CJK character, which weighs twice a Latin one in the length limits. */
    public static boolean isCh(char c) {
        // Each half of a surrogate pair falls outside these blocks, so an emoji adds 0.5 twice, 1
        // in all, in getTxtCount.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Waits for a hardware-accelerated canvas; until one draws, the width stays 0 and each
        // draw checks again.
        if (maxTextureWidth == 0 && canvas.isHardwareAccelerated()) {
            maxTextureWidth = canvas.getMaximumBitmapWidth();
            maxTextureheight = canvas.getMaximumBitmapHeight();
        }
        super.dispatchDraw(canvas);
    }

    public void setHint(String hint) {
        this.hint = hint;
        updateHint();
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
        updateHint();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMaxTxtCount(int maxTxtCount) {
        this.maxTxtCount = maxTxtCount;
    }

    public int getMaxTxtCount() {
        return maxTxtCount;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setContentWatch(ContentWatch contentWatch) {
        this.contentWatch = contentWatch;
    }

    /** Shows these items read-only (null items are skipped), in the content kind set last by setState. */
    public void setDatas(List<ContentItem> datas) {
        // Copies the static kind at this moment, so a later setState call does not change what
        // this editor passes to the picture viewer.
        state = sState;
        removeAllViews();
        items.clear();
        addDatas(0, datas);
    }

    public void addDatas(int index, List<ContentItem> datas) {
        // datas must not be null. The index moves on only for items that are added, so nulls leave
        // no gaps: [a, null, b] at 0 puts a at 0 and b at 1.
        for (ContentItem item : datas) {
            if (item != null) {
                addData(index++, item);
            }
        }
    }

    public void addData(int index, ContentItem item) {
        items.add(index, item);
        // Both lists take the same index, which keeps them parallel.
        addView(item.type == ContentItem.ContentType.IMG ? imageView(item) : textView(item), index);
        updateHint();
        notifyWatch();
    }

    /** Adds a picture file (a file uri or path) after the focused text, then a text field to go on typing. */
    public void addImg(String uri) {
        if (!uri.contains("://")) {
            uri = Uri.fromFile(new java.io.File(uri)).toString();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the picture's size, without its pixels. If the file cannot be decoded, the
        // sizes come back -1 and imageView falls back to a square.
        options.inJustDecodeBounds = true;
        String path = Uri.parse(uri).getPath();
        BitmapFactory.decodeFile(path, options);
        ContentItem item = new ContentItem(uri, null, null, options.outWidth, options.outHeight);
        item.imageTag = mainColor(path, options);
        // Goes after the focused block, or at the end when none is focused. With the focus on
        // child 2, the picture lands at 3 and the new empty text field at 4.
        int index = getFocusedChild() == null ? getChildCount() : indexOfChild(getFocusedChild()) + 1;
        addData(index, item);
        addData(index + 1, new ContentItem(""));
    }

    public void addImgs(String[] paths) {
        for (String path : paths) {
            if (path != null) {
                addImg(path);
            }
        }
    }

    /** Removes the block shown by view; an editor left without text fields gets an empty one. */
    public void delete(View view) {
        int index = indexOfChild(view);
        // A view that is not a child of this editor is ignored.
        if (index < 0) {
            return;
        }
        removeViewAt(index);
        items.remove(index);
        // An editable editor always keeps at least one text block to type in. getTextCount counts
        // every block that is not a picture.
        if (editable && getTextCount() == 0) {
            addData(getChildCount(), new ContentItem(""));
        }
        updateHint();
        notifyWatch();
    }

    public List<ContentItem> getDatas() {
        // Copies the on-screen text back into each text item by its shared index. The returned
        // list is new, but it holds the same item objects.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == ContentItem.ContentType.TXT && getChildAt(i) instanceof TextView) {
                items.get(i).text = ((TextView) getChildAt(i)).getText().toString();
            }
        }
        return new ArrayList<>(items);
    }

    public int getImageCount() {
        int count = 0;
        for (ContentItem item : items) {
            if (item.type == ContentItem.ContentType.IMG) {
                count++;
            }
        }
        return count;
    }

    public boolean hasTextContent() {
        for (ContentItem item : getDatas()) {
            // Text made only of whitespace does not count as content.
            if (item.type == ContentItem.ContentType.TXT && !TextUtils.isEmpty(item.text) && item.text.trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isDataEmpty() {
        return !hasTextContent() && getImageCount() == 0;
    }

    /** Typed length: a CJK character counts 1, any other 0.5. */
    public float getTxtCount() {
        // For example "ab" plus one CJK character gives 0.5 + 0.5 + 1 = 2.
        float count = 0;
        for (ContentItem item : getDatas()) {
            if (item.type == ContentItem.ContentType.TXT && item.text != null) {
                for (int i = 0; i < item.text.length(); i++) {
                    count += isCh(item.text.charAt(i)) ? 1f : 0.5f;
                }
            }
        }
        return count;
    }

    private int getTextCount() {
        return items.size() - getImageCount();
    }

    private void notifyWatch() {
        // Each of the two callbacks rereads every block through getDatas; onEmpty is called first.
        if (contentWatch != null) {
            contentWatch.onEmpty(isDataEmpty());
            contentWatch.onTypedCount(getTxtCount());
        }
    }

    private void updateHint() {
        // Only the first EditText shows the hint, and every later one has its hint cleared.
        // Read-only TextViews are skipped, so a read-only editor shows no hint.
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setHint(first && showHint ? hint : null);
                first = false;
            }
        }
    }

    private View textView(ContentItem item) {
        // The editable flag is read at this point, so a block keeps the kind it was created with.
        TextView view = editable ? new EditText(getContext()) : new TextView(getContext());
        view.setText(item.text);
        if (editable) {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit reports the empty state and the typed length again.
                    notifyWatch();
                }
            });
        }
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private View imageView(final ContentItem item) {
        final ExtendImageView view = new ExtendImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Raw pixels, not dp.
        params.topMargin = params.bottomMargin = 8;
        view.setLayoutParams(params);
        // Width over height: 1200 x 800 gives 1.5. A missing or failed size gives 1.
        view.setAspectRatio(item.width > 0 && item.height > 0 ? item.width * 1f / item.height : 1f);
        if (item.color != null) {
            view.setBackgroundColor(item.color.toColor());
        }
        // A local file is shown first; the url is used only when there is no file uri.
        view.loadUrl(TextUtils.isEmpty(item.fileUri) ? item.url : item.fileUri);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the child index and counts text blocks too. A set listener takes
                // the tap; without one, only a read-only editor opens the viewer.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, indexOfChild(v));
                } else if (!editable) {
                    openPhotos(indexOfChild(v));
                }
            }
        });
        return view;
    }

    /** Opens the picture viewer on every picture of the content, at the one at child index. */
    private void openPhotos(int index) {
        List<String> urls = new ArrayList<>();
        List<ContentItem> images = new ArrayList<>();
        // Turns the tapped child index into a position among the pictures only. For children
        // [text, picture, text, picture], tapping child 3 gives 1.
        int current = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == ContentItem.ContentType.IMG) {
                if (i == index) {
                    current = urls.size();
                }
                // Here the url wins over the local file, the opposite of the order used in
                // imageView.
                urls.add(TextUtils.isEmpty(items.get(i).url) ? items.get(i).fileUri : items.get(i).url);
                images.add(items.get(i));
            }
        }
        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
        intent.putExtra(PhotoViewActivity.KEY_EXTRA_IMGS_URLS, urls.toArray(new String[0]));
        intent.putExtra(PhotoViewActivity.KEY_EXTRA_IMGS_URLS_CURRENT_INDEX, current);
        intent.putExtra(PhotoViewActivity.KEY_EXTRA_CONTENT_ITEMS, images.toArray(new ContentItem[0]));
        // Sends the content kind copied by setDatas.
        intent.putExtra("state", state);
        getContext().startActivity(intent);
    }

    /** Average colour of the picture at path, from a small decode of it; null if it cannot be read. */
    private static Rgba mainColor(String path, BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Aims for a decode about 32 px on its longer side. For 4000 x 3000 the sample size is
        // 125, which the decoder rounds down to 64, giving about 62 x 46. Pictures under 64 px
        // decode at full size.
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 32);
        Bitmap small = BitmapFactory.decodeFile(path, options);
        if (small == null) {
            return null;
        }
        // Filtered scaling down to one pixel gives roughly the average colour of the small decode.
        Bitmap one = Bitmap.createScaledBitmap(small, 1, 1, true);
        int pixel = one.getPixel(0, 0);
        // Pulls red, green and blue out of the ARGB pixel and always sets alpha to 255.
        return new Rgba((pixel >> 16) & 0xff, (pixel >> 8) & 0xff, pixel & 0xff, 255);
    }

    /**
     * The position passed in is the child index, text blocks included.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called by notifyWatch with the same values that isDataEmpty and getTxtCount return.
     */
    public interface ContentWatch {
        void onEmpty(boolean isEmpty);

        void onTypedCount(float count);
    }

    /**
     * One block: a text, or a picture given by a local file uri (to upload) or an url (shown),
     * with its size and main colour. Saved as JSON for drafts and passed to the picture viewer.
     */
    public static class ContentItem implements Parcelable {
        public enum ContentType { TXT, IMG }

        public ContentType type;
        public String text;
        public String fileUri;
        public String url;
        public Rgba color;
        /** Main colour measured from a local picture; sent with it once uploaded. */
        public Rgba imageTag;
        /**
         * Pixel size read from the picture's bounds; it is -1 when the file could not be decoded.
         */
        public int width;
        public int height;

        public ContentItem(String text) {
            this.type = ContentType.TXT;
            this.text = text;
        }

        public ContentItem(String fileUri, String url, Rgba color, int width, int height) {
            this.type = ContentType.IMG;
            this.fileUri = fileUri;
            this.url = url;
            this.color = color;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "ContentItem{" + type + ", text=" + text + ", fileUri=" + fileUri + ", url=" + url + ", " + width + "x" + height + "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The type is written by name so null survives. The order of writes must match the
            // reads in the Parcel constructor exactly.
            dest.writeString(type == null ? null : type.name());
            dest.writeString(text);
            dest.writeString(fileUri);
            dest.writeString(url);
            // Both colours may be null; writeParcelable writes a null marker that readParcelable
            // turns back into null.
            dest.writeParcelable(color, flags);
            dest.writeParcelable(imageTag, flags);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        protected ContentItem(Parcel in) {
            String name = in.readString();
            // valueOf throws on a name that ContentType does not have.
            type = name == null ? null : ContentType.valueOf(name);
            text = in.readString();
            fileUri = in.readString();
            url = in.readString();
            // Rgba's class loader lets the parcel find Rgba.CREATOR.
            color = in.readParcelable(Rgba.class.getClassLoader());
            imageTag = in.readParcelable(Rgba.class.getClassLoader());
            width = in.readInt();
            height = in.readInt();
        }

        public static final Parcelable.Creator<ContentItem> CREATOR = new Parcelable.Creator<ContentItem>() {
            @Override
            public ContentItem createFromParcel(Parcel source) {
                return new ContentItem(source);
            }

            @Override
            public ContentItem[] newArray(int size) {
                return new ContentItem[size];
            }
        };
    }
}
