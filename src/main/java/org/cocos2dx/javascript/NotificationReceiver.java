/*
 * Shows a scheduled local notification when its broadcast arrives, reading the title, content, id
 * and two switch flags from string extras. onReceive decides whether to show anything and may pick
 * a random message. shownotification then builds a notification that reopens the app through
 * SplashActivity. The id extra serves as both the notification id and the PendingIntent request
 * code.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationReceiver extends BroadcastReceiver {
/**
 * Overwritten on each broadcast with the id extra.
 */
static int notificationId=0;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotificationReceiver", "onReceive");
        String showIfOnTop=intent.getStringExtra("showIfOnTop");

        // The id is parsed before the foreground check, so a missing or non-numeric id throws here
        // even for a broadcast that would have been suppressed.
        notificationId=Integer.parseInt(intent.getStringExtra("id"));
        // With showIfOnTop set to "0", nothing is shown while this app's activity is in front; any
        // other value shows the notification in all cases.
        if (showIfOnTop.equals("0")&&isTopActivity(context))
        {
            return;
        }

        String cont=intent.getStringExtra("content");

        // With randCont set to "1", the content is a JSON array of messages and one is picked at
        // random: for three entries, Math.random()*3 truncates to 0, 1 or 2. If the text does not
        // parse as an array, the content string is shown unchanged.
        if (intent.getStringExtra("randCont").equals("1"))
        {
            try {
                JSONArray contents = new JSONArray(cont);
                int rnd = (int) (Math.random() * contents.length());
                cont = contents.optString(rnd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        shownotification(context, intent.getStringExtra("title"),cont,notificationId);

    }

    /**
     * Looks only at the most recent running task and compares the package of its top activity with
     * this app's package.
     */
    protected static boolean isTopActivity(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
                .getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // 应用程序位于堆栈的顶层
            if (packageName.equals(tasksInfo.get(0).topActivity
                    .getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void shownotification(Context context,String title,String msg,int notificationId) {
        ApplicationInfo appInfo=context.getApplicationInfo();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notice = new Notification();

        notice.flags = Notification.FLAG_AUTO_CANCEL;
        notice.icon = appInfo.icon;
        notice.when = System.currentTimeMillis();
        notice.defaults = Notification.DEFAULT_ALL;

        Intent appIntent = new Intent(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appIntent.setComponent(new ComponentName(context.getPackageName(),
                "org.cocos2dx.javascript.SplashActivity"));
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Using the notification id as the request code keeps one PendingIntent per id, and
        // FLAG_UPDATE_CURRENT refreshes it when the id repeats.
        PendingIntent pIntent = PendingIntent.getActivity(context,
                notificationId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // An empty title falls back to the app's label.
        if (title.equals("")) {
            title = context.getPackageManager().getApplicationLabel(appInfo).toString();
        }
        notice.extras.putString(Notification.EXTRA_TITLE, title);
        notice.extras.putString(Notification.EXTRA_TEXT, msg);
        notice.contentIntent = pIntent;
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notificationId, notice);
    }
}
