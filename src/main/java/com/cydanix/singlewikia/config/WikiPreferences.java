/*
 * Reads this build's wiki site id from the integer resource wiki_site_id and wraps it in an
 * immutable WikiData; each call builds a new wrapper.
 */
package com.cydanix.singlewikia.config;

import android.content.Context;

import com.cydanix.singlewikia.R;

public class WikiPreferences {
    private final Context context;

    public WikiPreferences(Context context) {
        this.context = context;
    }

    public WikiData getWikiData() {
        return new WikiData(context.getResources().getInteger(R.integer.wiki_site_id));
    }

    public static class WikiData {
        private final int id;

        WikiData(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
