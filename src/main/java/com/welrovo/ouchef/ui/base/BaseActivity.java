package com.welrovo.ouchef.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Shared base of the app's activities; each hosts one fragment.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
