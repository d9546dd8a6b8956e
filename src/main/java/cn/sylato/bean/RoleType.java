package cn.sylato.bean;

/**
 * Order matters if code compares ordinal values or stores them.
 */
public enum RoleType {
    ADMIN,			// 主账号
    USER, // 普通用户
    GUEST, 	// 访客版
    CUSTER, 		//定制版
}
