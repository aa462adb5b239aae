/*
 * Paging contract: canLoadMore answers a boolean, while onLoadNext and onLoadPrevious hand results
 * back through a ResultCallback of T.
 */
package app.callbacks5;

public abstract interface PagingListener<T>
{
  public abstract boolean canLoadMore();
  
  public abstract void onLoadNext(ResultCallback<T> paramResultCallback);
  
  public abstract void onLoadPrevious(ResultCallback<T> paramResultCallback);
}
