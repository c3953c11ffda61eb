/*
 * Carries a captured camera photo back through the JS bridge as a response, holding the image as
 * Base64 text, a file path, the recording camera direction and an in-memory Bitmap; each field is
 * public and also reachable through plain getters and setters.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.response;

import android.graphics.Bitmap;

public class GetCameraPhotoResponse extends JavaResponse {

    /**
     * base64编码
     */
    public String base64;

    /**
     * 图片文件路径
     */
    public String filePath;

    /**
     * 拍摄时录制的camera方向
     */
    public String direction;

    public Bitmap bitmap;

    public String getBase64() {
        return base64;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDirection() {
        return direction;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
