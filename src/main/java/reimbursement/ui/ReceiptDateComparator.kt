/*
 * Orders receipts oldest first by parsing each receipt's date string as a local date-time and
 * comparing the parsed values.
 */
package reimbursement.ui

import com.norrovan.reimbursement.data.Receipt
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ReceiptDateComparator : java.util.Comparator<Receipt> {
    override fun compare(a: Receipt?, b: Receipt?): Int {
        // Both date strings must follow the yyyy-MM-dd HH:mm:ss pattern, otherwise parsing throws.
        val firstReceipt = LocalDateTime.parse(
            a?.date,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        )
        val secondReceipt = LocalDateTime.parse(
            b?.date,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        )
        return firstReceipt.compareTo(secondReceipt)
    }
}
