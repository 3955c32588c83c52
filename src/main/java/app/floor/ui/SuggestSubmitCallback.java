/*
 * Handles the outcome of a suggestion submission for a SuggestCharacterHolder. A failure puts a
 * connection error on the name field, a success clears the field and shows a long thank-you toast,
 * and both paths re-enable the submit button.
 */
package app.floor.ui;

import android.content.Context;
import android.widget.Toast;

import com.awkwardhandshake.cosplaycafe.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SuggestSubmitCallback implements OnFailureListener, OnSuccessListener {
  public final SuggestCharacterHolder host;

  public SuggestSubmitCallback(SuggestCharacterHolder host, int kind) {
    this.host = host;
  }

  @Override
  public void onFailure(Exception err) {
    host.nameInput.setError(host.getString(R.string.internet_connection_error));
    host.submitButton.setEnabled(true);
  }

  @Override
  public void onSuccess(Object result) {
    // The result is cast to Void, so a success value of any other non-null type throws here.
    Void nothing = (Void) result;
    host.nameInput.getText().clear();
    host.submitButton.setEnabled(true);
    Context ctx = host.getContext();
    Toast.makeText(ctx, ctx.getString(R.string.thank_you), Toast.LENGTH_LONG)
      .show();
  }
}
