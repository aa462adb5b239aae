/*
 * Callback that receives one String through onText.
 */
package app.callbacks5;

public abstract interface TextListener
{
  public abstract void onText(String paramString);
}
