package hotfix.patch.proxy;

/** The patch field's type under the dispatcher's name. */
public interface PatchChange extends ChangeQuickRedirect {
}
