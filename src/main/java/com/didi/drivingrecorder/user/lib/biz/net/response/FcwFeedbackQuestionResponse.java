package com.didi.drivingrecorder.user.lib.biz.net.response;

/**
 * The FCW feedback question file (asset fcw_questions and its stored copy), read as JSON: a file
 * that parses is kept, one that doesn't is restored from the asset.
 */
public class FcwFeedbackQuestionResponse {
}
