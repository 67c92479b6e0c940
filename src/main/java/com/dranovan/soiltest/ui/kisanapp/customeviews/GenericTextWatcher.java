package com.dranovan.soiltest.ui.kisanapp.customeviews;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one box of a row of one-digit boxes: a typed digit moves the focus to the next box,
 * clearing the box moves it back to the previous one.
 */
public class GenericTextWatcher implements TextWatcher {
    private final EditText view;
    private final EditText[] editTexts;

    public GenericTextWatcher(EditText view, EditText[] editTexts) {
        this.view = view;
        this.editTexts = editTexts;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int index = java.util.Arrays.asList(editTexts).indexOf(view);
        if (editable.length() == 1 && index < editTexts.length - 1) {
            editTexts[index + 1].requestFocus();
        } else if (editable.length() == 0 && index > 0) {
            editTexts[index - 1].requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
