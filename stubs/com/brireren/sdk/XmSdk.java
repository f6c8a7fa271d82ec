// Stand-in for the channel SDK's sign-in and billing service: no server is reached. Init succeeds,
// login gives a guest user made from the current time, exit is left to the game, and pay answers
// unpaid; only a test's own call (setInitError, setLoginError, setPaid) changes that. The rest logs
// what it got through LogUtils.
package com.brireren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.utils.LogUtils;

import java.util.Arrays;

public class XmSdk {
  private static final XmSdk INSTANCE = new XmSdk();
  private Context context;
  private UserCallBack userCallBack;
  private String initError;
  private String loginError;
  private boolean paid;

  public static XmSdk getInstance() {
    return INSTANCE;
  }

  public Context getContext() {
    return context;
  }

  public void setInitError(String message) {
    initError = message;
  }

  public void setLoginError(String message) {
    loginError = message;
  }

  public void setPaid(boolean paid) {
    this.paid = paid;
  }

  public void onCreate(Activity activity) {
    context = activity.getApplicationContext();
    LogUtils.i("onCreate");
  }

  public void init(Activity activity, InitCallback callback) {
    context = activity.getApplicationContext();
    LogUtils.i("init");
    if (initError == null) {
      callback.onSuccess();
    } else {
      callback.onError(initError);
    }
  }

  public String getChannel() {
    return MetaManager.instance().get("XM_CHANNEL");
  }

  public void setLoginCallBack(UserCallBack callBack) {
    userCallBack = callBack;
  }

  public void login(Activity activity) {
    if (loginError != null) {
      userCallBack.onLoginFailed(loginError);
      return;
    }
    long now = System.currentTimeMillis();
    String uid = "guest_" + now;
    String timestamp = String.valueOf(now / 1000);
    String sign = Integer.toHexString((uid + timestamp).hashCode());
    userCallBack.onLoginSuccess(new User(uid, sign, timestamp, getChannel()));
  }

  public void logout(Activity activity) {
    userCallBack.onLogout();
  }

  public void exit(Activity activity, ExitCallBack callBack) {
    // No exit dialog here: the exit is left to the game.
    callBack.onGameExit();
  }

  public void pay(Activity activity, PayInfo payInfo, PayCallBack callBack) {
    LogUtils.i("pay " + payInfo);
    if (paid) {
      callBack.onSuccess();
    } else {
      callBack.onError("not paid");
    }
  }

  public void setRoleInfo(String type, RoleInfo roleInfo) {
    LogUtils.i("setRoleInfo " + type + " " + roleInfo);
  }

  public void onStart(Activity activity) {
    LogUtils.i("onStart");
  }

  public void onRestart(Activity activity) {
    LogUtils.i("onRestart");
  }

  public void onResume(Activity activity) {
    LogUtils.i("onResume");
  }

  public void onPause(Activity activity) {
    LogUtils.i("onPause");
  }

  public void onStop(Activity activity) {
    LogUtils.i("onStop");
  }

  public void onDestroy(Activity activity) {
    LogUtils.i("onDestroy");
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.i("onActivityResult " + requestCode + " " + resultCode);
  }

  public void onNewIntent(Intent intent) {
    LogUtils.i("onNewIntent " + intent.getAction());
  }

  public void onSaveInstanceState(Bundle outState) {
    LogUtils.i("onSaveInstanceState");
  }

  public void onRestoreInstanceState(Bundle savedInstanceState) {
    LogUtils.i("onRestoreInstanceState");
  }

  public void onConfigurationChanged(Configuration newConfig) {
    LogUtils.i("onConfigurationChanged " + newConfig.orientation);
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    LogUtils.i("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
  }
}
