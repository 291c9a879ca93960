/*
 * Checks, under Robolectric, how the manifest-registered messaging service handles pushed messages
 * and what result the job worker gives. deliver resolves a messaging intent to the service, then
 * creates the service and starts a command with the given extras; the tests inspect posted
 * notifications, the requests the service made to a MockWebServer, and the exception that ends the
 * job.
 */
package com.welbenor.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A messaging event as the manifest routes it to the service, with the given extras. */
    private void deliver(Bundle extras) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<android.content.pm.ResolveInfo> found = context.getPackageManager().queryIntentServices(event, 0);
        // Fails early unless the manifest routes the messaging action to this service as its first
        // match.
        assertEquals(WelbeNorFirebaseMessagingService.class.getName(), found.get(0).serviceInfo.name);
        // Creates the service and starts one command with the intent carrying the extras.
        Robolectric.buildService(WelbeNorFirebaseMessagingService.class, event.putExtras(extras)).create().startCommand(0, 1);
    }

    @Test
    public void notificationPayloadMessagePostsNothing() {
        Bundle extras = new Bundle();
        extras.putString("s24661", "title");
        // Because the message carries a notification bundle, nothing is posted even though an
        // s24661 extra is set.
        extras.putBundle("notification", new Bundle());
        deliver(extras);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void dataMessageFetchesItsIconThenStopsAtTheHiddenNotificationService() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Gives the server real PNG bytes of a 2x2 bitmap to serve as the icon.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            // Port 0 picks any free loopback port; the single queued response answers the one icon
            // fetch.
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
            Bundle extras = new Bundle();
            extras.putString("s24661", "<b>Title</b>");
            extras.putString("s24662", "Body <i>text</i>");
            extras.putString("s24663", "#336699");
            extras.putString("s24664", server.url("/icon.png").toString());
            // getSystemService by a hidden name gives null under placeholder text: the job stops there.
            NullPointerException stop = assertThrows(NullPointerException.class, () -> deliver(extras));
            // The top frame pins the throw to sendNotification rather than an earlier step.
            assertEquals("sendNotification", stop.getStackTrace()[0].getMethodName());
            // The icon was fetched before the stop; takeRequest waits up to 1 s and gives null if
            // nothing arrived.
            assertEquals("/icon.png", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        }
    }

    @Test
    public void jobServiceStartWorkGivesAFailedResult() throws Exception {
        // Parameters with empty input data and tags, run attempt 0, and null for the remaining
        // parts.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        // The default factory builds the worker from its class name by reflection.
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(context, WelbeNorJobService.class.getName(), params);
        // The future from startWork yields a failure result.
        assertEquals(ListenableWorker.Result.failure(), worker.startWork().get());
    }
}
