/*
 * One kind of push: matches an action string, builds the intent to open, and names its type.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

public interface PushAction {
    boolean isPushAction(String action);

    Intent getPushActivityIntent(Context context, String action);

    String getType();
}
