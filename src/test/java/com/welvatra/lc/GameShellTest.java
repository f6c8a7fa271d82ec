/*
 * Checks the game's bridge class LCSdk and its activities against XmSdk under Robolectric. Before
 * each test, startGame resets XmSdk's init error, login error and paid flag, builds a GameActivity
 * and calls LCSdk.init. Results are read back from two log tags. Lines under "XmSdk" show what the
 * SDK received, and the last line under "Unity" carries the JSON sent back to the game, whose k
 * names the event and v holds its payload.
 */
package com.welvatra.lc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.ui.XMSplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
  /**
   * Role JSON in the game's capitalized-key form; ROLE_FIELDS is how RoleInfo prints the same
   * values.
   */
  private static final String ROLE =
      "{RoleId:'r1',RoleName:'Ann',RoleLevel:7,ZoneId:'z1',ZoneName:'East',Balance:50,Vip:2,PartyName:'Red'}";
  private static final String ROLE_FIELDS = "roleId=r1, roleName=Ann, roleLevel=7, zoneId=z1, "
      + "zoneName=East, balance=50, vip=2, partyName=Red";

  private ActivityController<GameActivity> game;

  @Before
  public void startGame() {
    // XmSdk is a singleton shared across tests, so the flags any test sets must be cleared here.
    XmSdk.getInstance().setInitError(null);
    XmSdk.getInstance().setLoginError(null);
    XmSdk.getInstance().setPaid(false);
    game = Robolectric.buildActivity(GameActivity.class).setup();
    LCSdk.init();
  }

  /**
   * Takes the newest "Unity" line, checks that it starts with "LCSdk.OnMessage ", and parses the
   * JSON from its first brace on.
   */
  static JSONObject lastUnityMessage() throws Exception {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
    String msg = logs.get(logs.size() - 1).msg;
    assertTrue(msg.startsWith("LCSdk.OnMessage {"));
    return new JSONObject(msg.substring(msg.indexOf('{')));
  }

  private static List<String> sdkLog() {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XmSdk")) lines.add(item.msg);
    return lines;
  }

  private static String lastSdkLine() {
    List<String> lines = sdkLog();
    return lines.get(lines.size() - 1);
  }

  @Test
  public void splashShowsItsColourThenStartsTheGame() {
    // The splash subclass must paint black and start nothing before the delay has run.
    Bootstrap splash = Robolectric.buildActivity(Bootstrap.class).setup().get();
    ViewGroup content = splash.findViewById(android.R.id.content);
    assertEquals(Color.BLACK, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    assertNull(shadowOf(splash).peekNextStartedActivity());

    // Advancing the looper by exactly SPLASH_MILLIS fires onLoadingFinish, which must start
    // GameActivity and finish the splash.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(XMSplashActivity.SPLASH_MILLIS));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void initErrorFinishesTheGameActivity() {
    assertFalse(game.get().isFinishing());
    // With an init error set, a newly created GameActivity finishes itself during creation.
    XmSdk.getInstance().setInitError("init failed");
    assertTrue(Robolectric.buildActivity(GameActivity.class).create().get().isFinishing());
  }

  @Test
  public void everyCallbackReachesXmSdk() {
    Activity activity = game.get();
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // Drives a full lifecycle round plus result and permission callbacks. Each must appear in the
    // XmSdk log in order, with the intent action, orientation 2 (landscape), request code 3 with
    // RESULT_OK as -1, and the permission list.
    game.newIntent(new Intent("again")).configurationChange(landscape)
        .pause().saveInstanceState(new Bundle()).stop().restart()
        .restoreInstanceState(new Bundle()).resume();
    activity.startActivityForResult(new Intent("pick"), 3);
    shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
    activity.onRequestPermissionsResult(4, new String[] {"p"}, new int[] {0});
    game.pause().stop().destroy();

    assertEquals(Arrays.asList("onCreate", "init", "onStart", "onResume", "onNewIntent again",
        "onConfigurationChanged 2", "onPause", "onSaveInstanceState", "onStop", "onRestart", "onStart",
        "onRestoreInstanceState", "onResume", "onActivityResult 3 -1", "onRequestPermissionsResult 4 [p]",
        "onPause", "onStop", "onDestroy"), sdkLog());
  }

  @Test
  public void loginBridgeSendsUserFailureAndLogout() throws Exception {
    // A successful login sends the user as a JSON string in v, with a guest_ uid, a non-empty
    // sign, a positive timestamp and the channel flag.
    LCSdk.login();
    JSONObject message = lastUnityMessage();
    assertEquals("LCSdk_login_success", message.getString("k"));
    JSONObject user = new JSONObject(message.getString("v"));
    assertTrue(user.getString("uid").startsWith("guest_"));
    assertFalse(user.getString("sign").isEmpty());
    assertTrue(user.getLong("timestamp") > 0);
    assertEquals("taptap", user.getString("sdkFlag"));

    // A login error turns the answer into a failure that carries the error text.
    XmSdk.getInstance().setLoginError("account banned");
    LCSdk.login();
    message = lastUnityMessage();
    assertEquals("LCSdk_login_failed", message.getString("k"));
    assertEquals("account banned", message.getString("v"));

    LCSdk.logout();
    message = lastUnityMessage();
    assertEquals("LCSdk_logout", message.getString("k"));
    // Logout sends only the event key, with no v.
    assertFalse(message.has("v"));
  }

  @Test
  public void channelComesFromTheManifest() {
    // The channel must match the value held in the test manifest.
    assertEquals("taptap", LCSdk.channel());
  }

  @Test
  public void quitIsLeftToTheGame() throws Exception {
    LCSdk.quit();
    JSONObject message = lastUnityMessage();
    assertEquals("LCSdk_quit", message.getString("k"));
    // quit answers with v as the text "false".
    assertEquals("false", message.getString("v"));
  }

  @Test
  public void payCarriesFeeAndRoleAndAnswersUnpaidUntilPaid() throws Exception {
    String pay = "{Fee:600,ProductId:'gem',ProductName:'Gems',Count:60,ProductDesc:'60 gems',ExtraInfo:'o1'}";
    // Fee maps to amount and the role is nested as roleInfo; createTime and levelTime stay 0 for
    // pay.
    LCSdk.pay(ROLE, pay);
    assertEquals("pay PayInfo{amount=600, productId=gem, productName=Gems, count=60, "
        + "productDesc=60 gems, extraInfo=o1, roleInfo=RoleInfo{" + ROLE_FIELDS
        + ", createTime=0, levelTime=0}}", lastSdkLine());
    JSONObject message = lastUnityMessage();
    // Without the paid flag, pay reports failure with "not paid"; setting the flag turns the
    // answer into success.
    assertEquals("LCSdk_pay_failed", message.getString("k"));
    assertEquals("not paid", message.getString("v"));

    XmSdk.getInstance().setPaid(true);
    LCSdk.pay(ROLE, pay);
    assertEquals("LCSdk_pay_success", lastUnityMessage().getString("k"));
  }

  @Test
  public void badJsonKeepsFieldsBeforeTheFault() {
    // Fields are read in order and reading stops at the first missing or bad one. ProductName is
    // absent, so count stays 0, and the role's missing RoleLevel leaves zoneId null even though it
    // is given.
    LCSdk.pay("{RoleId:'r1',RoleName:'Ann',ZoneId:'z1'}", "{Fee:600,ProductId:'gem',Count:'many'}");
    assertEquals("pay PayInfo{amount=600, productId=gem, productName=null, count=0, productDesc=null, "
        + "extraInfo=null, roleInfo=RoleInfo{roleId=r1, roleName=Ann, roleLevel=0, zoneId=null, "
        + "zoneName=null, balance=0, vip=0, partyName=null, createTime=0, levelTime=0}}", lastSdkLine());

    // Input that is not a JSON object leaves every field at its default.
    LCSdk.pay("not json", "[]");
    assertEquals("pay PayInfo{amount=0, productId=null, productName=null, count=0, productDesc=null, "
        + "extraInfo=null, roleInfo=RoleInfo{roleId=null, roleName=null, roleLevel=0, zoneId=null, "
        + "zoneName=null, balance=0, vip=0, partyName=null, createTime=0, levelTime=0}}", lastSdkLine());
  }

  @Test
  public void roleReportsReachXmSdkUnderTheirKinds() {
    // createTime is kept for createRole and levelTime for levelUp, and each kind is logged under
    // its own name.
    LCSdk.reportCreateRole(ROLE, 1700000000L);
    LCSdk.reportEnterServer(ROLE);
    LCSdk.reportLevelUp(ROLE, 1700000500L);
    List<String> log = sdkLog();
    assertEquals(Arrays.asList(
        "setRoleInfo createRole RoleInfo{" + ROLE_FIELDS + ", createTime=1700000000, levelTime=0}",
        "setRoleInfo enterServer RoleInfo{" + ROLE_FIELDS + ", createTime=0, levelTime=0}",
        "setRoleInfo levelUp RoleInfo{" + ROLE_FIELDS + ", createTime=0, levelTime=1700000500}"),
        log.subList(log.size() - 3, log.size()));
  }

  @Test
  public void shareGoesToTapTapOrFailsWithoutIt() {
    // Without com.taptap installed, shareGame returns -1 and starts nothing. Once the package is
    // added, it returns 0 and sends an ACTION_SEND intent to it with title, text and app_id
    // extras.
    assertEquals(-1, LCSdk.shareGame("tap1", "Come play", "A new season"));
    assertNull(shadowOf(game.get()).getNextStartedActivity());

    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.taptap");
    assertEquals(0, LCSdk.shareGame("tap1", "Come play", "A new season"));
    Intent share = shadowOf(game.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("com.taptap", share.getPackage());
    assertEquals("Come play", share.getStringExtra(Intent.EXTRA_TITLE));
    assertEquals("A new season", share.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("tap1", share.getStringExtra("app_id"));
  }
}
