package hotfix.patch.proxy;

/** The same answer under the field names the dispatcher's callers read. */
public class PatchResult extends PatchProxyResult {
    public boolean isSupport;
    public boolean handled;
    public Object value;

    public PatchResult(boolean supported, Object result) {
        this.isSupported = this.isSupport = this.handled = supported;
        this.result = this.value = result;
    }
}
