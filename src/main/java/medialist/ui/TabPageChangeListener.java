/*
 * Keeps the activity in step with the ViewPager. On each page change it records the tab index,
 * refreshes the tabs and copies the selected fragment's multi-select state into the title bar's
 * right text. The scroll callbacks do nothing.
 */
package medialist.ui;

import androidx.viewpager.widget.ViewPager;

import app.download.res.anim.StringIds;
import app.ui.host.fragment.BaseFragment;
import app.device.media.list.BaseMediaFragment;

import com.didi.drivingrecorder.user.lib.ui.activity.media.MediaListActivity;

/**
 * TAB切换监听器
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MediaListActivity activity;

    public TabPageChangeListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        MediaListActivity.refreshTabs(activity);
        // 判断是否多选模式
        BaseFragment fragment = activity.fragments.get(position);
        if(fragment instanceof BaseMediaFragment){
            // 将分页状态同步到标题
            switch (((BaseMediaFragment) fragment).commandState){
                case 0:{
                    activity.titleBar.resetRightText();
                    break;
                }
                case 1:{
                    activity.titleBar.setRightText(StringIds.medialist_text_cancel);
                    break;
                }
                case 3:{
                    activity.titleBar.setRightText(StringIds.medialist_text_select);
                    break;
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
