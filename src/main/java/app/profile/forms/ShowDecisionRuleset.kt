package app.profile.forms

import app.form.ElementBuilderRegistry
import app.form.FormElement2

/**
 * Re-evaluates the show decisions of the fields that depend on one field, after that field's
 * answer changed, and returns the dependants it updated.
 */
interface ShowDecisionRuleset {
    fun applyShowDecisions(elementBuilderRegistry: ElementBuilderRegistry, formElement: FormElement2<*>): List<FormElement2<*>>
}
