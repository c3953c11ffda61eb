/*
 * Host callback that supplies location, city, app id and language for login requests.
 */
package com.didi.unifylogin.base.net;

/**
 * Supplies location and app fields that go into requests.
 */
public interface LoginNetParamListener {
    double getLat();

    double getLng();

    int getCityId();

    int getAppId();

    String getLanguage();
}
