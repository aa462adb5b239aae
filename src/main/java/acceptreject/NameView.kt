/*
 * LinearLayout that shows a name. nameTextView must be assigned before setName is called, or the
 * lateinit access throws.
 */
package acceptreject

import android.content.Context
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView

class NameView(context: Context) : LinearLayout(context) {

    lateinit var nameTextView: MaterialTextView

    fun setName(name: String) {
        nameTextView.text = name
    }
}
