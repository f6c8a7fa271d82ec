/*
 * Black splash screen that opens GameActivity when loading ends and finishes itself so it is left
 * off the back stack.
 */
package com.welvatra.lc;

import android.content.Intent;
import android.graphics.Color;

import com.brireren.sdk.ui.XMSplashActivity;

public class Bootstrap extends XMSplashActivity {

  @Override
  public int getBackgroundColor() {
    return Color.BLACK;
  }

  @Override
  public void onLoadingFinish() {
    startActivity(new Intent(this, GameActivity.class));
    finish();
  }
}
