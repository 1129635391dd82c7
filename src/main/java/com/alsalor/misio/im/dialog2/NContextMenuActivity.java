/*
 * Long-press menu for a chat message. Only a TXT message without the em_is_big_expression
 * attribute gets the text menu layout; every other message closes the activity immediately. A menu
 * action reports the choice through setResult with one of the RESULT_CODE constants, while a touch
 * that reaches the activity closes it without a result.
 */
package com.alsalor.misio.im.dialog2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;

/**
 *  NChatFragment 的消息长按菜单
 */
public class NContextMenuActivity extends BaseActivity {

    /**
     * Result codes returned to the caller. Within this class only RESULT_CODE_COPY is ever set.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;
    public static final int RESULT_CODE_RECALL = 4;

    @Override
    public String getuMengPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage message = getIntent().getParcelableExtra("message");
        getIntent().getBooleanExtra("ischatroom", false);
        if (message.getType() == EMMessage.Type.TXT) {
            if (message.getBooleanAttribute("em_is_big_expression", false)) {
                finish();
            } else {
                setContentView(R.layout.nem_context_menu_for_text);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the menu. No result is set, so the caller
        // gets RESULT_CANCELED.
        finish();
        return true;
    }

    /**
     * copy message
     *
     * @param v
     */
    public void copy(View v) {
        setResult(RESULT_CODE_COPY);
        finish();
    }


    /**
     * close menu
     *
     * @param v
     */
    public void finishEven(View v) {
        // Closes the menu without setting a result.
        finish();
    }

}
