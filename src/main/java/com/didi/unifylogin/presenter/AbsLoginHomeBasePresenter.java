/*
 * Shared behaviour of the home presenters, typed by the view they drive. It filters the cached
 * third-party entries, and it moves the flow to the login-problem state through the base
 * presenter's transform.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ILoginHomePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ILoginHomeView;

import ext.core.thirdparty.base.ThirdLoginEntry;
import lib.core.common.util.cache.CacheFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the home screens' presenters: the third-party entries under the main way, and the
 * login-problem page.
 */
public abstract class AbsLoginHomeBasePresenter<V extends ILoginHomeView> extends LoginBasePresenter<V> implements ILoginHomePresenter {

    public AbsLoginHomeBasePresenter(V view, Context context) {
        super(view, context);
    }

    /**
     * The supported third-party entries.
     */
    @Override
    public List<ThirdLoginEntry> getThirdPartyLoginList() {
        // The cache is loaded before thirdLoginList is read. A null list yields an empty list,
        // never null, and entries whose isSupport returns false are left out.
        CacheFilter.load();
        List<ThirdLoginEntry> entries = new ArrayList<>();
        if (CacheFilter.thirdLoginList != null) {
            for (ThirdLoginEntry entry : CacheFilter.thirdLoginList) {
                if (entry.isSupport()) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    @Override
    public void loginWithProblem() {
        transform(LoginState.STATE_LOGIN_PROBLEM);
    }
}
