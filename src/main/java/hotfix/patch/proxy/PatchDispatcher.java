/*
 * Gives PatchProxy.proxy three more entry names that take identical arguments and pass them on
 * unchanged. All three return the same PatchResult: not supported when the redirect is null or
 * declines the method, otherwise supported with the patch's return value.
 */
package hotfix.patch.proxy;

/** PatchProxy.proxy under the names the dispatcher's callers use. */
public class PatchDispatcher extends PatchProxy {
    public static PatchResult dispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
                                       boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(params, current, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    public static PatchResult redirect(Object[] params, Object current, ChangeQuickRedirect redirect,
                                       boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(params, current, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    /**
     * Despite its name, this also runs the patch when it is supported, rather than only checking.
     */
    public static PatchResult isSupport(Object[] params, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(params, current, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
