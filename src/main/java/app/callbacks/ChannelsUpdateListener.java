package app.callbacks;

import java.util.ArrayList;

/** A new page of channels, and whether more follow. */
public interface ChannelsUpdateListener {
    void onChannelsUpdated(ArrayList channels, boolean hasMore);
}
