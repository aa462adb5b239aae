/*
 * Supplies three display strings: a title, a subtitle and a description.
 */
package app.callbacks5;

public abstract interface Labeled
{
  public abstract String getDescription();
  
  public abstract String getSubtitle();
  
  public abstract String getTitle();
}
