/*
 * Reply telling a client whether to prompt for an account merge before login, together with the
 * source and target app ids and a merge token.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetAccountMergeHintReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
        /**
         * When show_merge_prompt is true, the merge_token and the two app ids identify the merge
         * the prompt refers to.
         */
        public Long                  from_app_id;
            //源账号的app_id

        public String                merge_token;
            //合并令牌

        public Boolean               show_merge_prompt;
            //是否需要在登录前展示合并提示

        public Long                  to_app_id;
            //目标账号的app_id

    }

    public UbiaApiType_GetAccountMergeHintReplyData() {
        msg = "";

        data = null;
    }

}
