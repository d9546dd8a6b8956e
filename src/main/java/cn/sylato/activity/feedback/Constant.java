package cn.sylato.activity.feedback;

import android.os.Environment;

import java.io.File;

/**
 * The support chat's session: who the user is in the chat, the chat server and group the server
 * gave, and where chat pictures are saved.
 */
public class Constant {
    /**
     * Cache key of the chat token.
     */
    public static final String tokenKey = "IM_TOKEN";
    /**
     * The chat server address until the server gives openim_api_url; none is built in.
     */
    public static final String DEFAULT_IP = "";
    /**
     * Folder of the pictures taken or sent in the chat.
     */
    public static final String PICTURE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "UBoxPro" + File.separator + "picture" + File.separator;

    /**
     * True for a signed-in user, false for a guest.
     */
    public static boolean isUser = true;
    public static String userID;
    public static String tokenIM;
    public static String openim_api_url;
    public static String openim_ws_url;
    /**
     * The chat instance the client was last logged in to.
     */
    public static String imInstance;
    public static String groupID;
    /**
     * The state of the guest's support group, e.g. "created" or "service_in_progress".
     */
    public static String Guest_Groups_State;
    /**
     * How the last chat login began: 1 first login, 2 after re-initialising, 3 logged out first.
     */
    public static int loginStatus;
}
