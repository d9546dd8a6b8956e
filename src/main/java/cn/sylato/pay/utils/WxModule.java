package cn.sylato.pay.utils;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's link to WeChat (through the WeChat SDK): whether WeChat is installed, pay a signed
 * order, sign in with WeChat. The app's WeChat registration id is not part of the sources, so the
 * API is registered with none and WeChat refuses its requests.
 */
public class WxModule {
    private static final String WX_APP_ID = "";
    private static WxModule instance;

    private final IWXAPI api;

    private WxModule() {
        api = WXAPIFactory.createWXAPI(Utils.getApp(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static synchronized WxModule getInstance() {
        if (instance == null) {
            instance = new WxModule();
        }
        return instance;
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    /** Opens WeChat Pay for the signed order in req. */
    public boolean sendPayReq(BaseReq req) {
        return api.sendReq(req);
    }

    /** Asks WeChat for a sign-in code; the answer comes back to the app's WeChat entry activity. */
    public boolean wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        return api.sendReq(req);
    }
}
