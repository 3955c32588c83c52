package app.cafe;

import action.UiAction;
import transition.TransitionView;
import ui.UpgradeHolder;

public final class Transition implements UiAction, TransitionView.Callbacks.EndListener {

  public final UpgradeHolder owner;
  public final int kind;

  public Transition(UpgradeHolder owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  /**
   * Ending the transition always runs the owner's expand action.
   */
  @Override public void onTransitionEnd() {
    owner.expandAction.runAction();
  }

  /**
   * Kind 0 shows the owner. Any other kind delegates to upgradeAction.
   */
  @Override public void runAction() {
    switch (kind) {
      case 0: owner.show();
      break;
      default :owner.upgradeAction.runAction();
      break;
    }
  }

}
