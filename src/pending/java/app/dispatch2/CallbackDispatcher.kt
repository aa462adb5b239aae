/*
 * Routes many UI, result and timer callbacks to one target object, with the integer kind given at
 * construction choosing the behaviour. Each callback casts target to the type it needs, so a
 * dispatcher built with a mismatched target fails with ClassCastException at call time, not at
 * construction. onActivityResult, onItemClick and onTick branch on kind, and the other callbacks
 * use target the same way whatever kind holds. Several callbacks only forward to a listener or
 * handler stored on the target, and they do nothing when that is null.
 */
package app.dispatch2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.n0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import beyondordinary.events.mobile.possible.R

import com.google.android.material.snackbar.Snackbar

import actions.ActionDispatcher

import adapter.ChildItemAdapter
import adapter.MessageAdapter

import config.UserConfig

import copy.UiCopy

import core.ChannelUpdateEvent
import core.ChatContext

import drawables.DrawableLoader

import exception.ApiException

import fonts.FontLoader

import fragment.BannedMemberListFragment
import fragment.FeedNotificationChannelFragment
import fragment.MemberListFragment
import fragment.MessageListFragment
import fragment.MessageThreadFragment
import fragment.PermissionFragment

import handler.MessageActionHandler

import item.Action
import item.DialogItem

import java.util.concurrent.TimeUnit

import listener.OnAttachmentClickListener
import listener.OnChildClickListener
import listener.OnItemClickListener
import listener.OnTickListener

import app.log.Logger

import message.Message
import message.MessageAction

import model.ChildItem

import mute.MuteController

import params.ListParams

import permission.PermissionCompat

import profile.ProfileSettingsFragment

import query.ListQuery

import schedule.ScheduleFragment

import settings.SettingsFragment

import text.TextChecks

import units.Dimens

import user.Member
import user.MutedState

import utils.DialogUtils
import utils.IntentUtils
import utils.SoftInputUtils

/**
 * kind matters only in the callbacks that switch on it. Any value not listed there falls into that
 * callback's else branch, so an unexpected kind is treated as the default target type rather than
 * rejected.
 */
class CallbackDispatcher(
    private val kind: Int,
    private val target: Any,
) : ProductListApi,
    SwipeRefreshLayout.f_2,
    ActivityResultCallback<Any?>,
    n0_2,
    ListQuery.ResultHandler,
    OnItemClickListener<Any>,
    OnAttachmentClickListener,
    MessageActionHandler,
    OnChildClickListener<Any>,
    OnTickListener {
    /**
     * Both casts run on each call, so target must be a ListViewModelHolder and also a
     * viewmodel.ListViewModel. The view model then receives the error and the list, either of
     * which may be null.
     */
    override fun onResult(
        list: List<*>?,
        error: ApiException?,
    ) = (target as ListViewModelHolder).let { }.run { (target as viewmodel.ListViewModel).onListLoaded(error, list) }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> (target as SettingsFragment).viewModel().reload()
            else -> {
                val fragment = target as PermissionFragment
                val request = result as PermissionFragment.PermissionRequest
                // A detached fragment has no context, so in that case the permission check and the
                // callback are skipped entirely.
                if (fragment.context != null) {
                    val context = fragment.context
                    // The permission counts as held only when the check returns 0. Any other
                    // result leaves the request's callback uncalled, and a null callback is
                    // skipped as well.
                    val hasPermission = PermissionCompat.check(context, request.permission) == 0
                    Logger.logDevDefault("___ hasPermission=%s", hasPermission)
                    if (hasPermission) {
                        request.callback?.onGranted()
                    }
                }
            }
        }
    }

    override fun onItemClick(
        view: View,
        position: Int,
        item: Any,
    ) {
        when (kind) {
            // Kinds 6 and 8 pass the item through as a Message, and kind 9 expects a Member. Every
            // other kind treats the item as a Message for a member list.
            6 -> (target as MessageListFragment).onMessageClick(view, position, item as Message)
            8 -> (target as MessageThreadFragment).openMessage(item as Message)
            9 -> {
                val fragment = target as BannedMemberListFragment
                val member = item as Member
                if (fragment.context != null) {
                    // The dialog offers a single unban entry, titled with the member's nickname.
                    // The choice is handled by a new ActionDispatcher that holds the fragment, the
                    // value 4 and the member.
                    val items = arrayOf(DialogItem(R.string.sb_text_unban_participant))
                    DialogUtils.showListDialog(fragment.context, member.nickname, items, ActionDispatcher(fragment, 4, member))
                }
            }
            else -> {
                val fragment = target as MemberListFragment
                val message = item as Message
                // A click listener set from outside takes precedence. The default profile
                // behaviour below runs only when no listener is set and the message has a sender.
                val listener = fragment.itemClickListener
                if (listener != null) {
                    listener.onItemClick(view, position, message)
                } else if (message.sender != null) {
                    val user = message.sender
                    val bundle = fragment.arguments
                    // With no arguments bundle the profile is always shown. With a bundle, a
                    // missing key falls back to the global setting, so an empty bundle and a
                    // global value of false give false and no profile opens.
                    val useUserProfile =
                        bundle == null || bundle.getBoolean("KEY_USE_USER_PROFILE", UserConfig.useUserProfile.get())
                    if (fragment.context != null && useUserProfile) {
                        val rootView = fragment.view
                        if (rootView != null) {
                            SoftInputUtils.hideSoftInput(rootView)
                        }
                        DialogUtils.showUserProfile(
                            fragment.context,
                            user,
                            false,
                            null,
                            (fragment.params as ListParams).uiParams.profileParams
                        )
                    }
                }
            }
        }
    }

    override fun onTick() {
        when (kind) {
            4 -> (target as MuteController).setMutedState(MutedState.UNMUTED)
            else -> {
                val chatContext = target as ChatContext
                // Every channel in the store is swept on each tick. The lock is held per channel,
                // so no other channel is locked while one is scanned.
                for (channel in chatContext.components().channelStore.channels()) {
                    // Drop entries older than ten seconds and report the channel if any were dropped
                    val changed = synchronized(channel) {
                        val currentTimeMillis = System.currentTimeMillis()
                        var removed = false
                        for (entry in channel.timestampedEntries.entries) {
                            val key = entry.key
                            // The first element of each value is read as a millisecond timestamp.
                            // The cutoff is inclusive: an entry stamped 1000 is dropped at time
                            // 11000, when the difference reaches exactly 10000.
                            if (currentTimeMillis - (entry.value.first as Number).toLong()
                                >= TimeUnit.SECONDS.toMillis(10L)
                            ) {
                                channel.timestampedEntries.remove(key)
                                removed = true
                            }
                        }
                        removed
                    }
                    // The update event is dispatched after the lock is released, once per changed
                    // channel no matter how many entries were removed.
                    if (changed) {
                        chatContext.dispatch(ChannelUpdateEvent(channel))
                    }
                }
            }
        }
    }

    override fun g(
        bundle: Bundle,
        key: String,
    ) {
        // The key argument is not used; only the bundle's flag decides whether the success
        // snackbar is shown.
        val fragment = target as ProfileSettingsFragment
        if (bundle.containsKey("showTimeZoneSuccess") && bundle.getBoolean("showTimeZoneSuccess")) {
            val rootView = fragment.view
            if (rootView != null) {
                val snackbar = Snackbar.make(
                    rootView,
                    fragment.uiCopiesProvider.getCopy(UiCopy.CHANGES_SAVED),
                    3000
                )
                val snackbarView = snackbar.view
                // The text view inside the snackbar is restyled in place. Its layout params are
                // changed and then assigned back so that the view applies them.
                val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                textView.gravity = 1
                textView.textAlignment = 4
                textView.maxLines = 5
                val layoutParams = textView.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = -2
                textView.layoutParams = layoutParams
                textView.setPadding(20, textView.paddingTop, 20, textView.paddingBottom)
                textView.setTextColor(-1)
                textView.typeface = FontLoader.load(rootView.context, R.font.medium)
                // The snackbar's layout params type depends on its parent, so each supported type
                // gets its own block. All four checks are plain ifs, and each block reassigns the
                // params so the change takes effect.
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
                snackbarView.background = DrawableLoader.load(rootView.context, R.drawable.snackbar_success_toaster_bg)
                // The background is replaced and the bar is lifted by 40 dp, converted to pixels,
                // before show is called.
                snackbarView.translationY = -Dimens.dpToPx(40.0f)
                snackbar.show()
            }
        }
    }

    override fun onChildClick(
        view: View,
        position: Int,
        item: Any,
    ) {
        val childItem = item as ChildItem
        val listener = (target as ChildItemAdapter).childClickListener
        // When the adapter has no child click listener, the click is dropped.
        if (listener != null) {
            listener.onChildClick(view, position, childItem)
        }
    }

    override fun onMessageAction(
        message: Message,
        action: MessageAction,
    ) {
        val handler = (target as MessageAdapter).messageActionHandler
        // Actions are forwarded only when the adapter has a handler; otherwise they are ignored.
        if (handler != null) {
            handler.onMessageAction(message, action)
        }
    }

    override fun k() {
        (target as ScheduleFragment).viewModel().refresh()
    }

    override fun onAttachmentClick(
        view: View,
        action: Action,
        message: Message,
    ) {
        val fragment = target as FeedNotificationChannelFragment
        val type = action.type
        val data = action.data
        // Only the types custom and web are acted on, and any other action type is ignored without
        // a log.
        if (type != "custom") {
            if (type == "web") {
                Logger.logDevDefault(">> FeedNotificationChannelFragment::handleWebAction() action=%s", action)
                val intent = IntentUtils.createViewIntent(data)
                try {
                    // When no app can open a web link, the failure is logged as an error and is
                    // not thrown.
                    fragment.startActivity(intent, null)
                } catch (e: ActivityNotFoundException) {
                    Logger.logErrorException(e)
                }
            }
        } else {
            Logger.logDevDefault(">> FeedNotificationChannelFragment::handleCustomAction() action=%s", action)
            try {
                if (TextChecks.hasText(data)) {
                    val uri = Uri.parse(data)
                    Logger.logDevDefault("++ uri = %s", uri)
                    Logger.logDevDefault("++ scheme=%s", uri.scheme)
                    var intent = Intent("android.intent.action.VIEW", uri)
                    // Fall back to the alternative target when nothing handles the primary one
                    if (!IntentUtils.canResolve(fragment.m1(), intent)) {
                        val fallbackData = action.fallbackData
                        // If there is no fallback, the unresolvable primary intent is still
                        // started. The exception this raises is caught and logged as a warning
                        // below.
                        if (fallbackData != null) {
                            intent = Intent("android.intent.action.VIEW", Uri.parse(fallbackData))
                        }
                    }
                    // The flags are overwritten, not added to, just before launch.
                    intent.flags = 268435456
                    fragment.startActivity(intent, null)
                }
            } catch (e: Exception) {
                // Any exception from parsing or launching is logged as a warning, so a bad custom
                // action never reaches the caller.
                Logger.logWarnException(e)
            }
        }
    }

    override fun applyCurve(x: Double): Double {
        val params = target as TransferFunctionParams
        // Values at or above the threshold use the power branch and values below use the linear
        // one. For example, with threshold 0.5 and linearScale 2, x = 0.25 gives 0.5, while x =
        // 0.5 already takes the power branch.
        return if (x >= params.threshold) {
            Math.pow(params.scale * x + params.offset, params.gamma)
        } else {
            x * params.linearScale
        }
    }
}
