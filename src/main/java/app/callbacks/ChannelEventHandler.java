package app.callbacks;

/** Shows a channel screen's progress while a request runs. */
public interface ChannelEventHandler {
    void hideLoading();
}
