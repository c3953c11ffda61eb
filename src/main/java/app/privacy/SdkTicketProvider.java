/*
 * Supplies the security SDK with the login store's token, uid and phone, reading the store on
 * every call; onInit and the constructor argument are ignored.
 */
package app.privacy;

import com.didi.unifylogin.api.OneLoginFacade;

import security.sdk.TicketProvider;

public class SdkTicketProvider implements TicketProvider {
    public SdkTicketProvider(SdkManager sdkManager) {

    }

    @Override
    public String getTicket() {
        // getTicket returns the stored login token; each call reads the
        // login store.
        return OneLoginFacade.getStore().getToken();
    }

    @Override
    public String getUid() {
        return OneLoginFacade.getStore().getUid();
    }

    @Override
    public String getPhone() {
        return OneLoginFacade.getStore().getPhone();
    }

    @Override
    public void onInit(int i2) {

    }
}
