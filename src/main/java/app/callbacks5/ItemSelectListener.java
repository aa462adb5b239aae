/*
 * Selection callback passing the View, an int and an item typed T.
 */
package app.callbacks5;

import android.view.View;

public abstract interface ItemSelectListener<T>
{
  public abstract void onItemSelected(View paramView, int paramInt, T paramT);
}
