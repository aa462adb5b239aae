/*
 * Implementations supply only createViewModel; create forwards the program event arguments and the
 * pagination helper for selectable list state to it in the same order.
 */
package app.nordarix;

import app.selection2.SelectableListState;

import pagination.PaginationHelper;

import app.event.ProgramEventArgs;

public interface SessionFactory extends NordaRixViewModel.ViewModelFactory {
    @Override
    default NordaRixViewModel create(final ProgramEventArgs programEventArgs, final PaginationHelper<SelectableListState> paginationHelper) {
        return createViewModel(programEventArgs, paginationHelper);
    }
    
    NordaRixViewModel createViewModel(final ProgramEventArgs programEventArgs, final PaginationHelper<SelectableListState> paginationHelper);
}
