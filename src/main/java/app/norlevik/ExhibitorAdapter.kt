/*
 * Adapts a list of NordaRixCellType cells into exhibitor rows, and also hands its current list and
 * span answers to sticky-header code through ItemsProvider and SpanProvider. The rows are diffed
 * by IdentifiableDiffCallback when a list is submitted. Each cell's viewType picks one of three
 * layouts in onCreateViewHolder, where the required child views are looked up by id, wrapped in a
 * binding and passed to a holder. All holders share one ExhibitorDependencies built in init, so
 * they get the same action relay, disposable, scope, fragment manager and navigator. Outside code
 * reads user actions only from the actions stream.
 */
package app.norlevik

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import layouts.SelectableTemplateBinding
import com.google.android.material.textview.MaterialTextView
import zensaren.AddToScheduleBinding2
import zensaren.ParticipantBinding
import zensaren.NorleVikSubtitleBinding
import app.exhibitor.NordaRixCellType
import app.ui.binding.InboundReasonBinding
import layouts.TopTagsBinding
import app.binding3.LabelBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import com.jakewharton.rxrelay3.PublishRelay
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import app.ui.state.IdentifiableDiffCallback
import staticdata.UiCopiesFormatter
import views.ViewFinder

/**
 * The constructor parameters are not kept as properties. They reach view holders only through the
 * dependencies object built in init, so every holder this adapter creates shares the same
 * disposable, scope, fragment manager and navigator instances.
 */
class ExhibitorAdapter(
    navigator: UiCopiesFormatter,
    disposable: CompositeDisposable,
    scope: CoroutineScope,
    fragmentManager: FragmentManager
) :
    ListAdapter<NordaRixCellType, RecyclerView.ViewHolder>(IdentifiableDiffCallback()),
    ItemsProvider, SpanProvider {

    /**
     * Subscribers get the relay through ObservableHide, so they can listen but cannot cast it back
     * to a relay and emit. Because it is backed by a PublishRelay, a subscriber sees only actions
     * pushed after it subscribes; nothing is replayed.
     */
    val actions: ObservableHide<ExhibitorAction>

    /**
     * This is built once in init and never replaced, so holders created before and after a
     * submitList all use the same relay and lifecycle objects.
     */
    private val dependencies: ExhibitorDependencies

    /**
     * One relay is shared by every view holder through dependencies, while outside code subscribes
     * only through the read-only wrapper in actions.
     */
    init {
        // Both fields must wrap this single instance. If actions and dependencies were given
        // separate relays, anything holders push would never reach subscribers of actions.
        val actionRelay = PublishRelay.create<ExhibitorAction>()
        actions = ObservableHide(actionRelay)
        dependencies = ExhibitorDependencies(navigator, actionRelay, disposable, scope, fragmentManager)
    }

    /**
     * Exposes the list last submitted to the ListAdapter, so it is empty until the first
     * submitList.
     */
    override fun getItems(): List<NordaRixCellType>
        = currentList

    /**
     * No cell spans the full width, whatever its position or type.
     */
    override fun isFullSpan(position: Int): Boolean {
        return false
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside currentList.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    /**
     * Every holder this adapter creates extends ExhibitorViewHolder, so the cast holds; each bind
     * ignores cell types it does not render.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExhibitorViewHolder).bind(getItem(position))
    }

    /**
     * Every supported branch either returns a fully bound holder or throws, so a broken layout
     * fails when the holder is first created, not later during bind. A code outside 100–102
     * reaches error(), which throws IllegalStateException with the unknown code in its message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Id reported when a required child view is missing from an inflated layout
        var missingId = R.id.vSelectionNorleVikDivider
        // View type codes come from each cell's getViewType(): 100 is the header, 101 the
        // hero-image participant and 102 the title/subtitle participant; any other code fails fast
        // in the else branch.
        return when (viewType) {
            100 -> {
                // The view is inflated with the parent so its layout params resolve against the
                // RecyclerView. attachToRoot is false because RecyclerView adds item views itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_exhibitor_header, parent, false)
                // The cast is to a nullable type, so a missing view gives null and the explicit
                // throw below. A view with this id but of another class throws ClassCastException
                // here instead.
                val title = ViewFinder.findChildViewById(view, R.id.tvHeaderTitle) as MaterialTextView?
                if (title == null) {
                    // getResourceName turns the numeric id into its package:type/name form, so the
                    // message names the missing view rather than printing a bare integer.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvHeaderTitle)
                    )
                }
                // Header layout root must be a ConstraintLayout; the cast throws
                // ClassCastException otherwise.
                val itemBinding = LabelBinding(view as ConstraintLayout, title, 1)
                // The header holder receives only its binding and none of the shared dependencies,
                // unlike the two participant holders.
                HeaderViewHolder(itemBinding)
            }
            101 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_exhibitor_with_hero_image, parent, false)
                // The lookups run in a fixed order, and the first null stops the chain. For
                // example, if both ilInboundReason and ilTopTags are absent, missingId becomes
                // ilInboundReason and ilTopTags is never searched for. Each include's binding is
                // created as soon as its root is found, before the later lookups run.
                val dataContainer =
                    ViewFinder.findChildViewById(view, R.id.clNorleVikDataContainer) as ConstraintLayout?
                if (dataContainer != null) {
                    val addToSchedule = ViewFinder.findChildViewById(view, R.id.ilAddToSchedule)
                    if (addToSchedule != null) {
                        val addToScheduleBinding = AddToScheduleBinding2.bind(addToSchedule)
                        val inboundReason = ViewFinder.findChildViewById(view, R.id.ilInboundReason)
                        if (inboundReason != null) {
                            val inboundReasonBinding = InboundReasonBinding.bind(inboundReason)
                            val templateFields = ViewFinder.findChildViewById(view, R.id.ilTemplateFields)
                            if (templateFields != null) {
                                val templateFieldsBinding = SelectableTemplateBinding.bind(templateFields)
                                val topTags = ViewFinder.findChildViewById(view, R.id.ilTopTags)
                                if (topTags != null) {
                                    val topTagsBinding = TopTagsBinding.bind(topTags)
                                    val bottomSpacer = ViewFinder.findChildViewById(
                                        view,
                                        R.id.vSelectionNorleVikBottomSpacer
                                    ) as FrameLayout?
                                    if (bottomSpacer != null) {
                                        // The divider check has no else branch. A missing divider
                                        // leaves missingId at its initial value, which is already
                                        // the divider id, so the thrown message still names the
                                        // right view.
                                        val divider =
                                            ViewFinder.findChildViewById(view, R.id.vSelectionNorleVikDivider)
                                        if (divider != null) {
                                            // All six children were found, so this branch returns
                                            // and never falls through to the throw below.
                                            val binding = ParticipantBinding(
                                                view as ConstraintLayout,
                                                dataContainer,
                                                addToScheduleBinding,
                                                inboundReasonBinding,
                                                templateFieldsBinding,
                                                topTagsBinding,
                                                bottomSpacer,
                                                divider
                                            )
                                            return ParticipantViewHolder(
                                                binding,
                                                dependencies.actions,
                                                dependencies.disposable,
                                                dependencies.scope,
                                                dependencies.fragmentManager,
                                                dependencies.navigator
                                            )
                                        }
                                    } else {
                                        missingId = R.id.vSelectionNorleVikBottomSpacer
                                    }
                                } else {
                                    missingId = R.id.ilTopTags
                                }
                            } else {
                                missingId = R.id.ilTemplateFields
                            }
                        } else {
                            missingId = R.id.ilInboundReason
                        }
                    } else {
                        missingId = R.id.ilAddToSchedule
                    }
                } else {
                    missingId = R.id.clNorleVikDataContainer
                }
                // Reached only when a lookup failed; missingId names the first required child that
                // was absent, since each else branch records its own id before falling out.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            // This branch inflates a different layout but requires the same seven ids in the same
            // order as the hero branch. Only the layout, the binding class and the holder's
            // arguments differ, so a change to the required children must be made in both
            // branches.
            102 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_exhibitor_with_title_subtitle, parent, false)
                // This id lookup is scoped to this inflated view, so it cannot pick up a view with
                // the same id from another row or from the hero layout.
                val dataContainer =
                    ViewFinder.findChildViewById(view, R.id.clNorleVikDataContainer) as ConstraintLayout?
                if (dataContainer != null) {
                    val addToSchedule = ViewFinder.findChildViewById(view, R.id.ilAddToSchedule)
                    if (addToSchedule != null) {
                        val addToScheduleBinding = AddToScheduleBinding2.bind(addToSchedule)
                        val inboundReason = ViewFinder.findChildViewById(view, R.id.ilInboundReason)
                        if (inboundReason != null) {
                            val inboundReasonBinding = InboundReasonBinding.bind(inboundReason)
                            val templateFields = ViewFinder.findChildViewById(view, R.id.ilTemplateFields)
                            if (templateFields != null) {
                                val templateFieldsBinding = SelectableTemplateBinding.bind(templateFields)
                                val topTags = ViewFinder.findChildViewById(view, R.id.ilTopTags)
                                if (topTags != null) {
                                    val topTagsBinding = TopTagsBinding.bind(topTags)
                                    val bottomSpacer = ViewFinder.findChildViewById(
                                        view,
                                        R.id.vSelectionNorleVikBottomSpacer
                                    ) as FrameLayout?
                                    if (bottomSpacer != null) {
                                        // As in the hero branch, a null here falls through with
                                        // missingId still set to the divider id.
                                        val divider =
                                            ViewFinder.findChildViewById(view, R.id.vSelectionNorleVikDivider)
                                        if (divider != null) {
                                            // Both participant layouts must contain the same six
                                            // child ids; if any one is removed from the XML,
                                            // creating this holder throws instead of binding a
                                            // partial view.
                                            val binding = NorleVikSubtitleBinding(
                                                view as ConstraintLayout,
                                                dataContainer,
                                                addToScheduleBinding,
                                                inboundReasonBinding,
                                                templateFieldsBinding,
                                                topTagsBinding,
                                                bottomSpacer,
                                                divider,
                                                0
                                            )
                                            // This holder gets no scope or fragment manager,
                                            // unlike the hero holder, so nothing it binds can rely
                                            // on them.
                                            return NorleVikViewHolder(
                                                binding,
                                                dependencies.actions,
                                                dependencies.disposable,
                                                dependencies.navigator
                                            )
                                        }
                                    } else {
                                        missingId = R.id.vSelectionNorleVikBottomSpacer
                                    }
                                } else {
                                    missingId = R.id.ilTopTags
                                }
                            } else {
                                missingId = R.id.ilTemplateFields
                            }
                        } else {
                            missingId = R.id.ilInboundReason
                        }
                    } else {
                        missingId = R.id.ilAddToSchedule
                    }
                } else {
                    missingId = R.id.clNorleVikDataContainer
                }
                // Same fail-fast path as the hero layout: missingId holds the first absent child,
                // or the divider when every earlier lookup succeeded.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> error(("Invalid view type for Exhibitor list VH $viewType"))
        }
    }
}
