package app.schedule

import android.text.method.LinkMovementMethod

import androidx.recyclerview.widget.LinearLayoutManager

import beyondordinary.events.mobile.possible.R

import com.google.android.flexbox.FlexboxLayoutManager
import com.norrovan.base.ErrorView

import app.schedule.binding.ScheduleDetailsBinding
import app.schedule.ScheduleDetailsViewModel.FollowUpStatus
import app.schedule.ScheduleDetailsViewModel.NoShowMark
import app.schedule.ScheduleDetailsViewModel.ScreenState
import app.ui.listeners.hide
import app.ui.listeners.invisible
import app.ui.listeners.show
import app.ui.listeners.showContainer
import app.event.model.LayoutType
import app.followup.ScheduleMessageKey
import agenda.AgendaData
import agenda.MeetingVisibility
import staticdata.UiCopyKey
import contacts.factory.SpannableBuilder
import contacts.factory.ColorSpan
import app.color.resolve
import androidx.core.content.ContextCompat as DrawableProvider
import app.imageloader.ImageLoader
import app.html.fromHtml
import functions.RxFunctions
import app.rx.Schedulers
import observers.ConsumerObserver
import app.rx.addTo
import app.rx.clicks
import app.text.NumberedBullet

import kotlinx.coroutines.flow.FlowCollector

import java.util.concurrent.TimeUnit

/**
 * Flow collector for handling schedule detail state changes.
 *
 * Parameters:
 * - binding: Schedule details view binding for UI state updates
 * - fragment: Reference to outer ScheduleDetailsFragment
 */
class ScheduleDetailStateCollector<T>(
    private val binding: ScheduleDetailsBinding,
    private val fragment: ScheduleDetailsFragment
) : FlowCollector<T> {
    /**
     * Renders one screen state per emission, so every view this branch can touch is set to shown
     * or hidden explicitly on each pass; a view left untouched keeps whatever the previous
     * emission left on it.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override suspend fun emit(value: T) {
        // The type parameter is unconstrained, so values that match none of the branches are
        // ignored rather than rejected.
        when (value) {
            is ScreenState.DataLoaded -> {
                // Entering the loaded state clears the spinner and the error/empty container; the
                // container is made invisible rather than hidden, so it keeps its layout space.
                binding.run {
                    pLoadingView.hide()
                    ivDate.show()
                    tvDate.show()
                    ivTime.show()
                    tvTime.show()
                    mcvTimeLocation.show()
                    rlScheduleDetailCurrentStateContainer.invisible()

                    tvDate.text = value.agendaData.dateString
                    tvTime.text = value.agendaData.timeFromToString
                    // The sub type is bound here for every agenda kind, and the calvelor branch
                    // binds it a second time from the same data.
                    value.agendaData.subType?.let {
                        fragment.bindSubType(binding, it)
                    }

                    val location = value.agendaData.locationLabel
                    // A null and an empty label are treated alike: both hide the location row,
                    // icon included.
                    if (!location.isNullOrEmpty()) {
                        tvLocation.show()
                        ivLocation.show()
                        // The icon follows the layout type; every type other than table and booth,
                        // including any added later, falls back to the generic activity icon.
                        val drawable = when (value.agendaData.locationType) {
                            LayoutType.TABLE -> R.drawable.ic_calvelor_location
                            LayoutType.BOOTH -> R.drawable.ic_booth_location
                            else -> R.drawable.ic_activity_location
                        }
                        ivLocation.setImageDrawable(
                            DrawableProvider.getDrawable(
                                fragment.requireContext(),
                                drawable,
                            ),
                        )

                        tvLocation.text = value.agendaData.locationLabel
                    } else {
                        tvLocation.hide()
                        ivLocation.hide()
                    }

                    // Note taking is gated per agenda item, so the button is hidden again when a
                    // later emission disallows it.
                    if (value.agendaData.isNoteTakingAllowed) {
                        binding.fab.show()
                    } else {
                        binding.fab.hide()
                    }

                    // A null note hides the note card; a non-null note, even an empty one, shows
                    // it.
                    value.agendaData.note?.let {
                        clNote.show()
                        noteBinding.content.text = it
                    } ?: clNote.hide()

                    val data = value.agendaData
                    val participantsCount = data.participantsCount
                    val participantsList = data.cellViewModels

                    // An empty participant list hides only the label. The list view and its
                    // adapter keep their previous state.
                    if (participantsList.isEmpty()) {
                        tvParticipantsLabel.hide()
                    } else {
                        tvParticipantsLabel.run {
                            // The count shown comes from participantsCount, not from the size of
                            // the list, so the two can differ.
                            text =
                                fragment.uiCopiesProvider.format(
                                    UiCopyKey.PARTICIPANTS_COUNT,
                                    participantsCount,
                                )
                            show()
                        }

                        // Layout manager and adapter are attached only once; later emissions only
                        // submit a new list, which keeps the adapter and its scroll position
                        // across updates.
                        if (binding.participantsList.adapter == null) {
                            binding.participantsList.layoutManager =
                                LinearLayoutManager(fragment.requireContext())
                            binding.participantsList.adapter =
                                fragment.uiCopiesViewModelLazy
                                    .value
                        }
                        // submitList is called on every non-empty emission, so the displayed rows
                        // always match the latest data.
                        fragment
                            .uiCopiesViewModelLazy
                            .value
                            .submitList(participantsList)
                    }

                    // Agenda kinds are mutually exclusive: the activity card and the
                    // meeting/calvelor container are toggled opposite to each other in every
                    // branch.
                    when (data) {
                        is AgendaData.ActivityDataLoaded -> {
                            // Repeats the note binding from above for activities; a null note
                            // leaves the visibility set earlier unchanged.
                            data.note?.let {
                                clNote.show()
                                noteBinding.content.text = it
                            }

                            clMeetingAndCalvelorDataContainer.hide()
                            meetingBinding.root.show()
                            with(data) {
                                meetingBinding.run {
                                    // The provider is the receiver here so the bare format calls
                                    // below resolve against it.
                                    with(fragment.uiCopiesProvider) {
                                        activityName.text = name
                                        activityTime.text = timeFromToString
                                        activityTime.show()

                                        ivActivityDateTime.show()
                                        // The image is loaded on every emission with the current
                                        // URL, so a new activity never shows a stale picture.
                                        ImageLoader.load(
                                            ImageLoader.ImageLoadRequest(
                                                context = meetingBinding.root.context,
                                                url = data.activityUrl,
                                                imageView = ivActivityImage,
                                            ),
                                        )

                                        if (!locationLabel.isNullOrEmpty()) {
                                            tvActivityLocation.show()
                                            ivLocationImage.show()
                                            tvActivityLocation.text = locationLabel
                                        } else {
                                            tvActivityLocation.hide()
                                            ivLocationImage.hide()
                                        }

                                        if (!sponsoredByLabel.isNullOrEmpty()) {
                                            tvActivitySponsoredBy.show()
                                            ivSponsoredImage.show()
                                            tvActivitySponsoredBy.text = sponsoredByLabel
                                        } else {
                                            tvActivitySponsoredBy.hide()
                                            ivSponsoredImage.hide()
                                        }

                                        if (!description.isNullOrEmpty()) {
                                            tvActivityDescription.show()
                                            tvActivityDescription.text = description
                                        } else {
                                            tvActivityDescription.hide()
                                        }

                                        // Builds "<message> <tap here> " with only the tap-here
                                        // part coloured as a link; the trailing space keeps the
                                        // link colour from running to the end of the line.
                                        if (showNotAttendingLabel) {
                                            val text =
                                                SpannableBuilder().apply {
                                                    append(
                                                        format(
                                                            ScheduleMessageKey.AGENDA_NOT_ATTENDING_ACTIVITY_ACTION_MSG,
                                                        ),
                                                    )
                                                    append(" ")
                                                    appendStyled(
                                                        ColorSpan()
                                                            .apply {
                                                                setColor(
                                                                    resolve(
                                                                        tvNotAttending.context,
                                                                        R.color.blue_link,
                                                                    ),
                                                                )
                                                            },
                                                        format(UiCopyKey.TAP_HERE),
                                                    )
                                                    append(" ")
                                                }
                                            tvNotAttending.text = text.build()

                                            tvNotAttending.show()
                                        } else {
                                            tvNotAttending.hide()
                                        }
                                        // The instructions label is shown only alongside
                                        // instructions, and both are hidden together when there
                                        // are none.
                                        if (!instructions.isNullOrEmpty()) {
                                            tvActivityInstructionsLabel.show()
                                            tvActivityInstructions.text = instructions
                                        } else {
                                            tvActivityInstructions.hide()
                                            tvActivityInstructionsLabel.hide()
                                        }

                                        val assets = data.assets
                                        // Assets use a flexbox layout, so items wrap into rows
                                        // instead of forming a single vertical list.
                                        if (assets.isNotEmpty()) {
                                            tvActivityAssetsLabel.show()
                                            tvActivityAssetsLabel.text =
                                                format(
                                                    ScheduleMessageKey.ASSETS,
                                                )
                                            rvActivityAssets.show()

                                            // Unlike the participants list, the layout manager and
                                            // adapter are reassigned on every emission that
                                            // carries assets.
                                            rvActivityAssets.layoutManager =
                                                FlexboxLayoutManager(fragment.requireContext())
                                            rvActivityAssets.adapter =
                                                fragment.agendaViewModelLazy.value
                                            fragment.agendaViewModelLazy.value.submitList(assets)
                                        } else {
                                            tvActivityAssetsLabel.hide()
                                            rvActivityAssets.hide()
                                        }
                                    }
                                }
                            }
                        }

                        is AgendaData.CalvelorAgendaDataLoaded -> {
                            // Tabletalks reuse the meeting container; the activity card is hidden.
                            clMeetingAndCalvelorDataContainer.show()
                            meetingBinding.root.hide()
                            data.subType?.let {
                                fragment.bindSubType(binding, it)
                            }
                            with(data) {
                                // Builds the topic line, "<Topic>: <topic>", with only the prefix
                                // greyed; the topic text itself is appended after the builder is
                                // created, further down.
                                val topicString =
                                    SpannableBuilder().apply {
                                        val ms = fragment.uiCopiesProvider.format(ScheduleMessageKey.TOPIC)
                                        val spannableMs = ms + ": "
                                        val ss = ColorSpan()
                                        ss.setColor(resolve(fragment.requireContext(), R.color.grey_22))
                                        appendStyled(ss, spannableMs)
                                    }
                                val questions =
                                    SpannableBuilder().apply {
                                        // Each question is wrapped in its own span that carries a
                                        // numbered bullet, so the first question is labelled "#1."
                                        // and the third "#3.", indented by the _25dp dimension.
                                        val selectedQuestions = data.selectedQuestions
                                        val lastIdx = selectedQuestions.lastIndex
                                        for (i in selectedQuestions.indices) {
                                            val question = selectedQuestions[i]
                                            val ss = ColorSpan()
                                            pushSpan(ss)
                                            ss.children.add(
                                                NumberedBullet(
                                                    style =
                                                        NumberedBullet.Style(
                                                            indentation =
                                                                fragment.resources
                                                                    .getDimensionPixelOffset(
                                                                        R.dimen._25dp,
                                                                    ),
                                                        ),
                                                    digit = "#${i + 1}.",
                                                ),
                                            )
                                            append(question)
                                            popSpan()
                                            // The no-argument append goes only between questions;
                                            // one more is added after the loop, so the block
                                            // always ends with exactly one extra.
                                            if (i != lastIdx) {
                                                append()
                                            }
                                        }
                                        // Also runs when there are no questions, in which case the
                                        // block holds only this one append.
                                        append()
                                    }
                                // The topic is appended after the grey prefix span, so it keeps
                                // the default colour.
                                topicString.append(data.topic)
                                val topic = topicString.build()
                                val questionsV = questions.build()

                                binding.questionsBinding.run {
                                    secondView.text = topic
                                    thirdView.text =
                                        fragment.uiCopiesProvider.format(
                                            UiCopyKey.SUGGESTED_QUESTIONS,
                                        )
                                    firstView.text = questionsV
                                    clQuestionsContainer.show()
                                }
                            }
                        }

                        is AgendaData.MeetingAgendaDataLoaded -> {
                            // Meetings reuse the same container as tabletalks and hide the
                            // activity card.
                            clMeetingAndCalvelorDataContainer.show()
                            meetingBinding.root.hide()

                            // Compared with == for the two singleton states and checked with `is`
                            // for the conflict state, which carries data. Any other state leaves
                            // the edit text untouched.
                            if (data.editButtonState == MeetingVisibility.Hidden) {
                                binding.tvEditMeeting.hide()
                            } else if (data.editButtonState == MeetingVisibility.ShownWithoutConflictedMeeting) {
                                val builder = SpannableBuilder()
                                fragment.appendRescheduleText(builder)
                                binding.tvEditMeeting.apply {
                                    setText(builder.build())
                                    show()
                                }
                            } else if (data.editButtonState is MeetingVisibility.ShownWithConflictedMeeting) {
                                // Smart-cast to the conflict state so its conflicted meeting can
                                // be read.
                                val city = data.editButtonState
                                val span = SpannableBuilder()
                                val s = ColorSpan()
                                s.setColor(resolve(fragment.requireContext(), R.color.error_red))
                                s.setAlpha(0.9f)
                                // The overlap warning is drawn in error red at 0.9 alpha. The
                                // message is HTML-formatted, so markup in the copy renders as
                                // styles.
                                span.pushSpan(s)
                                fragment.uiCopiesProvider.format(
                                    ScheduleMessageKey
                                        .AGENDA_OVERLAP,
                                    city.conflictedMeeting.meetingName,
                                    city.conflictedMeeting.timeRange,
                                ).fromHtml().also {
                                    span.append(it)
                                }
                                // The span is popped before the line break, so the reschedule text
                                // that follows does not inherit the red style.
                                span.popSpan()
                                span.append("\n")
                                val s2 = ColorSpan()
                                s2.setAlpha(0.7f)
                                // Adds a blank line at 0.7 alpha between the warning and the
                                // reschedule action.
                                span.appendStyled(s2, "\n")
                                fragment.appendRescheduleText(span)
                                binding.tvEditMeeting.apply {
                                    setText(span.build())
                                    show()
                                }
                            }

                            when (data.requestFollowupState) {
                                is FollowUpStatus.NotAvailable -> {
                                    binding.tvRequestFollowup.hide()
                                }

                                is FollowUpStatus.NotYetTime -> {
                                    // The not-yet-time text is built around the `time` value the
                                    // state carries, shown after a tinted hourglass icon.
                                    data.requestFollowupState.time.let {
                                        val offset =
                                            binding.root.context.resources.getDimensionPixelOffset(
                                                R.dimen._13sp,
                                            )

                                        binding.tvRequestFollowup.apply {
                                            setText(
                                                SpannableBuilder().apply {
                                                    val drawable =
                                                        DrawableProvider.getDrawable(
                                                            fragment.requireContext(),
                                                            R.drawable.ic_hourglass_top,
                                                        )
                                                    // getDrawable can return null; the tint is then
                                                    // skipped, and a null drawable is still passed to
                                                    // the span.
                                                    drawable?.setTint(
                                                        resolve(
                                                            fragment.requireContext(),
                                                            R.color.blue_530,
                                                        ),
                                                    )
                                                    val imageSpan = ColorSpan()
                                                    imageSpan.setDrawable(drawable)
                                                    appendSpan(imageSpan)
                                                    append(" ")
                                                    val text =
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .REQUEST_FOLLOWUP_NOT_YET_TIME,
                                                            it,
                                                        )

                                                    // The message is drawn at the _13sp dimension, in
                                                    // pixels, so its size stays fixed whatever the
                                                    // view's own text size is.
                                                    appendStyled(ColorSpan().apply { setSize(offset) }, text)
                                                },
                                            )

                                            show()
                                        }
                                    }
                                }

                                is FollowUpStatus.RequestedByMe -> {
                                    val text =
                                        fragment.uiCopiesProvider.format(
                                            ScheduleMessageKey.FOLLOWUP_REQUESTED_BY_ME,
                                        )
                                    // All three "already requested" variants go through the same
                                    // checked-text builder and differ only in their message and
                                    // its argument.
                                    binding.tvRequestFollowup.setText(
                                        fragment.buildCheckedText(
                                            binding.root.context,
                                            text,
                                        ).build(),
                                    )
                                    binding.tvRequestFollowup.show()
                                }

                                is FollowUpStatus.RequestedByOtherTeam -> {
                                    val text =
                                        fragment.uiCopiesProvider.format(
                                            ScheduleMessageKey.FOLLOWUP_REQUESTED_BY_OTHER_TEAM,
                                            data.requestFollowupState.teamName,
                                        )
                                    binding.tvRequestFollowup.setText(
                                        fragment.buildCheckedText(
                                            binding.root.context,
                                            text,
                                        ).build(),
                                    )
                                    binding.tvRequestFollowup.show()
                                }

                                is FollowUpStatus.RequestedByMyColleague -> {
                                    val text =
                                        fragment.uiCopiesProvider.format(
                                            ScheduleMessageKey.FOLLOWUP_REQUESTED_BY_MY_COLLEAGUE,
                                            data.requestFollowupState.colleagueName,
                                        )
                                    binding.tvRequestFollowup.setText(
                                        fragment.buildCheckedText(
                                            binding.root.context,
                                            text,
                                        ).build(),
                                    )
                                    binding.tvRequestFollowup.show()
                                }

                                is FollowUpStatus.NotRequestedByAnyone -> {
                                    val offset =
                                        binding.root.context.resources.getDimensionPixelOffset(
                                            R.dimen._13sp,
                                        )

                                    binding.tvRequestFollowup.apply {
                                        setText(
                                            SpannableBuilder().apply {
                                                val drawable =
                                                    DrawableProvider.getDrawable(
                                                        fragment.requireContext(),
                                                        R.drawable.ic_small_alert,
                                                    )
                                                drawable?.setTint(
                                                    resolve(
                                                        fragment.requireContext(),
                                                        R.color.blue_530,
                                                    ),
                                                )
                                                val imageSpan = ColorSpan()
                                                imageSpan.setDrawable(drawable)
                                                appendSpan(imageSpan)
                                                // Two spaces here, where the other icon rows use
                                                // one.
                                                append("  ")
                                                val text =
                                                    fragment.uiCopiesProvider.format(
                                                        ScheduleMessageKey
                                                            .INITIATE_FOLLOWUP_REQUEST_INFO,
                                                    )
                                                appendStyled(
                                                    ColorSpan()
                                                        .apply { setSize(offset) },
                                                    text,
                                                )
                                                append(" ")
                                                appendStyled(
                                                    ColorSpan()
                                                        .apply {
                                                            setStyle(ColorSpan.SpanStyleType.ITALIC)
                                                            setColor(
                                                                resolve(
                                                                    fragment.requireContext(),
                                                                    R.color.blue_link,
                                                                ),
                                                            )
                                                        },
                                                    fragment.uiCopiesProvider.format(
                                                        ScheduleMessageKey
                                                            .INITIATE_FOLLOWUP_REQUEST,
                                                    ).replace(" ", "\u00a0"),
                                                )
                                            },
                                        )
                                        // LinkMovementMethod lets the text view take touch input
                                        // on the spans; the click itself is handled by the
                                        // clicks() stream below.
                                        movementMethod = LinkMovementMethod.getInstance()
                                        show()
                                    }.clicks()
                                        .debounce(500L, TimeUnit.MILLISECONDS)
                                        .observeOn(Schedulers.main())
                                        .subscribeWith(
                                            ConsumerObserver<Unit>(
                                                { fragment.viewModel.requestFollowup(fragment.args.agendaId) },
                                                RxFunctions.defaultErrorAction,
                                            ),
                                        ).addTo(fragment.disposables)
                                }
                            }

                            // No-show handling follows the same pattern: an icon, an info message
                            // at the _13sp dimension and, where there is one, a link-styled
                            // action.
                            when (data.noShowState) {
                                is NoShowMark.NotAvailable -> {
                                    binding.tvMarkNoShow.hide()
                                }

                                is NoShowMark.NotYetTime -> {
                                    // When showNoShowAfterXMinutes is null, nothing is set, so the
                                    // view keeps its previous text and visibility.
                                    data.showNoShowAfterXMinutes?.let {
                                        val offset =
                                            binding.root.context.resources.getDimensionPixelOffset(
                                                R.dimen._13sp,
                                            )

                                        binding.tvMarkNoShow.apply {
                                            setText(
                                                SpannableBuilder().apply {
                                                    val drawable =
                                                        DrawableProvider.getDrawable(
                                                            fragment.requireContext(),
                                                            R.drawable.ic_hourglass_top,
                                                        )
                                                    drawable?.setTint(
                                                        resolve(
                                                            fragment.requireContext(),
                                                            R.color.blue_530,
                                                        ),
                                                    )
                                                    val imageSpan = ColorSpan()
                                                    imageSpan.setDrawable(drawable)
                                                    appendSpan(imageSpan)
                                                    append(" ")
                                                    val text =
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .MARK_MEETING_AS_NO_SHOW_YET_TO_START,
                                                            it,
                                                        )

                                                    appendStyled(ColorSpan().apply { setSize(offset) }, text)
                                                },
                                            )

                                            show()
                                        }
                                    }
                                }

                                is NoShowMark.MarkedByMe -> {
                                    val offset =
                                        binding.root.context.resources.getDimensionPixelOffset(
                                            R.dimen._13sp,
                                        )

                                    binding.tvMarkNoShow.apply {
                                        setText(
                                            SpannableBuilder().apply {
                                                val drawable =
                                                    DrawableProvider.getDrawable(
                                                        fragment.requireContext(),
                                                        R.drawable.ic_cancel_unfill,
                                                    )
                                                // A red cancel icon marks a meeting this user has
                                                // already flagged as a no-show.
                                                drawable?.setTint(
                                                    resolve(
                                                        fragment.requireContext(),
                                                        R.color.error_red,
                                                    ),
                                                )
                                                val imageSpan = ColorSpan()
                                                imageSpan.setDrawable(drawable)
                                                appendSpan(imageSpan)
                                                append(" ")
                                                val text =
                                                    fragment.uiCopiesProvider.format(
                                                        ScheduleMessageKey
                                                            .MARK_SHOW_INFO_MSG,
                                                    )
                                                appendStyled(
                                                    ColorSpan()
                                                        .apply { setSize(offset) },
                                                    text,
                                                )
                                                append(" ")
                                                appendStyled(
                                                    ColorSpan()
                                                        .apply {
                                                            setStyle(ColorSpan.SpanStyleType.ITALIC)
                                                            setColor(
                                                                resolve(
                                                                    fragment.requireContext(),
                                                                    R.color.blue_link,
                                                                ),
                                                            )
                                                        },
                                                    fragment.uiCopiesProvider.format(
                                                        ScheduleMessageKey
                                                            .MARK_ATTENDED,
                                                    ).replace(" ", "\u00a0"),
                                                )
                                            },
                                        )
                                        // A new LinkMovementMethod is created here, where the
                                        // follow-up row uses the shared instance.
                                        movementMethod = LinkMovementMethod()
                                        show()
                                    }.clicks()
                                        .debounce(500L, TimeUnit.MILLISECONDS)
                                        .observeOn(Schedulers.main())
                                        .subscribeWith(
                                            ConsumerObserver<Unit>(
                                                { fragment.showUndoMarkAsNoShowBottomSheet(fragment.args.agendaId) },
                                                RxFunctions.defaultErrorAction,
                                            ),
                                        ).addTo(fragment.disposables)
                                }

                                is NoShowMark.NotMarkedByMe -> {
                                    val offset =
                                        binding.root.context.resources.getDimensionPixelOffset(
                                            R.dimen._13sp,
                                        )

                                    binding.tvMarkNoShow.apply {
                                        setText(
                                            SpannableBuilder().apply {
                                                val drawable =
                                                    DrawableProvider.getDrawable(
                                                        fragment.requireContext(),
                                                        R.drawable.ic_small_alert,
                                                    )
                                                drawable?.setTint(
                                                    resolve(
                                                        fragment.requireContext(),
                                                        R.color.blue_530,
                                                    ),
                                                )
                                                val imageSpan = ColorSpan()
                                                imageSpan.setDrawable(drawable)
                                                appendSpan(imageSpan)
                                                append(" ")
                                                val text =
                                                    fragment.uiCopiesProvider.format(
                                                        ScheduleMessageKey
                                                            .MARK_NO_SHOW_INFO_MSG,
                                                    )
                                                appendStyled(
                                                    ColorSpan()
                                                        .apply { setSize(offset) },
                                                    text,
                                                )
                                                append(" ")
                                                appendStyled(
                                                    ColorSpan()
                                                        .apply {
                                                            setStyle(ColorSpan.SpanStyleType.ITALIC)
                                                            setColor(
                                                                resolve(
                                                                    fragment.requireContext(),
                                                                    R.color.blue_link,
                                                                ),
                                                            )
                                                        },
                                                    fragment.uiCopiesProvider.format(
                                                        ScheduleMessageKey
                                                            .MARK_NOT_ATTENDED,
                                                    ).replace(" ", "\u00a0"),
                                                )
                                            },
                                        )
                                        movementMethod = LinkMovementMethod()
                                        show()
                                    }.clicks()
                                        .debounce(500L, TimeUnit.MILLISECONDS)
                                        .observeOn(Schedulers.main())
                                        .subscribeWith(
                                            ConsumerObserver<Unit>(
                                                { fragment.viewModel.markAgendaAsNoShow(fragment.args.agendaId) },
                                                RxFunctions.defaultErrorAction,
                                            ),
                                        ).addTo(fragment.disposables)
                                }

                                else -> {}
                            }

                            // The suggested-questions block belongs to tabletalks only, so
                            // meetings hide it.
                            binding.clQuestionsContainer.hide()
                        }
                    }
                }
            }

            is ScreenState.Error -> {
                val errorData = value
                // Shows the shared current-state container for this error before its content is
                // replaced below.
                fragment.showCurrentState(binding, errorData.throwable)
                with(
                    binding.rlScheduleDetailCurrentStateContainer,
                ) {
                    // Old views are removed first, so repeated errors never stack several error
                    // views in the container.
                    removeAllViews()
                    val errorView = ErrorView(fragment.requireContext())
                    errorView.show(
                        throwable = errorData.throwable,
                        retryButtonText =
                            fragment.uiCopiesProvider.format(
                                UiCopyKey.RETRY,
                            ),
                        retryAction =
                            RefreshAction(
                                fragment,
                            ),
                    )
                    addView(errorView)
                    // The error view goes into the same container the loaded state makes
                    // invisible, so the next successful load covers it again.
                    showContainer()
                }
            }

            is ScreenState.Loading -> binding.pLoadingView.show()
            is ScreenState.NetworkEmpty -> fragment.showCurrentState(binding, null)
        }
    }
}
