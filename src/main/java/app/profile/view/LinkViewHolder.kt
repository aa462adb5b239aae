/*
 * Shows a labelled, underlined link in a profile cell and reports taps on it as LinkClicked events
 * carrying the row position. The init block builds a single click stream per holder. That stream
 * is throttled, limited to bound positions and moved to the main thread before it reaches the
 * relay. bind only refreshes the indent, the optional HTML label and the link text, so the
 * subscription survives recycling.
 */
package app.profile.view

import android.graphics.Paint
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.databinding.ParticipantProfileLinkViewBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import kotlinx.coroutines.CoroutineScope
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import profile.display.state.ProfileEvent
import io.reactivex.rxjava3.internal.functions.Functions
import observers.ConsumerObserver
import java.util.concurrent.TimeUnit

class LinkViewHolder(
    private val binding: ParticipantProfileLinkViewBinding,
    disposables: CompositeDisposable,
    private val scope: CoroutineScope,
    private val fragmentManager: FragmentManager,
    clicks: PublishRelay<ProfileEvent>,
) : BaseProfileViewHolder<DisplayProfileCellViewModel.LinkDisplayProfileCellViewModel>(binding.root) {

    init {
        // throttleFirst passes the first click and drops any others for 500 ms. For example, taps
        // at 0, 200 and 600 ms emit at 0 and 600.
        val throttledClicks = binding.tvLink.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
        // Clicks from a holder that is not bound to an adapter position are dropped before they
        // reach the relay.
        val linkClicks = throttledClicks.filter {
            E() != RecyclerView.NO_POSITION
        }.observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerObserver(
            Consumer { _: Unit ->
                clicks.accept(
                    ProfileEvent.LinkClicked(
                        position = E(),
                    ),
                )
            },
            Functions.ON_ERROR_MISSING,
        )
        linkClicks.subscribe(observer)
        // The shared composite owns the subscription, so disposing it stops this holder's link
        // events.
        disposables.add(observer)
    }

    override fun bind(
        viewModel: DisplayProfileCellViewModel,
        imagePosition: Int,
        multiImageScrollCache: LinkedHashMap<Int, Int>,
    ) {
        val model = viewModel as DisplayProfileCellViewModel.LinkDisplayProfileCellViewModel

        if (model.indent) binding.vIndent.show() else binding.vIndent.hide()

        // A null label hides the label view. Otherwise, the label is shown and rendered as HTML
        // using the holder's scope and fragment manager.
        model.label?.let { link ->
            binding.tvLabel.show()
            binding.tvLabel.text = link
            binding.tvLabel.setHtmlText(link, scope, fragmentManager)
        } ?: binding.tvLabel.hide()

        binding.tvLink.text = model.data
        // OR-ing the flag keeps any paint flags already set. Repeated binds leave it set only
        // once.
        binding.tvLink.paintFlags = binding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
