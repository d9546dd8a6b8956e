package android.socmanager;

/**
 * For returning result from function calls.
 */
public class SocError {
    /**
     * Zero marks failure and one marks success.
     */
    public static final int SOC_ERROR = 0;
    public static final int SOC_SUCCESS = 1;
}
