/*
 * Constraint layout that inflates empty_view into itself on creation; it has no AttributeSet
 * constructor, so it is built from code.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import beyondordinary.events.mobile.possible.R

class EmptyStateView(context: Context) : ConstraintLayout(context) {

    init {
        View.inflate(getContext(), R.layout.empty_view, this)
    }
}
