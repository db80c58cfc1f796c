/*
 * Shows the about screen by inflating lay_about as its only content, with no state and no further
 * behaviour.
 */
package com.ixvoro.gps.wisatasiak;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About screen. It only shows the about text.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_about);
    }

}
