/*
 * Host that receives either a media list or an error message from a MediaSource.
 */
package media.presenter;

import app.ui.host.Host;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import java.util.List;

public interface MediaView extends Host {
    void showList(List<MediaListBean> files);

    void showError(String message);
}
