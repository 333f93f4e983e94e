/*
 * Builds and posts one system notification for each call to showNotification. The caller's intent
 * is wrapped in an immutable PendingIntent, and up to two images are fetched with Glide, blocking
 * until each loads. The code then picks one of four shapes. When notiType is "custom" it uses
 * RemoteViews, either with or without a big picture. Otherwise it uses a BigPictureStyle when a
 * big image loaded, or a BigTextStyle when none did. Every path builds against the channel id held
 * in a field, registers that channel on Android O and later, and posts under an id taken from the
 * current time in seconds.
 */
package com.lorbevel.browser.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bharat.browser.R;
import com.bumptech.glide.Glide;

import config.NotificationConfig;

import java.util.Date;
import java.util.Objects;
import java.util.Random;

import notification.NotificationChannelHelper;

/**
 * Helper class to build and send notifications.
 */
public final class NotificationHelper {

    /**
     * Set once in the constructor from the package name. The same value is passed to each builder
     * and to the channel that is registered, so every notification lands in this one channel.
     */
    private String channelId;
    private String channelName;

    private Context context;

    /**
     * The context is kept for resources, Glide loads, RemoteViews package names and the
     * notification system service.
     */
    NotificationHelper(Context context) {
        this.context = context;

        channelId = context.getPackageName() + "Notification.CHANNEL";
        channelName = "Acme Navigator";
    }


    /**
     * Build and show the notification.
     * <p>
     * The layout depends on the notification type and on the images
     * that could be loaded.
     *
     * @param title The notification title
     * @param msg   The text content of the notification
     */
    final void showNotification(String title, String msg, Intent intent,
                                String smallImgLeft, String bigImgTop, String notiType, String overridePriority, String rel_notification) {
        // Status-bar icon for the custom branches; the other branches name the same resource
        // directly.
        int icon = R.mipmap.bharat_small;
        // CLEAR_TOP with SINGLE_TOP clears activities above the target. If the target is already
        // on top, it receives the new intent instead of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is a random number from 1 to 50000. PendingIntents with equal intents
        // and equal request codes are matched to each other, so varying the code keeps an earlier
        // notification's intent from being reused. Two calls can still draw the same code.
        Random r = new Random();
        int randomNumber = r.nextInt(50000) + 1;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, randomNumber, intent, PendingIntent.FLAG_IMMUTABLE);
        Bitmap image_left = null;
        Bitmap bigImage = null;
        // rel_notification must not be null, since equalsIgnoreCase is called on it. When it
        // equals "true" in any case, only smallImgLeft is fetched and bigImgTop is ignored.
        if (rel_notification.equalsIgnoreCase("true")) {
            // A download is tried only for a non-empty string longer than 4 characters that
            // matches Patterns.WEB_URL. submit().get() waits for the decoded bitmap, and any
            // failure is printed while the bitmap stays null. A null bitmap then selects a simpler
            // layout below.
            if (!TextUtils.isEmpty(smallImgLeft) && smallImgLeft.length() > 4 && Patterns.WEB_URL.matcher(smallImgLeft).matches()) {
                try {
                    image_left = Glide.with(context)
                            .asBitmap()
                            .load(smallImgLeft)
                            .submit()
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The left image also serves as the big image.
            bigImage = image_left;

        } else {
            if (!TextUtils.isEmpty(smallImgLeft) && smallImgLeft.length() > 4 && Patterns.WEB_URL.matcher(smallImgLeft).matches()) {
                try {
                    image_left = Glide.with(context)
                            .asBitmap()
                            .load(smallImgLeft)
                            .submit()
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The top image is fetched on its own, so the left image and the big image can each
            // succeed or fail independently.
            if (!TextUtils.isEmpty(bigImgTop) && bigImgTop.length() > 4 && Patterns.WEB_URL.matcher(bigImgTop).matches()) {
                try {
                    bigImage = Glide.with(context)
                            .asBitmap()
                            .load(bigImgTop)
                            .submit()
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Objects.toString(image_left);
        Objects.toString(bigImage);


        // The constant is the receiver, so a null notiType is not an error; it falls to the
        // non-custom branches.
        if ("custom".equalsIgnoreCase(notiType)) {
            if (bigImage != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bigImage);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // drawableSmallDP is null-checked, but drawable1 is cast without a check. That
                // resource must exist and be a bitmap drawable.
                Drawable drawableSmallDP = ContextCompat.getDrawable(context, R.mipmap.bharat_small_dp);
                Drawable drawable1 = ContextCompat.getDrawable(context, R.mipmap.bharat_notification_image);
                Bitmap largeBitmap = null;
                if (drawableSmallDP != null)
                    largeBitmap = ((BitmapDrawable) drawableSmallDP).getBitmap();
                Bitmap smallBitmap = ((BitmapDrawable) drawable1).getBitmap();
                RemoteViews remoteViewSmall = null;
                RemoteViews remoteViewBig = null;
                Bitmap leftSmallIcon = null;
                // With no left image, the one-text layouts are used, logo_only is cleared and the
                // app bitmap fills imagenotileft. With a left image, logo_only shows the app
                // bitmap and the downloaded image fills imagenotileft.
                if (image_left == null) {
                    remoteViewSmall = new RemoteViews(context.getPackageName(), R.layout.custom_notification_1textview);
                    remoteViewSmall.setImageViewBitmap(R.id.logo_only, null);
                    remoteViewBig = new RemoteViews(context.getPackageName(), R.layout.custom_notification_1textbigview);
                    remoteViewBig.setImageViewBitmap(R.id.logo_only, null);
                    leftSmallIcon = smallBitmap;
                } else {
                    remoteViewSmall = new RemoteViews(context.getPackageName(), R.layout.custom_notification_imageview);
                    remoteViewSmall.setImageViewBitmap(R.id.logo_only, smallBitmap);
                    remoteViewBig = new RemoteViews(context.getPackageName(), R.layout.custom_notification_bigimageview);
                    remoteViewBig.setImageViewBitmap(R.id.logo_only, smallBitmap);
                    leftSmallIcon = image_left;
                }
                // title must be non-null. In the custom branches msg reaches the views only
                // through this fallback, when the title is empty.
                if (title.isEmpty()) {
                    title = msg;
                }

                // The collapsed and expanded views get the same left icon, big image and title;
                // only their layouts differ.
                remoteViewSmall.setImageViewBitmap(R.id.imagenotileft, leftSmallIcon);
                remoteViewSmall.setImageViewBitmap(R.id.bigImage, bigImage);
                remoteViewSmall.setTextViewText(R.id.title, title);

                remoteViewBig.setImageViewBitmap(R.id.imagenotileft, leftSmallIcon);
                remoteViewBig.setImageViewBitmap(R.id.bigImage, bigImage);
                remoteViewBig.setTextViewText(R.id.title, title);


                bigPictureStyle.setBigContentTitle(title);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                builder.setStyle(bigPictureStyle);
                builder.setSmallIcon(icon);
                builder.setContentIntent(pendingIntent);
                builder.setSound(defaultSoundUri);
                builder.setAutoCancel(true);
                // 0 is the default priority, and -1 asks for every default (sound, vibration,
                // lights). On Android O and later the channel's importance governs instead.
                builder.setPriority(0);
                builder.setDefaults(-1);
                builder.setChannelId(channelId);
                builder.setCustomContentView(remoteViewSmall);
                // The collapsed view doubles as the heads-up view.
                builder.setCustomHeadsUpContentView(remoteViewSmall);
                builder.setCustomBigContentView(remoteViewBig);

                // The id is epoch milliseconds divided by 1000, reduced mod Integer.MAX_VALUE. For
                // example, 5,000,500 ms gives id 5000. Two notifications posted within the same
                // second share an id, so the later one replaces the earlier.
                int dateuniqueID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
                NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channel registration runs before notify so that the posted notification has
                    // a channel to land in. If the notification manager is null, nothing is
                    // posted.
                    NotificationChannelHelper.prepare();
                    NotificationChannel notificationChannel = NotificationChannelHelper.createChannel(channelId, channelName);
                    if (mNotifyMgr != null) {
                        mNotifyMgr.createNotificationChannel(notificationChannel);
                    }
                }
                if (mNotifyMgr != null) {
                    mNotifyMgr.notify(dateuniqueID, builder.build());
                }
            } else {
                // The custom branch without a big image uses the same collapsed layout choice,
                // minus the big picture.
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Drawable drawableSmallDP = ContextCompat.getDrawable(context, R.mipmap.bharat_small_dp);
                Drawable drawable1 = ContextCompat.getDrawable(context, R.mipmap.bharat_notification_image);
                Bitmap largeBitmap = null;
                if (drawableSmallDP != null)
                    largeBitmap = ((BitmapDrawable) drawableSmallDP).getBitmap();
                Bitmap smallBitmap = ((BitmapDrawable) drawable1).getBitmap();
                RemoteViews remoteViewSmall1 = null;
                Bitmap leftSmallIcon = null;
                if (image_left == null) {
                    remoteViewSmall1 = new RemoteViews(context.getPackageName(), R.layout.custom_notification_1textview);
                    remoteViewSmall1.setImageViewBitmap(R.id.logo_only, null);
                    leftSmallIcon = smallBitmap;
                } else {
                    remoteViewSmall1 = new RemoteViews(context.getPackageName(), R.layout.custom_notification_imageview);
                    remoteViewSmall1.setImageViewBitmap(R.id.logo_only, smallBitmap);
                    leftSmallIcon = image_left;
                }
                if (title.isEmpty()) {
                    title = msg;
                }
                remoteViewSmall1.setImageViewBitmap(R.id.imagenotileft, leftSmallIcon);
                remoteViewSmall1.setTextViewText(R.id.title, title);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                builder.setSmallIcon(icon);
                builder.setContentIntent(pendingIntent);
                builder.setSound(defaultSoundUri);
                builder.setPriority(0);
                builder.setDefaults(-1);
                builder.setAutoCancel(true);
                builder.setChannelId(channelId);
                builder.setCustomContentView(remoteViewSmall1);
                builder.setCustomHeadsUpContentView(remoteViewSmall1);
                // A single RemoteViews serves as the collapsed, heads-up and expanded view, so
                // expanding shows nothing extra.
                builder.setCustomBigContentView(remoteViewSmall1);
                int dateuniqueID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
                NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelHelper.prepare();
                    NotificationChannel notificationChannel = NotificationChannelHelper.createChannel(channelId, channelName);
                    if (mNotifyMgr != null) {
                        mNotifyMgr.createNotificationChannel(notificationChannel);
                    }
                }
                if (mNotifyMgr != null) {
                    mNotifyMgr.notify(dateuniqueID, builder.build());
                }
            }

        } else if (bigImage != null) {
            Notification notification;
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(Html.fromHtml(msg).toString());
            bigPictureStyle.bigPicture(bigImage);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int configValue = NotificationConfig.value;
            Bitmap largeBitmap = null;

            // When no left image was downloaded, the app bitmap is used as the large icon, if the
            // resource resolves. If it does not, the large icon stays null.
            Drawable drawableSmallDP = ContextCompat.getDrawable(context, R.mipmap.super_icon);
            if (drawableSmallDP != null)
                largeBitmap = ((BitmapDrawable) drawableSmallDP).getBitmap();
            if (image_left == null) {
                image_left = largeBitmap;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setStyle(bigPictureStyle);
            // Unlike the custom and text branches, this branch sets neither priority nor defaults.
            builder.setSmallIcon(R.mipmap.bharat_small);
            builder.setLargeIcon(image_left);
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setSound(defaultSoundUri);
            builder.setAutoCancel(true);
            builder.setChannelId(channelId);
            notification = builder.build();
            int dateuniqueID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelHelper.prepare();
                NotificationChannel notificationChannel = NotificationChannelHelper.createChannel(channelId, channelName);
                if (mNotifyMgr != null) {
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }
            }
            if (mNotifyMgr != null) {
                mNotifyMgr.notify(dateuniqueID, notification);
            }

        } else {
            Notification notification;

            // BigTextStyle shows the full msg when expanded; collapsed, msg is the single content
            // line.
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(msg);
            textStyle.setBigContentTitle(title);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int configValue = NotificationConfig.value;
            Bitmap largeBitmap = null;

            Drawable drawableSmallDP = ContextCompat.getDrawable(context, R.mipmap.super_icon);
            if (drawableSmallDP != null)
                largeBitmap = ((BitmapDrawable) drawableSmallDP).getBitmap();
            if (image_left == null) {
                image_left = largeBitmap;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setStyle(textStyle);
            builder.setSmallIcon(R.mipmap.bharat_small);
            builder.setLargeIcon(image_left);
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setContentIntent(pendingIntent);
            builder.setSound(defaultSoundUri);
            int priority;
            // Only this branch reads overridePriority. "true" in any case gives high priority (1),
            // and any other value, including null, gives the default (0). On Android O and later
            // the channel's importance decides instead.
            if ("true".equalsIgnoreCase(overridePriority)) {
                priority = 1;
            } else {
                priority = 0;
            }
            builder.setPriority(priority);
            builder.setAutoCancel(true);
            builder.setChannelId(channelId);
            notification = builder.build();
            int dateuniqueID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Registration and posting match the other branches: same channel, and an id that
            // changes once per second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelHelper.prepare();
                NotificationChannel notificationChannel = NotificationChannelHelper.createChannel(channelId, channelName);
                if (mNotifyMgr != null) {
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }
            }
            if (mNotifyMgr != null) {
                mNotifyMgr.notify(dateuniqueID, notification);
            }
        }


    }
}
