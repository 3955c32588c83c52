package app.floor.ui;

import android.content.Context;
import android.widget.Toast;

import net.FailureCallback;
import net.SuccessCallback;

import com.awkwardhandshake.cosplaycafe.R;

public final class SuggestSubmitCallback implements FailureCallback, SuccessCallback {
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
    Void nothing = (Void) result;
    host.nameInput.getText().clear();
    host.submitButton.setEnabled(true);
    Context ctx = host.getContext();
    Toast.makeText(ctx, ctx.getString(R.string.thank_you), Toast.LENGTH_LONG)
      .show();
  }
}
