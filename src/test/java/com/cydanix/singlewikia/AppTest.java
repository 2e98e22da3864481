/*
 * Robolectric base for the app tests. Before each test it starts ServicesStub, and after each test
 * it stops it. push feeds a data message to a fresh PushMessagingService and returns the
 * notification posted under that push id; await polls a condition until background work has
 * landed.
 */
package com.cydanix.singlewikia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.cydanix.singlewikia.push.PushMessagingService;
import com.cydanix.stubs.ServicesStub;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application context = RuntimeEnvironment.getApplication();
    protected ServicesStub services;

    @Before
    public void startServices() throws Exception {
        // The stub must listen on the port named in services_url, because Api sends every relative
        // path there.
        services = new ServicesStub(android.net.Uri.parse(context.getString(R.string.services_url)).getPort());
    }

    @After
    public void stopServices() {
        services.stop();
    }

    protected Notification push(String id, String action, String avatar) {
        Map<String, String> data = new HashMap<>(Map.of("id", id, "title", "Title " + id, "text", "Text " + id, "action", action));
        // Added separately because Map.of rejects null, and a null avatar means no large icon.
        data.put("avatar", avatar);
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // Runs queued main-looper work so the broadcast is handled and the notification posted
        // before it is read.
        idle();
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(Integer.parseInt(id));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 tries 20 ms apart, about five seconds, running the main looper each time so
        // results delivered there are processed.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
