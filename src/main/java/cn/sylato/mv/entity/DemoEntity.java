package cn.sylato.mv.entity;

/**
 * The demo list of the framework's sample repository; a screen may keep one of its items as its
 * current entity.
 */
public class DemoEntity {

    /**
     * One item of the demo list.
     */
    public static class ItemsEntity {
    }
}
