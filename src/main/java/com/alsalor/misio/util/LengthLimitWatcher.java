/*
 * Limits an EditText by a weighted length in which characters from U+4E00 to U+9FA5 count as two
 * and all others as one. onTextChanged recounts the whole text after every change into charCount,
 * and afterTextChanged reads that count to trim the text. The two callbacks share charCount, so
 * the trim relies on onTextChanged running first in each change cycle.
 */
package com.alsalor.misio.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class LengthLimitWatcher implements TextWatcher {
	int maxLength;
	EditText editText;
	String currentChar;
	private int charCount = 0;
	private boolean skipNext = false;

	public LengthLimitWatcher(EditText editText, int maxLength) {
		this.editText = editText;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		charCount = 0;
		if (s != null && !"".equals(s.toString())) {
			for (int i = 0; i < s.toString().length(); i++) {
				currentChar = s.toString().substring(s.length() - i - 1,
						s.length() - i);
				// CJK characters count as two
				if (Pattern.compile("[\u4e00-\u9fa5]").matcher(currentChar)
						.matches()) {
					charCount += 2;
				} else {
					charCount += 1;
				}
			}

		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		int editEnd = editText.getText().toString().length();
		if (!skipNext) {
			if (charCount > maxLength) {
				// This removes the last character of the whole text, not necessarily the one just
				// typed. Deleting from the Editable starts another change cycle, so one character
				// goes at a time until the recount fits. For example, with maxLength 3, the text
				// "a" plus two CJK characters counts 1+2+2=5, and one deletion leaves 3.
				s.delete(editEnd - 1, editEnd);
			}
		} else {
			skipNext = !skipNext;
		}
	}

}
