// Stand-in for the Scoreloop SDK: an empty screen in place of the Scoreloop UI.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class EntryScreenActivity extends Activity {
}
