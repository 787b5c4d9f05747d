package hotfix.patch.proxy;

/**
 * A loaded patch: the static field every patchable class holds. While it is null, or answers
 * false for a method, that method runs its own body.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
