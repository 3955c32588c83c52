/*
 * Panel for the checkout upgrade. refreshState reads the checkout SchedulePolicy from the shared
 * Holder store. It then enables and prices the upgrade button, writes the capacity stats, and
 * animates a level bar whose colours cycle through six resources. Finally it rebuilds three
 * cashier stage items in the adapter. Each refresh replaces the click listeners and the item list,
 * but the bar animates only when its percent changes.
 */
package ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.Action;
import adapters.UpgradeAdapter;
import app.cafe.Transition;
import app.data.SchedulePolicy;
import app.floor.ui.ActionClickListener;
import app.floor.ui.CatViewHolder;
import app.floor.ui.ProgressBarHolder;
import app.game.GuidelineAnimator;
import shared.PatchHelper;
import app.storage.Holder;

import com.awkwardhandshake.cosplaycafe.R;

import java.util.ArrayList;
import java.util.List;

public class UpgradeHolder extends PanelDialogView {

  public UpgradeAdapter cashAdapter;
  public TextView statsText;
  public ProgressBarHolder upgradeProgress;
  public CatViewHolder upgradeButton;

  public Action expandAction;
  public Action upgradeAction;

  public UpgradeHolder(View view) {
    super(view);
    direction = 2;
    statsText = (TextView) findView(R.id.statsTV);
    upgradeProgress = new ProgressBarHolder(findView(R.id.upgradePB));
    upgradeButton = new CatViewHolder(view.findViewById(R.id.upgradeBtn), 4);

    RecyclerView cashRecycler = (RecyclerView) findView(R.id.cashRV);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    cashRecycler.setLayoutManager(layoutManager);
    // The adapter is created here and stored in the field, so refreshState can call setItems on it
    // later.
    cashRecycler.setAdapter(cashAdapter = new UpgradeAdapter());
    cashAdapter.accentColor = getContext().getColor(
          R.color.cash_accent);
  }

  //region updates

  /**
   * Updates current progress ui.
   */
  @Override
  public void refreshState() {
    // Enable checkout button
    SchedulePolicy checkout = ((Holder) PatchHelper.dataStore).getState().checkout;
    long resetCount = checkout.level;
    boolean checkoutStarted = checkout.cashiers != 0;
    boolean operatorsAssigned = PatchHelper.hasFirstCat();
    // Checkout is enabled only when operators are assigned, checkout has started and the level can
    // be raised.
    boolean checkoutEnabled = operatorsAssigned && checkoutStarted && checkout.canLevelUp;
    upgradeButton.setEnabledState(checkoutEnabled);
    upgradeButton.setMoney(checkout.levelPrice);

    // Update click listener
    Transition upgradeAction = new Transition(this, 2);
    upgradeButton.button.setOnClickListener(new ActionClickListener(upgradeButton, upgradeAction));

    // Update texts
    String baseName = getString(R.string.checkout_capacity);
    CharSequence text = appendColoredAmount(baseName + ": ", checkout.capacity,
          R.color.ink);
    statsText.setText(text);
    // Capacity and its gain go into the same text view, each with its own colour.
    statsText.append(appendColoredAmount(" +", checkout.capacityGain,
          R.color.bonus_green));

    // Update progress per queue pop
    int level = (int) ((resetCount - 1) / 10);
    int phase = (int) (resetCount % 10);
    int percent = (int) (100 * phase / 10);
    if (percent == 0) {
      percent = 100;
    }
    // Phase 1 is the first level of a new block, for example resetCount 21. Only then does the bar
    // restart from zero.
    int finishedCheckout = phase == 1 ? 0 : 1;
    // The background keeps the previous block's colour and the bar fills with the new one; block 0
    // asks for level -1, which gives ink.
    int oldColor = progressColor(level - 1);
    int newColor = progressColor(level);
    ProgressBarHolder bar = upgradeProgress;
    // Skipping an unchanged percent stops repeated refreshes from restarting the same fill
    // animation.
    if (percent != bar.progress) {
      Context context = bar.getContext();
      bar.backgroundView.setBackgroundTintList(context.getColorStateList(oldColor));
      bar.barView.setBackgroundTintList(bar.getContext().getColorStateList(newColor));
      bar.progress = percent;
      float fraction = percent * 1f / 100f;
      if (finishedCheckout == 0) {
        // New level: restart the bar from zero
        GuidelineAnimator oldAnimator = bar.progressState;
        // Cancels the old fill before the guide is zeroed, so an unfinished animation cannot keep
        // moving it.
        if (oldAnimator != null) {
          ValueAnimator running = oldAnimator.animator;
          if (running != null) {
            running.cancel();
          }
        }
        bar.progressGuide.setGuidelinePercent(0f);
      }
      // The new animator is stored as progressState, so the next restart can cancel it. It may be
      // null, which is checked.
      ValueAnimator valueAnimator = (bar.progressState = new GuidelineAnimator(bar.progressGuide, fraction)).animator;
      if (valueAnimator != null) {
        valueAnimator.start();
      }
    }

    // Update progress from purchased upgrades, one item per step
    SchedulePolicy cashierCheckout = ((Holder) PatchHelper.dataStore).getState().checkout;

    boolean accessAvailable = PatchHelper.hasFirstCat();
    long totalAmount = cashierCheckout.cashiers;
    // Splits the target into three equal stages. With maxCashiers 300 and cashiers 150, stage 0
    // is full (100, progress 1), stage 1 is half (50, progress 0.5) and stage 2 has progress 0.
    // maxCashiers below 3 gives a divisor of 0, and the float division then yields NaN or infinity
    // instead of throwing.
    long divisor = cashierCheckout.maxCashiers / 3;
    List<UpgradeAdapter.UpgradeItem> items = new ArrayList<>();
    for (long i = 0; i < 3; i++) {
      // The same for all three stages, because nothing in it depends on i.
      boolean itemActive = accessAvailable && cashierCheckout.canAddCashier;
      long stage = i * divisor;
      boolean hasProvidedSome = totalAmount >= stage;
      int index = (int) i;
      boolean hasProvidedEnough = totalAmount >= (index + 1) * divisor;
      // Stages not yet reached are overwritten below with stage minus totalAmount. In the example
      // above stage 2 shows 50, not its full 100.
      long providedRemaining = hasProvidedEnough ? divisor : totalAmount - stage;
      if (!hasProvidedSome) {
        providedRemaining = stage - totalAmount;
      }
      float providedProgress = !hasProvidedSome ? 0 : 1f * providedRemaining / divisor;

      Resources resources = getResources();
      String packageName = getPackageName();
      // Looks up the title resources named checkout_update_add_title_0 to _2 by name; a missing
      // name gives 0.
      int titleBase = resources.getIdentifier("checkout_update_add_title_" + i, "string", packageName);
      UpgradeAdapter.UpgradeItem item = new UpgradeAdapter.UpgradeItem(
            titleBase,
            R.string.checkout_update_add_description,
            R.string.checkout_update_add_x_more,
            String.valueOf(providedRemaining),
            "1",
            providedProgress,
            hasProvidedEnough,
            itemActive,
            hasProvidedSome,
            false,
            cashierCheckout.cashierPrice,
            new Transition(this, 1)
      );
      items.add(item);
    }
    // Replaces the whole list, so the adapter always holds exactly three items after a refresh.
    cashAdapter.setItems(items);
  }

  //endregion

  //region fun

  /**
   * Finds the progress bar color for a level.
   *
   * @param level upgrade level, or -1 for the fallback resource
   * @return color resource id
   */
  public final int progressColor(int level) {
    // Only -1 gets the fallback. Other levels cycle through six colours: level 7 uses
    // progressBarPart_1, and a missing name makes getIdentifier return 0.
    if (level == -1) {
      return R.color.ink;
    } else {
      int cycle = level % 6;
      String name = "progressBarPart_" + cycle;
      return getResources().getIdentifier(name, "color", getPackageName());
    }
  }

  //endregion

}
