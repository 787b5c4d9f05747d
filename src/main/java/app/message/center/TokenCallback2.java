/*
 * Callback receiving an access token; fetchToken calls it only for non-empty tokens.
 */
package app.message.center;

public interface TokenCallback2 {
    void onToken(String accessToken);
}
