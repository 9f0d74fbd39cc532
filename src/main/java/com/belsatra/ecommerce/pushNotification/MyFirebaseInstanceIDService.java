/*
 * Turns push messages that carry a notification payload into system notifications, and stores new
 * push tokens. The title, body and optional image address are read from the message. The image is
 * downloaded on a background task, and the notification is then built and posted on the main
 * thread, with the picture attached in big-picture style when the download produced one. On
 * Android 8 and later a channel is created once, if it is missing, before posting. A new token is
 * saved to preferences and a shared flag is set.
 */
package com.belsatra.ecommerce.pushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.utils.Constants;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Data-only messages have no notification payload and produce nothing here.
        if (remoteMessage.getNotification() != null) {

            Log.e("onMessageReceived: ", String.valueOf(remoteMessage.getNotification().getBody()));

            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            // A missing image address becomes an empty string. new URL("") then throws, the
            // download returns null, and the notification is shown without a picture.
            String imgUrl = remoteMessage.getNotification().getImageUrl() != null ? remoteMessage.getNotification().getImageUrl().toString() : "";

            showNotificationWithImage(title, body, imgUrl);

        }
    }


    private RemoteViews getDesign(String title, String descr, Uri imgUrl) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_layout);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.subtitle, descr);
        remoteViews.setImageViewUri(R.id.notificationIcon, imgUrl);
        return remoteViews;
    }

    private void showNotificationWithImage(String title, String body, String imgUrl) {
        // doInBackground runs off the main thread. onPostExecute runs on the main thread and
        // receives the bitmap, or null on any failure.
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(String... strings) {
                Log.e("onMessageReceived  : ", String.valueOf(body));
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(strings[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // The stream is closed by try-with-resources. decodeStream returns null for
                    // bytes that are not a decodable image, which also gives a notification
                    // without a picture.
                    try (InputStream inputStream = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(inputStream);
                    }
                } catch (Exception e) {
                    // Any failure, such as a bad address, a network error or an HTTP error status,
                    // yields null instead of dropping the notification.
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                displayNotification(title, body, bitmap);
            }
        }.execute(imgUrl);
    }

    private void displayNotification(String title, String body, Bitmap bitmap) {
        Random random = new Random();
        // m is between 0 and 99 and serves as both the pending-intent request code and the
        // notification id. A later notification that draws the same number replaces the earlier
        // one.
        int m = random.nextInt(100);

        Log.e("onMessageReceived  ", String.valueOf(body));
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it and
        // reuses it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE keeps its contents
        // fixed.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, m, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        int icon;
        try {
            // Uses the app's own launcher icon as the small icon. A lookup failure for the app's
            // own package is rethrown unchecked.
            icon = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).icon;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        // This channel id must match the id of the channel created below on Android 8 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel")
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setOnlyAlertOnce(true)
                .setSmallIcon(icon).setColor(ContextCompat.getColor(MyApplication.getContext(), R.color.primary_blue))
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);


        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            notificationBuilder.setStyle(bigPictureStyle);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when it is absent, so its description is the body of
            // whichever message created it. Later bodies do not change the description.
            if (mNotificationManager != null && mNotificationManager.getNotificationChannel("notification_channel") == null) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel("notification_channel", "Notification ch 1", importance);
                notificationChannel.setDescription(body);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }


        Notification notification = notificationBuilder.build();
        if (notification != null) {
            mNotificationManager.notify(m, notification);
        }
    }


    /**
     * Download task that builds its own notification builder, with the image scaled to 250x250 as
     * the big picture, and stores it in its builder field. It posts no notification itself.
     */
    public class getImg extends AsyncTask<String, Void, Bitmap> {
        Bitmap bitmap;
        NotificationCompat.Builder builder;
        String channel_id;
        String title;
        String body;
        PendingIntent pendingIntent;

        public getImg(NotificationCompat.Builder builder, String channel_id, String title, String body, PendingIntent pendingIntent) {
            this.builder = builder;
            this.channel_id = channel_id;
            this.title = title;
            this.body = body;
            this.pendingIntent = pendingIntent;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            String url = strings[0];
            bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmapFinal) {
            super.onPostExecute(bitmapFinal);

            NotificationCompat.Builder b = new NotificationCompat.Builder(getApplicationContext(), channel_id)
                    .setSmallIcon(R.drawable.ic_empty_wishlist)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(Bitmap.createScaledBitmap(bitmapFinal, 250, 250, false))
                            .bigLargeIcon((Bitmap) null))
                    .setContentIntent(pendingIntent);

            // Only this task's field is reassigned; the builder passed to the constructor is left
            // unchanged.
            builder = b;
            Log.e("On Post", "------------------------------" + bitmapFinal);
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("Device Token is ---", s);
        // Sets the shared changed-token flag and then persists the new token through PrefManager.
        Constants.isTokenChanged = true;
        PrefManager prefManager = new PrefManager(MyApplication.getContext());
        prefManager.saveDeviceToken(s);
        APIInterface apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);

    }
}
