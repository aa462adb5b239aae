package viewstate

/** A state of a screen, as [ViewStateFragment.setupViewState] tells its kinds apart. */
interface ViewState

/** The screen is loading its first content. */
interface LoadingViewState : ViewState

/** The screen has its content. */
interface DataViewState : ViewState
