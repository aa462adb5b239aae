/*
 * Two-way paging contract: the boolean queries hasNext and hasPrevious pair with loadNextPage and
 * loadPreviousPage, which return raw Lists and may throw Exception.
 */
package app.callbacks5;

import java.util.List;

public abstract interface PagedIterator<T>
{
  public abstract boolean hasNext();
  
  public abstract boolean hasPrevious();
  
  public abstract List loadNextPage()
    throws Exception;
  
  public abstract List loadPreviousPage()
    throws Exception;
}
