package com.alsalor.misio.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * For the phone, e-mail and password fields of the login screens: spaces cannot be typed or
 * pasted into them.
 */
public class EditTextWatcher implements TextWatcher {
    private final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.contains(" ")) {
            String stripped = text.replace(" ", "");
            editText.setText(stripped);
            editText.setSelection(stripped.length());
        }
    }
}
