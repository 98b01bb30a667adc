/*
 * Turns exceptions from remote calls into a reaction: handleInternally rethrows the exception to
 * pick a branch by its type. Each branch runs onCancel, starts a login flow through tryLogin, or
 * builds an AlertDialog whose buttons run the caller's retry or onCancel. Dialogs are created and
 * shown inside runnables posted through the given UiDispatcher, and every onCancel call goes
 * through it as well, so the handler can be entered from a background thread. The network-cancel
 * flag and the login retry counter are shared across calls.
 */
package com.pelmeria.android.component.remoting.error;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.ifxcore.exceptions.APIMismatchException;
import com.pelmeria.android.ifxcore.exceptions.AuthenticationException;
import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionException;
import com.pelmeria.android.ifxcore.exceptions.ServerException;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.exceptions.TemporaryServerException;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.process.LoginProcess;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.PlayStoreUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RemotingErrorHandler.class)
public class DefaultRemotingErrorHandler implements RemotingErrorHandler, ComponentAssembly {

    /**
     * Defaults to true, so network errors stay cancellable unless a caller turns this off; only
     * handleConnectionException reads it.
     */
    protected boolean _canCancelRequestWithNetworkErrorWhenExecutionStarted = true;
    /**
     * Counts extra login attempts after a failed LoginService login; it is reset to 0 on each
     * AuthenticationException and capped at 2 in tryLogin.
     */
    protected int _loginRetryCount;
    /**
     * Injected; used to build dialogs, look up strings and find an ActivityBase for login and
     * dialog display.
     */
    @Inject
    private Context _context;
    @NonNull
    private LoginProcess _loginProcess;

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext assemblyContext) {
        _loginProcess = factory.create(LoginProcess.class);
    }

    @Override
    public void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(final boolean canCancel) {
        _canCancelRequestWithNetworkErrorWhenExecutionStarted = canCancel;
    }

    @Override
    public void handleError(@NonNull final Exception e, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry) {
        // A no-op stands in for onCancel so every later branch can run onCancel without a null
        // check.
        final Runnable onCancel = () -> {};
        handleInternally(e, uiDispatcher, retry, onCancel);
    }

    @Override
    public void handleError(@NonNull final Exception e, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry, @NonNull final Runnable onCancel) {
        handleInternally(e, uiDispatcher, retry, onCancel);
    }

    protected void handleInternally(@NonNull final Exception e, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry, @NonNull final Runnable onCancel) {
        // Rethrow to dispatch on the concrete exception type
        try {
            // The first catch clause whose type matches wins, so a subtype must be caught before
            // its supertype; anything not listed falls through to handleUnknownException.
            throw e;
        } catch (final CommunicationCancellationException cancellationException) {
            handleCancellationException(uiDispatcher, onCancel);
        } catch (final AuthenticationException authenticationException) {
            handleAuthenticationException(uiDispatcher, retry, onCancel);
        } catch (final APIMismatchException apiMismatchException) {
            handleAPIMismatchException(uiDispatcher, onCancel);
        } catch (final ConnectionException connectionException) {
            handleConnectionException(connectionException, uiDispatcher, retry, onCancel);
        } catch (final ServerException serverException) {
            handleServerException(serverException, uiDispatcher, retry, onCancel);
        } catch (final Exception unknown) {
            handleUnknownException(unknown, uiDispatcher, onCancel);
        }
    }

    protected void handleCancellationException(@NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable onCancel) {
        runOnMainThread(uiDispatcher, onCancel);
    }

    protected void handleAuthenticationException(@NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry, @NonNull final Runnable onCancel) {
        // Resetting here gives each new authentication failure a fresh budget of login attempts in
        // tryLogin, even if an earlier login chain ended at its cap.
        _loginRetryCount = 0;
        tryLogin(uiDispatcher, retry, onCancel);
    }

    protected void handleAPIMismatchException(@NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable onCancel) {
        // Offers no retry: the user can only dismiss the dialog or, where possible, open the Play
        // Store, and each of these paths runs onCancel.
        final AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(R.string.upgrade_error_title);
        builder.setMessage(R.string.upgrade_error_msg);
        builder.setNeutralButton(
            R.string.ok, (dialog, which) -> runOnMainThread(uiDispatcher, onCancel)
        );

        // The Play Store button is added only when that page can be opened; otherwise OK is the
        // single button.
        if (PlayStoreUtil.canOpenPlayStorePage(_context)) {
            builder.setPositiveButton(
                R.string.play_store, (dialog, which) -> {
                    PlayStoreUtil.openPlayStorePage(_context);
                    runOnMainThread(uiDispatcher, onCancel);
                }
            );
        }

        builder.setOnCancelListener(dialog -> runOnMainThread(uiDispatcher, onCancel));

        showDialog(uiDispatcher, builder);
    }

    protected void handleConnectionException(@NonNull final ConnectionException connectionException, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry, @NonNull final Runnable onCancel) {
        // Example: with the flag false and the call already started remotely, canCancel is false,
        // so the dialog shows only Retry and cannot be dismissed. If the flag is true or the
        // remote execution had not started, Cancel is offered as well.
        final boolean canCancel = _canCancelRequestWithNetworkErrorWhenExecutionStarted || !connectionException.isRemoteExecutionStarted();
        showErrorDialog(R.string.network_error_title, R.string.network_error_msg, canCancel, uiDispatcher, onCancel, retry);
    }

    protected void handleServerException(@NonNull final ServerException serverException, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry, @NonNull final Runnable onCancel) {
        // Maintenance and temporary errors offer Retry and Cancel; any other server error gets a
        // single OK that runs onCancel and no retry.
        if (serverException instanceof ServerMaintenanceException || serverException instanceof TemporaryServerException) {
            showErrorDialog(R.string.temporary_server_error_title, R.string.temporary_server_error_msg, true, uiDispatcher, onCancel, retry);
        } else {
            showErrorDialog(R.string.unknown_error_title, R.string.unknown_server_error_msg, uiDispatcher, onCancel);
        }
    }

    protected void handleUnknownException(@NonNull Exception e, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable onCancel) {
        // Unwraps one level: a RuntimeException whose cause is an Exception is logged and shown as
        // that cause, and deeper nesting is not unwrapped.
        if (e instanceof RuntimeException) {
            final Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                e = (Exception) cause;
            }
        }

        final String message = getUnknownExceptionMessage(e);
        final String title = _context.getString(R.string.unknown_error_title);

        Log.e("IFXShop", "RPC Unknown Exception: " + e);
        e.printStackTrace();

        // With no retry and canCancel false, showErrorDialog falls into its OK-only branch, so the
        // dialog can still be dismissed.
        showErrorDialog(title, message, false, uiDispatcher, onCancel, null);
    }

    protected void showErrorDialog(@StringRes final int title, @StringRes final int msg, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable onCancel) {
        showErrorDialog(title, msg, false, uiDispatcher, onCancel, null);
    }

    protected void showErrorDialog(@StringRes final int title, @StringRes final int msg, final boolean canCancel, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable onCancel, @Nullable final Runnable retry) {
        showErrorDialog(_context.getString(title), _context.getString(msg), canCancel, uiDispatcher, onCancel, retry);
    }

    protected void showErrorDialog(@NonNull final String title, @NonNull final String msg, final boolean canCancel, @NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable onCancel, @Nullable final Runnable retry) {
        // Button layout: with a retry and canCancel true the dialog shows Retry plus Cancel; with
        // a retry and canCancel false it shows Retry only and cannot be cancelled; with a null
        // retry it shows a single OK, whatever canCancel says.
        final boolean showRetry = retry != null;
        final AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(title);
        builder.setMessage(msg);

        if (showRetry) {
            // Retry runs straight from the click listener, not through the dispatcher.
            builder.setPositiveButton(R.string.retry, (dialog, which) -> retry.run());
        }

        if (canCancel || !showRetry) {
            final int cancelButton = showRetry ? R.string.cancel : R.string.ok;
            builder.setNegativeButton(
                cancelButton, (dialog, which) -> runOnMainThread(uiDispatcher, onCancel)
            );

            builder.setOnCancelListener(dialog -> runOnMainThread(uiDispatcher, onCancel));
        } else {
            builder.setCancelable(false);
        }

        showDialog(uiDispatcher, builder);
    }

    protected void showDialog(@NonNull final AlertDialog alertDialog) {
        // An ActivityBase context gets the dialog through its own showDialog, and any other
        // context calls AlertDialog.show directly.
        if (_context instanceof ActivityBase) {
            final ActivityBase activity = (ActivityBase) _context;
            activity.showDialog(alertDialog);
        } else {
            alertDialog.show();
        }
    }

    protected void tryLogin(@NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry, @NonNull final Runnable onCancel) {
        final App app = App.getInstance();
        // Null when no ActivityBase is found in the context chain.
        final ActivityBase activity = getActivity(_context);

        // If the user is still marked logged in, login is restarted through
        // LoginService.startLogin. Otherwise the login screen is shown when an activity exists,
        // and without one the request is cancelled.
        if (app.getCurrentUser().isLoggedIn()) {
            final LoginService loginService = app.getLoginService();
            loginService.startLogin(
                activity, new LoginService.LoginCallback() {

                    @Override
                    public void onLoginCompleted() {
                        retry.run();
                    }

                    @Override
                    public void onLoginCancelled() {
                        runOnMainThread(uiDispatcher, onCancel);
                    }

                    @Override
                    public void onLoginFailed(final Exception e) {
                        // Trace: the counter starts at 0, so the first two failures bump it to 1
                        // and 2 and each starts a new attempt; the third failure, at 2, runs retry
                        // anyway, after three login attempts in all.
                        if (_loginRetryCount < 2) {
                            ++_loginRetryCount;
                            tryLogin(uiDispatcher, retry, onCancel);
                        } else {
                            retry.run();
                        }
                    }
                }
            );
        } else if (activity != null) {
            // The login screen is opened through the dispatcher because handleError can be entered
            // from the factory's background thread.
            runOnMainThread(uiDispatcher, () -> showLoginScreen(uiDispatcher, retry, onCancel, activity));
        } else {
            runOnMainThread(uiDispatcher, onCancel);
        }
    }

    protected void runOnMainThread(@NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable runnable) {
        uiDispatcher.onUiThread(runnable);
    }

    @Nullable
    protected ActivityBase getActivity(final Context context) {
        if (context instanceof ActivityBase) {
            return (ActivityBase) context;
        }

        if (context instanceof ContextThemeWrapper) {
            return getActivity(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }

    protected String getUnknownExceptionMessage(@NonNull final Exception e) {
        final String message = _context.getString(R.string.unknown_error_msg);
        final String localizedMessage = e.getLocalizedMessage();

        // Example: with a localized message of "timeout", the text is the generic unknown-error
        // message, a newline, then "timeout"; a null or empty message leaves just the generic
        // text.
        return !TextUtils.isEmpty(localizedMessage) ? String.format("%s\n%s", message, localizedMessage) : message;
    }

    protected void showDialog(@NonNull final UiDispatcher uiDispatcher, final AlertDialog.Builder builder) {
        // The dialog is both created and shown inside the posted runnable, so a caller on a
        // background thread never touches the view.
        uiDispatcher.onUiThread(() -> showDialog(builder.create()));
    }

    protected void showLoginScreen(@NonNull final UiDispatcher uiDispatcher, @NonNull final Runnable retry, @NonNull final Runnable onCancel, final ActivityBase activity) {
        _loginProcess.login(
            activity, () -> {
                // Re-checks login state once the flow ends, so retry runs only when login actually
                // succeeded; otherwise onCancel is posted.
                if (App.getInstance().getCurrentUser().isLoggedIn()) {
                    retry.run();
                } else {
                    runOnMainThread(uiDispatcher, onCancel);
                }
            }
        );
    }
}
