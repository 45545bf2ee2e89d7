/*
 * Robolectric tests that drive the game activity and QuickService end to end and read the results
 * back from Android's log. The channel logs each call under "Channel", the JS bridge logs each
 * script it evaluates, and QuickService and ReYunGame log their own steps. Helpers idle the main
 * looper before reading, because every SDK notifier is posted there.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.norvedor.channel.Channel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The same QuickService singleton is shared by every test, and each test starts a fresh
     * activity before using it.
     */
    private final QuickService quick = QuickService.getInstance();

    static List<String> logs(String tag) {
        // Runs the posted notifier tasks first; without this, messages written by those callbacks
        // would be missing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns the most recent message for a tag, and throws when that tag has logged nothing.
     */
    static String last(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }

    @After
    public void unpaid() {
        // The paid flag is static and would outlive the test, so it is reset to unpaid after every
        // test.
        Channel.setPaid(false);
    }

    private AppActivity startGame() {
        // setup() takes the activity through create, start and resume, so QuickService is
        // initialised before the test calls it.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void launcherIntentReachesAppActivityWhichSetsUpSdkAndAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher must be SplashActivity, which must start AppActivity and finish
        // itself.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(AppActivity.class, next).setup();
        assertTrue(logs("QuickService").contains("init success"));
        // ReYun is initialised with the manifest's app key and the "official" channel.
        assertEquals("initWithKeyAndChannelId [YOUR_REYUN_APPKEY, official]", last("ReYunGame"));
    }

    @Test
    public void eachLifecycleCallbackReachesTheChannel() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        Intent pick = new Intent("pick");
        // Drives every lifecycle callback at least once: a result, a new intent, then pause, stop,
        // restart and destroy.
        controller.get().startActivityForResult(pick, 7);
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, null);
        controller.newIntent(new Intent("again")).pause().stop().restart().destroy();

        List<String> callbacks = new ArrayList<>();
        for (String message : logs("Channel")) {
            // Only the first word of each message is compared, because onNewIntent and
            // onActivityResult append their arguments.
            callbacks.add(message.split(" ")[0]);
        }
        for (String callback : new String[]{"onCreate", "onStart", "onResume", "onActivityResult", "onNewIntent",
                "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(callback, callbacks.contains(callback));
        }
        assertTrue(logs("Channel").contains("onActivityResult 7 -1 null"));
    }

    @Test
    public void loginAnswersTheJsWithTheChannelsAccount() throws Exception {
        startGame();
        quick.doLogin();
        String js = last("Cocos2dxJavascriptJavaBridge");
        assertTrue(js, js.startsWith("jsbHelper.event.emit('cbLogin',") && js.endsWith(");"));
        // The JSON payload is cut from the first '{' to the last '}' of the emitted script.
        JSONObject res = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
        assertEquals("1", res.getString("state"));
        assertEquals(0, res.getInt("sdk"));
        // The uid and token sent to JS must match what the channel logged for the same sign-in.
        assertEquals("login uid=" + res.getString("uid") + ", token=" + res.getString("token"), last("Channel"));
    }

    @Test
    public void logoutAndAccountSwitchAnswerCbLogout() {
        AppActivity activity = startGame();
        quick.doLogout();
        assertEquals("jsbHelper.event.emit('cbLogout',{\"state\":\"1\"});", last("Cocos2dxJavascriptJavaBridge"));
        // Clears the logs so the next check sees only the event caused by the switch.
        ShadowLog.reset();
        // An account switch from the channel's own UI must emit the same cbLogout event as an
        // explicit logout.
        Channel.getInstance().switchAccount(activity);
        assertEquals("jsbHelper.event.emit('cbLogout',{\"state\":\"1\"});", last("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void payHandsBillingTheCompletedOrderAndReportsItsAnswer() throws Exception {
        startGame();
        // An unpaid order: unitPrice 600 becomes amount 6.0, and at the 1.0 unit price shown the
        // count is 60. The role fields come from zoneId, zoneName, userName, binduid, level and
        // vip.
        quick.doPay(new JSONObject("{\"proid\":\"gold6\",\"unitPrice\":600,\"callBackInfo\":\"cp-1\",\"zoneId\":\"3\","
                + "\"zoneName\":\"S3\",\"userName\":\"hero\",\"binduid\":\"r1\",\"level\":\"12\",\"vip\":\"2\"}"));
        assertEquals("pay order: cpOrderID=cp-1, amount=6.0, goodsID=gold6, goodsName=钻石, goodsDesc=60钻石, count=60, "
                + "price=1.0, extrasParams=cp-1; role: serverID=3, serverName=S3, gameRoleName=hero, gameRoleID=r1, "
                + "gameBalance=0, vipLevel=2, gameRoleLevel=12, partyName=null, roleCreateTime=null", last("Channel"));
        // With billing unpaid, the channel returns null and QuickService logs "pay fail".
        assertEquals("pay fail", last("QuickService"));

        Channel.setPaid(true);
        // A minimal order with only proid, unitPrice and callBackInfo: 3000 becomes 30.0 at count
        // 1, and the missing zoneId gives serverID 9999.
        quick.doPay(new JSONObject("{\"proid\":\"yueka\",\"unitPrice\":3000,\"callBackInfo\":\"cp-2\"}"));
        assertTrue(last("Channel"), last("Channel").startsWith("pay order: cpOrderID=cp-2, amount=30.0, goodsID=yueka, "
                + "goodsName=月卡, goodsDesc=月卡, count=1, price=30.0, extrasParams=cp-2; role: serverID=9999,"));
        assertEquals("pay success", last("QuickService"));
    }

    @Test
    public void setDataHandsTheCompletedRoleWithItsCreateFlagAndDropsBadJson() throws Exception {
        startGame();
        // The role travels as an escaped JSON string inside val. Its zoneId "abc", empty zoneName,
        // balance "-3" and empty vip are all replaced before the channel sees them.
        String role = "{\\\"zoneId\\\":\\\"abc\\\",\\\"zoneName\\\":\\\"\\\",\\\"roleName\\\":\\\"hero\\\",\\\"roleId\\\":\\\"r1\\\","
                + "\\\"balance\\\":\\\"-3\\\",\\\"vip\\\":\\\"\\\",\\\"roleLevel\\\":\\\"5\\\",\\\"partyName\\\":\\\"p\\\",\\\"roleCTime\\\":\\\"100\\\"}";
        // The key createrole sets isCreate true; enterGame sets it false.
        quick.setData(new JSONObject("{\"key\":\"createrole\",\"val\":\"" + role + "\"}"));
        // Expected replacements: the non-numeric zoneId becomes 9999, the empty zoneName becomes
        // "undefine", and the negative balance and empty vip become 0.
        assertEquals("setRoleInfo isCreate=true, role: serverID=9999, serverName=undefine, gameRoleName=hero, "
                + "gameRoleID=r1, gameBalance=0, vipLevel=0, gameRoleLevel=5, partyName=p, roleCreateTime=100", last("Channel"));
        quick.setData(new JSONObject("{\"key\":\"enterGame\",\"val\":\"" + role + "\"}"));
        assertTrue(last("Channel").startsWith("setRoleInfo isCreate=false,"));

        ShadowLog.reset();
        // A val that is not JSON must lead to no channel call at all.
        quick.setData(new JSONObject("{\"key\":\"createrole\",\"val\":\"not json\"}"));
        assertTrue(logs("Channel").isEmpty());
    }

    @Test
    public void exitWithoutPlatformDialogAsksLocallyAndCancelKeepsTheGame() {
        AppActivity activity = startGame();
        // The test manifest leaves the exit-dialog flag unset, so QuickService shows its own
        // AlertDialog.
        quick.doExit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the negative button closes the dialog without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
