/*
 * Validation rule that pairs a list of operands with one conditional operator joining their
 * results.
 */
package app.profile.forms

import com.norrovan.formbuilder.ConditionalOperator
import com.norrovan.profile.edit.data.ValidationDecisionOperand

data class ValidationDecision(
    val validationDecisionOperands: List<ValidationDecisionOperand>,
    val operator: ConditionalOperator
)
