/*
 * Loads list pages from the server for the current user and, when set, a device, and reports them
 * to a SolvaDorListView. fetchWorkOrder builds a request with a fixed page size of 20 and shows a
 * progress dialog only for a first load. It calls getSolvaDorList. On success it stores nextPage
 * and hasMore and passes on only the entries whose state is "1", "2" or "3". Failures and bad
 * responses are reported to the view as a message.
 */
package app.drive.recorder.user.lib.ui.activity.solvador.presenter;

import android.content.Context;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.request.SolvaDorListRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.biz.net.response.SolvaDorListData;
import com.didi.drivingrecorder.user.lib.biz.net.response.SolvaDorListModel;
import com.didi.drivingrecorder.user.lib.biz.net.response.SolvaDorListResponse;
import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.OneLoginFacade;

import app.util.Logger2;
import app.download.res.anim.StringIds;
import app.rpc.RecordApi;

import common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SolvaDorListPresenterImpl implements SolvaDorListPresenter {

    /**
     * Page number the server names as the next one; SolvaDorListLoadListener requests it on
     * load-more.
     */
    public int nextPage;
    public final SolvaDorListView view;
    public final Device device;
    /**
     * True while the page just loaded is below the total page count. It starts false, so nothing
     * more is fetched before a first success.
     */
    public boolean hasMore;
    public final int pageSize;

    public SolvaDorListPresenterImpl(SolvaDorListView view, Device device) {
        this.view = view;
        this.device = device;
        this.pageSize = 20;
    }

    /**
     * isLoadMore decides only whether the progress dialog is shown and dismissed; pageNum is sent
     * as the page to fetch.
     */
    public final void fetchWorkOrder(final boolean isLoadMore, int pageNum) {
        Logger2.logInfo("SolvaDorListPresenter", "fetchWorkOrder:" + pageNum);
        if (!isLoadMore) {
            this.view.showProgressDialog(this.view.getActivityContext().getString(StringIds.loading));
        }
        SolvaDorListRequest solvaDorListRequest = new SolvaDorListRequest();
        solvaDorListRequest.setPageNum(pageNum);
        solvaDorListRequest.setPageSize(this.pageSize);
        ILoginStoreApi store = OneLoginFacade.getStore();
        solvaDorListRequest.setJsUid(store.getUid());
        // With no device, the request carries no device id or plate number and is sent with the
        // user id only.
        Device currentDevice = this.device;
        if (currentDevice != null) {
            solvaDorListRequest.setDeviceId(currentDevice.getDeviceId());
            solvaDorListRequest.setPlateNumber(this.device.getPlateNumber());
        }
        CommonUtils.createService(RecordApi.class, this.view.getActivityContext(), solvaDorListRequest, false)
                .getSolvaDorList(solvaDorListRequest, new DDRpcCallback<SolvaDorListResponse>() {
                    @Override
                    public void onSuccess(SolvaDorListResponse response) {
                        // The dialog is dismissed under the same condition that showed it, so a
                        // load-more leaves any dialog as it is.
                        if (!isLoadMore) {
                            SolvaDorListPresenterImpl.this.view.dismissProgressDialog();
                        }
                        if (response != null && response.isSuccess() && response.getData() != null
                                && response.getData().getList() != null) {
                            SolvaDorListData data = response.getData();
                            // hasMore compares the returned page with the total; for example, page
                            // 2 of 3 gives true and page 3 of 3 gives false.
                            int currentPage = data.getPageNum();
                            SolvaDorListPresenterImpl.this.nextPage = data.getNextPage();
                            SolvaDorListPresenterImpl.this.hasMore = currentPage < data.getPages();
                            SolvaDorListView listView = SolvaDorListPresenterImpl.this.view;
                            // hasMore is worked out before filtering, so a page whose entries are
                            // all filtered out still reports more pages when they exist.
                            boolean more = SolvaDorListPresenterImpl.this.hasMore;
                            // Keep only the items whose state is in the accepted list
                            List<SolvaDorListModel> filtered = new ArrayList<>();
                            for (SolvaDorListModel model : data.getList()) {
                                List states = java.util.Arrays.asList(new String[]{"1", "2", "3"});
                                // A null state is never contained in the list, so such entries are
                                // dropped without error.
                                if (states.contains(model.getData())) {
                                    filtered.add(model);
                                }
                            }
                            listView.onListLoaded(currentPage, more, filtered);
                        } else {
                            SolvaDorListView listView = SolvaDorListPresenterImpl.this.view;
                            String message;
                            // A response that fails but carries a message shows that message; a
                            // null response or a null message falls back to the generic
                            // request-failed text.
                            if (response == null || (message = response.getMessage()) == null) {
                                Context context = SolvaDorListPresenterImpl.this.view.getActivityContext();
                                message = context.getResources().getString(StringIds.common_request_failed);
                            }
                            listView.showError(message);
                        }
                    }

                    @Override
                    public void onFailure(IOException exception) {
                        if (!isLoadMore) {
                            SolvaDorListPresenterImpl.this.view.dismissProgressDialog();
                        }
                        SolvaDorListView listView = SolvaDorListPresenterImpl.this.view;
                        Context context = listView.getActivityContext();
                        // Transport failures always show the network-error text, whatever the
                        // exception says.
                        String message = context.getResources().getString(StringIds.common_network_error);
                        listView.showError(message);
                    }
                });
    }
}
