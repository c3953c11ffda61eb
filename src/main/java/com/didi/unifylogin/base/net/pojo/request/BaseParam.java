/*
 * Base of the login request bodies; it carries the scene number.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Fields of every login request: the scene it is made in.
 */
public class BaseParam implements Serializable {
    public int scene;

    /**
     * The context is accepted but not stored; only loginScene is kept.
     */
    public BaseParam(Context context, int loginScene) {
        this.scene = loginScene;
    }
}
