/*
 * Builds its whole view in code: a row of three keys above an 8-column emoji grid. Two public
 * flags, emojiKeyboardOpen and softkeyBoardOpen, record what this fragment last opened.
 * showEmojiKeyboard and showSoftKeyboard each close the other, so at most one of the two is open
 * after either call. Listeners are set through newInstance and setOnItemClickListener. The picture
 * key's listener must already be set when onCreateView runs, because it is read only there. A
 * tapped grid key goes to emojiListener. A recording chosen on the recordings screen comes back
 * through onActivityResult and is kept in recordBean.
 */
package com.alsalor.misio.community.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.SeftWaveActivity;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.util.AccountStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar under the topic/reply editor: an emoji key, the picture key (R.id.ibGallery, handled
 * by the click listener given to newInstance) and the recording key, over an emoji grid that
 * replaces the soft keyboard while it is open. The recording key opens the user's own recordings
 * (SeftWaveActivity in "EmojiKeyboardFragment" mode); the recording picked there is kept until the
 * editor reads it with getRecordBean or drops it with clearRecordBean.
 */
public class EmojiKeyboardFragment extends Fragment {

    /** Told with step 1 when the recording key is tapped. */
    public interface OnItemClickListener {
        /**
         * The only call in this file passes 1, from openWaves, before the recordings screen
         * starts.
         */
        void onItemClick(int position);
    }

    /**
     * Matched in onActivityResult, so results of other requests from this fragment are ignored.
     */
    private static final int REQUEST_PICK_WAVE = 1;
    private static final String DELETE_KEY = "\u232B";
    /**
     * Code points, not chars. onCreateView turns each one into a String with Character.toChars, so
     * a value above 0xFFFF becomes a two-char surrogate pair. The 40 entries plus the delete key
     * make 41 keys, which is 6 rows of 8 with one key on the last row.
     */
    private static final int[] EMOJI = {
        0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
        0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F622, 0x1F62D,
        0x1F631, 0x1F633, 0x1F620, 0x1F621, 0x1F637, 0x1F648, 0x1F649, 0x1F64A, 0x1F44D, 0x1F44E,
        0x1F44F, 0x1F64F, 0x1F4AA, 0x270C, 0x1F44C, 0x2764, 0x1F494, 0x1F495, 0x1F525, 0x1F389,
    };

    /**
     * Read by the emoji key to choose between opening and closing the grid. Set only by
     * showEmojiKeyboard and hideEmojiKeyboard.
     */
    public boolean emojiKeyboardOpen;
    /**
     * Set only by showSoftKeyboard and hideSoftKeyboard. It follows this fragment's own calls, not
     * the input method's real state.
     */
    public boolean softkeyBoardOpen;

    private View.OnClickListener clickListener;
    private EmojiItemClickListener emojiListener;
    private OnItemClickListener onItemClickListener;
    private SeftWaveModel.RecordBean recordBean;
    /**
     * Remembers an ibWaveViewVisible call made before the view exists; onCreateView applies it.
     */
    private boolean waveViewVisible;
    private GridView grid;
    /**
     * Null until onCreateView runs; ibWaveViewVisible checks for this before touching it.
     */
    private View ibWaveView;

    /**
     * Both listeners go into plain fields. clickListener must be given here, because onCreateView
     * attaches it once. emojiListener is read on every grid tap.
     */
    public static EmojiKeyboardFragment newInstance(View.OnClickListener clickListener, EmojiItemClickListener emojiListener) {
        EmojiKeyboardFragment fragment = new EmojiKeyboardFragment();
        fragment.clickListener = clickListener;
        fragment.emojiListener = emojiListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView ibEmoji = key(context, "\u263A");
        // While the grid is open and an EditText has focus, the tap switches to the soft keyboard,
        // which also hides the grid; with no focused field it only closes the grid. While the grid
        // is closed, the tap opens it and hides the soft keyboard.
        ibEmoji.setOnClickListener(v -> {
            if (emojiKeyboardOpen) {
                View focused = getActivity() == null ? null : getActivity().getCurrentFocus();
                if (focused instanceof EditText) {
                    showSoftKeyboard((EditText) focused);
                } else {
                    hideEmojiKeyboard();
                }
            } else {
                showEmojiKeyboard();
            }
        });
        TextView ibGallery = key(context, "\u25A3");
        // The shared click listener gets only the view, so this id is how it tells the picture key
        // apart.
        ibGallery.setId(R.id.ibGallery);
        ibGallery.setOnClickListener(clickListener);
        TextView ibWave = key(context, "\u266A");
        ibWave.setOnClickListener(v -> openWaves());
        // Applies an ibWaveViewVisible call that came before the view was built.
        ibWave.setVisibility(waveViewVisible ? View.VISIBLE : View.GONE);
        ibWaveView = ibWave;
        // Width 0 with weight 1 on each key splits the bar into three equal parts.
        bar.addView(ibEmoji, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ibGallery, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ibWave, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        // The grid listener captures this list. The delete key is added last, so position
        // keys.size() - 1 (40) means delete.
        final List<String> keys = new ArrayList<>();
        for (int codePoint : EMOJI) {
            keys.add(new String(Character.toChars(codePoint)));
        }
        keys.add(DELETE_KEY);
        grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, keys));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dropped while no emoji listener is set.
                if (emojiListener == null) {
                    return;
                }
                // Position 40 is delete; positions 0 to 39 send that key's string inside a new
                // EmojiItem.
                if (position == keys.size() - 1) {
                    emojiListener.onDeleteClick();
                } else {
                    emojiListener.onItemClick(new EmojiItem(keys.get(position)));
                }
            }
        });
        // Rebuilds the grid in the state the flag records, so a recreated view matches the last
        // show or hide call.
        grid.setVisibility(emojiKeyboardOpen ? View.VISIBLE : View.GONE);
        // 220 dp converted to pixels; at density 2 the grid is 440 px tall.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (220 * context.getResources().getDisplayMetrics().density)));
        return root;
    }

    /**
     * Makes one bar key: 22 sp text, centred, with 8 dp padding on every side (16 px at density
     * 2).
     */
    private static TextView key(Context context, String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextSize(22);
        key.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        key.setPadding(pad, pad, pad, pad);
        return key;
    }

    /**
     * Tells the listener first, then opens the recordings screen for a result. It passes the id of
     * the recording already kept, if there is one.
     */
    private void openWaves() {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(1);
        }
        Intent intent = new Intent(getActivity(), SeftWaveActivity.class);
        intent.putExtra("uid", AccountStore.getUid());
        intent.putExtra("intentType", "EmojiKeyboardFragment");
        if (recordBean != null) {
            intent.putExtra("recordBeanId", recordBean.id);
        }
        // Started from the fragment, so the result arrives in this fragment's onActivityResult
        // rather than only the activity's.
        startActivityForResult(intent, REQUEST_PICK_WAVE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is kept only when both the request code and
        // SeftWaveActivity.RESULT_SEFTWAVE_DATA match and an intent came back. A cancelled pick or
        // a missing "waveData" extra leaves the earlier recording in place.
        if (requestCode == REQUEST_PICK_WAVE && resultCode == SeftWaveActivity.RESULT_SEFTWAVE_DATA && data != null) {
            SeftWaveModel.RecordBean picked = (SeftWaveModel.RecordBean) data.getSerializableExtra("waveData");
            if (picked != null) {
                recordBean = picked;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Safe to call before or after the view exists: the flag is stored, and the key is updated
     * only once it has been built.
     */
    public void ibWaveViewVisible(boolean visible) {
        waveViewVisible = visible;
        if (ibWaveView != null) {
            ibWaveView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Overwrites any recording picked earlier; passing null does the same as clearRecordBean.
     */
    public void setRecordBean(SeftWaveModel.RecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public SeftWaveModel.RecordBean getRecordBean() {
        return recordBean;
    }

    public void clearRecordBean() {
        recordBean = null;
    }

    /**
     * Hides the soft keyboard first so it and the grid are not shown together. Before onCreateView
     * the grid is null, but the flag still makes the grid start visible.
     */
    public void showEmojiKeyboard() {
        hideSoftKeyboard();
        emojiKeyboardOpen = true;
        if (grid != null) {
            grid.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmojiKeyboard() {
        emojiKeyboardOpen = false;
        if (grid != null) {
            grid.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the grid even when editText is null; in that case it returns before setting
     * softkeyBoardOpen. Focus is requested first so the input method attaches to this field.
     */
    public void showSoftKeyboard(EditText editText) {
        hideEmojiKeyboard();
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
        softkeyBoardOpen = true;
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view holds focus.
     * The flag is cleared even when the fragment has no activity.
     */
    private void hideSoftKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
        softkeyBoardOpen = false;
    }

    /**
     * Closes both keyboards, for example before leaving the editor.
     */
    public void hideAllKeyboard() {
        hideEmojiKeyboard();
        hideSoftKeyboard();
    }
}
