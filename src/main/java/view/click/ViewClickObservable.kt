/*
 * Turns clicks on one View into an Observable of Unit. Each subscription installs a listener that
 * is also the subscriber's Disposable, and disposing it clears the view's click listener.
 */
package view.click

import android.os.Looper
import android.view.View
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        // click listeners may only be attached on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The observer gets a Disposable through onSubscribe before onError, as the Observable
            // contract requires.
            observer.onSubscribe(Disposable.empty())
            observer.onError(IllegalStateException(
                "Expected to be called on the main thread but was ${Thread.currentThread().name}"))
            return
        }
        val listener = ViewClickListener(view, observer)
        observer.onSubscribe(listener)
        // This replaces any earlier click listener, so only the latest subscriber on this view
        // receives clicks.
        view.setOnClickListener(listener)
    }

    private class ViewClickListener
    constructor(private val view: View,
        private val observer: Observer<in Unit>,
    ) : MainThreadDisposable(), View.OnClickListener {
        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}
