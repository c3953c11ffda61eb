/*
 * Defers a subclass's loadData until its view exists and the fragment is visible. Visibility comes
 * either from hide/show transactions through onHiddenChanged or from a pager through
 * setUserVisibleHint. Every path ends in tryLoadData, which checks all the flags, so the order of
 * view creation and visibility events does not matter. Each newly created view causes one load,
 * and setting forceLoad requests one more.
 */
package app.ui.host.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 允许在屏幕UI显示后，再进行数据加载
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * Starts false, so nothing loads until one of the two visibility callbacks reports the
     * fragment as visible.
     */
    public boolean userVisible;

    public boolean viewCreated;

    public boolean loadPending = true; // fragment已创建，未加载数据，会直接触发数据加载

    public boolean forceLoad = false;  // fragment已创建，已经加载数据，会再次触发数据加载

    public abstract void loadData();

    public void handleArguments(@NonNull Bundle arguments) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // handleArguments runs only for non-empty arguments, and before any view exists.
        if (arguments != null && arguments.size() > 0)
            handleArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset for each new view, so a view recreated after onDestroyView loads its data again.
        loadPending = true;

        View view = createContentView(inflater, container, savedInstanceState);

        viewCreated = true;

        tryLoadData();

        return view;
    }

    public abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prevents visibility changes from triggering a load while there is no view.
        viewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userVisible = true;
            tryLoadData();
        } else {
            userVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            tryLoadData();
        } else {
            userVisible = false;
        }
    }

    public void tryLoadData() {
        if (viewCreated && userVisible && (forceLoad || loadPending)) {
            // Both flags are cleared before loadData, so a call to tryLoadData from inside
            // loadData does not load a second time.
            forceLoad = false;
            loadPending = false;
            loadData();
        }
    }

}
