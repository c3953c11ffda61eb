package fcw.viewmodel;

import d.p.u;
import d.p.v;

/**
 * Every view model it creates gets this warnType; modelClass is not checked.
 */
public class EarlyWarningViewModelFactory extends v.d_2 {
    public String warnType;

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) new EarlyWarningViewModel(warnType);
    }

    public EarlyWarningViewModelFactory(String warnType) {
        this.warnType = warnType;
    }
}
