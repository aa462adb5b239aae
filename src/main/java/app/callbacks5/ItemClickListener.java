/*
 * Click callback passing an int, a View, a BaseMessage and a String together.
 */
package app.callbacks5;

import android.view.View;

import message.BaseMessage;

public abstract interface ItemClickListener
{
  public abstract void onItemClick(int paramInt, View paramView, BaseMessage paramBaseMessage, String paramString);
}
