/*
 * Callback that receives one String through onString.
 */
package app.callbacks5;

public abstract interface StringListener
{
  public abstract void onString(String paramString);
}
