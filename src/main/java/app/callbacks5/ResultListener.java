/*
 * Outcome callback split in two: onSuccess receives a T, onFailure a ServiceException.
 */
package app.callbacks5;

import app.error.ServiceException;

public abstract interface ResultListener<T>
{
  public abstract void onFailure(ServiceException paramServiceException);
  
  public abstract void onSuccess(T paramT);
}
