/*
 * Fallback screen for a discussion link that cannot be built; its whole content is one text view
 * showing the discussion_error string.
 */
package com.cydanix.singlewikia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cydanix.singlewikia.R;

public class DiscussionErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.discussion_error);
        setContentView(message);
    }
}
