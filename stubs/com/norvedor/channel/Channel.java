package com.norvedor.channel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvedor.entity.GameRoleInfo;
import com.norvedor.entity.OrderInfo;

import java.util.UUID;

/**
 * Stand-in for the channel behind the SDK: its sign-in, its billing, its own exit and its account
 * UI are not rebuilt here. It signs this install in with a uid that it keeps for the install and a
 * fresh token at each sign-in, answers every payment unpaid unless a test sets it paid, confirms
 * exit, and logs each call that it gets.
 */
public class Channel {
    private static final String TAG = "Channel";
    private static Channel instance;
    private static boolean paid = false;
    private AccountListener accountListener;

    /**
     * Told when the user switches account in the channel's own UI.
     */
    public interface AccountListener {
        void onSwitchAccount(String uid, String token);
    }

    public static Channel getInstance() {
        if (instance == null) {
            instance = new Channel();
        }
        return instance;
    }

    /**
     * Only a test calls this; billing answers unpaid otherwise.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void init(Activity activity, String productCode, String productKey, AccountListener listener) {
        Log.d(TAG, "init productCode=" + productCode + ", productKey=" + productKey);
        accountListener = listener;
    }

    /**
     * Returns the uid and token of the signed-in account, or null when the sign-in fails.
     */
    public String[] login(Activity activity) {
        SharedPreferences account = activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        if (!account.contains("uid")) {
            account.edit().putString("uid", UUID.randomUUID().toString()).apply();
        }
        String[] user = {account.getString("uid", null), UUID.randomUUID().toString()};
        Log.d(TAG, "login uid=" + user[0] + ", token=" + user[1]);
        return user;
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
    }

    /**
     * What the channel's account UI starts: a new account is signed in and reported.
     */
    public void switchAccount(Activity activity) {
        Log.d(TAG, "switchAccount");
        activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE).edit().remove("uid").apply();
        String[] user = login(activity);
        accountListener.onSwitchAccount(user[0], user[1]);
    }

    public void setRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.d(TAG, "setRoleInfo isCreate=" + isCreate + ", role: " + role);
    }

    /**
     * Returns the channel's order ID when the order is paid, or null when it is not.
     */
    public String pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d(TAG, "pay order: " + order + "; role: " + role);
        return paid ? UUID.randomUUID().toString() : null;
    }

    public boolean exit(Activity activity) {
        Log.d(TAG, "exit confirmed");
        return true;
    }

    public void onLifecycle(String callback) {
        Log.d(TAG, callback);
    }
}
