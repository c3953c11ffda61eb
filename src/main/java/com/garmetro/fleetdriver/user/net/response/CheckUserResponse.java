/*
 * A plain serializable holder of the pre-check reply, read field by field; code sits at the top
 * level beside the nested data.
 */
package com.garmetro.fleetdriver.user.net.response;

import java.io.Serializable;

/**
 * Answer of the driver pre-check before sign-in: data.status 0 lets the phone sign in, otherwise
 * data.errorMsg says why not.
 */
public class CheckUserResponse implements Serializable {
    public int code;
    public Data data;

    public static class Data implements Serializable {
        public int status;
        public String errorMsg;
    }
}
