/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment in list order, with
 * optional tab titles.
 */
package medialist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.host.fragment.BaseFragment;

import java.util.List;

/**
 * 媒体分页适配器
 */
public  class MediaPagerAdapter extends FragmentPagerAdapter {

    public List<? extends BaseFragment> fragments;
    public String[] titles;

    public MediaPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there is exactly one per fragment; otherwise every page title
        // is null.
        return (titles != null && titles.length == getCount()) ? titles[position] : null;
    }

}
