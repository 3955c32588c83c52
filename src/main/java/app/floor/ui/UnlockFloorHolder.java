/*
 * Manages the floor unlock panel, which switches between an info view with a lock and a countdown
 * with a video button. The constructor starts in the locked state through setUnlocking(false).
 * startUnlockTimer looks up the room at pos through PatchHelper and switches to the countdown. It
 * also wires the button to a DelayedCallback for that pos and writes the remaining time into
 * timerText once per second.
 */
package app.floor.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import shared.PatchHelper;
import app.game.DelayedCallback;
import listeners.RoomActionListener;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

public class UnlockFloorHolder extends UnsafeViewHelper {
  // UI
  public TextView timerText;
  public CatViewHolder timerButtonHolder;
  public View infoRootView;
  public View moneyIcon;
  public TextView valueText;
  public TextView titleText;
  public CatViewHolder lockHolder;
  // logical
  public RoomActionListener pendingUnlock;
  public UnlockListener unlockListener;
  public CountDownTimer unlockTimer;

  public interface UnlockListener {
  }

  public UnlockFloorHolder(View rootView, IconCatViewHolder lockHolder) {
    super(rootView);
    timerText = rootView.findViewById(R.id.unlockFloorTimerTV);
    // Only an AppCompatImageButton gets the video icon; other button types keep their own image.
    timerButtonHolder = new IconCatViewHolder(rootView.findViewById(R.id.unlockFloorTimerBtn), 3);
    if (timerButtonHolder.button instanceof AppCompatImageButton) {
      ((AppCompatImageButton)timerButtonHolder.button).setImageResource(R.drawable.ic_video_white);
    }
    infoRootView = rootView.findViewById(R.id.unlockFloorInfoRootView);
    moneyIcon = rootView.findViewById(R.id.unlockFloorMoneyIconIV);
    valueText = rootView.findViewById(R.id.unlockFloorValueTV);
    titleText = rootView.findViewById(R.id.unlockFloorTitleTV);
    this.lockHolder = lockHolder;
    // This call comes last because setUnlocking dereferences timerButtonHolder, timerText,
    // lockHolder and infoRootView, which must already be assigned.
    setUnlocking(false);
  }

  public void startUnlockTimer(int pos) {
    // The countdown length in milliseconds is the buildTimeLeft of the ProductConfig at pos.
    long duration = PatchHelper.getRooms().get(pos).buildTimeLeft;
    setUnlocking(true);
    CatViewHolder buttonHolder = timerButtonHolder;
    DelayedCallback callback = new DelayedCallback(this, pos);
    buttonHolder.button.setOnClickListener(new ActionClickListener(buttonHolder, callback));

    unlockTimer = new CountDownTimer(duration, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Minutes wrap at 60: 125000 ms gives 2 minutes and 5 seconds, shown as 02:05.
        String stringTime = String.format("%02d:%02d", millisUntilFinished / 60000 % 60, millisUntilFinished / 1000 % 60);
        timerText.setText(stringTime);
      }

      @Override
      public void onFinish() {}
    }.start();
  }

  public final void setUnlocking(boolean on) {
    // When unlocking, the lock and info views become INVISIBLE and keep their space; when not, the
    // timer views use GONE and collapse.
    timerButtonHolder.setVisibility(on ? View.VISIBLE : View.GONE);
    timerText.setVisibility(on ? View.VISIBLE : View.GONE);
    lockHolder.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
    infoRootView.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
  }
}
