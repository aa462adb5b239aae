package app.selection

/** The selection of a selectable list, as its selection listeners receive it (before and after a change). */
class SelectionState {
    class Selection
}
