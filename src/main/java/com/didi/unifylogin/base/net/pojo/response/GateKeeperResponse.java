/*
 * Parsed gatekeeper answer. The Role fields keep the server's own names, login_type included,
 * because no @SerializedName renames them.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * What the server knows of a cell before its login: the user type (1: not registered yet) and
 * the roles it may log in as.
 */
public class GateKeeperResponse extends BaseResponse implements Serializable {
    public static final int LOGIN_TYPE_CODE = 1;

    /**
     * usertype is 0 when the answer leaves it out, since an int field cannot be null.
     */
    public int usertype;
    public List<Role> roles;

    public static class Role implements Serializable {
        public int id;
        public String text;
        public int login_type;
    }
}
