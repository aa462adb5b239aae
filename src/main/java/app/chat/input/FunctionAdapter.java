/*
 * Makes ChatInputFactory implementable through map alone: create forwards its ChannelArgs
 * unchanged.
 */
package app.chat.input;

public interface FunctionAdapter extends ChatInputFactory {
    ChatInputViewModel map(ChannelArgs args);

    @Override
    default ChatInputViewModel create(ChannelArgs args) {
        return map(args);
    }
}
