// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extender service. A push arrives as an intent with the extras "id", "title", "body", "data"
 * (a JSON object) and "buttons" (a JSON array of {"id", "text"}). The app's onNotificationProcessing
 * sees it first and shows it with displayNotification; then the received handler gets it. A tap on the shown
 * notification comes back here with the extra "action_id" (the button's id, or "" for the body)
 * and reaches the opened handler.
 */
public abstract class NotificationExtenderService extends Service {
    /** The settings that displayNotification applies. */
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private Intent push;
    private OSNotificationPayload payload;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        OSNotificationDisplayedResult shown = new OSNotificationDisplayedResult();
        shown.androidNotificationId = String.valueOf(payload.notificationID).hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setContentIntent(tap(shown.androidNotificationId, ""));
        JSONArray buttons;
        try {
            buttons = new JSONArray(push.hasExtra("buttons") ? push.getStringExtra("buttons") : "[]");
        } catch (JSONException e) {
            buttons = new JSONArray();
        }
        for (int i = 0; i < buttons.length(); i++) {
            JSONObject button = buttons.optJSONObject(i);
            builder.addAction(0, button.optString("text"), tap(shown.androidNotificationId + i + 1, button.optString("id")));
        }
        if (overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        manager.notify(shown.androidNotificationId, builder.build());
        return shown;
    }

    private PendingIntent tap(int requestCode, String actionId) {
        Intent intent = new Intent(push).setClass(this, getClass()).putExtra("action_id", actionId);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        push = intent;
        payload = new OSNotificationPayload();
        payload.notificationID = intent.getStringExtra("id");
        payload.title = intent.getStringExtra("title");
        payload.body = intent.getStringExtra("body");
        try {
            payload.additionalData = intent.hasExtra("data") ? new JSONObject(intent.getStringExtra("data")) : null;
        } catch (JSONException e) {
            payload.additionalData = null;
        }
        String actionId = intent.getStringExtra("action_id");
        if (actionId == null) {
            onNotificationProcessing(new OSNotificationReceivedResult(payload));
            if (OneSignal.receivedHandler != null) {
                OneSignal.receivedHandler.notificationReceived(new OSNotification(payload));
            }
        } else if (OneSignal.openedHandler != null) {
            OSNotificationAction.ActionType type = actionId.isEmpty() ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken;
            OneSignal.openedHandler.notificationOpened(new OSNotificationOpenResult(new OSNotification(payload), new OSNotificationAction(type, actionId)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
