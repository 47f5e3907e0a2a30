/*
 * Shows the activity_exttra layout with the action bar hidden and has no other behaviour.
 */
package com.pelsavo.transfferr.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelsavo.transfferr.R;

public class ExttraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exttra);
        getSupportActionBar().hide();
    }
}
