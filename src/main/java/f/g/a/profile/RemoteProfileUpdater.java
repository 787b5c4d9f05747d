package f.g.a.profile;

/**
 * Updates of the profile held on the server. Its class object is the lock that PrivilegeCardHolder
 * takes when it creates its single instance.
 */
public final class RemoteProfileUpdater {
    private RemoteProfileUpdater() {
    }
}
