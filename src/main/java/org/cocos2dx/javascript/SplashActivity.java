package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: it starts the game's activity and finishes.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AppActivity.class));
        // Finishing keeps the launcher off the back stack, so Back from the game does not return
        // here.
        finish();
    }
}
