/*
 * Boolean test over a View, an untyped Object and a BaseChannel together.
 */
package app.callbacks5;

import android.view.View;

import app.channel2.BaseChannel;

public abstract interface ViewPredicate<T, R>
{
  public abstract boolean test(View paramView, Object paramObject, BaseChannel paramBaseChannel);
}
