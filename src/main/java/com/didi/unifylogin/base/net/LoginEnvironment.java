/*
 * Server environments the host app can report; RELEASE is the only value.
 */
package com.didi.unifylogin.base.net;

/**
 * Server environment the app reports through LoginNetModeListener.
 */
public enum LoginEnvironment {
    RELEASE
}
