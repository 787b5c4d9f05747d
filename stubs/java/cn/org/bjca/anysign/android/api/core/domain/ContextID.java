package cn.org.bjca.anysign.android.api.core.domain;

/**
 * Stand-in for the BJCA AnySign SDK's context ids (the SDK is not served): the template kinds
 * (HTML, XML, PDF) a template may be.
 */
public final class ContextID {
    public static final int TEMPLATE_TYPE_HTML = 0x1;
    public static final int TEMPLATE_TYPE_XML = 0x2;
    public static final int TEMPLATE_TYPE_PDF = 0x3;

    private ContextID() {
    }

    public static boolean isTemplateTypeID(int id) {
        return id == TEMPLATE_TYPE_HTML || id == TEMPLATE_TYPE_XML || id == TEMPLATE_TYPE_PDF;
    }
}
