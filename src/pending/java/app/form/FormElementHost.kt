package app.form

import staticdata.UiCopiesFormatter

interface FormElementHost : InitErrorTask {
    fun openUrl(url: String)

    val disposable: CompositeDisposable

    /**
     * Works out an element's validation message from its decision rules and emits the element
     * again.
     */
    fun applyDecisionRules(element: FormElement2<*>)

    val uiCopiesProvider: UiCopiesFormatter?
}
