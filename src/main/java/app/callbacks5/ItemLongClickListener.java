/*
 * Long-click callback passing the View, an int and an item typed T.
 */
package app.callbacks5;

import android.view.View;

public abstract interface ItemLongClickListener<T>
{
  public abstract void onItemLongClick(View paramView, int paramInt, T paramT);
}
