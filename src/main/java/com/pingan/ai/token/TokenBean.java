package com.pingan.ai.token;

/** A voice-platform access token and when it stops being valid (epoch ms; 0 = none yet). */
public class TokenBean {
    public String token;
    public long expireTime;

    public boolean isExpired() {
        return token == null || token.length() == 0 || System.currentTimeMillis() >= expireTime;
    }

    @Override
    public String toString() {
        return "TokenBean{expireTime=" + expireTime + ", hasToken=" + (token != null) + "}";
    }
}
