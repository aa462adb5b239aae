/*
 * Two-method contract: isActive answers a boolean state, and reset clears it.
 */
package app.callbacks5;

public abstract interface Dismissible
{
  public abstract boolean isActive();
  
  public abstract void reset();
}
