/*
 * Feedback record that keeps each field under a short key in the map inherited from ChanceRecord,
 * through put and get.
 */
package com.didichuxing.omega.sdk.common.record;

public class FeedbackRecord extends ChanceRecord {

    /**
     * Stores an int under "feature", while the other setters store Strings; no getter reads it
     * back.
     */
    public void setFeatureTeam(int featureId) {
        put("feature", featureId);
    }

    /**
     * Each getter casts the stored value to String, so a non-String put under the same key would
     * throw ClassCastException.
     */
    public String getFeedbackContent() {
        return (String) get("fc");
    }

    public void setFeedbackContent(String feedbackContent) {
        put("fc", feedbackContent);
    }

    public String getFeedbackType() {
        return (String) get("ft");
    }

    public void setFeedbackType(String feedbackType) {
        put("ft", feedbackType);
    }

    public String getFeedbackVoice() {
        return (String) get("fv");
    }

    public void setFeedbackVoice(String feedbackVoice) {
        put("fv", feedbackVoice);
    }

    public String getPhoneNum() {
        return (String) get("pn");
    }

    public void setPhoneNum(String phoneNum) {
        put("pn", phoneNum);
    }

    public String getEmail() {
        return (String) get("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }
}
