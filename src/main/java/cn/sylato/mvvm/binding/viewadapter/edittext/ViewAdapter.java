/*
 * Binding adapter for the "textChanged" attribute: it attaches a TextWatcher that hands the
 * EditText's whole current text to the command after every edit.
 */
package cn.sylato.mvvm.binding.viewadapter.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.databinding.BindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;

/**
 * Binding adapter that reports an EditText's text to a view model's command on every change.
 */
public class ViewAdapter {

    @BindingAdapter(value = {"textChanged"}, requireAll = false)
    public static void addTextChangedListener(EditText editText, final BindingCommand<String> textChanged) {
        // Each time the binding runs, another watcher is added; earlier ones stay attached.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (textChanged != null) {
                    // The full text is sent, not just the changed span: typing "c" after "ab"
                    // reports "abc".
                    textChanged.execute(text.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
