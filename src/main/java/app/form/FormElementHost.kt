/*
 * Declares what form element views need from their host: opening links, applying decision rules,
 * shared subscriptions and copy text. The disposables and config properties and both extension
 * functions all return the same disposable.
 */
package app.form

import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter

interface FormElementHost : InitErrorTask {
    fun openUrl(url: String)

    val disposable: CompositeDisposable

    fun applyDecisionRules(element: FormElement2<*>)

    val uiCopiesProvider: UiCopiesFormatter

    /** The same subscriptions, under the names some field views use. */
    val disposables: CompositeDisposable get() = disposable
    val config: CompositeDisposable get() = disposable
}

fun FormElementHost.disposables(): CompositeDisposable = disposable

@JvmName("disposablesOf")
fun FormElementHost.getDisposables(): CompositeDisposable = disposable
