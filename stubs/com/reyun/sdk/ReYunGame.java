/*
 * Each public method passes its own name and its arguments, apart from the Context, to report,
 * which writes one debug line tagged ReYunGame: the name followed by the bracketed argument list,
 * such as "exitSdk []".
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the ReYun ad-tracking and analytics service, which is not rebuilt here: each call
 * logs what it is given instead of reporting it.
 */
public class ReYunGame {
    private static final String TAG = "ReYunGame";

    public enum Gender {
        UNKNOWN
    }

    private static void report(String call, Object... values) {
        Log.d(TAG, call + " " + Arrays.toString(values));
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        report("initWithKeyAndChannelId", appKey, channelId);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age,
                                                String serverId, String accountName) {
        report("setRegisterWithAccountID", accountId, accountType, gender, age, serverId, accountName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String roleName,
                                             Gender gender, String age) {
        report("setLoginWithAccountID", accountId, level, serverId, roleName, gender, age);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType,
                                       float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        report("setPaymentStart", transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount,
                iapName, iapAmount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType,
                                  float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount,
                                  int level) {
        report("setPayment", transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount,
                iapName, iapAmount, level);
    }

    public static void exitSdk() {
        report("exitSdk");
    }
}
