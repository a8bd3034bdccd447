package com.fenmedex.app.account;

/**
 * Token of an OAuth sign-in (WeChat); expires is the absolute time in ms.
 */
public class OAuthToken {
    public String accessToken;
    public Long expires;
    public String openId;
    public String refreshToken;
    public String unionId;
}
