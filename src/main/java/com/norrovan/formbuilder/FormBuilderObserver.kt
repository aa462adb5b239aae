/*
 * When the lifecycle owner is destroyed, first calls onReset on every node in
 * formBuilder.elementsById, then empties formBuilder.formState.
 */
package com.norrovan.formbuilder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.form.FormBuilder

class FormBuilderObserver(val formBuilder: FormBuilder) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        formBuilder.elementsById.forEach { (_, node) -> node.onReset() }
        formBuilder.formState.clear()
    }
}
