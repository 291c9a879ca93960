/*
 * Turns incoming push messages into a single system notification. onMessageReceived passes a
 * message to sendNotification only when p() gives null. sendNotification reads title, body, color
 * and icon URL from the data map, treating missing keys as empty, and renders title and body as
 * compact HTML. It then optionally downloads a large icon and parses a color, ensures the channel
 * exists on Android 8 and later, and posts with a fixed id. Tapping the notification opens
 * GameActivity.
 */
package com.welbenor.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.text.HtmlCompat;

import com.evrivel.ue4.GameActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WelbeNorFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String FIREBASE_ICON_NAME = null;
    private static final String FIREBASE_ICON_TYPE = null;

    static
    {
        decoder.StringDecoder.initClass(WelbeNorFirebaseMessagingService.class, 442);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.p() == null)
        {
            sendNotification(remoteMessage);
        }
    }

    private void scheduleJob()
    {
    }

    private void sendNotification(@NonNull RemoteMessage remoteMessage)
    {
        Intent intentToLaunch = new Intent(this, GameActivity.class);
        // CLEAR_TOP brings an existing GameActivity forward and closes any activities above it,
        // instead of stacking another copy.
        intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the tap fire only once. FLAG_IMMUTABLE declares the mutability that
        // Android 12 and later require every PendingIntent to state.
        PendingIntent intent = PendingIntent.getActivity(this, 0, intentToLaunch, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String title =  getSafeString(remoteMessage.getData().get(decoder.StringDecoder.decode(24661)));
        String msgBody =  getSafeString(remoteMessage.getData().get(decoder.StringDecoder.decode(24662)));
        String color =  getSafeString(remoteMessage.getData().get(decoder.StringDecoder.decode(24663)));
        String iconUrl = getSafeString(remoteMessage.getData().get(decoder.StringDecoder.decode(24664)));

        int notificationSmallIcon = getNotificationIconId();

        // Because getSafeString maps null to an empty string, fromHtml always gets a string; an
        // empty one yields empty text.
        Spanned titleSpanned = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT);
        Spanned bodySpanned = HtmlCompat.fromHtml(msgBody, HtmlCompat.FROM_HTML_MODE_COMPACT);

        String channelId = decoder.StringDecoder.decode(24665);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

        notificationBuilder.setSmallIcon(notificationSmallIcon);
        notificationBuilder.setContentTitle(titleSpanned);
        notificationBuilder.setContentText(bodySpanned);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(intent);

        // The icon is fetched synchronously before posting. An IO failure is printed, and the
        // notification goes out without a large icon.
        if (!iconUrl.isEmpty())
        {
            try (InputStream iconStream = new URL(iconUrl).openConnection().getInputStream())
            {
                Bitmap icon = BitmapFactory.decodeStream(iconStream);
                notificationBuilder.setLargeIcon(icon);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        //Just an opportunity here as well to set the color.
        if (!color.isEmpty())
        {
            try
            {
                // parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
                // otherwise; that is caught here, leaving the default color.
                notificationBuilder.setColor(Color.parseColor(color));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        NotificationManager notificationManager = (NotificationManager)getSystemService(decoder.StringDecoder.decode(24666));

        //Fix for Android Oreo and greater.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(channelId, decoder.StringDecoder.decode(24667), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Id 0 is reused, so each new notification replaces any earlier one still shown.
        notificationManager.notify(0, notificationBuilder.build());
    }

    public int getNotificationIconId()
    {
        Resources res = getResources();
        String packageName = getPackageName();
        // getIdentifier returns 0 when no resource matches, for example when the icon is not
        // packaged, hence the fallback to the platform's default app icon.
        int identifier = res.getIdentifier(decoder.StringDecoder.decode(24669), decoder.StringDecoder.decode(24668), packageName);

        if (identifier == 0) {
            identifier = android.R.mipmap.sym_def_app_icon;
        }

        return identifier;
    }

    /**
     * Maps a missing data value to an empty string, so the later isEmpty checks and HTML parsing
     * never see null.
     */
    public String getSafeString(@Nullable String str) {
        return str != null ? str : "";
    }
}
