/*
 * Home screen, opened by taps on pushes that have no specific action.
 */
package com.cydanix.singlewikia.ui;

import android.app.Activity;

public class HomeWikiActivity extends Activity {
}
