package app.profile.forms

import app.form.DoubleElement
import app.form.DependantShowDecision
import app.form.ElementBuilderRegistry
import app.form.FormElement2
import com.norrovan.formbuilder.MatchingOperator
import com.norrovan.formbuilder.ConditionalOperator
import com.norrovan.profile.edit.data.ShowDecisionOperand

class ShowDecisionEvaluator : ShowDecisionRuleset {

    private fun matchesOperand(
        showDecisionOperand: ShowDecisionOperand,
        dependee: FormElement2<*>
    ): Boolean {
        // A DoubleElement holds doubles, so a numeric operand such as 3 becomes 3.0 here;
        // otherwise Int 3 would not equal Double 3.0.
        var valueToCompare: Any? =
            showDecisionOperand.value

        // Convert value to double if dependee was double
        // so that equals check can be done as double
        if (dependee is DoubleElement) {
            if (valueToCompare is Number) {
                valueToCompare = valueToCompare.toDouble()
            }
        }

        // A hidden dependee never matches
        if (!dependee.elementData.visible) {
            return false
        }
        // Validate show decision
        when (showDecisionOperand.operator) {
            // EQUALS and CONTAINS share one rule: with lists on either side, any overlap counts,
            // e.g. [a, b] against [b, c] matches.
            MatchingOperator.EQUALS, MatchingOperator.CONTAINS -> {
                val elementValue = dependee.value
                // Check if values match with list handling for multi-select
                val equalsMatch: Boolean = when {
                    // Both are lists (multi-select dependee, multi-select show decision)
                    elementValue is List<*> && valueToCompare is List<*> ->
                        elementValue.intersect(valueToCompare).isNotEmpty()
                    // Multi-select dependee, single value show decision
                    elementValue is List<*> ->
                        elementValue.contains(valueToCompare)
                    // Single dependee, multi-select show decision
                    valueToCompare is List<*> ->
                        valueToCompare.contains(elementValue)
                    // Normal comparison
                    else ->
                        elementValue == valueToCompare
                }
                if (!equalsMatch) {
                    return false
                }
            }
            // NOT_EQUALS is the exact negation of the EQUALS rule: [a, b] against [c] matches, [a,
            // b] against [b] does not.
            MatchingOperator.NOT_EQUALS -> {
                val elementValue = dependee.value
                // For not equals, return true if the values don't match
                val notEqualsMatch: Boolean = when {
                    // Both are lists (multi-select dependee, multi-select show decision)
                    elementValue is List<*> && valueToCompare is List<*> ->
                        // For not equals, check if none of the dependee values match the show decision values
                        elementValue.intersect(valueToCompare).isEmpty()
                    // Multi-select dependee, single value show decision
                    elementValue is List<*> ->
                        !elementValue.contains(valueToCompare)
                    // Single dependee, multi-select show decision
                    valueToCompare is List<*> ->
                        // True if the dependee is not in the show decision list
                        !valueToCompare.contains(elementValue)
                    // Normal comparison
                    else ->
                        elementValue != valueToCompare
                }
                if (!notEqualsMatch) {
                    return false
                }
            }
        }
        // Reached only when the operator check passed; any operator other than the three above
        // throws instead.
        return true
    }

    /**
     * Returns only dependants that carry a show decision, after their visibility has been updated
     * in place.
     */
    override fun applyShowDecisions(elementBuilderRegistry: ElementBuilderRegistry, formElement: FormElement2<*>): List<FormElement2<*>> {
        val dependantFormElements: ArrayList<FormElement2<*>> = ArrayList()
        // Check show decisions and apply changes
        val dependantShowDecisions = formElement.elementData.dependantShowDecisions
        if (dependantShowDecisions != null) {
            // Dependants are evaluated in ascending order, so a dependant placed later can see
            // visibility set by one placed earlier.
            val sortedDependantShowDecisions =
                dependantShowDecisions.sortedWith(OrderComparator<DependantShowDecision>())
            sortedDependantShowDecisions.forEach { dependantShowDecision ->
                val dependee = elementBuilderRegistry.findBuilder(dependantShowDecision.dependeeId)
                val showDecison = dependee.elementData.showDecision
                if (showDecison != null) {
                    when (showDecison.operator) {
                        // A missing operand key goes to findBuilder; every operand is looked up
                        // even after the result is settled.
                        ConditionalOperator.AND -> {
                            // Every operand is evaluated, no short-circuit
                            var showDecisionMatches = true
                            showDecison.operands.forEach { showDecisionOperand ->
                                val operandMatches = matchesOperand(
                                    showDecisionOperand,
                                    elementBuilderRegistry.findBuilder(showDecisionOperand.key)
                                )
                                showDecisionMatches = showDecisionMatches && operandMatches
                            }
                            // An AND with no operands stays true and shows the element; an OR with
                            // no operands hides it.
                            dependee.elementData.visible = showDecisionMatches
                        }
                        ConditionalOperator.OR -> {
                            // Every operand is evaluated, no short-circuit
                            var showDecisionMatches = false
                            showDecison.operands.forEach { showDecisionOperand ->
                                val operandMatches = matchesOperand(
                                    showDecisionOperand,
                                    elementBuilderRegistry.findBuilder(showDecisionOperand.key)
                                )
                                showDecisionMatches = showDecisionMatches || operandMatches
                            }
                            dependee.elementData.visible = showDecisionMatches
                        }
                        else -> {}
                    }
                    dependantFormElements.add(dependee)
                }
            }
        }

        return dependantFormElements
    }
}
