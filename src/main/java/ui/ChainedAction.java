/*
 * Action wrapper that stores a target UpgradeHolder, the Action to run and a kind code. run checks
 * the kind, but every value takes the same steps: run the wrapped action, then refresh the holder.
 */
package ui;

import app.action.Action;

/**
 * Runs an action, then refreshes the upgrade holder.
 */
public final class ChainedAction implements Action {
  public final int kind;
  public final UpgradeHolder target;
  public final Action action;

  public ChainedAction(UpgradeHolder target, Action action, int kind) {
    this.kind = kind;
    this.target = target;
    this.action = action;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        action.run();
        // Refreshing after the action lets the holder show any state the action just changed.
        target.refreshState();
        return;
      }
      default: {
        action.run();
        target.refreshState();
        return;
      }
    }
  }
}
