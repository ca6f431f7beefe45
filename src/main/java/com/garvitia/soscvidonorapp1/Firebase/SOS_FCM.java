/*
 * Receives Firebase Cloud Messaging messages, posts each one as a system notification that opens
 * the Notifications screen, and stores its title, text and a timestamp in a Room database. A
 * message with no data entries takes its title and body from the notification payload; otherwise
 * the data keys "title", "message" and, if present, "image" are used, and the image is downloaded
 * into a big-picture style. Each message draws a random id that serves as both the PendingIntent
 * request code and the notification id. The database is opened for each message, written once and
 * closed before the notification is posted.
 */
package com.garvitia.soscvidonorapp1.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.room.Room;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garvitia.soscvidonorapp1.Notifications;
import com.garvitia.soscvidonorapp1.NotificationsDB.Notification_DBEntity;
import com.garvitia.soscvidonorapp1.NotificationsDB.Notification_Database;
import com.garvitia.soscvidonorapp1.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class SOS_FCM extends FirebaseMessagingService {
    Context context;
    /**
     * Reassigned to a fresh database instance on every message and closed before that message's
     * notification is posted.
     */
    Notification_Database notificationDatabase;
    /**
     * Id of the message now being handled, shared by the PendingIntent and the final notify call.
     */
    int uniqueId = 0;

    /**
     * nextInt(9000) gives 0 to 8999, so adding 100 gives ids from 100 to 9099.
     */
    private static int getNotificationId(){
        Random random = new Random();
        return random.nextInt(9000) + 100;
    }


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Drawn before the intent is built because the same value is needed for the request code
        // there and again in notify at the end.
        uniqueId = getNotificationId();
        Intent intent = new Intent(this, Notifications.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification's id is also the request code, so each notification has its own
        // PendingIntent, and FLAG_ONE_SHOT lets it fire once. Android 12 and later require the
        // mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, uniqueId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The notification history database is built on every message and closed after the
        // insert; main-thread queries are allowed because the insert below runs synchronously here.
        notificationDatabase = Room.databaseBuilder(getApplicationContext(),
                Notification_Database.class,
                "db_notificationDetails")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        // ********** Check whether the Message contains both title and body or Data in JSON format
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this, "Default");
        // Notification-payload branch: auto-cancel is true here, so the notification clears when
        // it is tapped.
        if (remoteMessage.getData().isEmpty()){
            notificationBuilder.setSmallIcon(R.drawable.sos_logo);
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            addToNotificationDatabase(notificationDatabase, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), dateToday());

        }else {
            // Data-payload branch: auto-cancel is false, so the notification stays in the shade
            // after it is tapped.
            notificationBuilder.setSmallIcon(R.drawable.sos_logo);
            notificationBuilder.setContentTitle(remoteMessage.getData().get("title"));
            notificationBuilder.setContentText(remoteMessage.getData().get("message"))
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent);
            // The image is downloaded on this thread before the notification is shown; if the
            // download fails, getBitmapFromUrl returns null, and that null is what the style
            // receives.
            if (remoteMessage.getData().get("image") != null) {
                Bitmap bitmap = getBitmapFromUrl(remoteMessage.getData().get("image"));
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(bitmap)).setLargeIcon(bitmap);
            }
            // The stored record uses the same title and message that the notification shows.
            addToNotificationDatabase(notificationDatabase, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), dateToday());
        }
        // Both inserts above must come before this close; the next message builds a new instance.
        notificationDatabase.close();

        NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only on Android 8.0 and later, and this channel's id must match the
        // "Default" id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel=new NotificationChannel(
                    "Default","Default channel",NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Because uniqueId is reused here, tapping this notification fires the PendingIntent
        // created with the same number.
        notificationManager.notify(uniqueId, notificationBuilder.build());

    }

    @Override
    public void onNewToken(@NonNull String token) {
        if (token != null){
            if (!token.equals("")){

            }
        }
        super.onNewToken(token);
    }
    /**
     * Inserts through the DAO synchronously, so the database passed in must still be open.
     */
    public void addToNotificationDatabase(Notification_Database notificationDatabase, String title, String message, String time){
        Notification_DBEntity notification = new Notification_DBEntity(title, message, time);
        notificationDatabase.notificationDao().insert(notification);
    }

    /**
     * Formats the current time as a two-digit day, an abbreviated month name and a four-digit
     * year, then " : " and a 24-hour time with seconds, using the default locale and time zone.
     */
    public String dateToday(){
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy : HH:mm:ss");
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * Opens an HTTP connection and decodes the response into a Bitmap; any exception, such as a
     * malformed URL or a network failure, makes it return null.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            return null;
        }
    }
}
