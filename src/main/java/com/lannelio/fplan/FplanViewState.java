package com.lannelio.fplan;

/**
 * Where a floor plan view is in loading its plan: loading, configured, or failed to load.
 */
public enum FplanViewState {
    Initializing,
    Inited,
    Error
}
