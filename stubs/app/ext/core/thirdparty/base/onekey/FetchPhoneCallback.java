// Stand-in for the carrier one-key SDK (not available here): the result of fetching the device's
// number. The SDK is absent, so no number is ever fetched.
package ext.core.thirdparty.base.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

public interface FetchPhoneCallback {
    RequestOneKeyScene onGetScene();

    void onGetPhoneSuccess(OneKeyPhoneModel model);

    void onGetPhoneFail(String msg);

    void onGetPhoneFinish();
}
