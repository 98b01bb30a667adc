/*
 * Turns webservice exceptions into an error code and then into a user-facing message. The code
 * comes from the first matching check, in a fixed order. Some exception kinds are matched by their
 * simple class name instead of by instanceof. The message for each code is either the exception's
 * own text or a string resource, with a generic fallback. The @Product annotation registers this
 * class as the "commerce" WebserviceErrorHandler.
 */
package com.pelmeria.android.common;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.xml.DomainException;

import java.io.IOException;
import java.net.HttpURLConnection;

@Product(path = "commerce", productId = WebserviceErrorHandler.class)
public class DefaultWebserviceErrorHandler implements WebserviceErrorHandler {

    @Override
    public String getAlertMessage(Context context, Exception exception) {
        int errorCode = getErrorCode(exception);
        return getAlertMessage(context, exception, errorCode);
    }

    @Override
    public int getErrorCode(Exception exception) {
        int errorCode;

        // The first matching branch decides the code. DomainException and RemoteException are
        // tested before IOException, so they get their own codes even if they extend IOException.
        if (isAuthenticationException(exception)) {
            errorCode = ERROR_AUTHENTICATION_FAILED; // authentication failed
        } else if (isSessionExpiredException(exception)) {
            errorCode = ERROR_SESSION_EXPIRED; // session expired
        } else if (exception instanceof DomainException) {
            errorCode = ERROR_INCORRECT_DOMAIN; // incorrect domain
        } else if (exception instanceof RemoteException) {
            RemoteException remoteException = (RemoteException) exception;
            int httpStatus = remoteException.getHttpStatus();
            // HTTP 502 and 503 become ERROR_REMOTE_TEMPORARY and 410 becomes
            // ERROR_REMOTE_PERMANENT; any other status, for example 500, becomes
            // ERROR_REMOTE_OTHER. Example: a RemoteException with status 503 leads to the
            // maintenance_mode string.
            switch (httpStatus) {
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    errorCode = ERROR_REMOTE_TEMPORARY; // server not responding
                    break;
                case HttpURLConnection.HTTP_GONE:
                    errorCode = ERROR_REMOTE_PERMANENT; // app update required
                    break;
                default:
                    errorCode = ERROR_REMOTE_OTHER; // other remote error
                    break;
            }
        } else if (exception instanceof IOException) {
            errorCode = ERROR_NO_CONNECTION; // no network connection
        } else if (isOrderException(exception)) {
            errorCode = ERROR_ORDER; // order error
        } else if (isUnknownStateException(exception)) {
            errorCode = ERROR_UNKNOWN_STATE; // unknown state
        } else {
            errorCode = ERROR_UNKNOWN; // unknown error
        }

        return errorCode;
    }

    @Override
    public boolean isAuthenticationException(Exception exception) {
        // Only the simple class name is compared, so a class with this name in any package
        // matches. A subclass with a different name does not match.
        return exception.getClass().getSimpleName().equals("AuthenticationException");
    }

    @Override
    public boolean isSessionExpiredException(Exception exception) {
        return exception.getClass().getSimpleName().equals("SessionExpiredException");
    }

    private boolean isOrderException(Exception exception) {
        return exception.getClass().getSimpleName().equals("OrderException");
    }

    private boolean isUnknownStateException(Exception exception) {
        return exception.getClass().getSimpleName().equals("UnknownStateException");
    }

    private String getAlertMessage(Context context, Exception exception, int errorCode) {
        String errorMsg;
        switch (errorCode) {
            case ERROR_AUTHENTICATION_FAILED:
                // A non-empty message from the exception wins; otherwise the authentication_failed
                // resource is used.
                errorMsg = exception.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.authentication_failed);
                }
                break;
            case ERROR_SESSION_EXPIRED:
                errorMsg = context.getString(R.string.session_expired_error);
                break;
            case ERROR_INCORRECT_DOMAIN:
                errorMsg = exception.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.incorrect_domain);
                }
                break;
            case ERROR_REMOTE_OTHER:
                // Null here makes the code fall through to unknown_error_msg at the end.
                errorMsg = null;
                break;
            case ERROR_REMOTE_TEMPORARY:
                errorMsg = context.getString(R.string.maintenance_mode);
                break;
            case ERROR_NO_CONNECTION:
                errorMsg = context.getString(R.string.no_network_connection);
                break;
            case ERROR_UNKNOWN:
                errorMsg = null;
                break;
            case ERROR_REMOTE_PERMANENT:
                errorMsg = context.getString(R.string.upgrade_error_msg);
                break;
            case ERROR_ORDER:
            case ERROR_UNKNOWN_STATE:
                // The exception's text is used as is. If it is null or empty, the generic fallback
                // below applies.
                errorMsg = exception.getMessage();
                break;
            default:
                errorMsg = null;
                break;
        }

        // Every path that ends with a null or empty message gets unknown_error_msg, so a code such
        // as ERROR_UNKNOWN still produces a message.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getString(R.string.unknown_error_msg);
        }

        return errorMsg;
    }

}
