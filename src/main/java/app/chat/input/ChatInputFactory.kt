/*
 * Builds a ChatInputViewModel from the channel arguments it is given.
 */
package app.chat.input

interface ChatInputFactory{
    fun create(args : ChannelArgs) : ChatInputViewModel
}
