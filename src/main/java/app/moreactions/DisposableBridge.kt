package app.moreactions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Adds a subscription to the session's RxJava 2 streams to a view model's RxJava 3 disposables. */
internal operator fun CompositeDisposable.plusAssign(disposable: io.reactivex.disposables.Disposable) {
    add(Disposable.fromAction(disposable::dispose))
}
