/*
 * Wraps a function as a LiveData Observer that forwards each value to it. Equality and hash follow
 * the wrapped function, so two adapters around one function count as equal.
 */
package com.norrovan.plugins

import androidx.lifecycle.Observer

class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is ObserverFunctionAdapter && other.function == function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
