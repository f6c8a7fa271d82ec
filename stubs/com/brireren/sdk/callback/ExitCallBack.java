// Stand-in for the channel SDK's ExitCallBack.
package com.brireren.sdk.callback;

public interface ExitCallBack {
  void onSdkExit();

  void onGameExit();
}
