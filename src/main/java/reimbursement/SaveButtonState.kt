package reimbursement

import com.norrovan.reimbursement.data.ReimbursementDetailsResponse

/**
 * How the reimbursement screen shows its submit button.
 */
enum class SaveButtonState {
    ENABLED_WITH_SHOW_SAVE_BUTTON,
    HIDE_SAVE_BUTTON,
    DISABLED_SAVE_BUTTON
}

/**
 * A submitted claim hides the button; a draft can be submitted once its payment details are saved
 * and it holds at least one receipt.
 */
fun ReimbursementDetailsResponse.getButtonState(): SaveButtonState = when {
    reimbursementStatus.value != ReimbursementStatus.DRAFT -> SaveButtonState.HIDE_SAVE_BUTTON
    reimbursementDetailSubmitted && receipts.isNotEmpty() -> SaveButtonState.ENABLED_WITH_SHOW_SAVE_BUTTON
    else -> SaveButtonState.DISABLED_SAVE_BUTTON
}
