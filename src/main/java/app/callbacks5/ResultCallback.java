/*
 * Delivers a List of T and a ServiceException together in one onResult call.
 */
package app.callbacks5;

import app.error.ServiceException;

import java.util.List;

public abstract interface ResultCallback<T>
{
  public abstract void onResult(List<T> paramList, ServiceException paramServiceException);
}
