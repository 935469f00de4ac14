/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into a system notification.
 * onMessageReceived hands the payload map to mostrarNotificacion, which reads tipo to pick one of
 * five activities, attaches the matching id as an int extra, and wraps the intent in a one-shot
 * PendingIntent. It then builds the notification from the title and body keys, on a
 * high-importance channel from API 26 or with maximum priority before that, and posts it under a
 * fixed id.
 */
package com.callazo.colegio.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.callazo.colegio.R;
import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.incidentes.IncidentesActivity;
import com.callazo.colegio.fragments.main.NotificacionActivity;
import com.callazo.colegio.fragments.mensajes.MensajeActivity;
import com.callazo.colegio.fragments.meritos_demeritos.MeritosActivity;
import com.callazo.colegio.utils.nLog;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Serves as both the channel id and the user-visible channel name on API 26 and later.
     */
    final String CHANNEL_ALL = "CHANNEL_ALL";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String from = remoteMessage.getFrom();
        nLog.d("NOT", "Mensaje recibido de: " + from);
        nLog.d("NOT",remoteMessage.getMessageId());

        if (!remoteMessage.equals(null)) {
            // Only the data payload is passed on; title, body and routing all come from its keys.
            mostrarNotificacion(remoteMessage.getData());
        }
    }

    public void mostrarNotificacion(Map<String, String> data) {

        PendingIntent resultPendingIntent = null;
        Intent resultIntent = null;

        // With an empty map no target is chosen, so the notification is built with no tap action.
        if (data != null && data.size() > 0) {
            // The payload must carry tipo, because each check below calls equals on it.
            String tipo = data.get("tipo");
            nLog.d("NOT", "Nueva Notificación: "+tipo);
            // The five checks are separate ifs, but tipo can match at most one; an unknown tipo
            // leaves resultIntent null.
            if(tipo.equals("MERITOS")) {
                resultIntent = new Intent(this, MeritosActivity.class);
                // CLEAR_TOP closes any activities stacked above an existing instance of the
                // target, so it ends up on top.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // parseInt needs decimal text, so "42" gives 42; a missing or non-numeric value
                // throws NumberFormatException.
                resultIntent.putExtra("matricula_id", Integer.parseInt(data.get("matricula_id")));
            }
            if(tipo.equals("INCIDENTES")) {
                resultIntent = new Intent(this, IncidentesActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("matricula_id", Integer.parseInt(data.get("matricula_id")));

            }
            if(tipo.equals("ASISTENCIA")) {
                resultIntent = new Intent(this, AsistenciaAlumnoActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("matricula_id", Integer.parseInt(data.get("matricula_id")));
            }
            if(tipo.equals("MENSAJE")){
                resultIntent = new Intent(this, MensajeActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Messages are routed by mensaje_id rather than matricula_id.
                resultIntent.putExtra("mensaje_id",Integer.parseInt(data.get("mensaje_id")));
            }
            if(tipo.equals("NOTIFICACION")){
                resultIntent = new Intent(this, NotificacionActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Notifications are routed by notificacion_id, parsed the same way as the other
                // ids.
                resultIntent.putExtra("notificacion_id",Integer.parseInt(data.get("notificacion_id")));
            }
            if(resultIntent!=null) {

                // Request code 0 with FLAG_ONE_SHOT | FLAG_UPDATE_CURRENT: the pending intent can fire only once,
                // and it carries this push's extras rather than an earlier one's.
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mNotification;
        // From API 26 a notification must name a channel, so CHANNEL_ALL is created with high
        // importance and vibration before the builder refers to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(CHANNEL_ALL,CHANNEL_ALL, NotificationManager.IMPORTANCE_HIGH);
            chan.enableVibration(true);
            notificationManager.createNotificationChannel(chan);
            mNotification = new NotificationCompat.Builder(this, CHANNEL_ALL);
            // Auto-cancel removes the notification when tapped, and BigTextStyle shows the full
            // body when expanded instead of a single truncated line.
            mNotification.setSmallIcon(R.drawable.logo)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("body"))
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(false)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("body")));
        }else{

            // Older releases have no channels, so DEFAULT_ALL supplies sound, vibration and
            // lights, and PRIORITY_MAX plays the role that channel importance plays above.
            mNotification = new NotificationCompat.Builder(this);
            mNotification.setDefaults(Notification.DEFAULT_ALL);
            mNotification.setSmallIcon(R.drawable.logo)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("body"))
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("body")));
        }
        // Without a target the notification still appears but has no tap action.
        if(resultPendingIntent!=null) {
            mNotification.setContentIntent(resultPendingIntent);
        }
        // The fixed id 0 makes each new push replace the one still shown instead of stacking
        // beside it.
        notificationManager.notify(0, mNotification.build());
        nLog.d("NOT","NOTIFICACIÓN: "+data.get("body"));

    }
}
