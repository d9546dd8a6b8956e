package cn.sylato.bean.json;

/**
 * Request body that sets the remark of a friend.
 */
public class UpdateRemarkJsonBean {
}
