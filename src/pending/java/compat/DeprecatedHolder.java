/*
 * Holds one static ChannelRepository field; nothing here assigns it.
 */
package compat;

import app.util.ChannelRepository;

@Deprecated
public final class DeprecatedHolder {

    public static ChannelRepository instance;
}
