/*
 * Holds one optional no-argument callback in a process-wide mutable singleton.
 */
package app.paymentdetails

object SharedHolder {
    var listener: (() -> Unit)? = null
}
