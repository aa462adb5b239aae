package textbinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding4.InitialValueObservable
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer
class TextViewTextObservable(x: EditText) : InitialValueObservable<CharSequence>() {
    val x: TextView = x

    /**
     * The current text becomes the initial value, read straight from the view.
     */
    override val initialValue: CharSequence get() {
        return x.text
    }

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        // The listener is handed to the observer before it is attached, so disposal can detach it
        // from the view.
        val listener = Listener(x, observer)
        observer.onSubscribe(listener)
        x.addTextChangedListener(listener)
    }

    /**
     * One listener per subscriber; onDispose() runs on disposal and removes the watcher so the view stops
     * holding it.
     */
    class Listener(val view: TextView, val observer: Observer<in CharSequence>) : MainThreadDisposable(), TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Only forward changes while the listener has not been disposed
            if (!isDisposed) {
                observer.onNext(s)
            }
        }
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
