package media.viewmodel;

import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;

import d.p.j_2;
import d.p.o;
import d.p.p;
import d.p.u;

/**
 * DeleteMediaTask uses this to pass a MediaListModel command after a delete.
 */
public class MediaListViewModel extends u {
    public o<MediaListModel> liveData = new o<>();

    public MediaListViewModel() {
    }

    public void setModel(MediaListModel model) {
        liveData.b(model);
    }

    public void observe(j_2 owner, p<MediaListModel> observer) {
        liveData.a(owner, observer);
    }
}
