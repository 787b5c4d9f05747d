package hotfix.patch.proxy;

/** The same answer under the field names the dispatcher's callers read. */
public class PatchResult extends PatchProxyResult {
    public boolean isSupport;
    public boolean supported;
    public boolean handled;
    public boolean intercepted;
    public Object value;

    public PatchResult(boolean supported, Object result) {
        this.isSupported = this.isSupport = this.supported = this.handled = this.intercepted = supported;
        this.result = this.value = result;
    }
}
