/*
 * Binds the character suggestion form, made of a name EditText and a submit Button. Clicks go to a
 * ClickHandler built with this holder. SuggestSubmitCallback reads both fields directly to clear
 * the input or set an error once a request finishes.
 */
package app.floor.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.cafe.ClickHandler;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

public class SuggestCharacterHolder extends UnsafeViewHelper {
  public final EditText nameInput;
  public final Button submitButton;

  public SuggestCharacterHolder(View rootView) {
    super(rootView);
    nameInput = rootView.findViewById(R.id.suggestCharacterET);
    submitButton = rootView.findViewById(R.id.suggestCharacterBtn);
    submitButton.setOnClickListener(new ClickHandler(this));
    nameInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {}
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });
  }
}
