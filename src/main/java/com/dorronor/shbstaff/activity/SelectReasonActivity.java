/*
 * Only inflates the activity_select_reason layout; it has no fields, data loading or click
 * handling.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shahuniao.waimaistaff.R;

/**
 * 选择原因
 */
public class SelectReasonActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_reason);
    }
}
