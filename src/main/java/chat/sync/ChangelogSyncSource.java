package chat.sync;

/**
 * Where a changelog sync starts from: the token of the last sync, or, when there is none, a
 * timestamp; clearing the token makes the next sync start from the timestamp.
 */
public interface ChangelogSyncSource {
    /** The token of the last sync, or null when there is none. */
    String getToken();

    /** The timestamp to start from when there is no token. */
    Long getDefaultTimestamp();

    /** Forgets the token. */
    void clearToken();

    default void reset() {
        clearToken();
    }
}
