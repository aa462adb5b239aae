/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each changed value to it. Equality
 * and hash code follow the wrapped function, so two adapters built around the same function
 * compare equal.
 */
package share.selection.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter<T>(private val function : (T) -> Unit)
    : Observer<T>, FunctionAdapter {
    override fun onChanged(value : T) {
        function(value)
    }

    override fun getFunctionDelegate() : Function<*> = function

    override fun equals(other : Any?) : Boolean = when {
        this === other -> true
        // Any observer that is also a FunctionAdapter matches when it delegates to an equal
        // function.
        other is Observer<*> && other is FunctionAdapter ->
            function == other.getFunctionDelegate()
        else -> false
    }

    override fun hashCode() : Int = function.hashCode()
}
