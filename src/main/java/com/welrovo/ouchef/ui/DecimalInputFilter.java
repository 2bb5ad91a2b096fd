/*
 * Restricts an EditText to a decimal number, capping both the digits after the point and the whole
 * value. For each edit, onTextChanged sets the watcher's invalid flag. Android then calls
 * afterTextChanged, which reads that flag to drop the last character and puts a 0 in front of a
 * leading point. A focus listener strips a trailing point when the field loses focus. INSTANCE is
 * the single entry point, through attach.
 */
package com.welrovo.ouchef.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public enum DecimalInputFilter {
    INSTANCE;

    private void addDecimalLimit(final EditText editText, final int decimalLimit, final int wholeNumberLimit) {
        editText.addTextChangedListener(new TextWatcher() {
            boolean invalid;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // The count includes the point itself. With decimalLimit 2, "1.234" gives 5 -
                    // 1 = 4, which is >= 4, so it is invalid; "1.23" gives 3, so it is valid.
                    invalid = s.length() - s.toString().lastIndexOf(".") >= decimalLimit + 2;
                    if (!invalid) {
                        invalid = s.toString().indexOf(".") != s.toString().lastIndexOf(".");
                    }
                } else {
                    try {
                        // With wholeNumberLimit 100, "150" is invalid. Text too long for an int
                        // fails to parse and falls into the catch.
                        invalid = Integer.parseInt(s.toString()) > wholeNumberLimit;
                    } catch (Exception e) {
                        // not a whole number; the previous state is kept unless the text is empty
                        invalid = invalid && s.length() > 0;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (invalid) {
                    // setText runs this watcher again on the shorter text, so invalid is
                    // recomputed inside that nested call.
                    editText.setText(s.toString().substring(0, s.toString().length() - 1));
                    editText.setSelection(editText.getText().length());
                }
                if (s.toString().startsWith(".")) {
                    // Typing ".5" gives "0.5". setSelection puts the cursor back at the end,
                    // because setText moves it.
                    editText.setText("0" + s);
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final EditText focused = (EditText) v;
                if (!hasFocus) {
                    // On blur, "12." becomes "12".
                    if (focused.getText() != null && focused.getText().toString().endsWith(".")) {
                        editText.setText(focused.getText().subSequence(0, focused.getText().length() - 1));
                        editText.setSelection(editText.getText().length());
                    }
                }
            }
        });
    }

    public void attach(EditText et, int decimalLimit, int wholeNumberLimit) {
        addDecimalLimit(et, decimalLimit, wholeNumberLimit);
    }
}
