/*
 * Process-wide holder for the Device returned in a response, created lazily behind a
 * double-checked lock; callers read and write its device field directly.
 */
package app.connect.biz;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;

/**
 * 记录Response返回的热点设备信息, 注意线程安全
 */

public class DeviceHolder {
    public static DeviceHolder instance;
    public Device device;

    public static DeviceHolder getInstance() {
        if (instance == null) {
            synchronized (DeviceHolder.class) {
                if (instance == null) {
                    instance = new DeviceHolder();
                }
            }
        }
        return instance;
    }
}
