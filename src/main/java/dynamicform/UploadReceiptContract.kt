/*
 * Lets a form host start the receipt-upload screen with a reimbursement parcel.
 */
package dynamicform

import app.form.FormFragmentHost
import app.reimbursement.parcel.ReimbursementParcel

interface UploadReceiptContract : FormFragmentHost {
    fun start(parcel: ReimbursementParcel)
}
