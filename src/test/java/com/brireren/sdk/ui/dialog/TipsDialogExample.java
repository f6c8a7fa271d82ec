/*
 * Drives a TipsDialog on a Robolectric-built GameActivity and prints what it shows and what its OK
 * button starts. The dialog is shown and the main looper idled before its views are read. OK is
 * then clicked twice, first with no com.taptap package installed and then with one added, so the
 * two printed intents show both outcomes.
 */
package com.brireren.sdk.ui.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.welvatra.lc.GameActivity;
import com.welvatra.lc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: opens the version-update dialog over the game with a message and a url, and clicks OK.
 * Run with: mvn -q test -Dtest=TipsDialogExample
 */
@RunWith(RobolectricTestRunner.class)
public class TipsDialogExample {

  @Test
  public void openAndClickOk() {
    Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    TipsDialog dialog = new TipsDialog(game, "Version 1.2 is out: new maps and a ranked mode.",
        "https://example.com/lc-1.2.apk");
    dialog.show();
    // Idling runs the work posted to the main looper, so the dialog's views are filled in before
    // they are read.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("showing: " + dialog.isShowing() + ", title: "
        + ((TextView) dialog.findViewById(R.id.xm_tv_title)).getText() + ", message: "
        + ((TextView) dialog.findViewById(R.id.xm_tv_dialog_tips)).getText());

    dialog.findViewById(R.id.xm_tv_dialog_ok).performClick();
    System.out.println("OK opened " + shadowOf(game).getNextStartedActivity().toUri(0)
        + ", still showing: " + dialog.isShowing());

    shadowOf(game.getPackageManager()).addPackage("com.taptap");
    dialog.findViewById(R.id.xm_tv_dialog_ok).performClick();
    System.out.println("with TapTap installed, OK opened "
        + shadowOf(game).getNextStartedActivity().toUri(0));
  }
}
