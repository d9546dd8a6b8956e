package android.socmanager;

/**
* Type of compatible modems when communicating with SatFi2.
*/
public class CssType {
    /**
     * Values 1 to 5 are reported through onCcsAccessType.
     */
    public static final int CSS_UP_TYPE1 = 1;
    public static final int CSS_UP_TYPE2 = 2;
    public static final int CSS_UP_TYPE3 = 3;
    public static final int CSS_UP_TYPE4 = 4;
    public static final int CSS_HIHG_SPEED = 5;
}
