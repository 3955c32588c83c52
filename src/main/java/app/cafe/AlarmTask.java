/*
 * Runnable whose work is picked by kind. REFRESH_TASK (kind 0) runs a StoreCall with code 5 on the
 * Holder stored in PatchHelper.dataStore and casts the result to PriceRange. ALARM_RESET_TASK and
 * every other kind only read a static field of AlarmManagerSchedulerBroadcastReceiver.
 */
package app.cafe;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import shared.PatchHelper;
import app.data.PriceRange;
import app.storage.Holder;
import store.StoreCall;

public final class AlarmTask implements Runnable {

  public static final AlarmTask REFRESH_TASK = new AlarmTask(0);
  public static final AlarmTask ALARM_RESET_TASK = new AlarmTask(1);
  public final int kind;

  public AlarmTask(int kind) {
    this.kind = kind;
  }

  @Override public final void run() {
    switch (kind) {
      case 0:{
          Holder session = (Holder) PatchHelper.dataStore;
          PriceRange state = (PriceRange) session.run(new StoreCall(session, 5));
        }
      break;
      default: int receiverFlag = AlarmManagerSchedulerBroadcastReceiver.a;
      break;
    }
  }

}
