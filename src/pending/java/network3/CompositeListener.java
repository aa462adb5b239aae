/*
 * One class serves three callback roles, chosen by what first and second hold: it dismisses a
 * dialog and then forwards a selection, it fails a pending ack handler on timeout, and it loads
 * the next page on click. Each callback casts both fields, so an instance built for one role
 * throws ClassCastException if another callback method is called on it.
 */
package network3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.agenda2.GeneratedAdapterText;
import app.callbacks5.ClickListener;
import app.callbacks5.ItemSelectListener;
import app.error.CommandNoAckException;
import app.log.Logger;
import app.ui.rounded.NumberTextWatcher;
import network3.ApiResponse;
import app.util.wrap.ClientProvider;

import channels.ChannelType;

import items.Item;

import tasks.AlreadyInitTask;

// Shared implementation of several callbacks; each callback reads its own two captured values.
public final class CompositeListener
  implements ClientProvider.TimeoutListener, ClickListener, NumberTextWatcher, ItemSelectListener
{
  public final Object first;
  public final Object second;
  
  public CompositeListener(Object paramObject1, Object paramObject2)
  {
    this.first = paramObject1;
    this.second = paramObject2;
  }
  
  @Override
  public final void onItemSelected(View paramView, int paramInt, Object paramObject)
  {
    AlertDialog dialog = (AlertDialog)first;
    ItemSelectListener listener = (ItemSelectListener)second;
    Item item = (Item)paramObject;
    // The dialog closes before forwarding; with a null listener, a selection only dismisses it.
    dialog.dismiss();
    if (listener != null) {
      listener.onItemSelected(paramView, paramInt, item);
    }
  }
  
  @Override
  public final void onTimeout()
  {
    AckMap.AckHandler handler = (AckMap.AckHandler)first;
    AckMap ackMap = (AckMap)second;
    StringBuilder builder = new StringBuilder(">> AckMap::onTimeout(");
    String requestId = handler.requestId;
    Logger.debug(GeneratedAdapterText.concat(builder, requestId, ')'));
    // Only a handler still mapped under requestId is failed; if none remains, the timeout only
    // logs.
    AckMap.AckHandler pending = (AckMap.AckHandler)ackMap.handlers.remove(requestId);
    if (pending != null) {
      // The failure message reads "ack timeout[" followed by the handler's command and "]".
      pending.complete(new ApiResponse.Failure(new CommandNoAckException(GeneratedAdapterText.concat(new StringBuilder("ack timeout["), handler.command, ']')), false), false);
    }
  }
  
  @Override
  public final boolean onClick(View paramView)
  {
    ChannelType channelType = (ChannelType)first;
    AlreadyInitTask task = (AlreadyInitTask)second;
    // Loads only when the task reports more; the returned boolean tells the caller whether a load
    // started.
    if (task.hasNext())
    {
      channelType.loadNext(Long.MAX_VALUE);
      return true;
    }
    return false;
  }
}
