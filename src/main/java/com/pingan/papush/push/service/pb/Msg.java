package com.pingan.papush.push.service.pb;

/**
 * A pushed message as the client handles it: its id, the app it is for and its JSON payload.
 */
public class Msg {
    public String id;
    public String app;
    public String payload;
}
