/*
 * A serializable reply holder with public fields and matching getters. The outer part carries the
 * outcome of the call (success flag, status, error and message), and data carries the driver's
 * details.
 */
package com.garmetro.fleetdriver.user.net.response;

import java.io.Serializable;

/**
 * Answer of motorcadeApp/driver/driverInfo: the signed-in driver's name and fleet company.
 */
public class DriverCarResponse implements Serializable {
    /**
     * Both success and status describe the outcome; nothing here ties them together, so each
     * caller decides which one to check.
     */
    public boolean success;
    public int status;
    public String error;
    public String message;
    public Data data;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The getters return the fields exactly as stored, null included.
     */
    public static class Data implements Serializable {
        public String driverName;
        public String companyName;

        public String getDriverName() {
            return driverName;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
