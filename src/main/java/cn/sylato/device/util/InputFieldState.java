/*
 * Saves and restores an EditText's text, selection and enabled flag in a Bundle under keys built
 * from one prefix, so save and restore must use the same prefix.
 */
package cn.sylato.device.util;

import android.os.Bundle;
import android.widget.EditText;

public final class InputFieldState {

    private InputFieldState() {
    }

    public static void restore(Bundle state, String prefix, EditText field) {
        String value = state.getString(prefix, "");
        // Replaces only differing text, since setText notifies text watchers and moves the cursor.
        if (!value.contentEquals(field.getText())) field.setText(value);
        field.setEnabled(state.getBoolean(prefix + "_enabled", true));

        int length = field.length();
        // Saved offsets default to the end of the text and are clamped to 0..length; a saved start
        // of 12 on 5 characters becomes 5.
        int start = Math.max(0, Math.min(state.getInt(prefix + "_start", length), length));
        int end = Math.max(0, Math.min(state.getInt(prefix + "_end", length), length));
        field.setSelection(start, end);
    }

    public static void save(Bundle state, String prefix, EditText field) {
        state.putString(prefix, field.getText().toString());
        state.putInt(prefix + "_start", field.getSelectionStart());
        state.putInt(prefix + "_end", field.getSelectionEnd());
        state.putBoolean(prefix + "_enabled", field.isEnabled());
    }
}
