/*
 * Regroups the field's text after every edit: it strips the spaces, then rebuilds the text with a
 * space before the 5th, 9th, 13th character and so on, so "123456789" becomes "1234 5678 9".
 */
package com.fenmedex.app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a device ID typed into the field in groups of four ("1234 5678 9012"); stripSpaces turns the
 * shown text back into the ID without spaces.
 */
public class DeviceIdFormatter implements TextWatcher {
    private final EditText editText;

    public DeviceIdFormatter(EditText editText) {
        this.editText = editText;
    }

    public String stripSpaces(String text) {
        return text.replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String id = stripSpaces(s.toString());
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < id.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(id.charAt(i));
        }
        // Replacing only when the text differs ends the cycle; removing the watcher around replace
        // keeps that edit from re-entering afterTextChanged.
        if (!grouped.toString().equals(s.toString())) {
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), grouped);
            editText.addTextChangedListener(this);
        }
    }
}
