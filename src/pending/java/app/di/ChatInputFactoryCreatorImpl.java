package app.di;

import app.chat.input.ChannelArgs;
import app.chat.input.ChatInputFactoryCreator;
import app.chat.input.ChatInputViewModel;

/**
 * Both methods build the same ChatInputViewModel from the given args; they differ in nothing here.
 */
public final class ChatInputFactoryCreatorImpl implements ChatInputFactoryCreator {
  @Override
  public ChatInputViewModel createPrimary(ChannelArgs channelArgs) {
    return new ChatInputViewModel(channelArgs);
  }

  @Override
  public ChatInputViewModel createSecondary(ChannelArgs channelArgs) {
    return new ChatInputViewModel(channelArgs);
  }
}
