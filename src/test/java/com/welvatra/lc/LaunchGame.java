/*
 * Runs the app end to end in Robolectric and prints each step instead of asserting. It signs the
 * app and com.taptap with test certificates and shows the splash. It then advances the main looper
 * past SPLASH_MILLIS and starts GameActivity with the intent the splash sent. After that it calls
 * each LCSdk entry point and the Helper digest methods, while ShadowLog.stream echoes the XmSdk
 * and Unity log lines to standard output.
 */
package com.welvatra.lc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import com.brireren.sdk.ui.XMSplashActivity;

import game.lpt.libhelper.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: launches the app from Bootstrap under Robolectric, then makes the calls that the
 * Unity scripts make. The XmSdk and Unity lines show what the SDK got and what Unity received.
 * Run with: mvn -q test -Dtest=LaunchGame
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {

  @Test
  public void launch() throws Exception {
    // Set before any activity starts, so that every later log line is echoed.
    ShadowLog.stream = System.out;
    Application app = RuntimeEnvironment.getApplication();
    // The host's part: the installed packages and their signing certificates.
    sign(app.getPackageName(), "3082010a0282010100c0ffee");
    sign("com.taptap", "3082010a0282010100beef00");

    Bootstrap splash = Robolectric.buildActivity(Bootstrap.class).setup().get();
    System.out.println("splash shown");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(XMSplashActivity.SPLASH_MILLIS));
    Intent next = shadowOf(splash).getNextStartedActivity();
    System.out.println("splash finished: " + splash.isFinishing() + ", starts " + next);
    // The game is built from the splash's own intent, so it starts the way a real launch would.
    GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
    System.out.println("game started: " + game);

    String role = "{RoleId:'1001',RoleName:'Lin',RoleLevel:12,ZoneId:'s1',ZoneName:'Server 1',"
        + "Balance:300,Vip:1,PartyName:'Dawn'}";
    LCSdk.init();
    LCSdk.login();
    System.out.println("channel: " + LCSdk.channel());
    LCSdk.pay(role, "{Fee:600,ProductId:'gem60',ProductName:'60 gems',Count:1,ProductDesc:'gems',"
        + "ExtraInfo:'order-1'}");
    // Times are passed in seconds since the epoch.
    LCSdk.reportCreateRole(role, System.currentTimeMillis() / 1000);
    LCSdk.reportEnterServer(role);
    LCSdk.reportLevelUp(role, System.currentTimeMillis() / 1000);
    System.out.println("share: " + LCSdk.shareGame("tap-1001", "Come and play", "I reached level 12"));
    LCSdk.quit();

    // Each successful Calc call replaces the list that GetSign reads, which is why GetSign(0) is
    // printed right after each one.
    Helper helper = new Helper();
    helper.Init(game);
    System.out.println("MD5 " + helper.CalcMD5() + ": " + helper.GetSign(0));
    System.out.println("SHA1 " + helper.CalcSHA1() + ": " + helper.GetSign(0));
    System.out.println("SHA256 " + helper.CalcSHA256() + ": " + helper.GetSign(0));
    System.out.println("SHA256 of com.taptap " + helper.CalcSHA256("com.taptap") + ": "
        + helper.GetSignCount() + " sign " + helper.GetSign(0));
    // An unknown package makes the digest call return false.
    System.out.println("MD5 of an unknown package: " + helper.CalcMD5("no.such.app"));
    System.out.println("app name: " + helper.GetAppName() + ", PM: " + helper.GetPMName());
  }

  /** Installs the package, if need be, signed with the given certificates (hex). */
  public static void sign(String packageName, String... certificatesHex) throws Exception {
    // The PackageInfo must exist before its signingInfo can be set, so a missing package is added
    // first and then fetched again.
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    PackageInfo info;
    try {
      info = pm.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      shadowOf(pm).addPackage(packageName);
      info = pm.getPackageInfo(packageName, 0);
    }
    // signingInfo is replaced rather than merged, so each call sets the full certificate list, and
    // installPackage stores the changed info for later lookups.
    info.signingInfo = new SigningInfo();
    Signature[] signatures = new Signature[certificatesHex.length];
    for (int i = 0; i < signatures.length; i++) signatures[i] = new Signature(certificatesHex[i]);
    shadowOf(info.signingInfo).setSignatures(signatures);
    shadowOf(pm).installPackage(info);
  }
}
