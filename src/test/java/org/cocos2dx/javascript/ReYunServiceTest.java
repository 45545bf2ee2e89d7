/*
 * Robolectric tests for ReYunService. They cover its channel fallback at init and the argument
 * lists it passes to ReYunGame, read back from the log of the last call.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.last;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReYunServiceTest {
    private final ReYunService reYun = ReYunService.getInstance();

    @Test
    public void initFallsBackToSnowfishChannelWhenLeguChannelIsEmpty() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Edits the package's meta-data in place, so the next initWithActivity reads the new
        // values.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // An empty leguChannel makes init use com.snowfish.channelid instead, here sf-7.
        metaData.putString("leguChannel", "");
        metaData.putString("com.snowfish.channelid", "sf-7");
        reYun.initWithActivity(activity);
        assertEquals("initWithKeyAndChannelId [YOUR_REYUN_APPKEY, sf-7]", last("ReYunGame"));
    }

    @Test
    public void reportsReachReYunGameWithTheComputedValues() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        reYun.setRegisteData(new JSONObject("{\"binduid\":\"u1\",\"serverid\":\"s1\",\"name\":\"n1\"}"));
        // Registration sends the account, the "official" channel, UNKNOWN and -1, then the server
        // and the name.
        assertEquals("setRegisterWithAccountID [u1, official, UNKNOWN, -1, s1, n1]", last("ReYunGame"));
        reYun.setLoginData(new JSONObject("{\"binduid\":\"u1\",\"roleLevel\":\"7\",\"serverid\":\"s1\",\"roleName\":\"hero\"}"));
        assertEquals("setLoginWithAccountID [u1, 7, s1, hero, UNKNOWN, -1]", last("ReYunGame"));
        reYun.setStartPayData(new JSONObject("{\"callBackInfo\":\"t1\",\"level\":\"9\",\"unitPrice\":650,\"itemName\":\"gem\"}"));
        // The start of a payment sends order t1, SdkPay, CNY, then two amounts, item gem and count
        // 1.
        assertEquals("setPaymentStart [t1, SdkPay, CNY, 6.0, 650.0, gem, 1]", last("ReYunGame"));
        // Takes no arguments: it repeats the values stored by setStartPayData and appends the
        // level, 9.
        reYun.setPaySuccessData();
        assertEquals("setPayment [t1, SdkPay, CNY, 6.0, 650.0, gem, 1, 9]", last("ReYunGame"));
        reYun.setExit();
        // Exit reaches ReYunGame with no arguments.
        assertEquals("exitSdk []", last("ReYunGame"));
    }
}
