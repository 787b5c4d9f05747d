package com.geetest.gt3unbindsdk.Bind;

/**
 * Stand-in for the Geetest captcha SDK (not served by any registry): what GT3Geetest learns about
 * one captcha from the service.
 */
public class GeetestBean {
    private int success;
    private String challenge;
    private String gt;
    private String serverAlgorithmType;
    private String api_server;
    private boolean logo;
    private String static_servers;
    private String result;
    private String slide;
    private String validate;

    public int getSuccess() { return success; }
    public void setSuccess(int success) { this.success = success; }
    public String getChallenge() { return challenge; }
    public void setChallenge(String challenge) { this.challenge = challenge; }
    public String getGt() { return gt; }
    public void setGt(String gt) { this.gt = gt; }
    public String getServerAlgorithmType() { return serverAlgorithmType; }
    public void setServerAlgorithmType(String type) { this.serverAlgorithmType = type; }
    public String getApi_server() { return api_server; }
    public void setApi_server(String api_server) { this.api_server = api_server; }
    public boolean isLogo() { return logo; }
    public void setLogo(boolean logo) { this.logo = logo; }
    public String getStatic_servers() { return static_servers; }
    public void setStatic_servers(String static_servers) { this.static_servers = static_servers; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getSlide() { return slide; }
    public void setSlide(String slide) { this.slide = slide; }
    public String getValidate() { return validate; }
    public void setValidate(String validate) { this.validate = validate; }
}
