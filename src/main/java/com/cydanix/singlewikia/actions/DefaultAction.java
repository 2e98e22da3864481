/*
 * Fallback push action that accepts every action string, opens the home screen and reports type
 * default. PushActionFactory returns it whenever the reply action rejects the string.
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.ui.HomeWikiActivity;

public class DefaultAction implements PushAction {
    @Override
    public boolean isPushAction(String action) {
        return true;
    }

    @Override
    public Intent getPushActivityIntent(Context context, String action) {
        return new Intent(context, HomeWikiActivity.class);
    }

    @Override
    public String getType() {
        return "default";
    }
}
