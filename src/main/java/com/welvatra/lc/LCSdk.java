/*
 * Static bridge between Unity script and XmSdk: the script calls these methods with plain values
 * or JSON strings, and each SDK result returns as a JSON message with event name k and optional
 * value v, sent to object LCSdk, method OnMessage. init registers one login callback for login
 * success, failure and logout events. login, logout, quit, pay and share act on
 * GameActivity.getInstance(), so GameActivity must already exist.
 */
package com.welvatra.lc;

import com.taptapshare.TapTapShareBuilder;
import com.unity3d.player.UnityPlayer;
import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LCSdk {
  private static final String UNITY_OBJECT = "LCSdk";
  private static final String UNITY_METHOD = "OnMessage";

  //============== 初始化 ===============
  private static UserCallBack _userLoginCallBack;

  public static void init() {
    // Guarded so repeated init calls register the callback only once.
    if (_userLoginCallBack == null) {
      _userLoginCallBack = new UserCallBack() {
        @Override
        public void onLoginSuccess(User user) {
          String uid = user.getUser_id();
          String sign = user.getSign();
          String timestamp = user.getTimestamp();
          String sdkFlag = user.getSdk_flag();
          try {
            // Login data is nested as a JSON string inside v, so the script must parse it a second
            // time.
            JSONObject data = new JSONObject();
            data.put("uid", uid);
            data.put("sign", sign);
            data.put("timestamp", timestamp);
            data.put("sdkFlag", sdkFlag);
            sendToScript("LCSdk_login_success", data.toString());
          } catch (JSONException e) {
          }
        }

        @Override
        public void onLoginFailed(String msg) {
          sendToScript("LCSdk_login_failed", msg);
        }

        @Override
        public void onLogout() {
          // No payload: the message carries only k.
          sendToScript("LCSdk_logout");
        }
      };
      XmSdk.getInstance().setLoginCallBack(_userLoginCallBack);
    }
  }

  //============== 渠道名称 ===============
  // 返回SDK渠道名称
  public static String channel() {
    return XmSdk.getInstance().getChannel();
  }

  //============== 登录 ===============
  public static void login() {
    XmSdk.getInstance().login(GameActivity.getInstance());
  }

  //============== 登出 ===============
  public static void logout() {
    XmSdk.getInstance().logout(GameActivity.getInstance());
  }

  //============== 退出 ===============
  public static void quit() {
    XmSdk.getInstance().exit(GameActivity.getInstance(), new ExitCallBack() {
      @Override
      public void onSdkExit() {
        // v is the string "true" from onSdkExit and "false" from onGameExit.
        sendToScript("LCSdk_quit", "true");
      }

      @Override
      public void onGameExit() {
        sendToScript("LCSdk_quit", "false");
      }
    });
  }

  //============== 辅助函数 ===============
  private static RoleInfo parseRole(String json) {
    RoleInfo roleInfo = new RoleInfo();
    // getString and getInt throw on a missing or mistyped key; the catch then returns the bean
    // with only the fields set before that key.
    try {
      JSONObject role = new JSONObject(json);
      roleInfo.setRoleId(role.getString("RoleId"));
      roleInfo.setRoleName(role.getString("RoleName"));
      roleInfo.setRoleLevel(role.getInt("RoleLevel"));
      roleInfo.setZoneId(role.getString("ZoneId"));
      roleInfo.setZoneName(role.getString("ZoneName"));
      roleInfo.setBalance(role.getInt("Balance"));
      roleInfo.setVip(role.getInt("Vip"));
      roleInfo.setPartyName(role.getString("PartyName"));
    } catch (JSONException e) {
    }
    return roleInfo;
  }

  private static PayInfo parsePay(String json) {
    PayInfo payInfo = new PayInfo();
    try {
      JSONObject pay = new JSONObject(json);
      // The script's Fee value becomes the bean's amount.
      payInfo.setAmount(pay.getInt("Fee"));
      payInfo.setProductId(pay.getString("ProductId"));
      payInfo.setProductName(pay.getString("ProductName"));
      payInfo.setCount(pay.getInt("Count"));
      payInfo.setProductDesc(pay.getString("ProductDesc"));
      payInfo.setExtraInfo(pay.getString("ExtraInfo"));
    } catch (JSONException e) {
    }
    return payInfo;
  }

  //============== 支付 ===============
  public static void pay(String roleJson, String payJson) {
    // Malformed JSON does not stop payment: a partly filled RoleInfo or PayInfo still goes to the
    // SDK.
    RoleInfo roleInfo = parseRole(roleJson);
    PayInfo payInfo = parsePay(payJson);
    payInfo.setRoleInfo(roleInfo);
    XmSdk.getInstance().pay(GameActivity.getInstance(), payInfo, new PayCallBack() {
      @Override
      public void onSuccess() {
        sendToScript("LCSdk_pay_success");
      }

      @Override
      public void onError(String msg) {
        sendToScript("LCSdk_pay_failed", msg);
      }
    });
  }

  //============== 数据收集 ===============
  // 游戏角色信息收集接口，roleJson为RoleInfo对应的JSON
  // 创建角色数据采集接口
  public static void reportCreateRole(String roleJson, long time) {
    RoleInfo roleInfo = parseRole(roleJson);
    // The caller's time is stored as the creation time; reportLevelUp sets the level time the same
    // way, and reportEnterServer sets neither.
    roleInfo.setCreateTime(time);
    XmSdk.getInstance().setRoleInfo("createRole", roleInfo);
  }

  // 进入游戏数据采集接口
  public static void reportEnterServer(String roleJson) {
    RoleInfo roleInfo = parseRole(roleJson);
    XmSdk.getInstance().setRoleInfo("enterServer", roleInfo);
  }

  // 等级升级数据采集接口
  public static void reportLevelUp(String roleJson, long time) {
    RoleInfo roleInfo = parseRole(roleJson);
    roleInfo.setLevelTime(time);
    XmSdk.getInstance().setRoleInfo("levelUp", roleInfo);
  }

  //============== 分享 ===============
  // 通过TapTap分享游戏，appId为TapTap应用ID
  public static int shareGame(String appId, String title, String contents) {
    // The share result goes straight back to the caller as an int; nothing is sent to the script.
    return new TapTapShareBuilder()
        .addTitle(title)
        .addContents(contents)
        .addAppId(appId)
        .build()
        .share(GameActivity.getInstance());
  }

  //============== 调用unity脚本 ===============
  private static void sendToScript(String k, String v) {
    try {
      JSONObject data = new JSONObject();
      data.put("k", k);
      data.put("v", v);
      // With a null v, put removes the key instead of failing, so a failed login with a null
      // message sends only k.
      UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, data.toString());
    } catch (JSONException e) {
    }
  }

  private static void sendToScript(String k) {
    try {
      JSONObject data = new JSONObject();
      data.put("k", k);
      UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, data.toString());
    } catch (JSONException e) {
    }
  }
}
