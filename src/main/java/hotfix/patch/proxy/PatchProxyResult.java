package hotfix.patch.proxy;

/** Whether a patch handled the call, and what it returned. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;

    /** Whether a patch handled the call, under the name some callers ask it by. */
    public boolean isEmptyCheckPlaceholder() {
        return isSupported;
    }
}
