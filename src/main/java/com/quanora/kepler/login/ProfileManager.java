package com.quanora.kepler.login;

/** Holds the current user's profile for the Kepler SDK. */
final class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private Profile currentProfile;

    static ProfileManager getInstance() {
        return INSTANCE;
    }

    Profile getCurrentProfile() {
        return currentProfile;
    }

    void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
