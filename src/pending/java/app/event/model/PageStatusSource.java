/*
 * Binds the shared enum adapter base to ReimbursementViewModel alone and offers it as a
 * FlowProvider, with no kind selector.
 */
package app.event.model;

import programstatus.json.EnumAdapterBase;

import app.provider.FlowProvider;

public final class PageStatusSource extends EnumAdapterBase<ReimbursementViewModel> implements FlowProvider {
    public PageStatusSource() {
        // Unrecognised values parse as OTHER.
        super(ReimbursementViewModel.class, ReimbursementViewModel.OTHER);
    }
}
