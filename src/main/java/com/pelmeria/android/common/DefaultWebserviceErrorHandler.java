package com.pelmeria.android.common;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.xml.DomainException;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Registered as the commerce product for WebserviceErrorHandler.
 */
@Product(path = "commerce", productId = WebserviceErrorHandler.class)
public class DefaultWebserviceErrorHandler implements WebserviceErrorHandler {

    @Override
    public String getAlertMessage(Context context, Exception exception) {
        int errorCode = getErrorCode(exception);
        String alertMessage = getAlertMessage(context, exception, errorCode);
        return alertMessage;
    }

    @Override
    public int getErrorCode(Exception exception) {
        // The checks run in priority order. For example, an IOException that is also a
        // RemoteException gets code 5 from the HTTP status, never code 6.
        int errorCode;

        if (isAuthenticationException(exception)) {
            errorCode = 1; // authentication failed
        } else if (isSessionExpiredException(exception)) {
            errorCode = 2; // session expired
        } else if (exception instanceof DomainException) {
            errorCode = 7; // incorrect domain
        } else if (exception instanceof RemoteException) {
            RemoteException remoteException = (RemoteException) exception;
            // 502 and 503 map to 3 and 410 maps to 4. Any other status maps to 5.
            int httpStatus = remoteException.getHttpStatus();
            switch (httpStatus) {
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    errorCode = 3; // server not responding
                    break;
                case HttpURLConnection.HTTP_GONE:
                    errorCode = 4; // app update required
                    break;
                default:
                    errorCode = 5; // other remote error
                    break;
            }
        } else if (exception instanceof IOException) {
            errorCode = 6; // no network connection
        } else if (isOrderException(exception)) {
            errorCode = 8; // order error
        } else if (isUnknownStateException(exception)) {
            errorCode = 9; // unknown state
        } else {
            errorCode = 10; // unknown error
        }

        return errorCode;
    }

    @Override
    public boolean isAuthenticationException(Exception exception) {
        // Classes are matched by simple name, so any class called AuthenticationException in any
        // package matches, and subclasses with other names do not.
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
        // Codes 5, 10 and any unlisted code give no specific text. For 1, 7, 8 and 9 the exception
        // message is used when present.
        switch (errorCode) {
            case 1:
                errorMsg = exception.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.authentication_failed);
                }
                break;
            case 2:
                errorMsg = context.getString(R.string.session_expired_error);
                break;
            case 7:
                errorMsg = exception.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.incorrect_domain);
                }
                break;
            case 5:
                errorMsg = null;
                break;
            case 3:
                errorMsg = context.getString(R.string.maintenance_mode);
                break;
            case 6:
                errorMsg = context.getString(R.string.no_network_connection);
                break;
            case 10:
                errorMsg = null;
                break;
            case 4:
                errorMsg = context.getString(R.string.upgrade_error_msg);
                break;
            case 8:
            case 9:
                errorMsg = exception.getMessage();
                break;
            default:
                errorMsg = null;
                break;
        }

        // Every path ends with a non-empty message, falling back to the generic unknown error
        // text.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getString(R.string.unknown_error_msg);
        }

        return errorMsg;
    }

}
