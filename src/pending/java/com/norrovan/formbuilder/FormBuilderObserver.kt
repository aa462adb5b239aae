package com.norrovan.formbuilder

import androidx.lifecycle.e_2
import androidx.lifecycle.u_2
import app.form.FormBuilder

class FormBuilderObserver(val formBuilder: FormBuilder) : e_2 {
    /**
     * Clears per-node state before the shared form state, so no node keeps values after the
     * lifecycle callback.
     */
    override fun A6(owner: u_2) {
        formBuilder.elementsById.forEach { (_, node) -> node.onReset() }
        formBuilder.formState.clear()
    }
}
