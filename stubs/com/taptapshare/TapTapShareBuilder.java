// Stand-in for TapTap's share builder: the built share sends the title, contents and app id to the
// TapTap app and returns 0, or returns -1 when TapTap isn't installed.
package com.taptapshare;

import android.app.Activity;
import android.content.Intent;

import com.tds.common.utils.TapGameUtil;

public class TapTapShareBuilder {
  private String title;
  private String contents;
  private String appId;

  public TapTapShareBuilder addTitle(String title) {
    this.title = title;
    return this;
  }

  public TapTapShareBuilder addContents(String contents) {
    this.contents = contents;
    return this;
  }

  public TapTapShareBuilder addAppId(String appId) {
    this.appId = appId;
    return this;
  }

  public Share build() {
    return new Share();
  }

  public class Share {
    public int share(Activity activity) {
      if (!TapGameUtil.isTapTapInstalled(activity)) {
        return -1;
      }
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setPackage(TapGameUtil.TAPTAP_PACKAGE);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TITLE, title);
      intent.putExtra(Intent.EXTRA_TEXT, contents);
      intent.putExtra("app_id", appId);
      activity.startActivity(intent);
      return 0;
    }
  }
}
