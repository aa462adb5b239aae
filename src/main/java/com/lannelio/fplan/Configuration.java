package com.lannelio.fplan;

import java.util.Date;

/**
 * A plan's configuration: the period in which indoor positioning is on; either end may be open
 * (null).
 */
public class Configuration {
    private final Date enablePositioningAfter;
    private final Date disablePositioningAfter;

    public Configuration(Date enablePositioningAfter, Date disablePositioningAfter) {
        this.enablePositioningAfter = enablePositioningAfter;
        this.disablePositioningAfter = disablePositioningAfter;
    }

    public Date getEnablePositioningAfter() {
        return enablePositioningAfter;
    }

    public Date getDisablePositioningAfter() {
        return disablePositioningAfter;
    }
}
