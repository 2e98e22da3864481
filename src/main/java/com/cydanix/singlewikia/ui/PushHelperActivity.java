/*
 * Both intent builders put a discussion URL in the intent data and the payload in an extra, and
 * only the like button adds the upvote flag. onCreate reads that flag to choose between a
 * background POST to the URL and an ACTION_VIEW of it.
 */
package com.cydanix.singlewikia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.cydanix.api.Api;
import com.cydanix.singlewikia.push.PushPayload;

// No screen: upvotes a reply or opens it, then dismisses the push.
public class PushHelperActivity extends Activity {
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_UPVOTE = "upvote";

    public static Intent getUpvoteReply(Context context, PushPayload payload, String domain, String siteId, String threadId,
                                        String replyId) {
        return getHelperIntent(context, payload, domain + "/" + siteId + "/votes/post/" + replyId).putExtra(KEY_UPVOTE, true);
    }

    public static Intent getOpenReplyIntent(Context context, PushPayload payload, String domain, String siteId,
                                            String threadId, String replyId) {
        return getHelperIntent(context, payload, domain + "/" + siteId + "/threads/" + threadId + "/posts/" + replyId);
    }

    private static Intent getHelperIntent(Context context, PushPayload payload, String url) {
        return new Intent(context, PushHelperActivity.class).setData(Uri.parse(url)).putExtra(KEY_PAYLOAD, payload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_UPVOTE, false)) {
            // The URL is absolute, so Api.post uses it as is, and the null body is serialized as
            // the JSON text null.
            Api.enqueue(Api.post(intent.getDataString(), null));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, intent.getData()));
        }
        // The notification id equals the push id, so this removes the push that was acted on; a
        // missing payload extra throws here.
        NotificationManagerCompat.from(this).cancel(((PushPayload) intent.getSerializableExtra(KEY_PAYLOAD)).getId());
        // Finishing at once leaves no screen behind, which the tests check with isFinishing.
        finish();
    }
}
