// Stand-in for the third-party login SDK (not available here): the base of a third-party login
// entry (a provider's icon and text, and its authorization). No provider is registered
// (lib.core.common.util.cache.CacheFilter), so only the module's own entries exist.
package ext.core.thirdparty.base;

import android.app.Activity;
import android.content.Intent;

public abstract class ThirdLoginEntry {
    public final String name;
    public int iconRes;

    public ThirdLoginEntry(String name) {
        this.name = name;
    }

    public boolean isSupport() {
        return true;
    }

    public boolean isOneKeyLogin() {
        return false;
    }

    public abstract String getChannel();

    public String getText() {
        return name;
    }

    public int getIconResource() {
        return iconRes;
    }

    public abstract void startLogin(Activity activity, ThirdLoginCallback callback);

    public abstract void handleLoginResult(int requestCode, int resultCode, Intent data);
}
