package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_UserTag {
    /**
     * Entries may still carry the older basic_user name alongside the bird tags.
     */
    public List<UbiaApiType_EventBirdTag> bird_tags;//用户标签（可扩展)，目前可能值：basic user.basic_user 这里做向前兼容，新的才有 bird
}
