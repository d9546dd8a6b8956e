/*
 * Request body rating a customer-service chat: group id, resolved flag, overall and attitude
 * ratings, and reply text.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AddCustomerServiceFeedbackRequest {
    // 群聊Id
    public String group_id;
    // 是否已处理完成
    public Boolean is_resolved;
    // 评分值(1-5)
    public Integer rating;
    // 评论内容
    public String reply_content;
    // 服务态度评分(1-5)
    public Integer service_attitude_rating;
}
