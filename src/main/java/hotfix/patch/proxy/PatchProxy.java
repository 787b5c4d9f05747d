package hotfix.patch.proxy;

/**
 * The call each patchable method makes first. A method is named by its number; a patch that
 * supports it runs instead of the method's body, whose result the caller then returns.
 */
public class PatchProxy {
    public static PatchResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return new PatchResult(false, null);
        }
        Object[] args = new Object[params.length + 1];
        System.arraycopy(params, 0, args, 0, params.length);
        args[params.length] = isStatic ? null : current;
        String method = (isStatic ? "static:" : "") + methodNumber;
        if (!redirect.isSupport(method, args)) {
            return new PatchResult(false, null);
        }
        return new PatchResult(true, redirect.accessDispatch(method, args));
    }
}
