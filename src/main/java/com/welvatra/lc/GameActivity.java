/*
 * Unity host activity that passes each lifecycle, result, intent, saved-state, configuration and
 * permission callback to the XmSdk singleton, calling the SDK before the superclass in every
 * override but onCreate. onCreate keeps a weak static reference to itself, which getInstance
 * returns so LCSdk can reach the live activity without keeping it alive. It then starts SDK
 * initialisation and finishes the activity if that reports an error.
 */
package com.welvatra.lc;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.brireren.sdk.XmSdk;
import com.brireren.sdk.callback.InitCallback;

import java.lang.ref.WeakReference;

public class GameActivity extends UnityPlayerActivity {
  //============== 生命周期 ===============
  private static WeakReference<GameActivity> _ref;

  public static GameActivity getInstance() {
    // Throws NullPointerException before the first onCreate, and returns null once the activity
    // has been collected.
    return _ref.get();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    XmSdk.getInstance().onCreate(this);
    // Must be set before init, which receives the activity through getInstance().
    _ref = new WeakReference<>(this);
    // onSuccess does nothing; only an init error changes anything.
    XmSdk.getInstance().init(getInstance(), new InitCallback() {
      @Override
      public void onSuccess() {
        // 初始化成功时无需额外处理
      }

      @Override
      public void onError(String message) {
        // An init failure closes the game screen.
        GameActivity.this.finish();
      }
    });
  }

  @Override
  protected void onStart() {
    XmSdk.getInstance().onStart(this);
    super.onStart();
  }

  @Override
  protected void onRestart() {
    XmSdk.getInstance().onRestart(this);
    super.onRestart();
  }

  @Override
  protected void onResume() {
    XmSdk.getInstance().onResume(this);
    super.onResume();
  }

  @Override
  protected void onPause() {
    XmSdk.getInstance().onPause(this);
    super.onPause();
  }

  @Override
  protected void onStop() {
    XmSdk.getInstance().onStop(this);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    XmSdk.getInstance().onDestroy(this);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    XmSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    XmSdk.getInstance().onNewIntent(intent);
    super.onNewIntent(intent);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    XmSdk.getInstance().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    XmSdk.getInstance().onRestoreInstanceState(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    XmSdk.getInstance().onConfigurationChanged(newConfig);
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    XmSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
