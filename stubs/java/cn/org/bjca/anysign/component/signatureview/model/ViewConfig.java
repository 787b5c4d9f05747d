package cn.org.bjca.anysign.component.signatureview.model;

/** Stand-in for the BJCA signature view's settings file (view_config.json; the SDK is not served). */
public class ViewConfig {
    private String url;
    private String rareWords;

    public String getUrl() {
        return url;
    }

    public String getRareWords() {
        return rareWords == null ? "" : rareWords;
    }
}
