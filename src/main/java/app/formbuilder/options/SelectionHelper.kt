/*
 * Strategy bind picks to load options for a search query, given the options already selected.
 */
package app.formbuilder.options

import app.form.ProfileNodeOption

interface SelectionHelper {

    fun load(params: OptionSelectorParams,
             query: String,
             alreadySelected: Set<ProfileNodeOption>)

}
