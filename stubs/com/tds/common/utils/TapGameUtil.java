// Stand-in for TapTap's TapGameUtil: opens the TapTap app's page for the game when TapTap is
// installed, else the url in a browser.
package com.tds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class TapGameUtil {
  public static final String TAPTAP_PACKAGE = "com.taptap";

  public static boolean isTapTapInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo(TAPTAP_PACKAGE, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static void updateGameAndFailToWebInTapTap(Activity activity, String appId, String url) {
    Intent intent;
    if (isTapTapInstalled(activity)) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/app?app_id=" + appId));
      intent.setPackage(TAPTAP_PACKAGE);
    } else {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
    activity.startActivity(intent);
  }
}
