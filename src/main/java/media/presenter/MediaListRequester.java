/*
 * Fetches the media list straight from the device over RPC, without MediaCache, and passes the
 * result or an error text to the view. load ignores its refresh flag, so each call issues a new
 * request. Both outcomes log the elapsed time and then call reportResponse. That method builds a
 * tracking event on a background executor and adds Wi-Fi details when no usable result arrived.
 * Responses that arrive after the hosting activity has started finishing are dropped without a
 * report.
 */
package media.presenter;

import android.app.Activity;

import app.util.Logger2;
import app.connect.biz.ApWifiConnectManager;
import app.connect.biz.ConnectBizManager;
import app.rpc.MediaApi;
import app.rpc.MediaUrls;
import app.driver.ThreadPools;

import app.util.JsonUtils;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListResponse;

import common.util.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 直接拉取媒体列表
 */
public class MediaListRequester implements MediaLoader {
    public final String version;
    public MediaView view;

    public MediaListRequester(MediaView view, String version) {
        this.view = view;
        this.version = version;
    }

    @Override
    public void load(boolean refresh) {
        final long startTime = System.currentTimeMillis();
        DDRpcCallback<MediaListResponse> mediaCallback = new DDRpcCallback<MediaListResponse>() {
            @Override
            public void onSuccess(MediaListResponse mediaListResponse) {
                super.onSuccess(mediaListResponse);
                // Returning here skips both the view update and the report, so no event is
                // recorded for a closing screen.
                if (view.getActivityContext() instanceof Activity && ((Activity) view.getActivityContext()).isFinishing()) {
                    return;
                }
                Logger2.logInfo("MediaListActivityTag", new StringBuilder("device media success:").append(System.currentTimeMillis() - startTime).toString());
                // A response without a result counts as a failure for the view, but reportResponse
                // still records it as received.
                if (null != mediaListResponse && null != mediaListResponse.getResult()) {
                    Logger2.logInfo("DeviceMediaPresenter", new StringBuilder("MediaListActivity  requestMediaList success  response===").append(mediaListResponse.toString()).toString());
                    view.showList(mediaListResponse.getResult());

                } else {
                    Logger2.logInfo("DeviceMediaPresenter", "MediaListActivity  requestMediaList fail");
                    view.showError("请求失败，请稍后重试");
                }
                reportResponse(mediaListResponse);
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                if (view.getActivityContext() instanceof Activity && ((Activity) view.getActivityContext()).isFinishing()) {
                    return;
                }
                Logger2.logInfo("MediaListActivityTag", new StringBuilder("device media fail:").append(System.currentTimeMillis() - startTime).toString());
                view.showError("网络异常");
                reportResponse(null);
            }
        };
        MediaApi mediaApi = CommonUtils.createService(MediaApi.class, view.getActivityContext(), null, true);
        // CommonUtils.isVersionMatch against "4.8.0" picks the endpoint: getAllMedia when it
        // matches, getMediaList otherwise. Both feed the same callback.
        if (!CommonUtils.isVersionMatch(version, "4.8.0")) {
            mediaApi.getMediaList(mediaCallback);
        } else {
            mediaApi.getAllMedia(mediaCallback);
        }
    }

    public final void reportResponse(final MediaListResponse response) {
        // 在后台线程上报请求结果
        ThreadPools.getSecondSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // succ needs a result, but a_success below only needs a response object. A
                // response with a null result therefore gives a_success "true" and still adds the
                // Wi-Fi fields.
                boolean succ = null != response && null != response.getResult();
                Map<String, Object> params = new HashMap<>();
                if (null != response) {
                    params.put("result", JsonUtils.toJson(response));
                }
                // connectMode is 1 when isP2pMode is set, otherwise 0.
                params.put("connectMode", ConnectBizManager.getInstance().isP2pMode ? 1 : 0);
                params.put("a_success", (null == response ? false : true) + "");

                if (!succ) {
                    // On failure, the connected and current SSIDs, the scanned SSID list and the
                    // base URL are added. String concatenation turns a null ssid or scan list into
                    // "null" instead of failing.
                    String ssid = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getConnectedSsid();
                    String wifiName = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid();
                    params.put("ssid", "" + ssid);
                    params.put("wifiName", wifiName);
                    params.put("scanWifi", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getScanSsids());
                    params.put("localUrl", MediaUrls.baseUrl);
                }
                CommonUtils.trackEvent("device_media_list_result", params);
            }
        });
    }
}
