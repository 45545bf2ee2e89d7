/*
 * Connects the game's JavaScript layer to the platform SDK. It starts the SDK and passes on login,
 * logout, payment, role data and exit requests, then reports SDK results back to the script
 * through jsbHelper.event.emit. initWithActivity must run first, because every later call uses the
 * static activity it stores. Payment and role calls turn JSON parameters from the script into
 * GameRoleInfo and OrderInfo objects, and the lifecycle methods pass the host activity's callbacks
 * on to the SDK.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norvedor.Extend;
import com.norvedor.Payment;
import com.norvedor.Platform;
import com.norvedor.Sdk;
import com.norvedor.User;
import com.norvedor.entity.GameRoleInfo;
import com.norvedor.entity.OrderInfo;
import com.norvedor.entity.UserInfo;
import com.norvedor.notifier.ExitNotifier;
import com.norvedor.notifier.InitNotifier;
import com.norvedor.notifier.LoginNotifier;
import com.norvedor.notifier.LogoutNotifier;
import com.norvedor.notifier.PayNotifier;
import com.norvedor.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickService {
    private static final String TAG = "QuickService";

    private static QuickService instance;
    /**
     * Static, set by initWithActivity and used by every SDK call and notifier below; it is null
     * until then.
     */
    private static AppActivity activity;

    private static final String productCode = "YOUR_PRODUCT_CODE";
    private static final String productKey = "YOUR_PRODUCT_KEY";

    public static QuickService getInstance() {
        if (instance == null) {
            instance = new QuickService();
        }
        return instance;
    }

    /**
     * Stores the activity before initSdk so that the SDK init receives it; the notifiers are
     * registered after init.
     */
    public void initWithActivity(AppActivity appActivity) {
        activity = appActivity;
        initSdk();
        initQuickListener();
    }

    private void initSdk() {
        Sdk.getInstance().init(activity, productCode, productKey);
    }

    public void doLogin() {
        User.getInstance().login(activity);
    }

    public void doLogout() {
        User.getInstance().logout(activity);
    }

    public void doExit() {
        // When the platform supplies its own exit dialog, the SDK handles exit and the
        // ExitNotifier below closes the app on success; otherwise a local confirm dialog does the
        // same.
        if (Platform.getInstance().isShowExitDialog()) {
            Log.e(TAG, "isShowExitDialog true");
            Sdk.getInstance().exit(activity);
        } else {
            Log.e(TAG, "isShowExitDialog false");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                            // Ends the whole process right after finishing the activity.
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public void doPay(JSONObject prms) {
        Log.e("AppActivity", "pay:"+prms.toString());
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Role fields here come from keys that differ from those setData reads: zoneId, zoneName,
        // userName, binduid, level and vip. No balance is set on this path.
        gameRoleInfo.setServerID(prms.optString("zoneId"));
        gameRoleInfo.setServerName(prms.optString("zoneName"));
        gameRoleInfo.setGameRoleName(prms.optString("userName"));
        gameRoleInfo.setGameRoleID(prms.optString("binduid"));
        gameRoleInfo.setGameRoleLevel(prms.optString("level"));
        gameRoleInfo.setVipLevel(prms.optString("vip"));
        OrderInfo orderInfo = new OrderInfo();
        // callBackInfo is sent both as the order id and as the extras parameter.
        orderInfo.setCpOrderID(prms.optString("callBackInfo"));
        // unitPrice is in hundredths, and integer division drops the remainder, so 3000 gives 30
        // and 650 gives 6.
        orderInfo.setAmount(prms.optInt("unitPrice") / 100);
        orderInfo.setGoodsID(prms.optString("proid"));
        orderInfo.setExtrasParams(prms.optString("callBackInfo"));
        String proId = prms.optString("proid");
        // Each gold product sets its count to unitPrice/10, so a unitPrice of 3000 gives 300,
        // while the other listed products are single items. A proid that is not listed leaves the
        // goods name and count unset here.
        switch (proId) {
            case "gold6":
                orderInfo.setGoodsName("钻石");
                orderInfo.setCount(prms.optInt("unitPrice") / 10);
                break;
            case "gold30":
                orderInfo.setGoodsName("钻石");
                orderInfo.setCount(prms.optInt("unitPrice") / 10);
                break;
            case "gold68":
                orderInfo.setGoodsName("钻石");
                orderInfo.setCount(prms.optInt("unitPrice") / 10);
                break;
            case "gold128":
                orderInfo.setGoodsName("钻石");
                orderInfo.setCount(prms.optInt("unitPrice") / 10);
                break;
            case "gold198":
                orderInfo.setGoodsName("钻石");
                orderInfo.setCount(prms.optInt("unitPrice") / 10);
                break;
            case "gold328":
                orderInfo.setGoodsName("钻石");
                orderInfo.setCount(prms.optInt("unitPrice") / 10);
                break;
            case "gold648":
                orderInfo.setGoodsName("钻石");
                orderInfo.setCount(prms.optInt("unitPrice") / 10);
                break;

            case "monthfund128":
                orderInfo.setGoodsName("月基金");
                orderInfo.setCount(1);
                break;
            case "monthfund328":
                orderInfo.setGoodsName("月基金");
                orderInfo.setCount(1);
                break;
            case "xszhouka_68":
                orderInfo.setGoodsName("贵宾礼");
                orderInfo.setCount(1);
                break;
            case "yueka":
                orderInfo.setGoodsName("月卡");
                orderInfo.setCount(1);
                break;
            case "zhizunka":
                orderInfo.setGoodsName("至尊卡");
                orderInfo.setCount(1);
                break;
            case "zhanling198":
                orderInfo.setGoodsName("战令198");
                orderInfo.setCount(1);
                break;
            case "libao1":
                orderInfo.setGoodsName("礼包");
                orderInfo.setCount(1);
                break;
            case "xszhouka_198":
                orderInfo.setGoodsName("尊享礼");
                orderInfo.setCount(1);
                break;
            case "libao3":
                orderInfo.setGoodsName("礼包");
                orderInfo.setCount(1);
                break;
            case "libao6":
                orderInfo.setGoodsName("礼包");
                orderInfo.setCount(1);
                break;
        }
        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
    }

    /**
     * prms carries the role as a JSON string under val, which is parsed a second time; a malformed
     * val only prints the stack trace and skips the SDK call.
     */
    public void setData(JSONObject prms) {
        try {
            JSONObject val = new JSONObject(prms.optString("val"));
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(val.optString("zoneId"));
            gameRoleInfo.setServerName(val.optString("zoneName"));
            gameRoleInfo.setGameRoleName(val.optString("roleName"));
            gameRoleInfo.setGameRoleID(val.optString("roleId"));
            gameRoleInfo.setGameBalance(val.optString("balance"));
            gameRoleInfo.setVipLevel(val.optString("vip"));
            gameRoleInfo.setGameRoleLevel(val.optString("roleLevel"));
            gameRoleInfo.setPartyName(val.optString("partyName"));
            gameRoleInfo.setRoleCreateTime(val.optString("roleCTime"));
            // The key createrole passes true to setGameRoleInfo, and any other key passes false.
            if(prms.optString("key").equals("createrole")) {
                User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
            } else {
                User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initQuickListener() {
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "init success");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "init fail");
            }
        });

        // On login success the script event cbLogin gets state 1 with uid, token, and the channel
        // type as sdk. On failure it gets only state 0, and a cancel sends nothing.
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                String uid = userInfo.getUID();
                String token = userInfo.getToken();
                int channel = Extend.getInstance().getChannelType();
                Log.e(TAG, "login success--channel="+channel);
                try {
                    JSONObject res = new JSONObject();
                    res.put("state", "1");
                    res.put("uid", uid);
                    res.put("token", token);
                    res.put("sdk", channel);
                    String js = "jsbHelper.event.emit('cbLogin',"+res.toString()+");";
                    jsbhelper.eval(activity, js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "login cancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "login fail");
                try {
                    JSONObject res = new JSONObject();
                    res.put("state", "0");
                    String js = "jsbHelper.event.emit('cbLogin',"+res.toString()+");";
                    Log.d("JSB", js);
                    jsbhelper.eval(activity, js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                try {
                    JSONObject res = new JSONObject();
                    res.put("state", "1");
                    String js = "jsbHelper.event.emit('cbLogout',"+res.toString()+");";
                    jsbhelper.eval(activity, js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });

        // Switching account sends the same cbLogout event and payload as a logout, so the script
        // gets no way to tell the two apart.
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                try {
                    JSONObject res = new JSONObject();
                    res.put("state", "1");
                    String js = "jsbHelper.event.emit('cbLogout',"+res.toString()+");";
                    jsbhelper.eval(activity, js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });

        // Pay results are only logged and nothing is sent to the script.
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.e(TAG, "pay success");
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.e(TAG, "pay cancel");
            }

            @Override
            public void onFailed(String cpOrderID, String errorMsg, String errorMoreInfo) {
                Log.e(TAG, "pay fail");
            }
        });

        // Reached once Sdk exit confirms; it finishes the activity and ends the process.
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
    }

    /**
     * Each of these lifecycle methods passes the matching callback on to the SDK with the stored
     * activity, which stays null until initWithActivity has run.
     */
    protected  void onCreate(Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(activity);
    }

    protected void onStart() {
        Sdk.getInstance().onStart(activity);
    }

    protected void onRestart() {
        Sdk.getInstance().onRestart(activity);
    }

    protected void onPause() {
        Sdk.getInstance().onPause(activity);
    }

    protected void onResume() {
        Sdk.getInstance().onResume(activity);
    }

    protected void onStop() {
        Sdk.getInstance().onStop(activity);
    }

    protected void onDestroy() {
        Sdk.getInstance().onDestroy(activity);
    }

    protected void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
