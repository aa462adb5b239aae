/*
 * Custom search bar that switches between a collapsed icon and an expanded text-field card. Styled
 * attributes pick the starting state and the card colour, and decide whether input listeners and
 * back clicks are wired at all. expandWithQuery, animateCollapse and collapseSearch switch the
 * views and the expanded flag, then notify the open or close callback. The throttled back-click
 * subscription lives in a composite that is cleared on detach and rebuilt on reattach.
 */
package com.norrovan.core.platformutils.views

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewSearchBinding
import com.google.android.material.card.MaterialCardView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import java.util.concurrent.TimeUnit
import observers.ConsumerObserver
import app.ui.search.SearchClickListener
import app.ui.search.SearchCollapseAction
import app.ui.search.SearchFocusListener
import app.ui.search.SearchKeyListener
import app.ui.search.SearchTextWatcher
import app.ui.search.SearchTouchListener
import com.jakewharton.rxbinding4.view.clicks

@SuppressLint("ClickableViewAccessibility")
class SearchView : FrameLayout {

    private val disposables = CompositeDisposable()
    /**
     * Only the exact value "expanded" from the attribute selects expanded mode; any other or
     * missing value counts as collapsed.
     */
    @JvmField var state = "collapsed"
    /**
     * Set by the expand and collapse paths; isExpanded also requires the view itself to be
     * visible.
     */
    var expanded = false
    @JvmField val etSearch: EditText
    @JvmField val openSearchView: AppCompatImageView
    @JvmField val etContainer: MaterialCardView
    @JvmField val searchBackView: AppCompatImageView
    @JvmField val searchIconInsideContainer: AppCompatImageView
    val root: ConstraintLayout
    val clearView: AppCompatImageView
    private var onSearchCloseListener: (() -> Unit)? = null
    /**
     * Remembers that events were wired, so onAttachedToWindow can restore the back-click
     * subscription.
     */
    private var backClicksEnabled = false
    @JvmField var onSearchOpenListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val binding = ViewSearchBinding.inflate(LayoutInflater.from(context), this, true)
        etSearch = binding.etSearch
        openSearchView = binding.vOpenSearch
        etContainer = binding.etContainer
        searchBackView = binding.ivSearchBack
        root = binding.root
        searchIconInsideContainer = binding.ivSearchOpen
        clearView = binding.ivSearchClear
        // All attribute values are read before recycle(), after which the TypedArray must not be
        // used.
        context.obtainStyledAttributes(attrs, R.styleable.SearchView, 0, 0).apply {
            state = getString(R.styleable.SearchView_search_state) ?: "collapsed"
            val disableEvents = getBoolean(R.styleable.SearchView_disableSearchActions, false)
            etContainer.setCardBackgroundColor(
                getColor(R.styleable.SearchView_expanded_mode_background_color, context.getColor(R.color.white))
            )
            recycle()
            if (state == "expanded") {
                etSearch.setText("")
                openSearchView.hideView()
                etContainer.visibility = View.VISIBLE
                expanded = true
            } else {
                searchBackView.showView()
                searchIconInsideContainer.hideView()
            }

            // When disableSearchActions is true, no text, touch, focus, key, click or back-click
            // handling is attached.
            if (!disableEvents) {
                etSearch.addTextChangedListener(SearchTextWatcher(this@SearchView))
                clearView.setOnClickListener {
                    etSearch.text.clear()
                }
                backClicksEnabled = true
                subscribeBackClicks()

                etSearch.setOnTouchListener(
                    SearchTouchListener(this@SearchView)
                )

                etSearch.setOnFocusChangeListener(SearchFocusListener(0, this@SearchView))

                etSearch.setOnKeyListener(SearchKeyListener(this@SearchView))
                openSearchView.setOnClickListener(SearchClickListener(0, this@SearchView))

            }
        }
    }

    fun isExpanded(): Boolean {
        return visibility == View.VISIBLE && expanded
    }

    /**
     * Expands without animation. The text is set now and again in a posted task, where
     * setSelection(query.length) puts the cursor after the last character, e.g. "abc" gives index
     * 3.
     */
    fun expandWithQuery(query: String) {
        etSearch.setText(query)

        // set cursor at end
        etSearch.post {
            etSearch.setText(query)
            etSearch.setSelection(query.length)   // cursor after the text
        }

        etContainer.visibility = View.VISIBLE
        openSearchView.hideView()
        expanded = true
        onSearchOpenListener?.invoke()
    }

    fun animateCollapse() {
        etSearch.setText("")
        // The reveal centre is the open icon's midpoint in parent coordinates: left 40 and right
        // 80 give cx 60.
        val cx = (openSearchView.right + openSearchView.left) / 2
        val cy = (openSearchView.bottom + openSearchView.top) / 2
        // The radius shrinks from the full view width to 0 over 300 ms, closing the card toward
        // the icon.
        val initialRadius = width.toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(
            etContainer, cx, cy, initialRadius, 0f
        )
        anim.duration = 300
        anim.start()

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The final state is applied only here. onAnimationCancel does nothing, so a cancelled
            // animation leaves the views and flag unchanged.
            override fun onAnimationEnd(animation: Animator) {
                etContainer.visibility = View.INVISIBLE
                anim.removeAllListeners()
                openSearchView.showView()
                etSearch.hideKeyboard()
                expanded = false
                onSearchCloseListener?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

    }

    private fun subscribeBackClicks() {
        // The observer doubles as the Disposable held in disposables, so clearing the composite
        // ends the subscription.
        val backClickObserver = ConsumerObserver<Unit>(
            SearchCollapseAction(this@SearchView)::invoke,
            Functions.ON_ERROR_MISSING
        )
        searchBackView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(backClickObserver)
        disposables.add(backClickObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor subscribes before attachment, so the first attach sees size 1 and skips.
        // After a detach has cleared the composite, size is 0 and a new subscription is made.
        if (backClicksEnabled && disposables.size() == 0) {
            subscribeBackClicks()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the subscription but, unlike dispose(), keeps the composite usable for
        // resubscribing.
        disposables.clear()
    }

    fun setCornerRadius(@DimenRes cornerRadiusDimen: Int) {
        // getDimension converts the dimension resource to pixels as a float.
        etContainer.radius = context.resources.getDimension(cornerRadiusDimen)
    }

    fun setExpandedModeBackGroundColor(@ColorRes backgroundColor: Int) {
        etContainer.setCardBackgroundColor(context.getColor(backgroundColor))
    }

    fun setOnSearchCloseListener(callback: () -> Unit) {
        this.onSearchCloseListener = callback
    }

    fun setOnSearchOpenListener(callback: () -> Unit) {
        this.onSearchOpenListener = callback
    }

    companion object {
        @JvmStatic fun AppCompatImageView.showView() {
            // Restores full opacity as well as visibility.
            this.alpha = 1f
            this.visibility = View.VISIBLE
        }

        @JvmStatic fun AppCompatImageView.hideView() {
            // GONE removes the icon from layout, not just from view.
            this.visibility = View.GONE
        }

        @JvmStatic fun EditText.showKeyboard() {
            val imm = context.getSystemService(InputMethodManager::class.java)
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        fun EditText.hideKeyboard() {
            val imm = context.getSystemService(InputMethodManager::class.java)
            imm?.hideSoftInputFromWindow(windowToken, 0)
        }

        const val DEFAULT = 0

        // Collapses the search bar without the reveal animation.
        @JvmStatic
        fun collapseSearch(view: SearchView) {
            // Gives the same end state as animateCollapse's end callback. The companion can reach
            // the private onSearchCloseListener because it lives inside the class.
            with(view) {
                etSearch.setText("")
                etContainer.visibility = View.INVISIBLE
                openSearchView.showView()
                etSearch.hideKeyboard()
                expanded = false
                onSearchCloseListener?.invoke()
            }
        }
    }
}
