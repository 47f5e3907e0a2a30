/*
 * Builds one MyFragmentAdapter page per entry of R.array.imagename and hands the adapter to a
 * ViewPager, which then opens at the requested index.
 */
package com.pelsavo.transfferr.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.MyFragmentAdapter;

/**
 * Pages through the images named in R.array.imagename, starting at the "position" that
 * Homeadapter passes for the tapped cell.
 */
public class ShowImageActivity extends AppCompatActivity {

    private ViewPager vpImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        vpImage = findViewById(R.id.vpImage);

        String[] images = getResources().getStringArray(R.array.imagename);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), ShowImageActivity.this, images);
        vpImage.setAdapter(adapter);
        // A missing extra opens the first page, and ViewPager clamps an index outside 0 to count -
        // 1 to the nearest end.
        vpImage.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
