package app.dispatcher

import app.command.Command
import app.log.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * Hands every command of the chat engine (a command the server sent on the socket, a change of
 * the connection) to the parts that handle it, one command after the other. A command kind can be
 * routed to some handlers first; every command goes to all subscribers.
 */
class EventDispatcher {
    private val handlers = CopyOnWriteArrayList<CommandHandler>()
    private val routes = ConcurrentHashMap<Class<out Command>, List<CommandHandler>>()
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "ed-e").apply { isDaemon = true } }

    fun subscribe(handler: CommandHandler) {
        if (!handlers.contains(handler)) handlers += handler
    }

    fun unsubscribe(handler: CommandHandler) {
        handlers -= handler
    }

    fun unregister(handler: CommandHandler) = unsubscribe(handler)

    fun register(handler: CommandHandler) = subscribe(handler)

    /** Commands of [type] go to [targets] first, then to the other subscribers. */
    fun register(type: Class<out Command>, targets: List<CommandHandler>) {
        routes[type] = targets
    }

    /**
     * Sends [command] to its handlers: on the dispatcher's thread, or with [synchronous] on this
     * one; [awaitCompletion] waits until every handler has finished with it.
     */
    fun send(command: Command, synchronous: Boolean = false, awaitCompletion: Boolean = false) {
        val first = routes.entries.firstOrNull { it.key.isInstance(command) }?.value.orEmpty()
        val targets = first + handlers.filterNot { it in first }
        Logger.logDevDefault("dispatch ${command.javaClass.simpleName} to ${targets.size} handlers")
        val latch = CountDownLatch(targets.size)
        val deliver = {
            targets.forEach { handler ->
                try {
                    handler.onEvent(command) { latch.countDown() }
                } catch (e: Exception) {
                    Logger.logErrorException(e)
                    latch.countDown()
                }
            }
        }
        if (synchronous) deliver() else executor.execute(deliver)
        if (awaitCompletion) latch.await()
    }

    /**
     * The connection state manager's form of [send]: its own commands are handled on its thread
     * ([shouldExecuteOnEntity]) and, for the ones that finish a connection
     * ([notifyReconnectionCompleted]), waited for.
     */
    fun dispatch(
        command: Command,
        sessionHandler: CommandHandler?,
        shouldExecuteOnEntity: Boolean = false,
        notifyReconnectionCompleted: Boolean = false
    ) = send(command, shouldExecuteOnEntity, notifyReconnectionCompleted)
}
