package com.ht.wanjiayunyi.module_common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps what is typed into an EditText a well-formed number. For {@link Type#decimal}: only
 * digits and one '.' are kept, a leading '.' becomes "0.", a leading zero before another digit is
 * dropped ("05" becomes "5"), and digits past decimalDigits after the point are cut off. With
 * decimalDigits 2, "12.345" becomes "12.34".
 */
public class DecimalInputTextWatcher implements TextWatcher {

    /** Kind of number the field takes. */
    public enum Type {
        /** A non-negative decimal number with a limited count of decimals. */
        decimal
    }

    private final EditText editText;
    private final Type type;
    private final int decimalDigits;

    /**
     * @param decimalDigits how many digits may follow the point; 0 or less allows no point
     */
    public DecimalInputTextWatcher(EditText editText, Type type, int decimalDigits) {
        this.editText = editText;
        this.type = type;
        this.decimalDigits = Math.max(decimalDigits, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (type != Type.decimal) {
            return;
        }
        String text = s.toString();
        String fixed = fixDecimal(text);
        if (fixed.equals(text)) {
            return;
        }
        // The listener is taken off while the text is replaced, so the change does not come back
        // here.
        editText.removeTextChangedListener(this);
        s.replace(0, s.length(), fixed);
        editText.setSelection(s.length());
        editText.addTextChangedListener(this);
    }

    private String fixDecimal(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        boolean hasPoint = false;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (hasPoint || decimalDigits == 0) {
                    continue;
                }
                hasPoint = true;
                if (builder.length() == 0) {
                    builder.append('0');
                }
                builder.append(c);
            } else if (c >= '0' && c <= '9') {
                if (hasPoint) {
                    if (decimals >= decimalDigits) {
                        continue;
                    }
                    decimals++;
                } else if (builder.length() == 1 && builder.charAt(0) == '0') {
                    // "0" followed by a digit: the zero goes.
                    builder.setLength(0);
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
