/*
 * Saves a cat's name when its text field loses focus. The trimmed text is stored in preferences
 * under the avatar of the room selected in RoomPanelView. Each registered avatar is then updated
 * from those preferences through IndexedUpdater, and an analytics event records which avatarId was
 * renamed.
 */
package app.floor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.cafe.BundleFactory;
import app.cafe.SourceHolder;
import app.data.ProductConfig;
import app.game.IndexedUpdater;
import app.prefs.PreferenceStore;
import app.avatars.AvatarRegistry;
import library.version.MultiTypeHolder;
import java.util.Objects;
import ui.RoomPanelView;
import ui.UpgradeNameListener;
import shared.PatchHelper;

public final class NameFocusListener implements View.OnFocusChangeListener {
    public final EditTextHelper owner;
    public final EditText editText;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditTextHelper holder = this.owner;
        EditText et = this.editText;
        Objects.requireNonNull(holder);
        // Gaining focus does nothing. Only losing it saves, for example after Done clears focus.
        if (!hasFocus) {
            String name = et.getText().toString().trim();
            // Blank input such as three spaces trims to empty and leaves the stored name
            // unchanged.
            if (!name.isEmpty()) {
                // style must hold an UpgradeNameListener here, or the cast fails.
                UpgradeNameListener nameListener = (UpgradeNameListener) holder.style;
                RoomPanelView panel = nameListener.panel;
                Objects.requireNonNull(panel);
                // The selected room's avatarId is used. For example, avatarId 3
                // stores the name under "avatar.3.name".
                ProductConfig item = PatchHelper.getRooms().get(panel.selectedIndex);
                SourceHolder preferences = panel.preferences;
                int avatarId = item.avatarId;
                PreferenceStore prefs = preferences.source;
                prefs.put("avatar." + avatarId + ".name", name);
                // Runs after the put, so the avatars are updated from prefs that already hold the
                // new name.
                AvatarRegistry.avatars.forEach(new IndexedUpdater(prefs));
                MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
                Objects.requireNonNull(tracker);
                // The event carries only the avatarId, not the name.
                Bundle bundle = BundleFactory.makeIntBundle("avatarId", avatarId);
                ((FirebaseAnalytics) tracker.value).logEvent("user_change_cat_name", bundle);
            }
        }
    }

    public NameFocusListener(EditTextHelper owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }
}
