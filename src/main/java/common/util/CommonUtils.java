/*
 * Static helpers used across the app: creating RPC services and the Wi-Fi password request built
 * on them, analytics events, context and URL helpers, toasts and dialogs, screen measures and
 * status bar colour, version comparison, MD5 hashing with the header and content sign checks of
 * channel frames, and copying and naming files. No state is kept here; each method works only from
 * its arguments and from app-wide singletons such as the application context and the server
 * config.
 */
package common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.request.WifiRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.WifiResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.omega.sdk.Omega;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import app.connect.biz.ConnectCallback;
import app.files.Md5Util;
import app.rpc.MediaUrls;
import app.rpc.RecordApi;
import app.server.ServerConfig;
import app.ui.dialog.CommonDialog;
import app.util.AppInfo;
import net.talletra.message.FileMessage;
import net.talletra.message.MessageHeader;
import net.talletra.message.TextMessage;

/**
 * The app's one helper class; the tree calls it under many names (d.y.v and the *CommonUtils family).
 */
public class CommonUtils {

    /** An RPC proxy of api: device calls go to the dash-cam's HTTP server, the others to the app server. */
    public static <T extends RpcService> T createService(Class<T> api, Context context, Object request, boolean device) {
        // The factory gets the application context, or the delegate's when context is null, so the
        // service never holds an activity.
        return new RpcServiceFactory(getAppContext(context)).newRpcService(api, device ? MediaUrls.baseUrl : ServerConfig.getBaseUrl());
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        // params is copied into a new HashMap and null becomes an empty map, so the tracker never
        // receives null or a map the caller is still changing.
        Omega.trackEvent(eventId, null, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params));
    }

    public static void trackEvent(String eventId, String key, String value) {
        // The map always has exactly one entry; a null key or value is stored as given, which
        // HashMap allows.
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        Omega.trackEvent(eventId, null, params);
    }

    /** Asks the app server for the Wi-Fi account of the dash-cam deviceId (phoneAddress: the phone's P2P address, null for AP). */
    public static void requestWifiPassword(String deviceId, String phoneAddress, final ConnectCallback callback) {
        Context context = ApplicationDelegate.getAppContext();
        WifiRequest request = new WifiRequest();
        request.deviceId = deviceId;
        request.phoneAddress = phoneAddress;
        // A null phoneAddress gives connectMode 0, and any address gives 1.
        request.connectMode = phoneAddress == null ? 0 : 1;
        request.packageName = context.getPackageName();
        createService(RecordApi.class, context, request, false).setWifi(request, new DDRpcCallback<WifiResponse>() {
            @Override
            public void onSuccess(WifiResponse response) {
                // super runs first so that DDRpcCallback's own handling happens before the
                // callback is told.
                super.onSuccess(response);
                // Success needs all three: a response, status 0 and a non-empty account. The
                // command id is passed along, with null turned into an empty builder.
                if (response != null && response.getStatus() == 0 && !TextUtils.isEmpty(response.getAccount())) {
                    callback.onResponse(response, new StringBuilder(safeString(response.getCommandId())));
                } else {
                    // The server refused: no earlier password may stand in for it.
                    callback.onError("requestWifiPassword", new StringBuilder(response == null ? "" : safeString(response.getCommandId())),
                            false, response == null ? null : response.getMessage());
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // No network (e.g. mobile data off while on the camera's Wi-Fi): a recent password may be reused.
                callback.onError("requestWifiPassword", new StringBuilder(), true, e == null ? null : e.getMessage());
            }
        });
    }

    public static Context getAppContext(Context context) {
        // Null falls back to the delegate's context; otherwise the given context's application
        // context is returned, never the activity itself.
        return context == null ? ApplicationDelegate.getAppContext() : context.getApplicationContext();
    }

    public static String getVersionName(Context context) {
        return AppInfo.getVersionName(context);
    }

    /** The full address of an H5 page of the app server. */
    public static String getH5Url(String path) {
        // The strings are joined with no slash handling, so path must fit how the base URL ends;
        // callers pass paths like h5/drivingRecorderUser/... with no leading slash.
        return ServerConfig.getBaseUrl() + path;
    }

    public static void showToast(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** A short toast with the icon above the message (no icon when iconRes is 0). */
    public static void showIconToast(Context context, int iconRes, String message) {
        TextView text = new TextView(context);
        text.setText(message);
        // The drawable goes in the top slot, which puts the icon above the text; resource 0 leaves
        // that slot empty.
        text.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Shows a two-button CommonDialog; either callback may be null. */
    public static void showDialog(FragmentActivity activity, int messageId, int cancelId, CommonDialog.ButtonCallback cancelCallback,
                                  int confirmId, CommonDialog.ButtonCallback confirmCallback) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        // No title is set, only the message and the two buttons.
        params.setMessage(activity, messageId);
        params.cancelText = activity.getString(cancelId);
        params.cancelCallback = cancelCallback;
        params.confirmText = activity.getString(confirmId);
        params.confirmCallback = confirmCallback;
        params.build().showSafely(activity);
    }

    /** Opens a web address or an app scheme (unidriver://...) with the app that handles it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application one, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the address, the URL itself is shown as a toast instead of
            // throwing.
            showToast(context, url, Toast.LENGTH_SHORT);
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.0, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Colours the status bar, darkened by alpha/255 (0 keeps the colour). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // keep is the share of each channel that remains: alpha 0 gives 1 and alpha 255 gives 0,
        // which is black. For example, red 200 with alpha 51 gives keep 0.8, so 160.5 is cast to
        // 160.
        float keep = 1 - alpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f)));
    }

    /**
     * Whether version (dotted numbers, "7.6.0") is at least minVersion; an empty version is not.
     * Parts compare as numbers ("4.10" > "4.8"), a missing part counts 0, and a part's non-digits are ignored.
     */
    public static boolean isVersionMatch(String version, String minVersion) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (TextUtils.isEmpty(minVersion)) {
            return true;
        }
        // Both versions are trimmed and then split on literal dots, because a bare dot in a regex
        // would match any character.
        String[] have = version.trim().split("\\.");
        String[] need = minVersion.trim().split("\\.");
        // The loop runs to the longer length, and the first part that differs decides. For 4.10
        // against 4.8: 4 equals 4, then 10 is greater than 8, so the result is true. For 7.6
        // against 7.6.0, the missing third part counts as 0, so the two match.
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            long a = i < have.length ? versionPart(have[i]) : 0;
            long b = i < need.length ? versionPart(need[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // All parts are equal, so the versions are the same, which counts as a match.
        return true;
    }

    private static long versionPart(String part) {
        // Non-digits are stripped, so 2-beta reads as 2 and rc reads as 0.
        String digits = part.replaceAll("\\D", "");
        // Keeping at most 18 digits stays below the 19 digits of Long.MAX_VALUE, so parseLong
        // cannot overflow.
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /** MD5 of the file as hex, or null when it cannot be read. */
    public static String getMd5(File file) {
        try {
            // Any read error becomes null instead of an exception.
            return Md5Util.md5(file);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean checkMd5(File file, String md5) {
        // A null expected sum never matches, and neither does an unreadable file, because null
        // from getMd5 fails equalsIgnoreCase. Case differences in the hex are ignored.
        return md5 != null && md5.equalsIgnoreCase(getMd5(file));
    }

    /** The sign of a channel frame part: lowercase hex MD5 of the UTF-8 text, null taken as "". */
    public static String md5Of(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is encoded as UTF-8 so the same characters always give the same bytes and
            // the same sign.
            return Md5Util.toHex(digest.digest(safeString(text).getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            return "";
        }
    }

    /** The sign of a file frame: lowercase hex MD5 of the file, "" when it cannot be read. */
    public static String md5OfFile(String path) {
        // A null path skips hashing; both a null path and an unreadable file end as an empty
        // string.
        String md5 = path == null ? null : getMd5(new File(path));
        return md5 == null ? "" : md5.toLowerCase();
    }

    public static boolean verifyHeader(MessageHeader header) {
        // The header text is hashed and compared with headerSign, ignoring case; a null sign is
        // treated as the empty string.
        return header != null && md5Of(header.header).equalsIgnoreCase(safeString(header.headerSign));
    }

    public static boolean verifyContent(MessageHeader header, TextMessage message) {
        // Text frames are checked against contentSign by the same rule as headers.
        return header != null && message != null && md5Of(message.text).equalsIgnoreCase(safeString(header.contentSign));
    }

    public static boolean verifyContent(MessageHeader header, FileMessage message) {
        // File frames hash the file as it is on disk, so call this only once the whole file has
        // been written.
        return header != null && message != null && md5OfFile(message.filePath).equalsIgnoreCase(safeString(header.contentSign));
    }

    /** Appends len bytes of buffer to the file being received (out is opened on file in append mode at offset). */
    public static void writeChunk(OutputStream out, File file, int offset, byte[] buffer, int start, int len) throws IOException {
        // Writes only to the stream that is passed in; the caller owns out and closes it.
        out.write(buffer, start, len);
    }

    /** Writes the stream into the file (replacing it) and closes the stream. */
    public static void copyToFile(File file, InputStream in) throws IOException {
        File dir = file.getParentFile();
        // Missing parent folders are made first so that FileOutputStream can create the file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes both the given stream and the file, even when copying throws;
        // a failed copy can leave a partial file behind.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /** The last path segment of url without its query and extension ("a/b/app-1.2.apk?x" gives "app-1.2"). */
    public static String getFileNameFromUrl(String url) {
        String name = url;
        // The query is cut off first so that a slash or dot inside it is not counted.
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a leading dot, so .hidden stays .hidden; a name with no dot is
        // returned whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The app's download folder (external files when mounted, else internal), with parentDir under it, made if missing. */
    public static String getDownloadDirectory(Context context, String parentDir) {
        // The external download folder is used only when storage is mounted; getExternalFilesDir
        // can still return null, and then the code falls back to files/download.
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
        // A null parentDir becomes the empty string, which gives the base folder itself.
        File dir = new File(base != null ? base : new File(context.getFilesDir(), "download"), safeString(parentDir));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
