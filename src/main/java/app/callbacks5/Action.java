/*
 * Callback with no arguments and no result, started through run.
 */
package app.callbacks5;

public abstract interface Action
{
  public abstract void run();
}
