/*
 * Clears the field's focus when the keyboard's Done action fires, which triggers
 * NameFocusListener's save. Returning false leaves the event unconsumed, so the default handling
 * still runs.
 */
package app.floor.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final EditText editText;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        EditText et = this.editText;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            et.clearFocus();
        }

        return false;
    }

    public EditorActionListener(EditText editText) {
        this.editText = editText;
    }
}
