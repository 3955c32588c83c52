/*
 * Builds a panel's two reward buttons, plain money and money with a video. Each refresh while the
 * panel is shown fills them from the shared data store's PriceRange. The video button offers five
 * times the reputation reward, the same 5 that the constructor shows as its ad badge count.
 */
package ui;

import android.view.View;

import shared.PatchHelper;
import app.data.PriceRange;
import app.floor.ui.CatViewHolder;
import app.storage.Holder;
import com.awkwardhandshake.cosplaycafe.R;

import java.math.BigDecimal;

public class RewardViewHolder extends ChipPanelView {
  public final CatViewHolder moneyButton;
  public final CatViewHolder videoButton;

  public RewardViewHolder(View layout) {
    super(layout);
    moneyButton = new CatViewHolder(layout.findViewById(R.id.getMoneyBtn),
        4, 2, 2);
    moneyButton.button.setBackgroundResource(R.drawable.btn_gray_selector);

    videoButton = new CatViewHolder(layout.findViewById(R.id.getMoneyWithVideoBtn), 3);
    videoButton.setAdBadgeCount(5);
  }

  @Override
  public void refreshContent() {
    // Nothing is drawn while the dialog is hidden.
    if (!isShown()) {
      return;
    }

    PriceRange tracker = ((Holder) PatchHelper.dataStore).getState();
    moneyButton.setMoney(tracker.reputationReward);
    // Both buttons are enabled only when reputationProgress is at least 1.0.
    moneyButton.setEnabledState(tracker.reputationProgress >= 1.0);

    // For example, a reward of 120 shows 600 on the video button.
    videoButton.setMoney(tracker.reputationReward.multiply(new BigDecimal(5)));
    videoButton.setEnabledState(tracker.reputationProgress >= 1.0);
  }
}
