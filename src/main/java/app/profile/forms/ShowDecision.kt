/*
 * Visibility rule whose operands are combined by one conditional operator, such as AND or OR.
 */
package app.profile.forms

import com.norrovan.formbuilder.ConditionalOperator
import com.norrovan.profile.edit.data.ShowDecisionOperand

data class ShowDecision(
    val operands: List<ShowDecisionOperand>,
    val operator: ConditionalOperator
)
