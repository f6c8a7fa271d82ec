// Stand-in for the channel SDK's PayCallBack.
package com.brireren.sdk.callback;

public interface PayCallBack {
  void onSuccess();

  void onError(String msg);
}
