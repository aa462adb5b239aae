/*
 * Wraps any failure in a RuntimeException that carries a UiErrorState for display. The mapper
 * picks the state from the throwable type. Retryable API errors and IOExceptions become no-network
 * states, other API errors become server states that may carry a server-supplied message, and
 * anything else becomes a generic network error. All messages come from UiCopiesFormatter.
 */
package app.ui.state

import injection.ApiException
import java.io.IOException
import org.json.JSONObject
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

class UiErrorException(
  message: String?,
  cause: Throwable,
  val errorState: UiErrorState,
  ) : RuntimeException(message, cause) {

  /** The form most callers use; maps as UiErrorMapper does. */
  companion object {
    @JvmStatic fun fromThrowable(uiCopiesProvider: UiCopiesFormatter, throwable: Throwable) = UiErrorMapper.fromThrowable(uiCopiesProvider, throwable)
  }

  object UiErrorMapper {
    fun fromThrowable(uiCopiesProvider: UiCopiesFormatter, throwable: Throwable): UiErrorException {

      // Returning an existing UiErrorException as is makes mapping idempotent, so wrapping twice
      // does not nest states.
      if (throwable is UiErrorException) return throwable

      return when (throwable) {
        is ApiException -> {
          if (throwable.retryable) {
            // A retryable API error is reported as a connection failure, with an IOException
            // holding the CONNECTION_FAILED copy as the cause.
            val ioException = IOException(uiCopiesProvider.formatCopy(UiCopyKey.CONNECTION_FAILED))
            UiErrorException(
              message = ioException.message,
              cause = ioException,
              errorState = UiErrorState.NoNetworkErrorState(
                message = uiCopiesProvider.formatCopy(UiCopyKey.NO_NETWORK)
              )
            )
          } else {
            val fallbackMessage = uiCopiesProvider.formatCopy(UiCopyKey.NETWORK_ERROR)
            var errorState: UiErrorState =
              UiErrorState.ServerErrorState(fallbackMessage, throwable.statusCode, throwable.errorCode, false)

            // Only 403 and 422 with a non-null errorCode are parsed as a JSON body; for example,
            // 422 with {"message":"Invalid","refreshPage":true} yields ServerErrorState("Invalid",
            // 422, body, true), which is dismissible.
            if ((throwable.statusCode == 403 || throwable.statusCode == 422) && throwable.errorCode != null) {
              // Any parse failure, such as a missing message key, leaves the fallback state with
              // the NETWORK_ERROR copy.
              try {
                val bodyJson = JSONObject(throwable.errorCode)
                val serverMessage = bodyJson.get("message").toString()
                val pageRefresh = if (bodyJson.has("refreshPage")) bodyJson.getBoolean("refreshPage") else false
                errorState =
                  UiErrorState.ServerErrorState(serverMessage, throwable.statusCode, throwable.errorCode, pageRefresh)
              } catch (_: Exception) {
              }
            }

            UiErrorException(
              message = throwable.message,
              cause = throwable,
              errorState = errorState
            )
          }
        }

        is IOException -> {
          UiErrorException(
            message = throwable.message,
            cause = throwable,
            errorState = UiErrorState.NoNetworkErrorState(
              message = uiCopiesProvider.formatCopy(UiCopyKey.NO_NETWORK)
            )
          )
        }

        else -> {
          UiErrorException(
            message = throwable.message,
            cause = throwable,
            errorState = UiErrorState.NetworkErrorState(
              message = uiCopiesProvider.formatCopy(UiCopyKey.NETWORK_ERROR)
            )
          )
        }
      }
    }
  }
}
