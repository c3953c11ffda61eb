/*
 * Holds the server's reply to an update check, adding to BaseResponse the new version's name,
 * code, size and publish time, a description, and two download options: the full package
 * (originUrl, originMd5, signature) and the differential package (diffUrl, diffMd5). Fields are
 * public and each has a plain getter and setter, so callers can use either; no validation or
 * conversion happens here.
 */
package com.didi.dr.update.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

import java.io.Serializable;

/**
 * Serializable so the whole reply can be passed or stored as one object; every field declared here
 * is a primitive or a String.
 */
public class UpdateResponse extends BaseResponse implements Serializable {

    /**
     * long, 新版本的包大小
     */
    public long newSize;

    /**
     * long, 新版本的发布时间
     */
    public long newPublishTime;

    /**
     * String, 更新的版本号
     */
    public String versionName;

    /**
     * int, 更新的版本编号
     */
    public int versionCode;

    /**
     * String, 全量包签名
     */
    public String signature;

    /**
     * String, 新版本的描述信息
     */
    public String description;

    /**
     * String, 全量包url地址
     */
    public String originUrl;

    /**
     * String, 全量包MD5校验码
     */
    public String originMd5;

    /**
     * String, 差分包url地址
     */
    public String diffUrl;

    /**
     * String, 差分包MD5校验码
     */
    public String diffMd5;

    /**
     * int, 策略
     */
    public int strategy;

    /**
     * int, 安装模式
     */
    public int installModel;

    /**
     * String, installTimes
     */
    public String installTimes;

    /**
     * int, 是否更新
     */
    public int updateAble;

    /**
     * Numeric id without a documented meaning; like the other numeric fields it stays 0 unless
     * assigned.
     */
    public long pid;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getNewSize() {
        return newSize;
    }

    public void setNewSize(long newSize) {
        this.newSize = newSize;
    }

    public long getNewPublishTime() {
        return newPublishTime;
    }

    public void setNewPublishTime(long newPublishTime) {
        this.newPublishTime = newPublishTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getInstallModel() {
        return installModel;
    }

    /**
     * The MD5 strings are kept exactly as received; this class never compares them against any
     * file.
     */
    public String getOriginMd5() {
        return originMd5;
    }

    public void setOriginMd5(String originMd5) {
        this.originMd5 = originMd5;
    }

    public String getDiffMd5() {
        return diffMd5;
    }

    public void setDiffMd5(String diffMd5) {
        this.diffMd5 = diffMd5;
    }

    public void setInstallModel(int installModel) {
        this.installModel = installModel;
    }

    public String getInstallTimes() {
        return installTimes;
    }

    public void setInstallTimes(String installTimes) {
        this.installTimes = installTimes;
    }

    /**
     * updateAble, strategy and installModel are raw ints; this class gives none of their values a
     * meaning.
     */
    public int getUpdateAble() {
        return updateAble;
    }

    public void setUpdateAble(int updateAble) {
        this.updateAble = updateAble;
    }
}
