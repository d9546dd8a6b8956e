/*
 * Request body holding a feedback comment and a one-to-five rating.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AddAppFeedbackRequest {
    // 评论
    public String comment;
    // 评分值(1-5)
    public Long rating;
}
