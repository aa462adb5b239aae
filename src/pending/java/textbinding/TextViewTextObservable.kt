package textbinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import du.b_2
import jt.h_2
import kt.a_2
class TextViewTextObservable(x: EditText) : b_2<CharSequence>() {
    val x: TextView = x

    /**
     * The current text becomes the initial value, read straight from the view.
     */
    override fun q(): CharSequence {
        return x.text
    }

    override fun r(observer: h_2<in CharSequence>) {
        // The listener is handed to the observer before it is attached, so disposal can detach it
        // from the view.
        val listener = Listener(x, observer)
        observer.g(listener)
        x.addTextChangedListener(listener)
    }

    /**
     * One listener per subscriber; a() runs on disposal and removes the watcher so the view stops
     * holding it.
     */
    class Listener(val view: TextView, val observer: h_2<in CharSequence>) : a_2(), TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Only forward changes while the listener has not been disposed
            if (!x.get()) {
                observer.b(s)
            }
        }
        override fun a() {
            view.removeTextChangedListener(this)
        }
    }
}
