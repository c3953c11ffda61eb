/*
 * Serializable request naming a file by command id, file name and an int file type. Each value is
 * a public field with a getter and setter.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

public class FileNewRequest implements Serializable {
    //指令id
    public String commandId;
    //文件名
    public String fileName;
    //文件类型
    public int fileType;

    public String getCommandId() {
        return commandId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * fileType reads 0 until setFileType is called.
     */
    public int getFileType() {
        return fileType;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
