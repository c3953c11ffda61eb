/*
 * Root of every answer type here; subclasses add fields that Gson fills beside errno and error.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * Every login server answer: errno 0 is success, else error says why.
 */
public class BaseResponse implements Serializable {
    public int errno;
    public String error;
}
