/*
 * Acts as the Glide target of the push image load and builds the notification only when the load
 * settles. onResourceReady adds the bitmap as the large icon and the big picture, and onLoadFailed
 * falls back to a big-text style. Both then call post(), which sets the shared title, text, sound,
 * channel and tap intent on the builder and hands the result to the NotificationManager. Each
 * callback therefore posts one notification.
 */
package notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the push message's image and posts the notification: with the picture when it loads,
 * without it when it fails (no "image" in the message, or it could not be fetched).
 */
public class NotificationTarget extends CustomTarget<Bitmap> {

    private final Context context;
    private final NotificationCompat.Builder builder;
    private final String title;
    private final String text;
    private final Uri sound;
    private final String channelId;
    private final PendingIntent pendingIntent;
    private final String messageId;

    public NotificationTarget(Context context, NotificationCompat.Builder builder, String title, String text,
                              Uri sound, String channelId, PendingIntent pendingIntent, String messageId) {
        this.context = context;
        this.builder = builder;
        this.title = title;
        this.text = text;
        this.sound = sound;
        this.channelId = channelId;
        this.pendingIntent = pendingIntent;
        this.messageId = messageId;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The same bitmap serves as the collapsed icon and as the expanded picture.
        builder.setLargeIcon(resource)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
        post();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The expanded text lets a long message show in full when there is no picture.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        post();
    }

    /**
     * Left empty: no view draws the bitmap, so there is nothing to clear here.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    private void post() {
        // setChannelId is needed for the notification to appear on Android 8 and later, where
        // every notification must belong to a channel.
        builder.setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(sound)
                .setChannelId(channelId)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per message; messages without an id replace each other.
        manager.notify(messageId != null ? messageId.hashCode() : 0, builder.build());
    }
}
