/*
 * AbsLoginBaseFragment maps only TRANSPARENT_STYLE to a clear background.
 */
package com.didi.unifylogin.base.view;

/**
 * Background of a login screen: the home screens, the info screens, or see-through (half screen).
 */
public enum FragmentBgStyle {
    LOGIN_STYLE,
    INFO_STYLE,
    TRANSPARENT_STYLE
}
