/*
 * Stateless click listener shared through one INSTANCE; every clicked View goes to
 * AnswerActivity._lambda$initData$2, and no activity reference is kept.
 */
package com.alsalor.misio;

import android.view.View;

final class AnswerActivityInitDataClickAction implements View.OnClickListener {
    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance.
     */
    private static final  AnswerActivityInitDataClickAction INSTANCE = new  AnswerActivityInitDataClickAction();

    private AnswerActivityInitDataClickAction() {

    }

    public static View.OnClickListener instance() {
        return INSTANCE;
    }

    @Override public void onClick(View view) {
         AnswerActivity._lambda$initData$2(view);
    }
}
