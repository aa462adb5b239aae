/*
 * Callback that receives a ServiceException through its single onError method.
 */
package app.callbacks5;

import app.error.ServiceException;

public abstract interface ErrorListener
{
  public abstract void onError(ServiceException paramServiceException);
}
