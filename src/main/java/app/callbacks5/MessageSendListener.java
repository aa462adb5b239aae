/*
 * Hook given UserMessageCreateParams; its default body does nothing, so overriding is optional.
 */
package app.callbacks5;

import com.sendbird.android.params.UserMessageCreateParams;

public abstract interface MessageSendListener
{
  public default void onPrepareMessage(UserMessageCreateParams paramUserMessageCreateParams) {}
}
