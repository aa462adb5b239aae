/*
 * Callback that receives a List of String values through onListChanged.
 */
package app.callbacks5;

import java.util.List;

public abstract interface ListListener
{
  public abstract void onListChanged(List<String> paramList);
}
