/*
 * Binds one button row: it looks up its child views once, starts endless animations for the chip
 * icon and the ad badge, and uses baseCode to pick the chip image and which extra views show.
 * refresh asks enabledChecker whether the row is usable, applies the answer through
 * setEnabledState and then calls onUpdateListener. Both hooks are public fields that callers may
 * replace; they default to ReaderAdapter.versionAdapter and the no-op DeviceTypeResolver.noUpdate.
 * setMoney, setTextRes and setTextValue share textView and decide whether moneyView is visible.
 */
package app.floor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

import app.config.ReaderAdapter;
import enums.EnumUtils;
import format.NumberFormats;
import java.math.BigDecimal;

public class CatViewHolder extends UnsafeViewHelper {
    public final TextView textView;
    public final View button;
    public final View baseView;
    public final ImageView chipView;
    public final RaysAnimator raysView;
    public final View moneyView;
    public final View videoView;
    public final ImageView doneIconView;
    public final View adBadgeView;
    public final TextView adBadgeText;
    /**
     * Selects the button behaviour in setEnabledState: 2 toggles the enabled state, 1 swaps the
     * background drawable, and other values change neither.
     */
    public final int type;

    /**
     * Kept only when baseCode is 4 and set to null otherwise. ActionClickListener checks for null
     * before drawing the level-up effect.
     */
    public ConstraintLayout levelUpContainer;
    public EnabledChecker enabledChecker = ReaderAdapter.versionAdapter;
    public OnUpdateListener onUpdateListener = DeviceTypeResolver.noUpdate;

    /**
     * This is a shorthand with raysCode 2 and type 2, so the rays stay hidden and setEnabledState
     * toggles the button's enabled state.
     */
    public CatViewHolder(View itemView, int baseCode) {
        this(itemView, baseCode, 2, 2);
        // This runs after the full constructor and replaces the button's background.
        if (baseCode == 3) {
            this.button.setBackgroundResource(R.drawable.btn_gold_selector);
        }
    }

    public CatViewHolder(View itemView, int baseCode, int raysCode, int type) {
        super(itemView);
        this.button = itemView.findViewById(R.id.btn);
        this.baseView = itemView.findViewById(R.id.baseView);
        this.textView = (TextView)itemView.findViewById(R.id.text);
        this.chipView = (ImageView)itemView.findViewById(R.id.chip);
        View raysContainer;
        this.raysView = new RaysAnimator(raysContainer = itemView.findViewById(R.id.raysView));
        this.moneyView = itemView.findViewById(R.id.money);
        this.videoView = itemView.findViewById(R.id.video);
        this.adBadgeView = itemView.findViewById(R.id.adBadgeView);
        this.adBadgeText = adBadgeView.findViewById(R.id.adBadgeTV);
        this.levelUpContainer = itemView.findViewById(R.id.levelUpContainer);
        this.type = type;
        this.doneIconView = itemView.findViewById(R.id.doneIconIV);
        this.videoView.setVisibility(View.GONE);
        this.adBadgeView.setVisibility(View.GONE);
        this.adBadgeView.setScaleX(0.9F);
        this.adBadgeView.setScaleY(0.9F);
        // Starts the endless chip bob and badge pulse; each reschedules itself from its end
        // action.
        this.slideChip(5);
        // The badge starts at 0.9 so that the 0.2 step in pulseScale takes it to 1.1 and back.
        this.pulseScale(0.9F, 1.1F);
        if (baseCode != 4) {
            this.levelUpContainer = null;
        }

        if (baseCode != 1) {
            this.chipView.setScaleX(1.2F);
            this.chipView.setScaleY(1.2F);
        }

        // Cleared first, so a code that matches none of the cases below leaves no image.
        this.chipView.setImageResource(0);
        // Only raysCode 1 shows the rays. The animator is started either way.
        raysContainer.setVisibility(raysCode == 1 ? View.VISIBLE : View.GONE);
        this.raysView.start();
        // The switch uses the value returned by EnumUtils.ordinal, not baseCode itself.
        int numType = EnumUtils.ordinal(baseCode);
        switch (numType) {
            case 1:
                this.chipView.setImageResource(R.drawable.coins);
                break;
            case 2:
                this.videoView.setVisibility(View.VISIBLE);
                this.adBadgeView.setVisibility(View.VISIBLE);
                break;
            case 0:
                this.chipView.setImageResource(R.drawable.up_arrow);
        }

    }

    public void setEnabledState(boolean enable) {
        this.raysView.setShown(enable);
        // INVISIBLE rather than GONE keeps the chip's space, so the row does not reflow when it is
        // toggled.
        this.chipView.setVisibility(enable?View.VISIBLE:View.INVISIBLE);
        if (this.type == 2) {
            this.button.setEnabled(enable);
        }

        if (this.type == 1) {
            int background;
            if (enable) {
                background = R.drawable.btn_selector;
            } else {
                background = R.drawable.btn_gray_selector;
            }
            this.button.setBackground(this.getContext().getDrawable(background));
        }
    }

    /**
     * setTextValue hides moneyView, so it has to be shown again after the text is set.
     */
    public void setMoney(BigDecimal val) {
        this.setTextValue(NumberFormats.format(val));
        this.moneyView.setVisibility(View.VISIBLE);
    }

    public void setTextRes(int id) {
        this.moneyView.setVisibility(View.GONE);
        this.textView.setText(id);
    }

    public void setTextValue(String val) {
        this.moneyView.setVisibility(View.GONE);
        this.textView.setText(val);
    }

    public void setAdBadgeCount(int count) {
        // findViewById returns null when the badge layout lacks this view, and in that case the
        // count is dropped.
        if (this.adBadgeText == null) {
            return;
        }

        this.adBadgeText.setText(this.formatString(R.string.x, String.valueOf((long)count)));
    }

    public void refresh() {
        this.setEnabledState(this.enabledChecker.isEnabled());
        this.onUpdateListener.onUpdate();
    }

    /**
     * Each leg moves the scale by the difference and then calls itself with the bounds swapped.
     * From 0.9 to 1.1 it adds 0.2 over 1000 ms, the next leg subtracts 0.2, and the pulse repeats
     * from there.
     */
    public final void pulseScale(float scaleFrom, float scaleTo) {
        this.adBadgeView.animate().
                scaleXBy(scaleTo - scaleFrom).
                scaleYBy(scaleTo - scaleFrom).
                setDuration(1000).
                withEndAction(() -> pulseScale(scaleTo, scaleFrom));
    }

    /**
     * Moves the chip to translation distance - 5, and TranslateRunnable then calls this again with
     * -distance. With 5 the targets alternate between 0 and -10, 500 ms each.
     */
    public final void slideChip(int distance) {
        this.chipView.animate()
                .translationY((float)(distance-5))
                .setDuration(500)
                .withEndAction(new TranslateRunnable(this, distance));
    }

    public interface EnabledChecker {
        boolean isEnabled();
    }

    public interface OnUpdateListener {
        void onUpdate();
    }
}
