/*
 * Base for collections that turn connection commands and channel-manager callbacks into
 * overridable hooks. registerHandlers subscribes a session handler through dispatchAction and two
 * channel handlers under per-instance keys. Incoming callbacks are tagged with a
 * CollectionEventSource and passed through thin open methods such as onChannelLeft and
 * onMessageReceived into empty hooks that subclasses override. A lock-guarded InitState tracks the
 * lifecycle, and checkInitialized enforces it. removeCollection marks the collection DISPOSED,
 * removes every handler and drops the collection from the dispatcher's messageCollections, undoing
 * what registerHandlers set up.
 */
package app.collection

import app.callbacks3.ChatFacade
import app.channel.ChannelEventDispatcher
import app.channel.DelegatingChannelHandler
import app.channel.ForwardingChannelHandler
import app.channel2.BaseChannel
import app.channel2.ChannelType
import app.channel2.FeedChannel
import app.channel2.GroupChannel
import app.channel2.OpenChannel
import app.chat.member.ChatMember
import app.chat.member.RestrictedUser
import app.chat.member.RestrictionInfo
import app.chat.member.User
import app.chat2.CoreContext
import app.error.ServiceException
import app.log.Logger
import app.command.Command
import app.dispatcher.EventDispatcher
import java.util.UUID
import app.command.ConnectedCommand
import app.command.InternalDisconnectedCommand
import app.command.DisconnectedCommand
import app.command.ConnectingCommand
import app.command.LogoutCommand
import app.command.ReconnectingCommand
import message.BaseMessage

/**
 * dispatchAction receives a block and runs it against an EventDispatcher; it is the only path used
 * here to register and unregister the session handler. userId is only logged in this class.
 */
abstract class BaseCollection(context2: CoreContext, channelManager2: ChannelEventDispatcher,
  protected val dispatchAction: ((EventDispatcher) -> Unit) -> Unit, internal val userId: String)
{
  /** Unique identifier for message collection instances. */
  protected val instanceId = UUID.randomUUID().toString()
  /**
   * One handler per instance, created with this collection; registerHandlers and debugString pass
   * this same object, so the unregister matches the earlier register.
   */
  protected val handler = CollectionSessionHandler(this)
  protected val context2 = context2
  val channelManager2 = channelManager2
  /**
   * Prefixing with the random instanceId gives each collection its own handler keys, e.g. two
   * collections built for the same user still register under different ids, and removeHandler in
   * debugString targets only this instance's entries.
   */
  protected val channelHandlerId = "${instanceId}COLLECTION_CHANNEL_HANDLER_ID_"
  protected val feedChannelHandlerId = "${instanceId}COLLECTION_FEED_CHANNEL_HANDLER_ID_"
  /**
   * Starts at CREATED and is read or written only inside synchronized(lock), via channelType and
   * setLifecycle.
   */
  private var lifecycle = InitState.CREATED
  protected val lock = Any()

  /**
   * Returns the current InitState under the lock; every other lifecycle check reads through here.
   */
  val channelType: InitState get() = synchronized(lock) { lifecycle }
  /**
   * True only once the state is DISPOSED.
   */
  val createdAt: Boolean get() = channelType == InitState.DISPOSED
  /**
   * True only in INITIALIZED, so states such as INITIALIZED_CACHE count as not live. Logs on every
   * read, including each checkInitialized call.
   */
  val collectionType: Boolean get() {
    Logger.logInfo("${channelType}BaseCollection lifecycle: ")
    return channelType == InitState.INITIALIZED
  }

  val context: CoreContext get() = context2
  val channelManager: ChannelEventDispatcher get() = channelManager2
  /**
   * Public aliases of the properties above and of setLifecycle.
   */
  fun isLive(): Boolean = collectionType
  fun isDisposed(): Boolean = createdAt
  fun getLifecycle(): InitState = channelType
  fun changeLifecycle(state: InitState) = setLifecycle(state)

  init {
    Logger.logInfo("Creating collection(${this.javaClass.simpleName}) " +
        "for user: $userId. InstanceId: $instanceId")
  }

  /**
   * Sets DISPOSED before tearing down, so isLive and checkInitialized already fail for any caller
   * that runs during teardown. toDebugString then unregisters all handlers via unregisterHandlers
   * and debugString. Last, the collection is removed from channelManager2's messageCollections
   * while holding that list's own monitor.
   */
  open fun removeCollection(force: Boolean) {
    setLifecycle(InitState.DISPOSED)
    toDebugString()
    Logger.logInfo("${instanceId}removeCollection. collections: ")
    synchronized(channelManager2.messageCollections) {
      channelManager2.messageCollections.remove(this)
    }
  }

  /**
   * Called on a [ConnectedCommand].
   */
  open fun collectionInit() {
    // Subclasses get onAuthenticated before onInitialize.
    onAuthenticated()
    onInitialize()
  }

  /**
   * Maps session commands onto hooks. ConnectedCommand runs collectionInit, LogoutCommand calls
   * onDisconnected(true), and either disconnect command calls onDisconnected(false).
   * ConnectingCommand and ReconnectingCommand call onAuthenticating, with true only for
   * ReconnectingCommand. Any other command is ignored.
   */
  open fun onEvent(event: Command) = when (event) {
    is ConnectedCommand -> collectionInit()
    is LogoutCommand -> onReconnectChanged(true)
    is DisconnectedCommand, is InternalDisconnectedCommand -> onReconnectChanged(false)
    is ConnectingCommand, is ReconnectingCommand -> onConnectionChanged(event is ReconnectingCommand)
    else -> Unit
  }

  /**
   * The flag becomes onDisconnected's isLogout, true only for a logout.
   */
  open fun onReconnectChanged(isNetworkCached: Boolean) = onDisconnected(isNetworkCached)

  open fun onConnectionChanged(isReconnection: Boolean) = onAuthenticating(isReconnection)

  open fun onMuteChanged(restrictionInfo: RestrictionInfo?) = onCurrentUserMuteChanged(restrictionInfo)

  /**
   * Default forwards to onChannelUpdated; most channel-handler callbacks below end here, each with
   * its own CollectionEventSource tag.
   */
  open fun onChannelLeft(channel: BaseChannel,
    collectionEventSource: CollectionEventSource) {
    onChannelUpdated(channel, collectionEventSource)
  }
  open fun onChannelDeleted2(collectionEventSource: CollectionEventSource, channelUrl: String, channelType: ChannelType) {
    onChannelDeleted(collectionEventSource, channelUrl, channelType)
  }

  open fun onChannelsEvent(collectionEventSource:
  CollectionEventSource, channels: List<BaseChannel>) {
    onChannelsUpdated(collectionEventSource, channels)

  }

  /**
   * Empty by default: events that onLeaveChannel2 attributes to the current user end here and are
   * dropped unless a subclass overrides this.
   */
  open fun onChannelLeftSelf(channel: BaseChannel,
    collectionEventSource: CollectionEventSource) {
  }

  open fun onMessageDeleted2(
      collectionEventSource: CollectionEventSource,
      channel: BaseChannel, messageId: Long) {
    onMessageDeleted(collectionEventSource, channel, messageId)
  }

  open fun onMessageUpdated3(channel: BaseChannel,
    collectionEventSource: CollectionEventSource, messages: List<BaseMessage>) {
    onMessageUpdated(channel, collectionEventSource, messages)
  }

  /**
   * Reached from the handler's onMessageSent with a cloned message, then forwarded to
   * onMessageAdded.
   */
  open fun onMessageReceived(collectionEventSource:
  CollectionEventSource, channel: BaseChannel, message: BaseMessage) {
    onMessageAdded(collectionEventSource, channel, message)
  }

  /**
   * Registers the [CollectionSessionHandler] and the channel handlers.
   */
  open fun registerHandlers() {
    // Register Session Handler.
    dispatchAction { dispatcher ->
      dispatcher.register(handler)
    }

    // Register the Channel Handler.
    val channelHandler = object: ForwardingChannelHandler(null) {

      // Callbacks that receive a GroupChannel need no OpenChannel check; each maps to a fixed
      // CollectionEventSource and goes through onChannelLeft.
      override fun onChannelCreated(channel: GroupChannel) {
        onChannelLeft(channel, CollectionEventSource.EVENT_CHANNEL_HIDDEN)
      }

      // Null entries are dropped before forwarding; an empty list is still forwarded.
      override fun onChannelsLoaded(groupChannels: List<GroupChannel?>) {
        onChannelsEvent(CollectionEventSource.EVENT_CHANNEL_MEMBER_COUNT_CHANGED, groupChannels.filterNotNull())
      }

      override fun onGroupChannelLeft(channel: GroupChannel) {
        onChannelLeft(channel, CollectionEventSource.EVENT_DELIVERY_STATUS_UPDATED)
      }

      override fun onChannelJoined(channel: GroupChannel) {
        onChannelLeft(channel, CollectionEventSource.EVENT_PINNED_MESSAGE_UPDATED)
      }

      override fun onChannelFrozen(channel: GroupChannel) {
        onChannelLeft(channel, CollectionEventSource.EVENT_READ_STATUS_UPDATED)
      }

      override fun onChannelUnfrozen(channel: GroupChannel) {
        onChannelLeft(channel, CollectionEventSource.EVENT_TYPING_STATUS_UPDATED)
      }

      // Membership changes for a specific user go through onLeaveChannel2, which separates the
      // current user from others.
      override fun onUserInvited(channel: GroupChannel, invitee: ChatMember) {
        onLeaveChannel2(this@BaseCollection,
          CollectionEventSource.EVENT_USER_DECLINED_INVITATION, channel, invitee)
      }

      override fun onGroupUserJoined(channel: GroupChannel, user: ChatMember) {
        onChannelLeft(channel, CollectionEventSource.EVENT_USER_JOINED)
      }

      override fun onGroupUserLeft(channel: GroupChannel, user: ChatMember) {
        onLeaveChannel2(this@BaseCollection, CollectionEventSource.EVENT_USER_LEFT, channel, user)
      }

      override fun onUsersInvited(channel: GroupChannel, invitees: List<*>) {
        onChannelLeft(channel, CollectionEventSource.EVENT_USER_RECEIVED_INVITATION)
      }

      override fun onChannelChanged(channel: BaseChannel) {
        // Events for an OpenChannel are ignored here and in every later BaseChannel callback of
        // this handler.
        if (channel !is OpenChannel) {
          onChannelLeft(channel, CollectionEventSource.EVENT_CHANNEL_CHANGED)
        }
      }

      override fun onChannelDeleted(channelType: ChannelType, channelUrl: String) {
        // OPEN deletions are skipped; other channel types forward the url and type with
        // EVENT_CHANNEL_DELETED.
        when(channelType) {
          ChannelType.OPEN -> Unit
          else -> onChannelDeleted2(CollectionEventSource.EVENT_CHANNEL_DELETED, channelUrl, channelType)
        }
      }

      override fun onChannelHidden(channel: BaseChannel) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel, CollectionEventSource.EVENT_CHANNEL_FROZEN)
        }
      }

      override fun onChannelUnhidden(channel: BaseChannel) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel, CollectionEventSource.EVENT_CHANNEL_UNFROZEN)
        }
      }

      override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel, CollectionEventSource.EVENT_MENTION)
        }
      }

      override fun onMessageDeleted(channel: BaseChannel, messageId: Long) {
        if (channel !is OpenChannel) {
          onMessageDeleted2(CollectionEventSource.EVENT_MESSAGE_DELETED, channel, messageId)
        }
      }

      override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {
        if (channel !is OpenChannel) {
          // The clone, not the received object, is handed on, and a null clone drops the event.
          // The qualified call targets the collection's onMessageReceived rather than this
          // handler's own.
          BaseMessage.clone(message)?.let { realMessage ->
            this@BaseCollection.onMessageReceived(CollectionEventSource.EVENT_MESSAGE_RECEIVED, channel, realMessage)
          }
        }
      }

      override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
        if (channel !is OpenChannel) {
          BaseMessage.clone(message)?.let { realMessage ->
            val messages = listOf(realMessage)
            onMessageUpdated3(channel,
              CollectionEventSource.EVENT_MESSAGE_UPDATED, messages)
          }
        }
      }

      override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String?, Int?>) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel,
            CollectionEventSource.EVENT_CHANNEL_METACOUNTER_CREATED)
        }
      }

      override fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String?>) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel,
            CollectionEventSource.EVENT_CHANNEL_METACOUNTER_DELETED)
        }
      }

      override fun onMetaCountersCreated(
          channel: BaseChannel, metaCounterMap: Map<String?, Int?>
      ) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel,
            CollectionEventSource.EVENT_CHANNEL_METACOUNTER_UPDATED)
        }
      }

      override fun onMetaDataCreated(
          channel: BaseChannel, metaDataMap: Map<String?, String?>
      ) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel,
            CollectionEventSource.EVENT_CHANNEL_METADATA_CREATED)
        }
      }

      override fun onMetaDataDeleted(channel: BaseChannel, keys: List<String?>) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel,
            CollectionEventSource.EVENT_CHANNEL_METADATA_DELETED)
        }
      }

      override fun onMetaDataUpdated(
          channel: BaseChannel, metaDataMap: Map<String?, String?>
      ) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel,
            CollectionEventSource.EVENT_CHANNEL_METADATA_UPDATED)
        }
      }

      override fun onChannelRead(channel: BaseChannel) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel, CollectionEventSource.EVENT_OPERATOR_UPDATED)
        }
      }

      override fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {
        if (channel !is OpenChannel) {
          onLeaveChannel2(this@BaseCollection, CollectionEventSource.EVENT_USER_BANNED, channel,  restrictedUser)
        }
      }

      override fun onUserUnmuted(channel: BaseChannel, restrictedUser: RestrictedUser) {
        if (channel !is OpenChannel) {
          // If restriction is for the current user, then also notify mute changed.
          val currentUserId = context2.socket?.userId
          // The mute hook runs before the channel update, so a subclass sees the restriction
          // change first; e.g. socket user "a" and restricted user "a" passes restrictionInfo on.
          if (currentUserId == restrictedUser.userId) {
            onMuteChanged(restrictedUser.restrictionInfo)
          }
          onChannelLeft(channel, CollectionEventSource.EVENT_USER_MUTED)
        }
      }

      override fun onUserEntered(channel: BaseChannel, user: User) {
        if (channel !is OpenChannel) {
          onChannelLeft(channel, CollectionEventSource.EVENT_USER_UNBANNED)
        }
      }

      override fun onUserLeft(channel: BaseChannel, user: User) {
        if (channel !is OpenChannel) {
          // If restriction is for the current user, then also notify mute changed.
          val currentUserId = context2.socket?.userId
          // Here the mute hook gets null instead of restriction info when the current user is the
          // one who left.
          if (user.userId == currentUserId) {
            onMuteChanged(null)
          }
          onChannelLeft(channel, CollectionEventSource.EVENT_USER_UNMUTED)
        }
      }
    }
    // Registered under the per-instance key; debugString removes it by the same key.
    channelManager2.setHandler(channelHandlerId, channelHandler)

    // Register a feed channel handler.
    val feedChannelHandler = object: DelegatingChannelHandler(null) {
      override fun onChannelSynced(channel: FeedChannel) {
        onChannelLeft(channel, CollectionEventSource.EVENT_READ_STATUS_UPDATED)
      }
      override fun onMessageSent(channel: BaseChannel, message: BaseMessage) = Unit
    }
    channelManager2.setHandler(feedChannelHandlerId, feedChannelHandler)
  }

  /**
   * Sets the lifecycle state under the lock.
   */
  fun setLifecycle(collectionLifecycle: InitState) {
    // Same lock as channelType, so a read never interleaves with this write.
    synchronized(lock) {
      Logger.logInfo("${collectionLifecycle}set lifeCycle: ")
      lifecycle = collectionLifecycle
    }
  }

  /**
   * Throw an exception if this collection has been disposed or is not initialized yet.
   */
  @Throws(ServiceException::class)
  fun checkInitialized() {
    // Passes only when INITIALIZED. Example: a CREATED or INITIALIZED_CACHE collection throws code
    // 800100, a disposed one throws 800600, and any other state falls through without throwing.
    if (!collectionType) {
      when(channelType) {
        InitState.DISPOSED -> {
          throw ServiceException("Collection has been disposed.", 800600)
        }
        InitState.INITIALIZED_CACHE, InitState.CREATED -> {
          throw ServiceException("Collection has not been initialized.", 800100)
        }
        else -> Unit
      }
    }
  }

  /**
   * Remove the handlers.
   */
  open fun debugString() {
    // Runs from removeCollection through toDebugString and unregisterHandlers. It removes the
    // session handler via dispatchAction and both channel handlers by their per-instance keys.
    Logger.logInfo("unregister")
    dispatchAction { dispatcher ->
      dispatcher.unregister(handler)
    }

    // Unregister handlers.
    channelManager2.removeHandler(channelHandlerId, true)
    channelManager2.removeHandler(feedChannelHandlerId, true)
  }

  /**
   * Empty hooks for subclasses; the open methods above and the handlers all lead into them.
   */
  open fun onAuthenticated() {}
  open fun onInitialize() {}
  open fun onDisconnected(isLogout: Boolean) {}
  open fun onAuthenticating(fromReconnect: Boolean) {}
  open fun onCurrentUserMuteChanged(restrictionInfo: RestrictionInfo?) {}
  open fun onChannelUpdated(channel: BaseChannel, source: CollectionEventSource) {}
  open fun onChannelDeleted(source: CollectionEventSource, channelUrl: String, channelType: ChannelType) {}
  open fun onChannelsUpdated(source: CollectionEventSource, channels: List<BaseChannel>) {}
  open fun onMessageDeleted(source: CollectionEventSource, channel: BaseChannel, messageId: Long) {}
  open fun onMessageUpdated(channel: BaseChannel, source: CollectionEventSource, messages: List<BaseMessage>) {}
  open fun onMessageAdded(source: CollectionEventSource, channel: BaseChannel, message: BaseMessage) {}
  /**
   * cleanUp and dispose4 both end in removeCollection, passing their flag straight through.
   */
  open fun cleanUp(clearCache: Boolean) = removeCollection(clearCache)
  open fun dispose4(closeConnection: Boolean) = removeCollection(closeConnection)
  /**
   * unregisterHandlers and toDebugString both lead to debugString, so toDebugString unregisters
   * handlers rather than formatting anything.
   */
  open fun unregisterHandlers() = debugString()
  open fun toDebugString() = unregisterHandlers()

  companion object {

    /**
     * Forwards a leave event to the collection, separately when the user is the current user.
     */
    @JvmStatic
    fun onLeaveChannel2(collection: BaseCollection, collectionEventSource:
    CollectionEventSource, channel: BaseChannel, user: User) {
      Logger.logInfo("onLeaveChannel() source: $collectionEventSource, channel: " +
          "${channel.url}, user: ${user.userId}")
      // No signed-in user, or a different id, sends the event to onChannelLeft; only an id match
      // reaches onChannelLeftSelf.
      val currentUser = ChatFacade.getCurrentUser()
      if (currentUser != null && currentUser.userId == user.userId) {
        collection.onChannelLeftSelf(channel, collectionEventSource)
      } else {
        collection.onChannelLeft(channel, collectionEventSource)
      }
    }
  }
}
