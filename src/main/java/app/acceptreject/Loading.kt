/*
 * Initial view state, shown until the participation request finishes.
 */
package app.acceptreject

import viewstate.LoadingViewState

data object Loading  :  LoadingViewState
