/*
 * Pairs a context with the current phone number, plus two settable body fields.
 */
package com.didi.unifylogin.listener.pojo

import android.content.Context

data class VerifyCodeParam(
    var context: Context, //上下文
    var currentTel: String
) {
    /**
     * Body properties stay out of equals, hashCode, toString and copy.
     */
    var isSpecialSceneNeedSwitch: Boolean = false
    var map: Map<String, Any>? = null
}
