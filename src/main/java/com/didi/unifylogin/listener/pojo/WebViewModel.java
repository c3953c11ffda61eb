package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the title, url and owning Activity for a web view page.
 */
public class WebViewModel {
    public String mTitle;
    public String mUrl;
    /**
     * Weak reference, so this model does not keep the Activity alive.
     */
    public WeakReference<Activity> mActivity;

    /**
     * 获取web view的title
     *
     * @return web view的title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置web view的title
     *
     * @param title web view的title
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 获取web view的url
     *
     * @return web view的url
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 设置web view的url
     *
     * @param url web view的url
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 获取web view的Activity
     */
    public Activity getActivity() {
        // setActivity must be called first, since mActivity starts null. Returns null once the
        // Activity has been collected.
        return mActivity.get();
    }

    /**
     * 设置web view的Activity
     */
    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }
}
