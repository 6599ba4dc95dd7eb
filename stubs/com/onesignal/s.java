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
 * (a JSON object) and "buttons" (a JSON array of {"id", "text"}). The app's a(ag) sees it first and
 * shows it with a(overrideSettings); then the received handler gets it. A tap on the shown
 * notification comes back here with the extra "action_id" (the button's id, or "" for the body)
 * and reaches the opened handler.
 */
public abstract class s extends Service {
    /** The settings that a(overrideSettings) applies: a is the extender of the notification. */
    public static class a {
        public NotificationCompat.Extender a;
    }

    /** A shown notification: a is its Android notification id. */
    public static class b {
        public int a;
    }

    private Intent push;
    private ab.a payload;

    protected abstract boolean a(ag notification);

    protected b a(a overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        b shown = new b();
        shown.a = String.valueOf(payload.a).hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(payload.b)
                .setContentText(payload.c)
                .setAutoCancel(true)
                .setContentIntent(tap(shown.a, ""));
        JSONArray buttons;
        try {
            buttons = new JSONArray(push.hasExtra("buttons") ? push.getStringExtra("buttons") : "[]");
        } catch (JSONException e) {
            buttons = new JSONArray();
        }
        for (int i = 0; i < buttons.length(); i++) {
            JSONObject button = buttons.optJSONObject(i);
            builder.addAction(0, button.optString("text"), tap(shown.a + i + 1, button.optString("id")));
        }
        if (overrideSettings.a != null) {
            builder.extend(overrideSettings.a);
        }
        manager.notify(shown.a, builder.build());
        return shown;
    }

    private PendingIntent tap(int requestCode, String actionId) {
        Intent intent = new Intent(push).setClass(this, getClass()).putExtra("action_id", actionId);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        push = intent;
        payload = new ab.a();
        payload.a = intent.getStringExtra("id");
        payload.b = intent.getStringExtra("title");
        payload.c = intent.getStringExtra("body");
        try {
            payload.f = intent.hasExtra("data") ? new JSONObject(intent.getStringExtra("data")) : null;
        } catch (JSONException e) {
            payload.f = null;
        }
        String actionId = intent.getStringExtra("action_id");
        if (actionId == null) {
            a(new ag(payload));
            if (am.receivedHandler != null) {
                am.receivedHandler.a(new ab(payload));
            }
        } else if (am.openedHandler != null) {
            ac.a type = actionId.isEmpty() ? ac.a.Opened : ac.a.ActionTaken;
            am.openedHandler.a(new ae(new ab(payload), new ad(type, actionId)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
