/*
 * Callback contract for receiving a URI together with a Context.
 */
package e.d.h.h.dispatch;

import android.content.Context;
import android.net.Uri;

public interface UriListener {
    void onUri(Context context, Uri uri);
}
