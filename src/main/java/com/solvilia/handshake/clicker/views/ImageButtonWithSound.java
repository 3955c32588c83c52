/*
 * Image button whose setOnClickListener wraps every listener it is given in a ClickHandler and
 * registers the wrapper with the base class instead of the listener itself.
 */
package com.solvilia.handshake.clicker.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.cafe.ClickHandler;

public class ImageButtonWithSound extends AppCompatImageButton {
  public static final int DEFAULT_SOUND = 0;

  public ImageButtonWithSound(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void setOnClickListener(final OnClickListener l) {
    super.setOnClickListener(new ClickHandler(l));
  }
}
