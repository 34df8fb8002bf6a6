package com.prinovia.healthinquiry.activity;

import android.app.Activity;

/**
 * The base of the report screens; each sets its own content view.
 */
public class BaseActivity extends Activity {
}
