/*
 * Holds the rate prompt. RateDialog builds a dialog with no title from R.layout.rate_dialog and
 * wires its rate-now and rate-later buttons to RateDialogClickListener modes 0 and 1.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.awkwardhandshake.cosplaycafe.R;

public class RateDialogs {
	public static boolean rateShown;

	public static class RateDialog extends Dialog {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The feature must be requested before setContentView.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.rate_dialog);
			Button yesButton = findViewById(R.id.rateNowBtn);
			Button noButton = findViewById(R.id.rateLaterBtn);
			yesButton.setOnClickListener(new RateDialogClickListener(this, 0 /*Yes Listener*/));
			noButton.setOnClickListener(new RateDialogClickListener(this, 1 /*No Listener*/));
		}

		public RateDialog(Context context) {
			super(context);
			// A transparent window background leaves only the layout's own drawing visible around
			// the content.
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}
}
