package app.callbacks;

import app.selection.SelectionState;

/** The selection moved from one state to another. */
public interface SelectionListener {
    void onSelectionChanged(SelectionState.Selection previous, SelectionState.Selection current);
}
