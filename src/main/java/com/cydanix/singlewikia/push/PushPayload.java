/*
 * Parsed push data with an integer id, title, text and action; a missing action becomes an empty
 * string. It is Serializable so it can travel in intent extras.
 */
package com.cydanix.singlewikia.push;

import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.Map;

public class PushPayload implements Serializable {
    private final int id;
    private final String title;
    private final String text;
    private final String action;

    public PushPayload(Map<String, String> data) {
        // A missing or non-numeric id throws NumberFormatException.
        id = Integer.parseInt(data.get("id"));
        title = data.get("title");
        text = data.get("text");
        action = Strings.nullToEmpty(data.get("action"));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    // Request codes of the two buttons: unique for each push and each button.
    public int getUpvoteActionId() {
        // For id 4 the request codes are 8 and 9, and for id 5 they are 10 and 11. Above an id of
        // 1073741823 the doubling overflows int and wraps.
        return 2 * id;
    }

    public int getReplyActionId() {
        return 2 * id + 1;
    }
}
