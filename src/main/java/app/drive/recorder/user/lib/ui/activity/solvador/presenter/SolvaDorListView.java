/*
 * Screen contract the list presenter reports into: a failure message through showError, and each
 * filtered page with its number and more-pages flag through onListLoaded.
 */
package app.drive.recorder.user.lib.ui.activity.solvador.presenter;

import com.didi.drivingrecorder.user.lib.biz.net.response.SolvaDorListModel;

import app.ui.host.Host;

import java.util.List;

public interface SolvaDorListView extends Host {
    void showError(String message);

    void onListLoaded(int pageNum, boolean hasMore, List<? extends SolvaDorListModel> list);
}
