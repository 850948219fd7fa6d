/*
 * Activity that inflates the test layout and then finishes straight away, so it closes as soon as
 * it is created.
 */
package com.draronor.ninjaphotosuit.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("ClickableViewAccessibility")
public class Test extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.draronor.ninjaphotosuit.vq1.R.layout.test);
        finish();
    }
}
