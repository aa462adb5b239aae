package app.di;

import app.chat.input.ChannelArgs;
import app.chat.input.ChatInputFactory;
import app.chat.input.ChatInputViewModel;

/**
 * Builds a ChatInputViewModel from ChannelArgs alone, with no AppComponent. create and
 * createSecondary each return a new instance in the same way.
 */
public final class ChatInputFactoryCreatorImpl implements ChatInputFactory {
  @Override
  public ChatInputViewModel create(ChannelArgs channelArgs) {
    return new ChatInputViewModel(channelArgs);
  }

  public ChatInputViewModel createSecondary(ChannelArgs channelArgs) {
    return new ChatInputViewModel(channelArgs);
  }
}
