package app.cafe;

import android.view.View;
import android.widget.ImageView;

import com.awkwardhandshake.cosplaycafe.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import app.floor.ui.FloorPicker;
import app.floor.ui.ProgressHolder;
import app.floor.ui.UnlockFloorHolder;
import format.NumberFormats;
import shared.PatchHelper;
import app.data.PriceRange;
import app.data.ProductConfig;
import stage.StageState;
import app.storage.Holder;

/**
 * Kind 0 refreshes the whole screen. Any other kind hides the tutorial overlay.
 */
public final class ScreenRefresher implements Runnable {

  public final MainFragment screen;
  public final int kind;

  public ScreenRefresher(MainFragment screen, int kind) {
    this.kind = kind;
    this.screen = screen;
  }

  @Override public final void run() {
    switch (kind) {
      case 0:{
          MainFragment screen = this.screen;
          Objects.requireNonNull(screen);
          // topFloor must be set first because the slider size depends on it. For example,
          // floor 2 makes dots 0 to 2 visible. Dots beyond the count are not hidden here.
          StageState.topFloor = PatchHelper.nextAfterLastBuilt();
          screen.currentMoneyText.setText(NumberFormats.format(((Holder) screen.dataStore).getState().money));
          screen.currentCookieText.setText(NumberFormats.format(((Holder) screen.dataStore).getState().cookies));
          screen.unlockFloorDialog.updateIfVisible();
          screen.reputationDialog.updateIfVisible();
          screen.offlineGoldDialog.updateIfVisible();
          FloorPicker slider = screen.floorSlider;
          slider.floorCount = (StageState.topFloor + 1);
          for (
            int i = 0; i < slider.floorCount; i++
          ) {
            ImageView dot = (ImageView) slider.dotContainer.getChildAt(i);
            dot.setVisibility(View.VISIBLE);
          }
          ProgressHolder holder = screen.headerView;
          Objects.requireNonNull(holder);
          PriceRange state = ((Holder) PatchHelper.dataStore).getState();
          BigDecimal goldForLevel = state.reputationGoal;
          BigDecimal reputation = (BigDecimal.valueOf(state.reputationProgress.doubleValue()));
          // Remaining gold is reputationGoal × (1 − progress), and the bar shows progress × 100. For
          // example, progress 0.4 and reputationGoal 50 give 30 left and the bar at 40.
          BigDecimal goldLeft = goldForLevel.multiply(BigDecimal.ONE.subtract(reputation));
          BigDecimal percent = reputation.multiply(new BigDecimal(100));
          holder.progressBar.setProgress(percent.intValue());
          String body = holder.formatString(R.string.collect_gold_format, NumberFormats.format(goldLeft));
          // Zero or negative remaining gold replaces the amount text with the level-up message.
          if (goldLeft.floatValue() <= 0) {
            body = holder.getString(R.string.ready_to_level_up);
          }
          holder.progressText.setText(body);
          screen.reputationLevelUpButton.refresh();
          screen.buildActionButton.refresh();
          UnlockFloorHolder unlockHolder = screen.headerBar;
          Objects.requireNonNull(unlockHolder);
          if (PatchHelper.isLastUnlocked()) {
            unlockHolder.infoRootView.setVisibility(View.GONE);
            unlockHolder.lockHolder.setVisibility(View.GONE);
          } else {
            ProductConfig floor = PatchHelper.findNextToUnlock();
            int level = ((Holder) PatchHelper.dataStore).getState().reputation;
            BigDecimal cost = floor.unlockPrice;
            long requiredLevel = floor.requiredReputation;
            // The level threshold is shown when reputation is below requiredReputation, and the cost
            // otherwise. A floor that canUnlock then overrides both texts.
            if (level < requiredLevel) {
              unlockHolder.valueText.setText(unlockHolder.formatString(R.string.level_format, String.valueOf(requiredLevel)));
              unlockHolder.moneyIcon.setVisibility(View.GONE);
            } else {
              unlockHolder.valueText.setText(NumberFormats.format(cost));
              unlockHolder.moneyIcon.setVisibility(View.VISIBLE);
            }
            if (floor.canUnlock) {
              unlockHolder.titleText.setText(R.string.available);
              unlockHolder.valueText.setText(R.string.buy_now);
              unlockHolder.moneyIcon.setVisibility(View.GONE);
            } else {
              unlockHolder.titleText.setText(R.string.new_floor_at);
            }
            floor = PatchHelper.findRoomAwaitingAvatar();
            // The reset only runs while the timer button is visible and a room awaits an avatar.
            if (unlockHolder.timerButtonHolder.getVisibility() == View.VISIBLE && floor != null) {
              unlockHolder.setUnlocking(false);
              // This cast requires unlockListener to be a GameScreenListener.
              MainFragment fragment = ((GameScreenListener) unlockHolder.unlockListener).screen;
              fragment.resetDialogs();
              fragment.populateIdols();
            }
          }
          screen.catManagerButton.refresh();
          screen.checkoutManagerButton.refresh();
          screen.idolDialog.refreshState();
          screen.checkoutDialog.refreshState();
          // The ending dialog updates only when it is not shown and every room is unlocked and
          // complete and has cats == starCats == maxCats. An empty item list also triggers the
          // update.
          boolean fired = !screen.endingDialog.suppressNextShow;
          if (fired) {
            List<ProductConfig> floors = PatchHelper.getRooms();
            for (int i = floors.size() - 1; i >= 0; i = i - 1) {
              ProductConfig floor = floors.get(i);
              if (!floor.unlocked || floor.cats != floor.maxCats || floor.starCats != floor.maxCats || !floor.complete) {
                fired = false;
                break;
              }
            }
            if (fired) {
              screen.endingDialog.show();
            }
          }
        }
      break;
      default:
        screen.tutorialOverlay.setVisibility(View.GONE);
      break;
      }
  }

}
