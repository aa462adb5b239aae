package feedback

import com.norrovan.feedback.data.response.AgendaFeedbackForm
import com.norrovan.feedback.data.response.FeedbackResponseType

/**
 * Orders the forms of a feedback response as the server numbers them.
 */
class FeedbackResponseTypeComparator : Comparator<FeedbackResponseType> {
    override fun compare(a: FeedbackResponseType, b: FeedbackResponseType): Int = a.displayOrder.compareTo(b.displayOrder)
}

/**
 * Orders the session forms of a program as the server numbers them.
 */
class AgendaFeedbackFormComparator : Comparator<AgendaFeedbackForm> {
    override fun compare(a: AgendaFeedbackForm, b: AgendaFeedbackForm): Int =
        a.formData.displayOrder.compareTo(b.formData.displayOrder)
}
