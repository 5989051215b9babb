/*
 * Builds and posts one notification for an AirQualityLog: it makes sure the channel exists, builds
 * a tap target that opens MainActivity, and takes the title and color from the log's index through
 * AirQualityFormatter. Every call posts under NOTIFICATION_ID, so the newest alert replaces any
 * earlier one.
 */
package com.github.lorletix.smogalert.notifications;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.github.lorletix.smogalert.MainActivity;
import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.h.AirQualityFormatter;
import com.github.lorletix.smogalert.local.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posts the air quality alert. A newer alert replaces the one shown.
 */
public final class Notifier {
    public static final String CHANNEL_ID = "air_quality_alerts";

    public static final int NOTIFICATION_ID = 1;

    private final Application application;

    public Notifier(Application application) {
        this.application = application;
    }

    public final void notify(AirQualityLog log) {
        // A null log throws here, before any system service is touched.
        Intrinsics.checkParameterIsNotNull(log, "log");
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating the same channel id again does not add a
        // second channel, so repeating it on every call is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    application.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, every alert reuses one PendingIntent rather
        // than adding another.
        PendingIntent openApp = PendingIntent.getActivity(application, 0,
                new Intent(application, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        int index = log.getAirQualityIndex();
        // setAutoCancel removes the alert once the user taps it.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(application, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(AirQualityFormatter.Companion.titleForIndex(index, application))
                .setContentText(application.getString(R.string.notification_text))
                .setColor(AirQualityFormatter.Companion.colorForIndex(index, application))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
