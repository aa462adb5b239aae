/*
 * Screen analytics contract for the editable screen; it declares no members of its own.
 */
package app.ui.screenparams

import app.analytics.ScreenAnalytics

interface EditableScreenContract : ScreenAnalytics
