/*
 * Event callback passing a View, a String, an int and a BaseMessage through onItemEvent.
 */
package app.callbacks5;

import android.view.View;

import message.BaseMessage;

public abstract interface ItemEventListener<T>
{
  public abstract void onItemEvent(View paramView, String paramString, int paramInt, BaseMessage paramBaseMessage);
}
