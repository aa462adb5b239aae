/*
 * Implements ten callback interfaces in one class, where the constructor's type number and the
 * runtime class of delegate decide what each callback does. Every callback first casts delegate to
 * the type it expects, so one instance only serves the callbacks that match the object it was
 * built with. The type number is shared across interfaces: onItemAction reads 6, 7, 8, 10 and 11,
 * onError reads 4 and 5, and any other value falls to each method's else branch. Several callbacks
 * just forward to a nullable listener held by the delegate and do nothing when it is unset.
 */
package app.nortavia.qrscanner

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.n0_2
import app.availability.EditAvailabilityFragment
import app.callbacks2.ParticipantListViewModel
import app.channels.PingCommand
import app.chat.member.ChatMember
import app.chat.member.User
import app.copies.UiCopy
import app.dialogs.MemberDialogs
import app.dialogs.items.DialogItem
import app.dispatch.TextInputEvent
import app.dispatch.TextInputListener
import app.error.ServiceException
import app.handlers.ItemClickHandler
import app.log.LogCategory
import app.log.Logger
import app.network.ClientProvider
import app.nortavia.listeners.FormForwardListener
import app.nortavia.listeners.FormForwarder
import app.nortavia.listeners.ClickHandler
import app.nortavia.listeners.ItemActionListener
import app.nortavia.listeners.ItemLongClickListener
import app.nortavia.listeners.MessageActionListener
import app.nortavia.ui.ChannelType
import app.nortavia.ui.InviteFragment
import app.nortavia.ui.MemberActionFragment
import app.nortavia.ui.MutedMemberFragment
import app.nortavia.ui.MutedParticipantListFragment
import app.nortavia.ui.OperatorListFragment
import app.nortavia.ui.OperatorRegisterFragment
import app.nortavia.ui.UserProfileListFragment
import app.params.FragmentParams
import app.params.ListParamsHolder
import app.session.SessionHolder
import app.settings.FeatureFlags
import app.sync.AgendaDatabase
import app.sync.ManageMelreTixViewModel
import app.sync.MessageActionHost
import app.sync.MessageSyncLifeCycle
import app.timer.TimeoutHandler
import androidx.core.content.ContextCompat as DrawableProvider
import androidx.core.content.res.ResourcesCompat as FontResolver
import app.ui.errors.Logger as ErrorLogger
import app.ui.utils.Dimensions
import app.util.StateErrors
import beyondordinary.events.mobile.possible.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView
import message.BaseMessage
import message.Form
import network3.Pinger

/**
 * Listener whose behaviour is selected by [type]; each callback casts
 * [delegate] to the object it works on.
 */
@Suppress("UNCHECKED_CAST")
class DelegatingListener(
    val type: Int,
    val delegate: Any
) : TextInputListener,
    n0_2,
    TimeoutHandler,
    ClientProvider.Listener,
    FormForwarder,
    ItemActionListener,
    ItemLongClickListener,
    MessageActionListener,
    FormForwardListener,
    ClickHandler {

    /**
     * The decoded text is handed to the view model first and decoding is stopped second;
     * restarting is left to callers of startScanning such as ScannerResumeAction and
     * ScannerStopAction.
     */
    override fun onTextInput(event: TextInputEvent) {
        val parent = delegate as QrScannerFragment
        // When the fragment's view is not ready the event is dropped, so neither the view model
        // nor the barcode view is touched.
        if (!parent.isViewReady()) return

        val viewModel = parent.viewModel.value as QrScanner
        val result = event.result
        val text = result.text
        viewModel.qrScanned(text)

        val barcodeView = parent.getViewBinding().barcodeView
        barcodeView.stopDecoding()
    }

    /**
     * Runs when the ping timer fires: decides whether a ping is due, sends it and arms a fresh
     * pong timer.
     */
    override fun onTimeout2() {
        val pinger = delegate as Pinger
        Logger.log(LogCategory.PINGER, ">> Pinger::onTimeout(timer : ${pinger.pingTimer})")
        // getAndSet clears the running flag and returns its old value; a true old value marks a
        // forced ping that bypasses the interval check below.
        val ignoreInterval = pinger.running.getAndSet(false)
        // Time since the last pong plus 500 ms of slack. Example: with pingIntervalMs 15000 and a
        // pong 10000 ms ago, interval is 10500, below 15000, so an unforced ping is skipped; with
        // a pong 14600 ms ago it is 15100 and the ping is sent.
        val interval = System.currentTimeMillis() - pinger.lastPongTime + 500
        if (!ignoreInterval && interval < pinger.pingIntervalMs) {
            Logger.log(LogCategory.PINGER, "-- skip sendPing interval=${pinger.pingIntervalMs}, diff=$interval")
            return
        }

        Logger.log(LogCategory.PINGER, "[Pinger] sendPing(forcedPing: $ignoreInterval)")
        val cmd = PingCommand(pinger.contextProvider.sessionKey)

        // A ServiceException from onPing is only logged; the pong timer below is still started, so
        // a failed send is followed by the same pong wait as a sent one.
        try {
            pinger.onPing.invoke(cmd)
        } catch (e: ServiceException) {
            Logger.error("Failed to send ping. e = $e")
        }

        // Locks on the pinger while the new pong timer is created, stored and started, so these
        // steps do not interleave with other code holding the same pinger's lock.
        synchronized(pinger) {
            Logger.log(LogCategory.PINGER, "++ startPongTimer() pongTimer: ${pinger.pongTimer}")
            val timer = ClientProvider(
                "pong",
                pinger.pongTimeoutMs,
                pinger.pongTimeoutMs,
                false,
                ParticipantListViewModel(PINGER_TYPE, pinger),
                null
            )
            pinger.pongTimer = timer
            timer.start()
        }
    }

    /**
     * Passes the message and form on to the view model's formForwarder; nothing happens when it is
     * null.
     */
    override fun forward(message: BaseMessage, form: Form) {
        (delegate as ManageMelreTixViewModel).formForwarder?.forward(message, form)
    }

    /**
     * delegate must be a two-argument function returning Boolean; its answer is returned
     * unchanged.
     */
    override fun test(first: Any?, second: Any?): Boolean {
        val predicate = delegate as (Any?, Any?) -> Boolean
        return predicate(first, second)
    }

    /**
     * Handles a fragment result bundle; the key argument is ignored and only a showTimeZoneSuccess
     * entry set to true leads to the success snackbar.
     */
    override fun g(bundle: Bundle, key: String) {
        val fragment = delegate as EditAvailabilityFragment
        if (bundle.containsKey("showTimeZoneSuccess") && bundle.getBoolean("showTimeZoneSuccess")) {
            // The snackbar is attached to the enclosing bottom sheet's dialog content; if the
            // parent fragment is not a BottomSheetDialogFragment, or it has no dialog or window,
            // view is null and nothing is shown.
            val bottomSheet = fragment.parentFragment as? BottomSheetDialogFragment
            val view = bottomSheet?.dialog?.window?.decorView?.findViewById<View>(android.R.id.content)
            if (view != null) {
                // Shows the saved-changes copy for 3000 ms.
                val snackbar = Snackbar.make(view, fragment.uiCopiesProvider.getCopy(UiCopy.CHANGES_SAVED), 3000)
                val snackbarView = snackbar.view
                val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                textView.gravity = 1
                textView.textAlignment = 4
                textView.maxLines = 5
                val layoutParams = textView.layoutParams
                layoutParams.width = -2
                textView.layoutParams = layoutParams
                textView.setPadding(20, textView.paddingTop, 20, textView.paddingBottom)
                textView.setTextColor(-1)
                textView.typeface = FontResolver.getFont(view.context, R.font.medium)

                // Wrap the snackbar's width and centre it at the bottom for whichever parent layout it sits in.
                if (snackbarView.layoutParams is FrameLayout.LayoutParams) {
                    val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                    params.width = -2
                    params.gravity = 81
                    snackbarView.layoutParams = params
                }
                if (snackbarView.layoutParams is ConstraintLayout.LayoutParams) {
                    val params = snackbarView.layoutParams as ConstraintLayout.LayoutParams
                    params.width = -2
                    params.t = 0
                    params.v = 0
                    params.W = true
                    snackbarView.layoutParams = params
                }
                if (snackbarView.layoutParams is LinearLayout.LayoutParams) {
                    val params = snackbarView.layoutParams as LinearLayout.LayoutParams
                    params.width = -2
                    params.gravity = 81
                    snackbarView.layoutParams = params
                }
                if (snackbarView.layoutParams is RelativeLayout.LayoutParams) {
                    val params = snackbarView.layoutParams as RelativeLayout.LayoutParams
                    params.width = -2
                    snackbarView.layoutParams = params
                }
                // After the text and layout styling, the snackbar gets the success background and
                // is shifted up by 40 dp before it is shown.
                snackbarView.background = DrawableProvider.getDrawable(view.context, R.drawable.snackbar_success_toaster_bg)
                snackbarView.translationY = -Dimensions.dpToPx(40.0f)
                snackbar.show()
            }
        }
    }

    /**
     * Forwards all four arguments to the host's messageActionListener when one is set.
     */
    override fun onMessageAction(position: Int, view: View, message: BaseMessage, extra: String) {
        (delegate as MessageActionHost).messageActionListener?.onMessageAction(position, view, message, extra)
    }

    /**
     * The type number alone picks the branch; item is then cast to the class that branch expects.
     */
    override fun onItemAction(view: View, position: Int, item: Any?) {
        when (type) {
            6 -> {
                val fragment = delegate as ChannelType
                val text = item as String
                fragment.sendUserMessage(UserMessageCreateParams(text))
            }

            7 -> {
                val fragment = delegate as UserProfileListFragment
                val member = item as ChatMember
                val arguments = fragment.arguments
                // Profiles are used when the fragment has no arguments; otherwise the
                // KEY_USE_USER_PROFILE argument decides, falling back to the feature flag's value
                // when that key is absent.
                val useUserProfile = arguments == null ||
                    arguments.getBoolean("KEY_USE_USER_PROFILE", FeatureFlags.useUserProfile.get())
                // No profile is shown without a context or a session instance, even when profiles
                // are enabled.
                if (fragment.context != null && SessionHolder.instance != null && useUserProfile) {
                    // isOtherUser is false only when the tapped member's userId equals the
                    // signed-in user's.
                    val isOtherUser = member.userId != SessionHolder.instance!!.currentUser.userId
                    MemberDialogs.showUserProfile(
                        fragment.context!!,
                        member,
                        isOtherUser,
                        (fragment.listParams as FragmentParams).userProfileClickListener,
                        false
                    )
                }
            }

            8 -> (delegate as MemberActionFragment).onActionItemClicked(view, position, item as User)

            10 -> {
                val fragment = delegate as MutedParticipantListFragment
                val user = item as User
                if (fragment.context != null) {
                    ErrorLogger.debug(">> OpenChannelMutedParticipantListFragment::onActionItemClicked()")
                    val items = arrayOf(DialogItem(R.string.sb_text_unmute_participant))
                    // A one-item dialog titled with the user's nickname offers unmuting; its click
                    // goes to an ItemClickHandler built from this fragment, the number 2 and the
                    // user, while the operator branch below passes 4.
                    MemberDialogs.showListDialog(fragment.context!!, user.nickname, items, ItemClickHandler(fragment, 2, user))
                }
            }

            11 -> {
                val fragment = delegate as OperatorListFragment
                val user = item as User
                if (fragment.context != null) {
                    ErrorLogger.debug(">> OperatorListFragment::onActionItemClicked()")
                    val items = arrayOf(DialogItem(R.string.sb_text_unregister_operator))
                    MemberDialogs.showListDialog(fragment.context!!, user.nickname, items, ItemClickHandler(fragment, 4, user))
                }
            }

            else -> (delegate as AgendaDatabase).itemActionListener?.onItemAction(view, position, item as User)
        }
    }

    /**
     * All arguments are ignored; the call only triggers the message view's own long-click
     * handling.
     */
    override fun onItemLongClick(view: View, position: Int, item: Any?) {
        (delegate as MultipleFilesMessageView).performLongClick()
    }

    /**
     * Result callback where a null e means success; type 4 selects the invite screen, 5 the
     * muted-member screen and any other type the operator registration screen.
     */
    override fun onError(e: ServiceException?) {
        when (type) {
            4 -> {
                val frag = delegate as InviteFragment
                val listener = (frag.listParams as ListParamsHolder).completionListener
                // The completion listener runs whether or not e is set; when there is none,
                // StateErrors.missingListener is called instead.
                if (listener != null) {
                    listener.onComplete()
                } else {
                    StateErrors.missingListener()
                }
                // The error message comes after the completion call, so the listener has already
                // run when the error is shown.
                if (e != null) frag.showError(R.string.sb_text_error_unban_member)
            }

            5 -> {
                val frag = delegate as MutedMemberFragment
                if (e != null) frag.showError(R.string.sb_text_error_resend_message)
            }

            else -> {
                val frag = delegate as OperatorRegisterFragment
                if (e != null) {
                    frag.showError(R.string.sb_text_error_register_operator)
                    ErrorLogger.error(e)
                } else {
                    // Only this branch reacts to success; types 4 and 5 do nothing further when e
                    // is null.
                    frag.onRegisterSuccess()
                }
            }
        }
    }

    /**
     * Both click listeners may run: onClickListener first, then clickHandler, whose result wins
     * when it is set; otherwise the result says whether onClickListener existed. Example: only
     * onClickListener set gives true, neither set gives false.
     */
    override fun onClick(view: View): Boolean {
        val lifecycle = delegate as MessageSyncLifeCycle
        val handled = lifecycle.onClickListener
        val result = handled != null
        handled?.onClick(view)
        val cb = lifecycle.clickHandler
        return if (cb != null) cb.onClick(view) else result
    }

    private companion object {
        /**
         * Type number given to the callback object of each pong timer created in onTimeout2.
         */
        private const val PINGER_TYPE = 6
    }
}
