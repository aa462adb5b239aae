/*
 * One static array of nine int values, shared by every reader as one mutable instance.
 */
package app.res;

public final class ThemeAttributes
{
  public static final int[] attrs = {2130968998, 2130969000, 2130969002, 2130969004, 2130969007, 2130969008, 2130969011, 2130969013, 2130969015};
}
