/*
 * Sets up an EditText so that pressing Done clears focus and losing focus saves the typed name.
 * apply then restyles the field. style must hold an UpgradeNameListener before focus is lost,
 * because NameFocusListener casts it.
 */
package app.floor.ui;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import app.game.DisplayScale;

public class EditTextHelper {
    public final EditText editText;
    public Drawable clearIcon;
    public EditTextStyle style;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
        editText.setOnEditorActionListener(new EditorActionListener(editText));
        editText.setOnFocusChangeListener(new NameFocusListener(this, editText));
    }

    public void apply() {
        // Must run before the drawables are cleared, or the right-hand icon could no longer be
        // read.
        this.cacheClearIcon();
        this.editText.setCompoundDrawables(null, null, null, null);
        int horizontalPadding = DisplayScale.getInstance().toPixels(16.0F);
        int verticalPadding = DisplayScale.getInstance().toPixels(4.0F);
        this.editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public final void cacheClearIcon() {
        if (clearIcon == null) {
            // Cached only once. Index 2 is the right-hand drawable, which must exist on the first
            // call, and mutate gives this copy its own state.
            clearIcon = editText.getCompoundDrawables()[2].mutate();
        }
    }

    public interface EditTextStyle {}
}
