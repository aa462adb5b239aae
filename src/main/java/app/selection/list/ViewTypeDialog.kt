/*
 * A dialog that lists view-type choices, anchored to the bottom end of the screen, and closes with
 * a shrinking circular reveal. showAt builds the content from a SelectionViewTypeDialogState and
 * then shows the dialog; in this class, content is set up only there. dismiss runs the hide
 * animation and closes the dialog once the animation ends. callSuperDismiss closes it at once,
 * without the animation.
 */
package app.selection.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import beyondordinary.events.mobile.possible.R
import androidx.core.content.ContextCompat
import com.norrovan.selections.ui.SelectionRecipientListFragment
import app.event.SelectionViewTypeDialogState
import app.binding2.PanelBinding
import copies.CopyKeys

@SuppressLint("InflateParams")
class ViewTypeDialog(context: Context) : Dialog(context) {


    companion object {
        /**
         * Hides [view] with a shrinking circular reveal lasting 300 milliseconds, then runs [onComplete].
         */
        fun hideWithCircularReveal(
            view: View,
            onComplete: () -> Unit
        ) {
            // The lookup also matches the view itself when it carries this id. The circle is
            // centred on the root's bottom-right corner and starts at the longer side, so a 400 x
            // 300 root shrinks from radius 400 to 0.
            val root = view.findViewById<ViewGroup>(R.id.clViewTypeDialogRoot)
            val w = root.width
            val h = root.height
            val radius = if (w < h) h else w
            val reveal = ViewAnimationUtils.createCircularReveal(root, root.width, root.height, radius.toFloat(), 0f)
            reveal.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // The callback runs before the view turns INVISIBLE; when called from dismiss, the
                // callback is the platform dismiss.
                override fun onAnimationEnd(animation: Animator) {
                    onComplete()
                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            reveal.apply {
                duration = 300
            }.start()
        }
    }

    /**
     * Closes through the platform Dialog.dismiss, skipping the hide animation.
     */
    fun callSuperDismiss() {
        super.dismiss()
    }


    @SuppressLint("InflateParams")
    fun showAt(
        selectionRecipientsFragment: SelectionRecipientListFragment,
        offsetX: Int,
        offsetY: Int,
        viewModel: SelectionViewTypeDialogState
    ) {
        // Inflated with no parent, since setContentView later places it in the dialog's window.
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_view_type, null, false)
        val container = layout.findViewById<LinearLayout>(R.id.clDialogViewTypeRoot)
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.clDialogViewTypeRoot))
        layout as ConstraintLayout
        val title = layout.findViewById<TextView>(R.id.tvViewTypeDialogTitle)
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.tvViewTypeDialogTitle))
        val panel = PanelBinding(
            layout,
            container,
            layout,
            title,
            4
        )


        // The heading text comes from the fragment's copy formatter. panel.error must be a
        // TextView, or the cast fails.
        val uiCopiesFormatter = selectionRecipientsFragment.uiCopiesProvider
        (panel.error as TextView).text = uiCopiesFormatter.formatCopy(CopyKeys.VIEW_TYPE)



        // The dialog takes the full width and its content's height. With gravity BOTTOM and END, x
        // and y are offsets from the end and bottom edges.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            params.gravity = Gravity.BOTTOM or Gravity.END
            params.x = offsetX
            params.y = offsetY
        }

        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(panel.root)

        setOnKeyListener(ViewTypeBackKeyListener(panel,this))
        setOnShowListener(ViewTypeRevealListener(panel,this))

        // Adds one row per model, in list order, to the panel's LinearLayout. Each showAt call
        // inflates a fresh layout, so rows from earlier calls are not reused.
        viewModel.items.forEach { model ->
            val item = LayoutInflater.from(context).inflate(R.layout.selection_dialo_view_type_item, null, false)
            item as ConstraintLayout
            val badge = item.findViewById<AppCompatImageView>(R.id.ivViewTypeDialogAll)
                ?: throw NullPointerException("Missing required view with ID: " + item.resources.getResourceName(R.id.ivViewTypeDialogAll))
            val languageView = item.findViewById<TextView>(R.id.tvViewTypeDialogAll)
                ?: throw NullPointerException("Missing required view with ID: " + item.resources.getResourceName(R.id.tvViewTypeDialogAll))

            languageView.text = model.displayText
            item.tag = model.displayText

            // Only the selected row is restyled, with bold black text and a badge tinted black
            // using MULTIPLY. Other rows keep the layout's styling because each row is newly
            // inflated.
            if (model.selected) {
                languageView.typeface = Typeface.DEFAULT_BOLD
                languageView.setTextColor(Color.BLACK)
                badge.setColorFilter(ContextCompat.getColor(panel.container.context, R.color.black), PorterDuff.Mode.MULTIPLY)
            }

            item.setOnClickListener(ViewTypeClickListener(viewModel, model, this,panel))
            (panel.activityFragmentContainerView as LinearLayout).addView(item)

        }

        // The dialog is shown only after its content, listeners and rows are in place.
        super.show()
    }



    /**
     * Animates the root closed and calls the platform dismiss only when the animation ends, so the
     * dialog stays open for the 300 ms of the reveal.
     */
    override fun dismiss() {
        val clViewTypeDialogRoot = findViewById<View>(R.id.clViewTypeDialogRoot)
        hideWithCircularReveal(clViewTypeDialogRoot) {
            super.dismiss()
        }
    }

    override fun show() {
        super.show()
    }
}
