package com.cydanix.stubs;

import android.app.Notification;

import com.cydanix.singlewikia.AppTest;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

// The start: the app in Robolectric with the services stand-in; one push arrives through its messaging service.
public class Start extends AppTest {
    @Test
    public void start() {
        Robolectric.buildActivity(HomeWikiActivity.class).setup();
        Notification n = push("1", "", null);
        System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
