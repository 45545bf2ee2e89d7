/*
 * Front door of the SDK. init loads the manifest settings, then starts the channel with the
 * product code and key (or ParamValidator's defaults) and a listener for account switches, then
 * reports init success. Every notifier call is deferred with post onto the main looper, so the
 * game's callbacks run after the call that triggered them returns. Activity lifecycle callbacks
 * are forwarded to the channel as plain text names; onNewIntent and onActivityResult also append
 * their arguments.
 */
package com.norvedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norvedor.channel.Channel;
import com.norvedor.entity.UserInfo;
import com.norvedor.utility.AppConfig;
import com.norvedor.utility.ParamValidator;

/**
 * Entry of the SDK. Notifiers are called on the main thread after the call that caused them has
 * returned, so the game may register them after init.
 */
public class Sdk {
    private static Sdk instance;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /**
     * Builds a Handler on the main looper for each post. The task is always queued and never run
     * inline, even when the caller is already on the main thread.
     */
    static void post(Runnable notify) {
        new Handler(Looper.getMainLooper()).post(notify);
    }

    public void init(Activity activity, String productCode, String productKey) {
        // Settings load before the channel starts, so later reads of the channel type and the
        // exit-dialog flag see the manifest values.
        AppConfig.getInstance().load(activity);
        Channel.getInstance().init(activity, ParamValidator.productCodeOrDefault(productCode),
                ParamValidator.productKeyOrDefault(productKey),
                (uid, token) -> post(() -> Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo(uid, token))));
        // Init success is posted unconditionally; nothing in init reports onFailed.
        post(() -> Platform.getInstance().getInitNotifier().onSuccess());
    }

    public void exit(Activity activity) {
        // Only an exit that the channel confirms reports success. A false answer reports nothing
        // to any notifier.
        if (Channel.getInstance().exit(activity)) {
            post(() -> Platform.getInstance().getExitNotifier().onSuccess());
        }
    }

    public void onCreate(Activity activity) {
        Channel.getInstance().onLifecycle("onCreate");
    }

    public void onStart(Activity activity) {
        Channel.getInstance().onLifecycle("onStart");
    }

    public void onRestart(Activity activity) {
        Channel.getInstance().onLifecycle("onRestart");
    }

    public void onPause(Activity activity) {
        Channel.getInstance().onLifecycle("onPause");
    }

    public void onResume(Activity activity) {
        Channel.getInstance().onLifecycle("onResume");
    }

    public void onStop(Activity activity) {
        Channel.getInstance().onLifecycle("onStop");
    }

    public void onDestroy(Activity activity) {
        Channel.getInstance().onLifecycle("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        // The intent's text follows a space, so the channel's message still starts with the
        // callback name.
        Channel.getInstance().onLifecycle("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // For example, request 7 with RESULT_OK (-1) and no data gives "onActivityResult 7 -1
        // null".
        Channel.getInstance().onLifecycle("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
