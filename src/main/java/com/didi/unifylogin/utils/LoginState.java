/*
 * Lists the screens of the login flow. Each fragment reports one of them from getNowState, and
 * some fragments choose between two; for example, the code screen returns STATE_NEW_CODE or
 * STATE_CODE depending on the previous scene.
 */
package com.didi.unifylogin.utils;

/**
 * The login module's screens. LoginFragmentManager turns each state into its fragment.
 */
public enum LoginState {
    STATE_INPUT_PHONE,
    STATE_CODE,
    STATE_NEW_CODE,
    STATE_NEW_PHONE,
    STATE_ONE_KEY,
    STATE_ONE_KEY_HALF_SCREEN,
    STATE_THIRD_ONE_KEY_BIND,
    STATE_BIND_THIRD_PHONE,
    STATE_RECOMMEND_THIRD,
    STATE_CHECK_IDENTITY,
    STATE_IDENTITY_PHONE,
    STATE_CONFIRM_PHONE,
    STATE_CONFIRM_QRC,
    STATE_CONFIRM_SNATCH,
    STATE_SETCELL_ERROR,
    STATE_PRE_CERTIFICATION,
    STATE_SET_PWD,
    STATE_VERIFY_EMAIL,
    STATE_FORGET_CELL,
    STATE_LOGIN_PROBLEM,
    STATE_MULTI_IDENTITY,
    /** The signed-in user's password change (go2ModifyPassword). */
    STATE_RESET_PWD
}
