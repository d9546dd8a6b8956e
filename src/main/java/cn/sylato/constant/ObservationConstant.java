/*
 * Fixed marker labels held as string constants, one per animal or category; matching on them is
 * exact and case-sensitive.
 */
package cn.sylato.constant;

public class ObservationConstant {

    public static final String MARKER_BEAR = "Bear";
    public static final String MARKER_BOBCAT = "Bobcat";
    public static final String MARKER_BIRD = "Bird";
    public static final String MARKER_DEER = "Deer";
    /**
     * Its text is WildBoar, not the field name; MARKER_WARM and MARKER_ASY likewise hold Danger
     * and Unknown.
     */
    public static final String MARKER_PIG = "WildBoar";
    public static final String MARKER_RABBIT = "Rabbit";
    public static final String MARKER_SQUIRREL = "Squirrel";
    public static final String MARKER_TURKEY = "Turkey";
    public static final String MARKER_WARM = "Danger";
    public static final String MARKER_ASY = "Unknown";
    public static final String MARKER_WOLF = "Wolf";
}
