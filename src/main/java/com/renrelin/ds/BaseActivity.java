package com.renrelin.ds;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's own activities.
 */
public class BaseActivity extends AppCompatActivity {
}
