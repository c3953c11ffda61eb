/*
 * Adds to the home view the setters a presenter uses to fill the masked phone, carrier and carrier
 * clause.
 */
package com.didi.unifylogin.view.ability;

/**
 * The one-key screen: the masked number, its carrier and the carrier's clause.
 */
public interface IOneKeyLoginView extends ILoginHomeView {
    void setPhone(String phone);

    void setVendor(String vendor);

    void setVendorLaw(String law);
}
