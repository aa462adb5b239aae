package app.callbacks;

import app.error.ServiceException;

/** The end of an unmute or unban request; the exception is null on success. */
public interface UnmuteListener {
    void onUnmuteOrUnbanError(ServiceException serviceException);
}
