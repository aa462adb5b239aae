package app.myinfo2

import android.annotation.SuppressLint

/**
 * A singleton holder to provide a temporary bridge for callbacks passed via Fragment Arguments.
 * * Due to the nature of Android's [Parcelable] and [Bundle] mechanisms, complex objects and
 * lambda functions cannot be directly serialized. This object stores the function reference,
 * allowing the [MyInfoTabParcel] to pass along only the String identifier during bundling.
 * The callback is then retrieved and used inside the target Fragment once the bundle is restored.
 *
 * @property stringCallbackFun The stored consumer for String-based trigger events.
 */
@SuppressLint("EnsureInitializerMetadata")
object PendingCallbackHolder {

    /**
     * There is a single slot for the whole process: each store overwrites the previous callback,
     * so only the most recently started screen is reachable.
     */
    private var stringCallbackFun : ((String) -> Unit)? = null

    /**
     * Retrieves the currently stored [stringCallbackFun].
     * * @return A [Function1] that accepts a [String] and returns [Unit].
     */
    fun getCallback(): (String) -> Unit {
        // The call fails fast if it comes before a store or after clearCallback, rather than
        // quietly doing nothing.
        return requireNotNull(stringCallbackFun) { "Callback Function cannot be null" }
    }

    /**
     * Stores a temporary reference to a function that will be used after Bundle restoration.
     * * This should be called before creating the Bundle to bridge the gap between the
     * Parcelable object and its non-serializable lambda callbacks.
     * * @param callBack The function receiving the string name to be stored.
     */
    fun storeTempFunctionReference(callBack: ((String) -> Unit)?) {
        // Passing null has the same effect as clearCallback.
        stringCallbackFun = callBack
    }

    fun clearCallback() {
        stringCallbackFun = null
    }

}
