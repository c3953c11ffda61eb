/*
 * Shows a full-screen, swipeable guide of images and hands off to the main screen from the last
 * page. The pager adapter builds one ImageView per page on demand and removes it when the pager
 * discards it; tapping the last page records in LogPrefs that the guide was shown, starts
 * MainActivity and closes the guide.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import com.garmetro.fleetdriver.user.R;
import app.prefs.store.LogPrefs;

public class GuideActivity extends BaseActivity {

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag hides the status bar while the guide is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
    }

    public PagerAdapter pagerAdapter = new PagerAdapter() {

        // Three entries give three pages; all three point to the same drawable.
        private int[] imageResIds = new int[]{
                R.drawable.main_device_b100, R.drawable.main_device_b100, R.drawable.main_device_b100
        };

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {
            final ImageView view = new ImageView(GuideActivity.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setImageResource(imageResIds[position]);
            view.setBackgroundColor(Color.parseColor("#f3f4f8"));

            // The page view has to be added to the container here, as the adapter is responsible
            // for it.
            collection.addView(view);
            // the last page opens the main screen
            if (position == imageResIds.length - 1)
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogPrefs.getInstance().putBoolean("guide_showed",true);
                        Intent intent  = new Intent(GuideActivity.this,MainActivity.class);
                        intent.putExtra("hasRes",true);
                        startActivity(intent);
                        finish();
                    }
                });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem, since the key object is the page view.
            container.removeView((View) object);
        }
    };
}
