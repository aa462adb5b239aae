/*
 * Carries the reimbursement id, context entity, registration id and uiVersion for a
 * payment-details submission; Moshi generates its JSON adapter.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonClass
import app.event.model.AgendaSource

@JsonClass(generateAdapter = true)
data class SubmitPaymentDetailsRequest(val participantReimbursementId : String,
                                       val contextEntityType: AgendaSource,
                                       val contextEntityId: String,
                                       val registrationId: String,
                                       val uiVersion: Int
)
