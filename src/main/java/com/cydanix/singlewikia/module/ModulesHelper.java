/*
 * Returns the discussion domain only for this app's own wiki, where siteId must equal the
 * configured id as decimal text, such as 147. Any other id gets null, and a null siteId throws.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;

import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;

public class ModulesHelper {
    private final Context context;

    public ModulesHelper(Context context) {
        this.context = context;
    }

    public String getDiscussionDomain(String siteId) {
        boolean ownSite = siteId.equals(String.valueOf(new WikiPreferences(context).getWikiData().getId()));
        return ownSite ? context.getString(R.string.discussion_domain) : null;
    }
}
