/*
 * One row of a grouped list: viewType tells rows apart, titleText holds a title's text, and
 * mediaListBean holds an item's content. Two indexes give the item's place in the original list
 * and in a horizontal layout.
 */
package com.didi.drivingrecorder.user.lib.biz.model;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import java.io.Serializable;

public class TitleRecycleViewModel implements Serializable {

    public int viewType;//类型
    public MediaListBean mediaListBean;//分组内item内容
    public String titleText = "";//若为title，则为其中文字内容
    public int realPosition;//所有原始的音视图中，所在的位置
    public int horizontalPosition;//横向排序时候，所在横向位置

    /**
     * Only viewType is set here. titleText starts as an empty string rather than null,
     * mediaListBean starts null, and both positions start at 0.
     */
    public TitleRecycleViewModel(int viewType){
        this.viewType = viewType;
    }


    public int getHorizontalPosition() {
        return horizontalPosition;
    }

    public MediaListBean getMediaListBean() {
        return mediaListBean;
    }

    public int getRealPosition() {
        return realPosition;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getViewType() {
        return viewType;
    }

    public void setHorizontalPosition(int horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public void setMediaListBean(MediaListBean mediaListBean) {
        this.mediaListBean = mediaListBean;
    }

    public void setRealPosition(int realPosition) {
        this.realPosition = realPosition;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitle(boolean b) {
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
