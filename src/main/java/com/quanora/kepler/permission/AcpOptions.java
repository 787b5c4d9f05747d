/*
 * Holds the permission names set on a Builder; the array passed to setPermissions is kept as the
 * same array object. A Builder that is never given names builds options with an empty array.
 */
package com.quanora.kepler.permission;

/** The permissions a request asks for. */
public final class AcpOptions {
    private final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static final class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
