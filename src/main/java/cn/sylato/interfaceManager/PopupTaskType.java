package cn.sylato.interfaceManager;

public class PopupTaskType {

    /**
     * POP_TYPE_EMAIL_VERIFICATION 邮箱验证引导弹窗
     * POP_TYPE_ACCOUNT_MERGE 冲突帐号合并引导弹窗
     * POP_TYPE_LINK_ACCOUNT 第三方登录绑定帐号弹窗
     * POP_TYPE_PERMISSION 权限引导弹窗
     * POP_TYPE_SHARE 分享弹窗
     * POP_TYPE_GUIDE 使用引导弹窗
     * POP_TYPE_NEARBY_DEV 附近设备弹窗
     * POP_TYPE_OTHER 其他全局弹窗
     */
    public static final int POP_TYPE_EMAIL_VERIFICATION=1;
    public static final int POP_TYPE_ACCOUNT_MERGE=2;
    public static final int POP_TYPE_LINK_ACCOUNT =3;
    public static final int POP_TYPE_PERMISSION =4;
    public static final int POP_TYPE_SHARE=5;
    public static final int POP_TYPE_GUIDE=6;
    public static final int POP_TYPE_NEARBY_DEV=7;
    public static final int POP_TYPE_OTHER=8;

}
