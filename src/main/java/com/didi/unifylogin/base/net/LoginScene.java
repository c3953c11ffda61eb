/*
 * Enumerates the reasons a login request is made, each tied to a fixed int.
 */
package com.didi.unifylogin.base.net;

/**
 * Why a request is made; its number travels with every request (BaseParam.scene).
 */
public enum LoginScene {
    /**
     * The numbers, not the ordinals, are what requests carry. Reordering constants is harmless,
     * but changing a number changes the requests.
     */
    SCENE_LOGIN(1),
    SCENE_CODE_LOGIN(2),
    SCENE_CERTIFICATION_LOGIN(3),
    SCENE_OLD_PHONE_NO_USE(4),
    SCENE_THIRD_ONE_BIND_LOGIN(5);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }
}
