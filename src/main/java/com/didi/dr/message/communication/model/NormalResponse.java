package com.didi.dr.message.communication.model;

import java.io.Serializable;

/**
 * Serializable holder for a single integer response code.
 */
public class NormalResponse implements Serializable {
    public int response;

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }
}
