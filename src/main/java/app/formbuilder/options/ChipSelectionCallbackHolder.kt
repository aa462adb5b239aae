/*
 * Holds one shared, nullable callback for loaded option lists; it stays null until assigned.
 */
package app.formbuilder.options

import app.form.ProfileNodeOption

object ChipSelectionCallbackHolder {
	var onOptionsLoaded: ((List<ProfileNodeOption>) -> Unit)? = null
}
