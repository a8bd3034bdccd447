package com.tencent.mm.sdk.openapi;

/**
 * Stands in for the WeChat SDK's SendAuth (sign-in through the WeChat app), not served: the request,
 * WeChat's answer and the handler that takes it.
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req {
        public String scope;
    }

    /** errCode 0: the user approved; then the openid and tokens for the requesting app. */
    public static class Resp {
        public int errCode;
        public String openId;
        public String unionId;
        public String accessToken;
        public String refreshToken;
        public long expiresIn;
    }

    public interface Handler {
        void onResp(Resp resp);
    }
}
