/*
 * Identity sign-in answer; it adds nothing to the shared login fields.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

public class SignInByIdentityResponse extends BaseLoginSuccessResponse implements Serializable {
}
