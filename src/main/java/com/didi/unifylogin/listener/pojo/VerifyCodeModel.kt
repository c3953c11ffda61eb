/*
 * Holds a fragment activity, a key, a phone number and its calling code.
 */
package com.didi.unifylogin.listener.pojo

import androidx.fragment.app.FragmentActivity

data class VerifyCodeModel(
    var activity: FragmentActivity,
    var key: String,
    var tel: String,//手机号
    var callingCode: String //手机区号
)
