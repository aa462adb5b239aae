package com.norrovan.selections.ui

import kotlin.jvm.internal.Ref

/**
 * Invokes the callback currently held by a shared reference.
 *
 * @property action A reference to the callback that will be invoked.
 */
internal class InvokeDismissAction(
    private val action: Ref.ObjectRef<Function0<Unit>>
) : Function0<Unit> {

    /**
     * Invokes the stored callback.
     */
    override operator fun invoke() {
        // The callback is read at call time, so whatever was assigned to the shared reference last
        // is what runs.
        action.element.invoke()
    }
}
