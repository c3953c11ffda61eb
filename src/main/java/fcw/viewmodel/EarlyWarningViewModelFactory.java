/*
 * Builds EarlyWarningViewModel with the warnType given to this factory, whatever modelClass is
 * requested. The unchecked cast leaves any class mismatch to fail where the result is used.
 */
package fcw.viewmodel;

import androidx.lifecycle.ViewModel;

import com.didi.drivingrecorder.user.lib.ui.activity.fcw.viewmodel.info.EarlyWarningViewModel;
import androidx.lifecycle.ViewModelProvider;

public class EarlyWarningViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public String warnType;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new EarlyWarningViewModel(warnType);
    }

    public EarlyWarningViewModelFactory(String warnType) {
        this.warnType = warnType;
    }
}
