/*
 * Runs the login sequence for the app: the login service asks for credentials and logs in, a sync
 * starts after a successful login, and the caller's completion runs only once that sync has
 * finished. A failed sync, or an error reported through the third startSync argument, leads to a
 * logout for the same activity. The logout handler calls doLogout again whenever the logout
 * request fails or is cancelled, so logout is repeated until a request completes. The class is
 * registered with the component factory as the LoginProcess product under the commerce path.
 */
package com.pelmeria.android.service.login.process;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.LogoutResponseHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.service.sync.SyncViewController;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LoginProcess.class)
public class DefaultLoginProcess implements LoginProcess {
    
    @Override
    public void login(@NonNull final ActivityBase activity, @Nullable final Runnable completion) {
        LoginService.LoginCallback loginCallback = new LoginService.LoginCallback() {
            
            // A cancelled login ends the process here: no sync starts and completion is never run.
            @Override
            public void onLoginCancelled() {
            }
            
            @Override
            public void onLoginFailed(Exception exception) {
                // Apart from the debug assertion nothing happens, so neither sync nor completion
                // follows a failed login.
                IfxAssert.debugFail("Login failure in LoginProcess should not happen.");
            }
            
            @Override
            public void onLoginCompleted() {
                // Sync is started only from the success callback; the lambda turns any sync error
                // into a logout instead of running completion.
                App.getInstance().getSyncService().startSync(
                    createSyncCompletionHandler(activity, completion), 
                    new SyncViewController(activity),
                    (job, username, errorCode) -> doLogout(activity));
            }
            
        };
        
        LoginService loginService = App.getInstance().getLoginService();
        loginService.startLogin(activity, loginCallback);
    }


    @NonNull
    final SyncService.SyncCompletionListener createSyncCompletionHandler(@NonNull final ActivityBase activity,
        @Nullable final Runnable completion) {
        return new SyncService.SyncCompletionListener() {

            @Override
            public void onSyncFailed(SyncHandle syncHandle) {
                doLogout(activity);
            }
            
            @Override
            public void onSyncFinished(SyncHandle syncHandle) {
                // Completion is optional; with null, a finished sync simply ends the process.
                if (completion != null) {
                    completion.run();
                }
            }
        };
    }
    
    final void doLogout(@NonNull final ActivityBase activity) {
        final LoginService loginService = App.getInstance().getLoginService();
        // The handler's callbacks can call doLogout again, so one call may send several logout
        // requests.
        loginService.logout(activity, new LogoutResponseHandler() {
            
            @Override
            public void logoutRequestFailed(Exception exception) {
                // A failed logout is retried at once with a fresh request for the same activity;
                // this code sets no retry limit.
                doLogout(activity);
            }
            
            @Override
            public void logoutRequestCompleted() {
            }
            
            @Override
            public void logoutRequestCancelled() {
                // A cancelled logout is also retried, just like a failure.
                doLogout(activity);
            }
        });
    }

}
