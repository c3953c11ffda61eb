/*
 * Runnable that sends a tracking event for a failed video download, carrying the exception text,
 * the connected and current SSIDs and the scanned SSID list. VideoDownloadTask queues it on a
 * background executor when its read loop fails. Any exception while gathering or sending is
 * printed and swallowed.
 */
package app.media.download;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import app.connect.biz.ApWifiConnectManager;

import common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runnable used for reporting errors occurred in video download thread
 */
public class ErrorReporter implements Runnable {

    public final VideoDownloadTask task;
    public final Exception error;

    public ErrorReporter(VideoDownloadTask videoDownloadTask, Exception e) {
        this.task = videoDownloadTask;
        this.error = e;
    }

    @Override
    public void run() {
        try {
            String ssid = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getConnectedSsid();
            String wifiName = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid();
            Map<String, Object> map = new HashMap<>();
            // Concatenating with "" records a null SSID as the text "null", while wifiName is
            // stored as returned.
            map.put("ssid", "" + ssid);
            map.put("wifiName", wifiName);
            map.put("exception", error.toString());
            map.put("scanWifi", "" + ApWifiConnectManager.getInstance(this.task.context).getScanSsids());
            CommonUtils.trackEvent("car_video_play_fail", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
