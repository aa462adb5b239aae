/*
 * Callback passing three ints and a CharSequence together through onRangeChanged.
 */
package app.callbacks5;

public abstract interface RangeListener
{
  public abstract void onRangeChanged(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence);
}
