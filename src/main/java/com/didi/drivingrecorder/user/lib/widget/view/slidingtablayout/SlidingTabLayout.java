/*
 * Horizontal tab strip bound to a ViewPager. setViewPager builds one tab per adapter page, each
 * holding a title and a hidden count badge. The titles and badges lists are indexed by page
 * position. A tab click moves the pager, and the pager's onPageSelected callback recolours the
 * titles, so selection always follows the pager.
 */
package com.didi.drivingrecorder.user.lib.widget.view.slidingtablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per page of a ViewPager (its page titles): a tap shows the page, the page
 * shown is the selected tab, and each tab can show a count beside its title.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    /**
     * Read only when tabs are built, so setTabPadding and setTabWidthPx must come before
     * setViewPager to have any effect.
     */
    public int tabPadding;
    public int tabWidthPx;
    public final List<TextView> titles = new ArrayList<>();
    public final List<TextView> badges = new ArrayList<>();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabPadding(float padding) {
        this.tabPadding = (int) padding;
    }

    public void setTabWidthPx(int width) {
        this.tabWidthPx = width;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Rebuilds from scratch, so a later call replaces every tab and clears all badge counts.
        // The pager must already have an adapter.
        removeAllViews();
        titles.clear();
        badges.clear();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(0xFFFF5A5A);
            badge.setPadding(8, 0, 8, 0);
            badge.setVisibility(GONE);
            tab.addView(title);
            tab.addView(badge);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A positive tabWidthPx gives each tab that fixed width with no weight. Otherwise each
            // tab gets width 0 and weight 1, so the tabs share the row equally.
            addView(tab, new LayoutParams(tabWidthPx > 0 ? tabWidthPx : 0, LayoutParams.MATCH_PARENT,
                    tabWidthPx > 0 ? 0 : 1));
            titles.add(title);
            badges.add(badge);
        }
        pager.addOnPageChangeListener(this);
        // The pager does not fire onPageSelected for the page it already shows, so the initial
        // selection is applied here.
        onPageSelected(pager.getCurrentItem());
    }

    /** Shows num beside the title of the tab at position; 0 hides it. */
    public void setCurrentTab(int position, int num) {
        // Positions outside the built tabs are ignored. Zero or a negative count hides the badge,
        // although its text is still set.
        if (position < 0 || position >= badges.size()) {
            return;
        }
        badges.get(position).setText(String.valueOf(num));
        badges.get(position).setVisibility(num > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < titles.size(); i++) {
            // setSelected drives selector-based title styling, and the explicit colours mark the
            // selected title dark and the rest grey.
            titles.get(i).setSelected(i == position);
            titles.get(i).setTextColor(i == position ? 0xFF1A1A1A : 0xFF999999);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
