/*
 * Callback passing a raw ArrayList and a boolean through onSelectionChanged.
 */
package app.callbacks5;

import java.util.ArrayList;

public abstract interface SelectionListener
{
  public abstract void onSelectionChanged(ArrayList paramArrayList, boolean paramBoolean);
}
