/*
 * Exposes one read-only piece of default form data for implementers to supply.
 */
package app.feedback2

import com.norrovan.feedback.data.response.DefaultFeedbackFormData

interface FeedbackFormProvider { val formData: DefaultFeedbackFormData }
