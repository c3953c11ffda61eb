/*
 * Holds the latest MediaListModel in LiveData so that code such as DeleteMediaTask can pass
 * commands to lifecycle-aware observers. setModel uses setValue, which LiveData allows only on the
 * main thread. Observers added through observe get updates while their owner is active.
 */
package media.viewmodel;

import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public class MediaListViewModel extends ViewModel {
    public MutableLiveData<MediaListModel> liveData = new MutableLiveData<>();

    public MediaListViewModel() {
    }

    public void setModel(MediaListModel model) {
        liveData.setValue(model);
    }

    public void observe(LifecycleOwner owner, Observer<MediaListModel> observer) {
        liveData.observe(owner, observer);
    }
}
