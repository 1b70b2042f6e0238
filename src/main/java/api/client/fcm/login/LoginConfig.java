/*
 * Immutable holder of the five login settings: each value is fixed by the constructor and can be
 * read either through its public final field or through the matching getter.
 */
package api.client.fcm.login;

/**
 * The login parameters the game sets.
 */
public class LoginConfig {
    public final String gameId;
    public final int orientation;
    public final String appKey;
    public final String userId;
    public final int loginMode;

    /**
     * Values are stored exactly as given, with no checks, so null strings and any int for
     * orientation or loginMode pass through unchanged.
     */
    public LoginConfig(String gameId, int orientation, String appKey, String userId, int loginMode) {
        this.gameId = gameId;
        this.orientation = orientation;
        this.appKey = appKey;
        this.userId = userId;
        this.loginMode = loginMode;
    }

    public String getGameId() {
        return gameId;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public int getLoginMode() {
        return loginMode;
    }
}
