/*
 * Serializable row of a collision record: an id, an address and a date kept as text.
 */
package com.didi.drivingrecorder.user.lib.biz.collision;

import java.io.Serializable;

/**
 * 停车碰撞记录: one row of the park-monitor list.
 */
public class CollisionItem implements Serializable {

    public long behaviorId;
    public String address;
    public String date;

    public long getBehaviorId() {
        return behaviorId;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }
}
