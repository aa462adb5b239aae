package app.reimbursement.parcel

// Singleton that holds a globally accessible callback.
object CallbackHolder {
    // The callback will be a function that takes one String argument and returns Unit (nothing)
    var onStringReceived: ((String) -> Unit)? = null
}
