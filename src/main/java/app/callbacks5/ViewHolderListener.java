/*
 * Bind callback passing a View, a String, an int and a BaseMessage through onBind.
 */
package app.callbacks5;

import android.view.View;

import message.BaseMessage;

public abstract interface ViewHolderListener<T>
{
  public abstract void onBind(View paramView, String paramString, int paramInt, BaseMessage paramBaseMessage);
}
