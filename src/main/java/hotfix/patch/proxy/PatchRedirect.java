package hotfix.patch.proxy;

/** The patch field's type under the redirect's name. */
public interface PatchRedirect extends PatchChange {
}
