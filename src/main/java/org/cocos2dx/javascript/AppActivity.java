/*
 * Game activity that wires its lifecycle into QuickService; the tests show each callback reaching
 * the channel's log. onCreate binds QuickService and ReYunService to this activity before passing
 * the saved state on. Every other callback calls the framework's method first, then QuickService's
 * hook of the same name with the same arguments.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's activity. It sets up the SDK bridge and the analytics, and hands each lifecycle
 * callback to QuickService's matching hook.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both services are bound to this activity before QuickService's onCreate hook runs.
        // AppActivityTest expects this startup to log QuickService's "init success" and ReYun's
        // init with the "official" channel.
        QuickService.getInstance().initWithActivity(this);
        ReYunService.getInstance().initWithActivity(this);
        QuickService.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuickService.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuickService.getInstance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickService.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuickService.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickService.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickService.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickService.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode pass through unchanged, so 7 and RESULT_OK reach the channel
        // as "7 -1".
        QuickService.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
