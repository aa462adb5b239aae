/*
 * Single-method callback that receives one CharSequence through onCharSequence.
 */
package app.callbacks5;

public abstract interface CharSequenceCallback
{
  public abstract void onCharSequence(CharSequence paramCharSequence);
}
