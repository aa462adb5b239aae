package app.ui.listeners

import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit

/** Runs [action] on a tap, one per 500 ms; the subscription lives in [disposables]. */
fun View.onClick(disposables: CompositeDisposable, action: () -> Unit) {
    clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { action() }
        .addTo(disposables)
}
