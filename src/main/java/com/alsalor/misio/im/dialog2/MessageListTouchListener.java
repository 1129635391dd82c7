/*
 * Forwards every touch event, together with the touched view and the captured fragment, to
 * NChatFragment._lambda$onMessageListInit1$1.
 */
package com.alsalor.misio.im.dialog2;

import android.view.MotionEvent;
import android.view.View;

final class MessageListTouchListener implements View.OnTouchListener {
    private final NChatFragment fragment;

    private MessageListTouchListener(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(NChatFragment fragment) {
        return new MessageListTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The result is returned unchanged. true tells Android the touch was consumed, which stops
        // further handling by the view.
        return NChatFragment._lambda$onMessageListInit1$1(fragment, view, event);
    }
}
