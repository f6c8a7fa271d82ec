// Stand-in for the channel SDK's InitCallback.
package com.brireren.sdk.callback;

public interface InitCallback {
  void onSuccess();

  void onError(String message);
}
