/*
 * Ordered batch of error events that is posted as one JSON body.
 */
package com.cydanix.api.model.event;

import java.util.ArrayList;
import java.util.List;

public class HttpErrorEvents {
    private final List<HttpErrorEvent> events = new ArrayList<>();

    public void addEvent(HttpErrorEvent event) {
        events.add(event);
    }
}
