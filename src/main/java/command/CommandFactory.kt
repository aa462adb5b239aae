/*
 * Turns one received command kind and its JSON body into a ReceiveSBCommand by choosing the class
 * or parser for that kind. Login, system events, thread info and read status also get the core
 * context; the other kinds get only the body, and the edit kinds also keep their type.
 */
package command

import app.channel.ChannelPayloadSource
import app.channels.BanStatusCommand
import app.channels.CommandType
import app.channels.CommandType.*
import app.channels.ErrorCommand
import app.channels.LoginCommand
import app.channels.ReactionCommand
import app.channels.PollCommand
import app.channels.ReadStatusCommand
import app.channels.ReceiveBasicCommand
import app.channels.ReceiveSBCommand
import app.channels.ReceivedDeleteMessageCommand
import app.channels.ReceivedMessageUpdateCommand
import app.channels.ThreadInfoCommand
import app.chat2.CoreContext

/** Builds the received command of a socket line's kind from its JSON body. */
object CommandFactory {
    /**
     * Kinds without a branch of their own fall back to a basic command that keeps the type and the
     * raw body.
     */
    fun create(context: CoreContext, type: CommandType, body: String): ReceiveSBCommand = when (type) {
        LOGI -> LoginCommand.LoginResponseParser.parse(context, body)
        SYEV -> ChannelPayloadSource(context, body)
        // The three edit kinds share one class, which is given the type so it can tell them apart.
        MEDI, FEDI, AEDI -> ReceivedMessageUpdateCommand(type, body)
        DELM -> ReceivedDeleteMessageCommand(body)
        MRCT -> ReactionCommand(body)
        MTHD -> ThreadInfoCommand(context, body)
        READ -> ReadStatusCommand(context, body)
        PEDI -> PollCommand(body)
        EXPR -> BanStatusCommand(body)
        EROR -> ErrorCommand(body)
        else -> ReceiveBasicCommand(type, body)
    }
}
