package app.event.model;

import json.JsonSource;

import app.provider.FlowProvider;

public final class PageStatusSource extends JsonSource<ReimbursementViewModel> implements FlowProvider {
    public PageStatusSource() {
        // Unrecognised values parse as OTHER.
        super(ReimbursementViewModel.class, ReimbursementViewModel.OTHER);
    }
}
