/*
 * Holds the chosen option, the fetch configuration and a placeholder, plus answerSnapshot, taken
 * once at construction.
 */
package app.form

import app.profile.forms.FetchOptionsConfig

data class SingleSelectionElementData(
    var answer: ProfileNodeOption?,
    var fetchOptionsConfig: FetchOptionsConfig,
    val placeholderLabel: String?,
)
{
    /**
     * Copied field by field into a new ProfileNodeOption, so reassigning answer later leaves it
     * unchanged; a null answer gives null.
     */
    var answerSnapshot: ProfileNodeOption? = if(answer != null) {
        ProfileNodeOption(
            id = answer!!.id,
            name = answer!!.name,
            displayOrder = answer!!.displayOrder,
            imageIconUrl = answer!!.imageIconUrl,
            parent = answer!!.parent
        )
    }else
        null
}
