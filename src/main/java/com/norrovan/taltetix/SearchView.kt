/*
 * A collapsible search bar. A card holding a text field is revealed from the open-search view's
 * centre with a 300 ms circular animation, and shrunk back the same way. Layout attributes pick
 * the start state and the card colour, and decide whether any listeners are attached. Opening goes
 * through the throttled open-icon click. Closing goes through the back-icon click or animateClose,
 * which hide the card and call the close callback only once the animation ends. Both click
 * subscriptions share one CompositeDisposable, which is disposed when the view is detached.
 */
package com.norrovan.taltetix

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewSearchAgendaBinding
import com.jakewharton.rxbinding4.view.clicks
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.listeners.showKeyboard
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The field's touch listener consumes ACTION_UP without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class SearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        /**
         * This is used below as the index into compoundDrawables, whose entry 0 is the left
         * drawable.
         */
        const val DEFAULT_FLAGS = 0

    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Only the exact string "expanded" selects the expanded start. A missing attribute or any
     * other value takes the collapsed path.
     */
    @JvmField internal var searchState: String = "collapsed"
    private val binding: ViewSearchAgendaBinding
    /**
     * Both callbacks start as null and are invoked with ?., so leaving one unset is a no-op.
     */
    private var onSearchCloseCallback: (() -> Unit)? = null
    internal var onSearchOpenCallback: (() -> Unit)? = null

    /** The clear icon beside the search field. */
    internal val clearIcon: View get() = binding.ivSearchClear

    /** The search field, for the screens that read its text and hint; getEtSearch() keeps that JVM name. */
    @get:JvmName("etSearchField")
    val etSearch: EditText get() = binding.etSearch

    init {
        // Inflating with attachToParent true adds the layout's views as children of this
        // FrameLayout.
        binding = ViewSearchAgendaBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView, 0, 0)
        searchState = typedArray.getString( R.styleable.SearchView_search_state) ?: "collapsed"
        val disableSearchActions: Boolean = typedArray.getBoolean( R.styleable.SearchView_disableSearchActions, false)

        // If the attribute is unset, the card falls back to the white colour resource.
        val expandModeBackgroundColor: Int =
                typedArray.getColor(R.styleable.SearchView_expanded_mode_background_color,
                        ContextCompat.getColor(context, R.color.white))

        binding.etContainer.setCardBackgroundColor(expandModeBackgroundColor)
        // All attribute values are read before this recycle, because the TypedArray must not be
        // used after it.
        typedArray.recycle()

        // The expanded start shows the card at once, with no animation, and focuses the field.
        if (searchState == "expanded") {
            binding.etSearch.setText("")
            binding.etSearch.requestFocus()
            binding.etSearch.showKeyboard()
            binding.vOpenSearch.gone()
            binding.etContainer.visibility = View.VISIBLE

        } else {
            binding.ivSearchBack.show()
            binding.ivSearchOpen.show()
        }


        // When disableSearchActions is true, none of the listeners below are attached, so the
        // icons and the field do nothing.
        if (!disableSearchActions) {

            binding.etSearch.addTextChangedListener(onTextChanged = { typedValue, _, _, _ ->

            })

            binding.ivSearchClear.setOnClickListener {
                binding.etSearch.setText("")
            }

            // throttleFirst drops further clicks within 500 ms of the first, so a double tap
            // starts only one reveal.
            val openSearchDisposable = binding.ivSearchOpen.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    binding.etSearch.setText("")

                    // The centre is the midpoint of vOpenSearch's bounds; for example, left 40 and
                    // right 120 give cx 80.
                    val cx = (binding.vOpenSearch.left + binding.vOpenSearch.right) / 2
                    val cy = (binding.vOpenSearch.top + binding.vOpenSearch.bottom) / 2
                    // The circle grows from radius 0 to this view's full width, for example to
                    // 1080 px on a 1080 px wide bar.
                    val finalRadius = this.width.toFloat()

                    val animator = ViewAnimationUtils.createCircularReveal(binding.etContainer, cx, cy, 0f, finalRadius)
                    animator.duration = 300
                    // The open callback runs before the card is made visible and before the
                    // animation starts.
                    onSearchOpenCallback?.invoke()


                    binding.vOpenSearch.gone()
                    // The card is set to VISIBLE before start(), so the reveal has something to
                    // show.
                    binding.etContainer.visibility = View.VISIBLE
                    animator.start()
                }

            disposables.add(openSearchDisposable)

            val closeSearchDisposable = binding.ivSearchBack.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    binding.etSearch.setText("")
                    val cx: Int = (binding.vOpenSearch.right + binding.vOpenSearch.left) / 2
                    val cy: Int = (binding.vOpenSearch.bottom + binding.vOpenSearch.top) / 2
                    val initialRadius: Float = this@SearchView.width.toFloat()

                    // This is the open path reversed: the radius shrinks from the view's width to
                    // 0 around the same centre.
                    val anim = ViewAnimationUtils.createCircularReveal(binding.etContainer, cx, cy, initialRadius, 0F)
                    anim.duration = 300

                    anim.start()
                    // The card stays visible while it shrinks. Only onEnd sets it to INVISIBLE,
                    // restores vOpenSearch and calls the close callback.
                    anim.addListener(
                            onStart = {

                            }, onCancel = {


                            }, onRepeat = {
                            },
                            onEnd = {

                                binding.etContainer.visibility = View.INVISIBLE
                                anim.removeAllListeners()
                                binding.vOpenSearch.apply {
                                    show()
                                }
                                binding.etSearch.apply {
                                    hide()
                                }


                                onSearchCloseCallback?.invoke()
                            })

                }

            disposables.add(closeSearchDisposable)

            // On ACTION_UP, a touch whose rawX lies within the drawable's width of the field's
            // right edge clears the text and consumes the event. With no drawable at that index,
            // the touch is not consumed.
            binding.etSearch.setOnTouchListener(View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    val drawableWidth = binding.etSearch.compoundDrawables[DEFAULT_FLAGS]?.bounds?.width()
                        ?: return@OnTouchListener false

                    if (event.rawX >= (binding.etSearch.right - drawableWidth)) {
                        binding.etSearch.setText("")
                        return@OnTouchListener true
                    }
                }

                false
            })

            binding.etSearch.setOnFocusChangeListener { _, hasFocus ->

            }


            // Returning true for an Enter key-down consumes it, so the field does not act on Enter
            // itself.
            binding.etSearch.setOnKeyListener { _, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN

            }

            binding.vOpenSearch.setOnClickListener {
            }
        }
    }

    /** The back and open icons and the field, set once the binding is inflated; the agenda's Java listeners read them as fields. */
    @JvmField internal val backIcon: View = binding.ivSearchBack
    /**
     * These initializers run after init, which has already assigned binding, so their order below
     * init is what lets them read it.
     */
    @JvmField internal val openIcon: View = binding.ivSearchOpen
    @JvmField internal val searchEditText: AppCompatEditText = binding.etSearch

    fun setCornerRadius(dimenRes: Int) {
        // The dimension resource is resolved to pixels before being set as the card's corner
        // radius.
        binding.etContainer.radius = context.resources.getDimension(dimenRes)
    }


    /**
     * This method takes a colour resource id and resolves it, whereas the layout attribute
     * supplies a colour value.
     */
    fun setExpandedModeBackGroundColor(color: Int) {
        binding.etContainer.setCardBackgroundColor(ContextCompat.getColor(context, color))
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both click subscriptions are created only in init. A disposed CompositeDisposable also
        // disposes anything added later.
        disposables.dispose()
    }

    /**
     * The etSearch property's getter is renamed to etSearchField, so this method alone holds the
     * JVM name getEtSearch. Both return the same binding.etSearch.
     */
    fun getEtSearch(): EditText = binding.etSearch

    fun setOnSearchOpenListener(callback: () -> Unit) {
        onSearchOpenCallback = callback
    }

    fun setOnSearchCloseListener(callback: () -> Unit) {
        onSearchCloseCallback = callback
    }
    /**
     * Runs the same close animation as the back icon, with no throttle and whatever
     * disableSearchActions is set to, so other code can collapse the bar directly.
     */
    fun animateClose() {
        binding.etSearch.setText("")
        val cx: Int = (binding.vOpenSearch.right + binding.vOpenSearch.left) / 2
        val cy: Int = (binding.vOpenSearch.bottom + binding.vOpenSearch.top) / 2
        val initialRadius: Float = this@SearchView.width.toFloat()

        val anim = ViewAnimationUtils.createCircularReveal(binding.etContainer, cx, cy, initialRadius, 0F)
        anim.duration = 300

        anim.start()
        anim.addListener(
                onStart = {

                }, onCancel = {


                }, onRepeat = {
        }, onEnd = {

                    binding.etContainer.visibility = View.INVISIBLE
                    anim.removeAllListeners()
                    binding.vOpenSearch.apply {
                        show()
                    }
                    binding.etSearch.apply {
                        hide()
                    }


                    onSearchCloseCallback?.invoke()
                })
    }
}
