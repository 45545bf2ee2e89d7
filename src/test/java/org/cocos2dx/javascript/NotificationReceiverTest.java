/*
 * Robolectric tests for how NotificationReceiver handles a broadcast. It builds a notification
 * from the intent's id, title and content extras, picks one entry when the content is a JSON
 * array, and falls back to the app label for an empty title. It posts nothing when showIfOnTop is
 * "0" and the game is the top activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import www.mfwdqc.com.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * Sends the intent straight to onReceive and returns the notification posted under the numeric
     * id. randCont is "1" in every call here.
     */
    private Notification receive(String id, String showIfOnTop, String content, String title) {
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class).putExtra("id", id)
                .putExtra("showIfOnTop", showIfOnTop).putExtra("randCont", "1")
                .putExtra("content", content).putExtra("title", title));
        return shadowOf(manager).getNotification(Integer.parseInt(id));
    }

    @Test
    public void postsTitleRandomEntryIconAndTapToSplash() {
        Notification notice = receive("7", "1", "[\"a\",\"b\"]", "Hi");
        assertEquals("Hi", notice.extras.getString(Notification.EXTRA_TITLE));
        // Content ["a","b"] yields exactly one of its entries.
        assertTrue(notice.extras.getString(Notification.EXTRA_TEXT).matches("[ab]"));
        assertEquals(R.drawable.icon, notice.icon);
        // Tapping the notification opens SplashActivity, so the app starts through its launcher.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void emptyTitleFallsBackToAppLabelAndNonArrayContentIsKept() {
        Notification notice = receive("8", "1", "plain", "");
        // An empty title is replaced by the application label, "Game" in the test build.
        assertEquals("Game", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("plain", notice.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void nothingIsPostedWhileTheAppIsOnTopAndShowIfOnTopIsZero() {
        // Fakes a running task whose top activity is AppActivity, so the app counts as being on
        // top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, AppActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        receive("9", "0", "[\"a\"]", "Hi");
        // A size of 0 means no notification was posted at all.
        assertEquals(0, shadowOf(manager).size());
    }
}
