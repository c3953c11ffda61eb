/*
 * Response holding a long gvid and three int fields, health, image and step, directly on the
 * response rather than in a nested data object. Any field that is never set reads 0.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

public class ControlResultStateResponse extends BaseResponse2 {

    public long gvid;
    public int health;
    public int image;
    public int step;

    public long getGvid() {
        return gvid;
    }

    public int getHealth() {
        return health;
    }

    public int getImage() {
        return image;
    }

    public int getStep() {
        return step;
    }

    public void setGvid(long gvid) {
        this.gvid = gvid;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
