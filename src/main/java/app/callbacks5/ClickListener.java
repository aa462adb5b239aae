/*
 * Click callback that takes the clicked View and returns a boolean.
 */
package app.callbacks5;

import android.view.View;

public abstract interface ClickListener
{
  public abstract boolean onClick(View paramView);
}
