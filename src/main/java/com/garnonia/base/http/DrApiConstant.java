package com.garnonia.base.http;

/**
 * The recorder SDK's server hosts and object-storage settings, production and staging. Both point
 * at the local server stand-in (stubs/java/server/AppServer, 127.0.0.1:18080); the upload host, a
 * bare host the SDK reaches over https, at the object-storage stand-in's TLS port.
 */
public class DrApiConstant {
    public static final String DR_SERVER_HOST_PRD = "http://127.0.0.1:18080";
    public static final String DR_SERVER_HOST_STG = "http://127.0.0.1:18080";
    public static final String ESG_SERVER_HOST_PRD = "http://127.0.0.1:18080";
    public static final String ESG_SERVER_HOST_STG = "http://127.0.0.1:18080";
    public static final String IOBS_HOST_PRD = "127.0.0.1:18083";
    public static final String IOBS_HOST_STG = "127.0.0.1:18083";
    public static final String MARK_IOBS_BUCKET_DEFALT_PRD = "dr-mark-prd";
    public static final String MARK_IOBS_BUCKET_DEFALT_STG = "dr-mark-stg";
    /** No credential came with the sources; the local stand-in is given none. */
    public static final String IOBS_PASSWORD_PRD = "";
    public static final String IOBS_PASSWORD_STG = "";
}
