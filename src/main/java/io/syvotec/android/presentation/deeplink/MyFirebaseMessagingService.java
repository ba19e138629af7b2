/*
 * Turns incoming push data messages into system notifications that open a screen chosen by the
 * "notificationType" field, and stores refreshed push tokens. onMessageReceived reads string
 * fields from the data map, picks a target activity for "video", "article" or "normal", copies the
 * payload into that activity's extras and wraps it in a PendingIntent. It then gives a
 * notification builder to Glide, and NotificationTarget receives the loaded image and the
 * notification details. onNewToken saves each new token through MessageHelper.
 */
package io.syvotec.android.presentation.deeplink;

import com.bumptech.glide.Glide;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.syvotec.android.R;

import com.google.firebase.messaging.RemoteMessage;

import notifications.NotificationTarget;

import util.MessageHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Every value comes from the data map, so a missing key yields null and that null is
        // forwarded as-is.
        String messageNotificationType = remoteMessage.getData().get("notificationType");
        String messageBody = remoteMessage.getData().get("message");
        // imageUrl and image read the same "image" key; imageUrl is what Glide loads, image is
        // forwarded as an extra.
        String imageUrl = remoteMessage.getData().get("image");
        String deeplink = remoteMessage.getData().get("deeplink");
        String name = remoteMessage.getData().get("name");
        String image = remoteMessage.getData().get("image");
        String description = remoteMessage.getData().get("description");
        String subType = remoteMessage.getData().get("subType");
        String url = remoteMessage.getData().get("toolUrl");
        String channelId = remoteMessage.getData().get("channelId");
        String nVideo = remoteMessage.getData().get("videoId");
        String nToolId = remoteMessage.getData().get("toolId");
        String nMessage = remoteMessage.getData().get("messageText");
        String learningEnabled = remoteMessage.getData().get("learningEnabled");

        String messageId = remoteMessage.getMessageId();

        // Messages without a notificationType are dropped and show no notification.
        if (messageNotificationType != null) {
            Intent intent = null;


            // The checks are separate ifs, but the type strings differ, so at most one branch sets
            // the intent.
            if (messageNotificationType.equals("video")) {
                intent = new Intent(this, YouTubeActivity.class);
                intent.putExtra("navigatedFrom", "deeplink");
                intent.putExtra("hideVideo", "false");
                // The body gets a prefix, e.g. "New talk" becomes " Video - New talk".
                messageBody = " Video - " + messageBody;
            }

            if (messageNotificationType.equals("article")) {
                intent = new Intent(this, AdvanceWebViewActivity.class);
                intent.putExtra("hideVideo", "true");
                intent.putExtra("navigatedFrom", "article");
                // Article targets get the tool URL under "url" as well as under "toolUrl" below.
                intent.putExtra("url", url);
            }

            if (messageNotificationType.equals("normal")) {
                intent = new Intent(this, AnotherActivity.class);
                intent.putExtra("hideVideo", "false");
                intent.putExtra("navigatedFrom", "deeplink");

            }

            // Unknown notification types have no target screen
            if (intent == null) {
                return;
            }

            // CLEAR_TOP makes an already running target activity come to the front, closing the
            // activities above it, instead of adding a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("deeplink", deeplink);
            intent.putExtra("name", name);
            intent.putExtra("image", image);
            intent.putExtra("description", description);
            intent.putExtra("subType", subType);
            intent.putExtra("toolUrl", url);
            // The video id goes under "video", the key YouTubeActivity reads in onCreate.
            intent.putExtra("video", nVideo);
            intent.putExtra("toolId", nToolId);
            intent.putExtra("learningEnabled", learningEnabled);
            intent.putExtra("notificationType", messageNotificationType);


            PendingIntent mPendingIntent;
            // Android 12 (S) and later require an explicit mutability flag. The request code is
            // the current time cut to an int, so notifications sent at different milliseconds get
            // separate PendingIntents and keep their own extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mPendingIntent = PendingIntent.getActivity(this, (int)
                        System.currentTimeMillis(), intent, PendingIntent.FLAG_MUTABLE);
            } else {
                mPendingIntent = PendingIntent.getActivity(this, (int)
                        System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
            }


            try {
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);        String finalMessageBody = messageBody;

                final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);


                // API 25 and below get a different small icon plus a black accent colour.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    builder.setSmallIcon(R.drawable.ic_action_third);
                    builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                } else {
                    builder.setSmallIcon(R.drawable.devopstools);
                }


                // Nothing is posted here. Glide loads the image as a bitmap and delivers it to
                // NotificationTarget together with the builder, text, sound, channel, pending
                // intent and message id.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new NotificationTarget(this, builder,
                                finalMessageBody, nMessage, defaultSoundUri, channelId, mPendingIntent, messageId));
            } catch (Exception e) {
                // Any failure while building is recorded to Crashlytics, and that message gets no
                // notification.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }


    @Override
    public void onNewToken(@NonNull String token) {
        // The token is stored under "firebase_token" each time messaging issues a new one.
        MessageHelper.putString("firebase_token", token);
    }


}
