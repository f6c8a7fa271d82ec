/*
 * Checks TipsDialog's texts, window size, the ways it can be closed, and what its OK button and
 * openSystemWeb start. openGame builds a fresh GameActivity before each test, and show builds,
 * shows and idles a dialog so its views are ready to read. Started activities and toasts are read
 * back from Robolectric shadows, which record intents instead of launching them.
 */
package com.brireren.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.brireren.sdk.utils.CommonUtils;
import com.welvatra.lc.GameActivity;
import com.welvatra.lc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {
  private static final String URL = "https://example.com/lc.apk";
  private Activity activity;

  @Before
  public void openGame() {
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
  }

  private TipsDialog show(String tips, String url) {
    TipsDialog dialog = new TipsDialog(activity, tips, url);
    dialog.show();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  private static String text(TipsDialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void showsTheUpdateNoticeAndKeepsTheLayoutTextForEmptyTips() {
    TipsDialog dialog = show("1.2 is out", URL);
    assertTrue(dialog.isShowing());
    assertEquals("版本更新", text(dialog, R.id.xm_tv_title));
    assertEquals("1.2 is out", text(dialog, R.id.xm_tv_dialog_tips));
    // A null or empty tips string keeps the layout's own text, so both dialogs must show the same
    // non-empty text.
    String layoutText = text(show(null, URL), R.id.xm_tv_dialog_tips);
    assertFalse(layoutText.isEmpty());
    assertEquals(layoutText, text(show("", URL), R.id.xm_tv_dialog_tips));
  }

  @Test
  public void takesTheDialogWidthAndTheHeightOfItsContent() {
    WindowManager.LayoutParams size = show("1.2 is out", URL).getWindow().getAttributes();
    // The window width must equal CommonUtils.getWidth, which is 80% of the screen's shorter side,
    // and the height must wrap the content.
    assertEquals(CommonUtils.getWidth(), size.width);
    assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, size.height);
  }

  @Test
  public void onlyTheBackImageOrOkWithoutUrlCloseIt() {
    TipsDialog dialog = show("1.2 is out", URL);
    // Neither back nor a touch outside closes the dialog; the back image does.
    dialog.onBackPressed();
    dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.xm_tv_back).performClick();
    assertFalse(dialog.isShowing());

    // With a null url, OK dismisses the dialog and starts nothing.
    dialog = show("1.2 is out", null);
    dialog.findViewById(R.id.xm_tv_dialog_ok).performClick();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void okWithUrlOpensTapTapOrTheUrlAndStaysOpen() {
    TipsDialog dialog = show("1.2 is out", URL);
    dialog.findViewById(R.id.xm_tv_dialog_ok).performClick();
    // Without com.taptap installed, OK opens the url itself as the intent's data.
    assertEquals(Uri.parse(URL), shadowOf(activity).getNextStartedActivity().getData());

    // Once com.taptap is present, OK targets that package with an app_id query parameter of
    // "lc_tap_app", and the dialog stays open.
    shadowOf(activity.getPackageManager()).addPackage("com.taptap");
    dialog.findViewById(R.id.xm_tv_dialog_ok).performClick();
    Intent tap = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.taptap", tap.getPackage());
    assertEquals("lc_tap_app", tap.getData().getQueryParameter("app_id"));
    assertTrue(dialog.isShowing());
  }

  @Test
  public void openSystemWebUsesABrowserOrToasts() {
    TipsDialog dialog = show("1.2 is out", URL);
    // While no activity resolves the view intent, openSystemWeb shows the missing-browser toast
    // and starts nothing.
    dialog.openSystemWeb(activity, URL);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("未找到手机浏览器", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());

    // Registering a ResolveInfo for the same ACTION_VIEW intent makes a browser resolvable, so the
    // second call starts the url.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "com.browser";
    browser.activityInfo.name = "com.browser.Main";
    shadowOf(activity.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), browser);
    dialog.openSystemWeb(activity, URL);
    assertEquals(Uri.parse(URL), shadowOf(activity).getNextStartedActivity().getData());
  }
}
