package com.garnotra.ec.firebase;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of every activity of the app.
 */
public class AnalyticsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
