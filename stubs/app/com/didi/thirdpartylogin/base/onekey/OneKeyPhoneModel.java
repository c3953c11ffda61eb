// Stand-in for the carrier one-key SDK (not available here): a fetched (masked) number with its
// carrier and the carrier's clause.
package com.didi.thirdpartylogin.base.onekey;

public class OneKeyPhoneModel {
    private String mPhoneNumber;
    private String mVendor;
    private String mProtocolName;
    private String mProtocolUrl;

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public String getmVendor() {
        return mVendor;
    }

    public String getmProtocolName() {
        return mProtocolName;
    }

    public String getmProtocolUrl() {
        return mProtocolUrl;
    }
}
