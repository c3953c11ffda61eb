/*
 * Connects the list's pull and load-more events to the list presenter. Load-more requests the page
 * number that the last response reported as next, and refresh does nothing.
 */
package app.drive.recorder.user.lib.ui.activity.solvador;

import com.didi.drivingrecorder.user.lib.ui.activity.solvador.SolvaDorListActivity;
import com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview.XRecyclerView;

import app.drive.recorder.user.lib.ui.activity.solvador.presenter.SolvaDorListPresenterImpl;

public final class SolvaDorListLoadListener implements XRecyclerView.LoadingListener {

    public final SolvaDorListActivity activity;

    public SolvaDorListLoadListener(SolvaDorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Only request the next page while the server reports more pages
        SolvaDorListPresenterImpl presenter = (SolvaDorListPresenterImpl) this.activity.getPresenter();
        // hasMore is false until a successful response sets it, so load-more before the first load
        // does nothing.
        if (presenter.hasMore) {
            // Passing true marks this as a load-more, so no progress dialog is shown or dismissed.
            presenter.fetchWorkOrder(true, presenter.nextPage);
        }
    }
}
