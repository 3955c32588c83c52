/*
 * Binds a list of UpgradeItem rows into a RecyclerView. setItems replaces the list,
 * onBindViewHolder fills one row from its item, and a click on a row's buy button plays the click
 * sound, then calls that item's listener. The adapter-wide locked flag and accentColor apply to
 * every row. setItems resets locked to false, so a locked room must set it again after each
 * setItems.
 */
package adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.awkwardhandshake.cosplaycafe.R;

import app.floor.ui.CatViewHolder;
import app.game.SoundManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade list of the room and checkout panels: one row per item, with its progress, its
 * values and a buy button that calls the item's listener.
 */
public class UpgradeAdapter extends RecyclerView.Adapter<UpgradeAdapter.ItemHolder> {
    /**
     * Public and changed in place. Rows read it only when they bind, so editing it without a
     * notify call leaves the rows on screen stale.
     */
    public final List<UpgradeItem> items = new ArrayList<>();
    /** Set for a locked room: no button can buy. */
    public boolean locked;
    /**
     * A colour int that tints every row's progress bar through ColorStateList.valueOf; it is 0
     * until a caller sets it.
     */
    public int accentColor;

    public void setItems(List<UpgradeItem> newItems) {
        items.clear();
        // Copies the entries, so later changes to newItems do not reach the adapter.
        items.addAll(newItems);
        // Clears any lock left from the previous list; the caller sets it again when the new list
        // must stay locked.
        locked = false;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        UpgradeItem item = items.get(position);
        holder.title.setText(item.titleRes);
        holder.description.setText(item.descriptionRes);
        // progress is multiplied by 100 and the int cast truncates it, so 0.456 gives 45.
        holder.progress.setProgress((int) (item.progress * 100));
        holder.progress.setProgressTintList(ColorStateList.valueOf(accentColor));
        // A maxed item shows only its current value; otherwise a current value of "12" and a next
        // value of "3" show as "12 +3".
        holder.value.setText(item.maxed ? item.currentValue : item.currentValue + " +" + item.nextValue);
        // The locked text replaces the values only when the item is not unlocked and has a text
        // resource; a locked item with resource 0 keeps showing its values.
        boolean showLocked = !item.unlocked && item.lockedTextRes != 0;
        holder.value.setVisibility(showLocked ? View.GONE : View.VISIBLE);
        holder.lockedText.setVisibility(showLocked ? View.VISIBLE : View.GONE);
        if (showLocked) {
            // The resource is a format string, and currentValue fills its one argument.
            holder.lockedText.setText(holder.itemView.getContext().getString(item.lockedTextRes, item.currentValue));
        }
        // INVISIBLE rather than GONE keeps the space the button takes, so the row's layout stays
        // the same when the item is maxed.
        holder.buyButton.setVisibility(item.maxed ? View.INVISIBLE : View.VISIBLE);
        holder.buyButton.setMoney(item.price);
        // The button is clickable only when the adapter is not locked and the item is available,
        // unlocked and not maxed.
        holder.buyButton.setEnabledState(!locked && item.available && item.unlocked && !item.maxed);
        // A new listener is set on every bind, replacing the one left by the row's earlier item,
        // since holders are recycled.
        holder.buyButton.button.setOnClickListener(view -> {
            SoundManager.playClick();
            item.listener.onBuy();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;
        public final ProgressBar progress;
        public final TextView value;
        public final TextView lockedText;
        /**
         * Wraps the buy button view; onBindViewHolder uses its button, setMoney and
         * setEnabledState.
         */
        public final CatViewHolder buyButton;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitleTV);
            description = itemView.findViewById(R.id.itemDescriptionTV);
            progress = itemView.findViewById(R.id.itemPB);
            value = itemView.findViewById(R.id.itemValueTV);
            lockedText = itemView.findViewById(R.id.itemLockedTV);
            buyButton = new CatViewHolder(itemView.findViewById(R.id.itemBuyBtn), 1);
        }
    }

    /**
     * One upgrade: its value now and nextValue, what one purchase adds. lockedTextRes (0 for none)
     * is shown, formatted with currentValue, in place of the values while the item is not unlocked;
     * star marks the room's star item.
     */
    public static class UpgradeItem {
        public final int titleRes;
        public final int descriptionRes;
        public final int lockedTextRes;
        public final String currentValue;
        public final String nextValue;
        public final float progress;
        public final boolean maxed;
        public final boolean available;
        public final boolean unlocked;
        public final boolean star;
        public final BigDecimal price;
        public final UpgradeItemListener listener;

        public UpgradeItem(int titleRes, int descriptionRes, int lockedTextRes, String currentValue, String nextValue, float progress,
                           boolean maxed, boolean available, boolean unlocked, boolean star, BigDecimal price, UpgradeItemListener listener) {
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.lockedTextRes = lockedTextRes;
            this.currentValue = currentValue;
            this.nextValue = nextValue;
            this.progress = progress;
            this.maxed = maxed;
            this.available = available;
            this.unlocked = unlocked;
            this.star = star;
            this.price = price;
            this.listener = listener;
        }

        /** Called when the item's buy button is clicked. */
        public interface UpgradeItemListener {
            void onBuy();
        }
    }
}
