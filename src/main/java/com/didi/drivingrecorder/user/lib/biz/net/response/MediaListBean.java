/*
 * One media file entry with id, create and end times, path and type. Two entries count as the same
 * file when their paths match, so sets and maps of these beans collapse duplicates by path.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 媒体文件列表项
 */

public class MediaListBean implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances stay readable after this class is
     * recompiled, provided the field changes are compatible.
     */
    public static final long serialVersionUID = 7247714666080613254L;

    public long id;// 编号
    public long createTime;
    public String path;// 文件路径
    public int type = 0;// 文件类型
    public long endTime;

    // true for media of type 1, 4 or 3
    public static boolean isMediaTypeSupported(MediaListBean media){
        // A null media gives false rather than throwing. Because type starts at 0, a bean whose
        // type was never set counts as unsupported.
        return media != null && (media.getType() == 1 || media.getType()
                == 4 || media.getType() == 3);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaListBean that = (MediaListBean) o;
        // Only path is compared: two entries with different ids or times but the same path are
        // equal, and two entries with null paths are also equal.
        return path != null ? path.equals(that.path) : that.path == null;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes only the path, with 0 for null, which keeps it consistent with equals.
        return path != null ? path.hashCode() : 0;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

}
