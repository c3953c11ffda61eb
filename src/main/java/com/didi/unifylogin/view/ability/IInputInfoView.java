/*
 * View contract giving the first name, last name, email and promo code, and showing a promo dialog
 * from config text.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IInputInfoView extends ILoginBaseFragment {
    String getFirstName();

    String getLastName();

    String getEmail();

    String getPromoCode();

    void showPromoDialog(String promoConfig);
}
