/*
 * Turns a finished tap (and, with debug on, any other finished gesture) inside a window into a
 * ClickEvent and hands it to Tracker.trackClick, and reports window attach, detach and search
 * requests through Tracker.trackEvent. On each touch event, while Tracker is enabled, the event is
 * fed to the gesture TouchTracker singleton; on ACTION_UP its TouchTrack is read back. The touched
 * view is found by walking the reflected touch-target chain down from the decor view, and then
 * narrowed or dropped for list and scroll containers. From that view an eventId string is built,
 * joined with "_&_" and "_^_": page name, WebView URL or resource id, a path up the view tree,
 * list positions, visible text and, through ViewUtils, position data.
 */
package app.touch;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.android.crypto.keychain.SecureRandomFix;

import app.Tracker;
import app.callback.CallbackDelegate;
import app.gesture.TouchTrack;
import app.gesture.ViewUtils;
import app.model2.ClickEvent;
import app.model2.TextInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances are bound to one Window; settings is the Tracker singleton fetched once at
 * construction, so its enabled and debug flags are read live on each call.
 */
public class TouchTracker extends CallbackDelegate {
    public Window window;
    public Tracker settings;

    public TouchTracker(Window window) {
        // The window's current callback is passed to CallbackDelegate before this object is used
        // as a callback elsewhere.
        super(window.getCallback());
        this.window = window;
        this.settings = Tracker.getInstance();
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // result is never reassigned, so this method returns false on every path.
        boolean result = false;
        if (settings.enabled){
            // Every event is fed to the gesture tracker, not only ACTION_UP, because TouchTrack is
            // built from the whole down/move/up sequence.
            app.gesture.TouchTracker.getInstance().onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                TouchTrack track = app.gesture.TouchTracker.getInstance().track;
                // Non-click gestures get here only when debug is on; for them xy is cleared below,
                // so no list or scroll narrowing is done.
                if (track != null && (track.isClick || settings.debug)) {
                    int[] xy = new int[]{(int)track.downX, (int)track.downY};
                    ViewGroup rootView = (ViewGroup) window.getDecorView();
                    if (!track.isClick) {
                        xy = null;
                    }
                    // Look up ViewGroup.mFirstTouchTarget and its "child" field once
                    if (SecureRandomFix.d_4 == null) {
                        try {
                            Class<?> viewGroupClass = Class.forName("android.view.ViewGroup");
                            if (viewGroupClass != null) {
                                SecureRandomFix.d_4 = viewGroupClass.getDeclaredField("mFirstTouchTarget");
                                SecureRandomFix.d_4.setAccessible(true);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (SecureRandomFix.d_4 != null) {
                                // e_4 is looked up on the type of the mFirstTouchTarget field, and
                                // only after d_4 was set; both must be non-null before the walk
                                // below is tried.
                                SecureRandomFix.e_4 = SecureRandomFix.d_4.getType().getDeclaredField("child");
                                SecureRandomFix.e_4.setAccessible(true);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Follow the touch targets down to the innermost view that received the touch
                    View target;
                    // Each step passes the current ViewGroup to SecureRandomFix.a; the walk stops
                    // at a view that is not a ViewGroup or when the call returns null, keeping the
                    // last non-null view.
                    if (SecureRandomFix.d_4 != null && SecureRandomFix.e_4 != null && rootView != null) {
                        target = SecureRandomFix.a(rootView);
                        while (target instanceof ViewGroup) {
                            View child = SecureRandomFix.a((ViewGroup) target);
                            if (child == null) {
                                break;
                            }
                            target = child;
                        }
                    } else {
                        target = null;
                    }
                    if (xy != null) {
                        // A list container as target is narrowed to the child whose global visible
                        // rect holds the down point, e.g. a down at (200, 950) picks the row whose
                        // rect spans y 900 to 1020; if no child matches, the list itself stays the
                        // target.
                        if (target instanceof AbsListView || target instanceof RecyclerView) {
                            ViewGroup group = (ViewGroup) target;
                            for (int i = 0; i < group.getChildCount(); i++) {
                                View child = group.getChildAt(i);
                                Rect rect = new Rect();
                                child.getGlobalVisibleRect(rect);
                                if (rect.contains(xy[0], xy[1])) {
                                    target = child;
                                    break;
                                }
                            }
                        } else if (target instanceof ScrollView || target instanceof HorizontalScrollView) {
                            // A scroll container as final target drops the tap entirely, since
                            // target is then null and nothing is tracked.
                            target = null;
                        }
                    }
                    if (target != null) {
                        ClickEvent clickEvent = new ClickEvent(0);
                        clickEvent.view = target;
                        StringBuilder builder = new StringBuilder();
                        try {
                            builder.append("");
                            builder.append("_&_");
                            // The page part comes from the window title after its first "/": a
                            // title "pkg/ui.MainActivity" with layout type 1 gives pageId
                            // "ui.MainActivity_&_1"; with no "/", indexOf gives -1 and the whole
                            // title is kept. Any throw here just leaves w and pageName unset.
                            String title = window.getAttributes().getTitle().toString().trim();
                            int subIndex = title.indexOf("/");
                            String subName = title.substring(subIndex + 1);
                            String pageId = subName + "_&_" + window.getAttributes().type;
                            builder.append(pageId);
                            clickEvent.w = pageId;
                            if (clickEvent.data == null) {
                                clickEvent.data = new HashMap<String, Object>();
                            }
                            clickEvent.data.put("pageName", "native_&_" + subName);
                        } catch (Throwable e) {

                        }

                        String idValue = null, viewLocation = null, formatPath = null;
                        boolean isRadar = false;
                        boolean scanPath = true;
                        try {
                            if (target instanceof WebView) {
                                String url = ((WebView) target).getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    Uri uri = Uri.parse(url);
                                    idValue = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
                                    if (clickEvent.data == null) {
                                        clickEvent.data = new HashMap<String, Object>();
                                    }
                                    clickEvent.data.put("pageName", "" + url);
                                }
                                isRadar = true;
                            }
                        } catch (Throwable e) {
                            // A throw while reading the WebView skips the path scan, so formatPath
                            // and viewLocation stay null.
                            scanPath = false;
                        }
                        if (scanPath) {
                            try {
                                StringBuilder pathBuilder = new StringBuilder();
                                Tracker.getInstance().beginScan();

                                boolean foundId = false;
                                RecyclerView recyclerView;
                                AbsListView absListView;
                                View trackView = target;
                                // Climbs from the target to the root, one parent per pass; the
                                // loop ends at the first parent that is not a ViewGroup, so the
                                // topmost ViewGroup is never itself the trackView.
                                while ((trackView.getParent()) instanceof ViewGroup) {
                                    ViewGroup parent = (ViewGroup) (trackView.getParent());
                                    int childIndex = parent.indexOfChild(trackView);
                                    View view = parent;
                                    boolean isList = false;

                                    // For AbsListView the row is found by pointToPosition with the
                                    // down point made relative to the list's screen location;
                                    // RecyclerView uses the adapter position of the child instead.
                                    // These apply only on clicks.
                                    if (track.isClick && parent instanceof AbsListView) {
                                        isList = true;
                                        isRadar = true;
                                        absListView = (AbsListView) parent;
                                        int[] screenXY = new int[2];
                                        absListView.getLocationOnScreen(screenXY);
                                        int innerX = (int) track.downX - screenXY[0];
                                        int innerY = (int) track.downY - screenXY[1];
                                        int listPosition = absListView.pointToPosition(innerX, innerY);
                                        String location = "" + listPosition + "," + childIndex;
                                        if (viewLocation != null) {
                                            // Inner lists are met first, so nested entries read
                                            // inner to outer: an inner "3,0" followed by an outer
                                            // "7,1" gives "3,0,7,1".
                                            location = viewLocation + "," + location;
                                        }
                                        viewLocation = location;
                                    } else if (track.isClick && parent instanceof RecyclerView) {
                                        isList = true;
                                        isRadar = true;
                                        recyclerView = (RecyclerView) parent;
                                        int listPosition = recyclerView.getChildAdapterPosition(trackView);
                                        String location = "" + listPosition + "," + childIndex;
                                        if (viewLocation != null) {
                                            location = viewLocation + "," + location;
                                        }
                                        viewLocation = location;
                                    } else if (parent instanceof ScrollView || parent instanceof HorizontalScrollView) {
                                        isRadar = true;
                                    }

                                    // Each level adds the trackView's resource name if ViewUtils
                                    // returns one, else "*" for a list child, else its child
                                    // index, but indices stop once any id has been added: a no-id
                                    // view at index 2 under a view named "row" gives "2/row/", and
                                    // later unnamed levels add nothing.
                                    String id = ViewUtils.getResourceName(trackView.getContext(), trackView.getId());
                                    if (id != null) {
                                        pathBuilder.append(id);
                                        pathBuilder.append("/");
                                        foundId = true;
                                    } else if (isList) {
                                        pathBuilder.append("*");
                                        pathBuilder.append("/");
                                    } else if (!foundId) {
                                        pathBuilder.append(childIndex);
                                        pathBuilder.append("/");
                                    }
                                    trackView = view;
                                }
                                formatPath = pathBuilder.toString();
                            } catch (Throwable e) {
                                // On any throw during the scan, both path and location are cleared
                                // rather than left partial.
                                viewLocation = null;
                                formatPath = null;
                            }
                        }
                        // A WebView URL wins over the target's resource name; only one of wu or vi
                        // is set per event.
                        if (!TextUtils.isEmpty(idValue)) {
                            builder.append("_^_");
                            builder.append("");
                            builder.append("_&_");
                            builder.append(idValue);
                            clickEvent.wu = idValue;
                        } else {
                            String resourceId = ViewUtils.getResourceName(target.getContext(), target.getId());
                            if (resourceId != null) {
                                builder.append("_^_");
                                builder.append("");
                                builder.append("_&_");
                                builder.append(resourceId);
                                clickEvent.vi = resourceId;
                            }
                        }
                        // endScan runs whether or not beginScan ran above.
                        Tracker.getInstance().endScan();
                        builder.append("_^_");
                        builder.append("");
                        builder.append("_&_");
                        // formatPath is appended even when null, in which case StringBuilder
                        // writes "null".
                        builder.append(formatPath);
                        clickEvent.vp = formatPath;
                        if (!TextUtils.isEmpty(viewLocation)) {
                            builder.append("_^_");
                            builder.append("");
                            builder.append("_&_");
                            builder.append(viewLocation);
                            clickEvent.vl = viewLocation;
                        }
                        if (track.isClick && TextUtils.isEmpty(idValue)) { // 只有点击时才收集文本, 并且webview内没有附加参数
                            List<TextInfo> list = new ArrayList<>(10);
                            ViewUtils.collectText(target, list, 10);
                            if (list.size() != 0) {
                                int i = 0;
                                boolean hasText = false, hasStatus = false;
                                String rawTextValue = "";
                                // check has text
                                for (TextInfo info : list) {
                                    if (info.type == 1) {
                                        hasText = true;
                                        break;
                                    } else if (info.type == 2 || info.type == 3) {
                                        hasStatus = true;
                                    }
                                }
                                if (hasText) {
                                    TextInfo textInfo = null, lastTextInfo = null;
                                    for (i = 0; i < list.size(); i++) {
                                        TextInfo info = list.get(i);
                                        if (info.type == 1) {
                                            if (textInfo == null) {
                                                textInfo = info;
                                                lastTextInfo = textInfo;
                                            } else {
                                                // textInfo ends as the type 1 entry with the largest
                                                // textSize, the first one winning ties because the
                                                // test is strict.
                                                if (info.textSize > textInfo.textSize) {
                                                    textInfo = info;
                                                }
                                                // lastTextInfo ends as the type 1 entry nearest the
                                                // origin by squared distance of location: (10,40)
                                                // gives 1700 and beats (10,80) at 6500.
                                                if ((info.location[0] * info.location[0]) + (info.location[1] * info.location[1]) <
                                                        (lastTextInfo.location[0] * lastTextInfo.location[0]) + (lastTextInfo.location[1] * lastTextInfo.location[1])) {
                                                    lastTextInfo = info;
                                                }
                                            }
                                        }
                                    }
                                    // When one entry is both largest and nearest, its text is used
                                    // alone; otherwise nearest and largest are joined, e.g.
                                    // "Title_&_Buy".
                                    if (textInfo == lastTextInfo) {
                                        builder.append("");
                                        builder.append("");
                                        builder.append("");
                                        builder.append(textInfo.text);
                                        rawTextValue = textInfo.text;
                                        clickEvent.vr = rawTextValue;
                                    } else {
                                        StringBuilder textBuilder = new StringBuilder();
                                        textBuilder.append(lastTextInfo.text);
                                        textBuilder.append("_&_");
                                        textBuilder.append(textInfo.text);
                                        builder.append("_^_");
                                        builder.append("");
                                        builder.append("_&_");
                                        builder.append(textBuilder.toString());
                                        rawTextValue = textBuilder.toString();
                                        clickEvent.vr = rawTextValue;
                                    }
                                } else if (hasStatus) {
                                    // Without type 1 text, only the first type 2 or type 3 entry
                                    // in list order is used.
                                    for (TextInfo info : list) {
                                        if (info.type == 2 || info.type == 3) {
                                            builder.append("");
                                            builder.append("");
                                            builder.append("");
                                            builder.append(info.text);
                                            rawTextValue = info.text;
                                            clickEvent.vr = rawTextValue;
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                        try {
                            // ViewUtils.appendPosition also receives isRadar, which is set for
                            // WebViews, list children and views inside scroll containers; a throw
                            // there keeps what the builder already holds.
                            ViewUtils.appendPosition(target.getContext(), target, isRadar, builder, clickEvent);
                        } catch (Throwable e) {

                        }

                        // eventId is fixed here, so the debug data added below goes into data only
                        // and never into the id.
                        clickEvent.eventId = builder.toString();
                        if (Tracker.getInstance().debug) {
                            if (clickEvent.data == null) {
                                clickEvent.data = new HashMap<String, Object>();
                            }
                            StringBuilder posBuilder = new StringBuilder();
                            posBuilder.append(String.format("", track.downX));
                            posBuilder.append(",");
                            posBuilder.append(String.format("", track.downY));
                            if (!track.isClick) {
                                // For non-click gestures the samples follow the down point as
                                // deltaX, deltaY and timeDelta triples, then the up point and
                                // upTime.
                                for (int i = 0; i < track.samples.size(); i++) {
                                    TouchTrack.TrackPoint point = track.samples.get(i);
                                    posBuilder.append(",");
                                    posBuilder.append(String.format("", point.deltaX));
                                    posBuilder.append(",");
                                    posBuilder.append(String.format("", point.deltaY));
                                    posBuilder.append(",");
                                    posBuilder.append(point.timeDelta);
                                }
                                posBuilder.append(",");
                                posBuilder.append(String.format("", track.upX));
                                posBuilder.append(",");
                                posBuilder.append(String.format("", track.upY));
                                posBuilder.append(",");
                                posBuilder.append(track.upTime);
                            }
                            clickEvent.data.put("motion", posBuilder.toString());
                            String blockInfo = "";
                            try {
                                int windowWidth = window.getDecorView().getWidth();
                                int windowHeight = window.getDecorView().getHeight();
                                int windowLeft = 0, windowTop = 0;
                                int[] offsets = new int[2];
                                window.getDecorView().getLocationOnScreen(offsets);
                                windowLeft = offsets[0];
                                windowTop = offsets[1];

                                int viewWidth = target.getWidth();
                                int viewHeight = target.getHeight();
                                int viewLeft = 0, viewTop = 0;
                                target.getLocationOnScreen(offsets);
                                viewLeft = offsets[0];
                                viewTop = offsets[1];

                                // The block string is window size and screen offset, then target
                                // size and offset, e.g. "1080,2340_&_0,0_^_300,120_&_40,900_^_";
                                // on a throw it stays empty.
                                StringBuilder sb = new StringBuilder();
                                sb.append(windowWidth); sb.append(",");
                                sb.append(windowHeight); sb.append("_&_");
                                sb.append(windowLeft); sb.append(",");
                                sb.append(windowTop); sb.append("_^_");
                                sb.append(viewWidth); sb.append(",");
                                sb.append(viewHeight); sb.append("_&_");
                                sb.append(viewLeft); sb.append(",");
                                sb.append(viewTop); sb.append("_^_");
                                blockInfo = sb.toString();
                            } catch (Throwable e) {

                            }
                            clickEvent.data.put("block", blockInfo);
                        }
                        if (clickEvent != null) {
                            // The down coordinates are copied onto the event before it is handed
                            // to Tracker.trackClick.
                            clickEvent.mDownX = track.downX;
                            clickEvent.mDownY = track.downY;
                            settings.trackClick(clickEvent);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach are reported only for windows whose layout type is TYPE_APPLICATION,
        // so dialogs and other window types are skipped.
        if (settings.enabled && window.getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION){
            settings.trackEvent(4);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The delegate's detach handling runs first, before the event is reported.
        super.onDetachedFromWindow();
        if (settings.enabled && window.getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION){
            settings.trackEvent(5);
        }
    }

    @Override
    public boolean handleSearchRequested() {
        if (settings.enabled){
            settings.trackEvent(1);
        }
        // Returning false here does not depend on the enabled flag; the request is only reported
        // through trackEvent.
        return false;
    }
}
