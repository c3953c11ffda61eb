// Stand-in for the third-party login SDK's registry of providers (not available here): load()
// finds no provider, so the list of third-party entries stays empty.
package lib.core.common.util.cache;

import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.ArrayList;
import java.util.List;

public class CacheFilter {
    public static List<ThirdLoginEntry> thirdLoginList;

    public static void load() {
        if (thirdLoginList == null) {
            thirdLoginList = new ArrayList<>();
        }
    }
}
