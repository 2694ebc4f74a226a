/*
 * Holds the access and refresh token pair produced by a successful sign-in. Equality and hashing
 * cover both strings, so two instances with the same tokens compare and hash alike.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

/**
 * App auth credentials.
 */
public final class AuthCredentials {

    public final String accessToken;

    public final String refreshToken;

    /**
     * Both tokens are rejected when null, so the null branches in hashCode never fire for
     * instances built here.
     */
    public AuthCredentials(String accessToken, String refreshToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AuthCredentials) && Intrinsics.areEqual((Object) this.accessToken, (Object) ((AuthCredentials) obj).accessToken) && Intrinsics.areEqual((Object) this.refreshToken, (Object) ((AuthCredentials) obj).refreshToken);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String access = this.accessToken;
        int refreshHash = 0;
        // The hash is 31 * access hash + refresh hash. For tokens "a" (97) and "b" (98) that gives
        // 97*31 + 98 = 3105.
        int hashCode = (access != null ? access.hashCode() : 0) * 31;
        String refresh = this.refreshToken;
        if (refresh != null) {
            refreshHash = refresh.hashCode();
        }
        return hashCode + refreshHash;
    }

    @Override
    public String toString() {
        // The output contains both tokens in full.
        StringBuilder sb = new StringBuilder();
        sb.append("AuthCredentials(accessToken=");
        sb.append(this.accessToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(")");
        return sb.toString();
    }
}
