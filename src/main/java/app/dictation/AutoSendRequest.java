package app.dictation;

/**
 * Asks that the message be sent once the dictated text is inserted; active is cleared when a new
 * capture starts or the editor changes.
 */
public final class AutoSendRequest {
    public volatile boolean active;

    public AutoSendRequest(boolean active) {
        this.active = active;
    }
}
