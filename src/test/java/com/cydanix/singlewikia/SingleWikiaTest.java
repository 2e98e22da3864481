/*
 * End-to-end checks of push handling against the services stub. They cover how a push is shown,
 * what its buttons and taps open, how action strings are classified, how the token is registered
 * and swapped, and which HTTP failures get reported. Tests drive real app classes through
 * Robolectric and read the stub's recorded tracking, votes, installations and errors. They wait
 * with await wherever the app works on a background task.
 */
package com.cydanix.singlewikia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import com.cydanix.api.Api;
import com.cydanix.api.model.push.Installation;
import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.actions.factory.PushActionFactory;
import com.cydanix.singlewikia.push.FirebasePushBroadcastReceiver;
import com.cydanix.singlewikia.push.LocalInstallationStorage;
import com.cydanix.singlewikia.push.PushMessagingService;
import com.cydanix.singlewikia.ui.DiscussionErrorActivity;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SingleWikiaTest extends AppTest {
    /**
     * File URI of a drawable in the source tree, so the large-icon download needs no network.
     */
    private static final String AVATAR = new File("src/main/res/drawable/ic_comment_18_x.png").toURI().toString();
    /**
     * Discussion domain plus this app's site id 147; every reply link the app builds must start
     * with this.
     */
    private static final String DISCUSSION = "http://localhost:8089/discussion/147";
    private static final String HOME = "com.cydanix.singlewikia.ui.HomeWikiActivity";
    private static final String ERROR = "com.cydanix.singlewikia.ui.DiscussionErrorActivity";
    /**
     * Body the stub returns together with status 404, as the reporting test shows.
     */
    private static final String NOT_FOUND = "{\"error\":\"not found\"}";

    /**
     * Reads back the Intent a PendingIntent wraps, without sending it.
     */
    private Intent saved(PendingIntent intent) {
        return shadowOf(intent).getSavedIntent();
    }

    // Started screens, the last first.
    private List<String> tap(Notification notification) throws Exception {
        // Fires the tap as the system would; idle then runs the resulting work on the main looper.
        notification.contentIntent.send();
        idle();
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(context).getNextStartedActivity()) != null; ) {
            // Explicit intents are recorded by component class name, and ACTION_VIEW links by
            // their URL.
            started.add(intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName());
        }
        return started;
    }

    private boolean tracked(String event, String type) {
        // Objects.equals lets a null type match an event that has no type, as received pushes do.
        return services.tracking.stream().anyMatch(e -> e.get("event").equals(event) && Objects.equals(type, e.get("type")));
    }

    private String newToken() {
        // Deleting the instance id first makes each call yield a new token.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Calls the service hook directly, as Firebase would when the token rotates.
        Robolectric.setupService(PushMessagingService.class).onNewToken(token);
        return token;
    }

    private String savedToken() {
        // Reads what the app persisted, not what the stub holds.
        return new LocalInstallationStorage(context).getInstallation().getToken();
    }

    @Test
    public void showsPush() throws Exception {
        // The same id is posted twice; the second replaces the first, so only one notification
        // remains.
        push("1", "", null);
        Notification notification = push("1", "", null);
        assertEquals(1, shadowOf(context.getSystemService(NotificationManager.class)).size());
        assertEquals("Title 1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text 1", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Text 1", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals(R.drawable.ic_fandom_notification, notification.getSmallIcon().getResId());
        assertEquals(context.getColor(R.color.active_element), notification.color);
        assertEquals("Default", notification.getChannelId());
        // Masks out the other flags so only auto-cancel is compared.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(FirebasePushBroadcastReceiver.ACTION_OPEN_NOTIFICATION, saved(notification.contentIntent).getAction());
        // Tracking goes out on a background task, so it is awaited rather than asserted at once.
        await(() -> tracked("received", null));
    }

    @Test
    public void replyPushHasAvatarAndButtons() throws Exception {
        // Action dis/147/reply/5/9 stands for site 147, thread 5 and reply 9, as the URLs asserted
        // below show.
        Notification notification = push("2", "dis/147/reply/5/9", AVATAR);
        assertNotNull(notification.getLargeIcon());
        assertEquals("Like", notification.actions[0].title);
        assertEquals("Reply", notification.actions[1].title);

        Intent like = saved(notification.actions[0].actionIntent);
        // Creating the helper activity with the Like intent sends the upvote and cancels the
        // notification, and the activity finishes immediately.
        assertTrue(Robolectric.buildActivity(PushHelperActivity.class, like).create().get().isFinishing());
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
        // The stub counts one vote for reply 9 once the background post lands.
        await(() -> Integer.valueOf(1).equals(services.votes.get("9")));

        Robolectric.buildActivity(PushHelperActivity.class, saved(notification.actions[1].actionIntent)).create();
        // The Reply button opens the reply's own URL.
        assertEquals(DISCUSSION + "/threads/5/posts/9", shadowOf(context).getNextStartedActivity().getDataString());
    }

    @Test
    public void opensTappedPush() throws Exception {
        // Lists are newest first, so for a reply push home starts first and the thread link opens
        // on top of it.
        assertEquals(List.of(HOME), tap(push("3", "", null)));
        assertEquals(List.of(DISCUSSION + "/threads/5", HOME), tap(push("4", "dis/147/reply/5/9", null)));
        // The tap is tracked with the reply action's type.
        await(() -> tracked("opened", "post_detail"));
    }

    @Test
    public void otherSiteLeadsToErrorScreen() throws Exception {
        // Site 999 is not this app's 147, so there is no discussion domain and every target
        // becomes the error screen.
        Notification notification = push("5", "dis/999/reply/5/9", AVATAR);
        assertEquals(ERROR, saved(notification.actions[0].actionIntent).getComponent().getShortClassName());
        assertEquals(ERROR, saved(notification.actions[1].actionIntent).getComponent().getShortClassName());
        assertEquals(List.of(ERROR, HOME), tap(notification));
        // setup runs the full create-to-resume cycle, so the content view exists when it is read.
        DiscussionErrorActivity screen = Robolectric.buildActivity(DiscussionErrorActivity.class).setup().get();
        assertEquals(context.getString(R.string.discussion_error), ((TextView) shadowOf(screen).getContentView()).getText().toString());
    }

    @Test
    public void onlyReplyPathsAreReplyActions() {
        // A null bridge is enough here, since only classification is exercised.
        PushActionFactory factory = new PushActionFactory(context, null);
        assertTrue(factory.createAction("dis/1/reply/2/3") instanceof ReplyAction);
        // Extra trailing segments still match, while a leading prefix, a trailing letter or a
        // non-numeric site does not.
        assertTrue(factory.createAction("dis/1/reply/2/3/tail") instanceof ReplyAction);
        for (String action : new String[]{"", "x/dis/1/reply/2/3", "dis/1/reply/2/3x", "dis/a/reply/2/3"}) {
            assertTrue(action, !(factory.createAction(action) instanceof ReplyAction));
        }
    }

    @Test
    public void registersThenSwapsToken() throws Exception {
        String first = newToken();
        // Registration runs in the background; the saved installation holds the token once it
        // finishes.
        await(() -> first.equals(savedToken()));
        Map<String, Object> installation = services.installations.get(0);
        // The site id is sent as text, and the app id is the build's application id.
        assertEquals("147", installation.get("siteId"));
        assertEquals(BuildConfig.APPLICATION_ID, installation.get("appId"));

        String second = newToken();
        await(() -> second.equals(savedToken()));
        // The second token updates the same record instead of registering again; installation is
        // the map fetched earlier, which the stub changes in place.
        assertEquals(1, services.installations.size());
        assertEquals(second, installation.get("token"));
    }

    @Test
    public void refusedTokenSwapKeepsSavedInstallation() throws Exception {
        // Seeds a saved registration whose token the stub does not know, so the swap call fails.
        new LocalInstallationStorage(context).save(Installation.withToken(new Installation(), "unknown"));
        newToken();
        // Waits for six recorded error reports; idle then lets any pending result reach storage
        // before the check.
        await(() -> services.errors.size() == 6);
        idle();
        // The failed swap leaves the seeded token in place rather than clearing or replacing it.
        assertEquals("unknown", savedToken());
    }

    @Test
    public void reportsApiErrorAndKeepsBody() throws Exception {
        // A token swap with an unknown previous token gets a 404 from the stub.
        Request request = Api.post("/push/devices/token", Map.of("prevToken", "none"));
        // The app client still hands the caller the original body even though the failure is
        // reported.
        assertEquals(NOT_FOUND, Api.client().newCall(request).execute().body().string());
        Map<String, Object> event = new HashMap<>(services.errors.get(0));
        // The timestamp is in seconds and must be within a minute of now; JSON numbers come back
        // as Double, hence 404.0 below.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000.0 - (Double) event.remove("timestamp")) < 60);
        // The device id is random per install, so only its presence is checked.
        assertNotNull(event.remove("deviceId"));
        assertEquals(Map.of("status", 404.0, "appName", "jurassicpark", "appVersion", "2.9.8",
                "url", request.url().toString(), "response", NOT_FOUND), event);
    }

    @Test
    public void searchNotFoundAndUpTo401AreNotReported() throws Exception {
        // Copy of the app client that turns every response into a 401.
        OkHttpClient unauthorized = Api.client().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request()).newBuilder().code(401).build()).build();
        for (OkHttpClient client : new OkHttpClient[]{Api.client(), unauthorized}) {
            // Across both clients, only /unknown with its real 404 gets reported: the search paths
            // are exempt and a 401 is not reported.
            for (String path : new String[]{"/search/list", "/search-suggestions/list", "/unknown"}) {
                // close releases each response, since the bodies are never read.
                client.newCall(new Request.Builder().url("http://localhost:8089" + path).build()).execute().close();
            }
        }
        assertEquals(1, services.errors.size());
        assertEquals("http://localhost:8089/unknown", services.errors.get(0).get("url"));
    }
}
