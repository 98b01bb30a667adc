/*
 * Shows progress view controllers in one shared dialog by stacking them in a navigation controller
 * that fades between them and keeps the back key from closing the dialog. show() records each
 * controller's ProgressJob, builds and shows the dialog on the first call, then pushes the
 * controller. dismiss() drops the job and the controller, and closes the dialog once the stack is
 * empty. It then resets the dialog and navigation controller, so the next show() builds fresh
 * ones. dismissDelayed() runs dismiss() later on the handler. Cancelling the dialog is forwarded
 * to the optional OnCancelListener.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.progress.OnCancelListener;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

import java.util.HashMap;
import java.util.Map;

public class ProgressDialogService implements EventHandler, DialogInterface.OnCancelListener {

    /**
     * Navigation controller for the progress dialog: it has no navigation bar, uses fade
     * transitions, and its back key can only cancel the current job.
     */
    private class ProgressDialogServiceNavigationController extends DefaultNavigationController {

        ProgressDialogServiceNavigationController() {
            super(true);
            setHasNavigationBar(false);
        }

        /*
         * @see com.pelmeria.android.common.navigation.DefaultNavigationController#loadAnimations()
         */
        @Override
        protected void loadAnimations() {
            Context context = getContext();
            _animationForwardIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            _animationForwardOut = AnimationUtils.loadAnimation(context, R.anim.fade_out_delayed);
            _animationBackIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            _animationBackOut = AnimationUtils.loadAnimation(context, R.anim.fade_out_delayed);
        }

        /*
         * @see com.pelmeria.android.common.navigation.NavigationController#onBackPressed()
         */
        @Override
        public boolean onBackPressed() {
            // Looks up the job that show() registered for the controller on top of the stack; a
            // job that is not cancelable is left running.
            ViewController viewController = getCurrentViewController();
            ProgressJob progressJob = _progressJobMap.get(viewController);
            if (progressJob != null && progressJob.isCancelable()) {
                progressJob.cancel();
            }
            // Swallow even if we don't have a progress job that's cancelable.
            // This keeps users from getting out of the progress control.
            return true;
        }
    }

    private static final boolean LOG_DEBUG = false;

    /**
     * Milliseconds that dismissDelayed() waits before calling dismiss(), as postDelayed expects.
     */
    private static final long DISMISS_DELAY = 500;

    private ActivityBase _activity;
    /**
     * Job per shown controller, filled by show() and cleared by dismiss(); only the back-key
     * handling reads it.
     */
    private Map<ViewController, ProgressJob> _progressJobMap;
    private Handler _handler;
    /**
     * Null while no dialog is open; show() creates this and _navController together and
     * dismissDialog() clears both together.
     */
    private ViewControllerDialog _dialog;
    private NavigationController _navController;
    private OnCancelListener _onCancelListener;

    public ProgressDialogService(ActivityBase activity) {
        _activity = activity;
        // The Handler binds to the constructing thread's looper, so delayed dismissals run on that
        // thread.
        _handler = new Handler();
        _progressJobMap = new HashMap<>();
    }

    /*
     * @see com.pelmeria.android.event.handler.EventHandler#handleEvent(com.pelmeria.android.event.Event)
     */
    @Override
    public boolean handleEvent(Event event) {
        // Events from the dialog are only logged; returning false makes the dialog report them as
        // not handled.
        Log.d("IFXShop", "ProgressDialogService: unhandled event: " + event);
        return false;
    }

    /*
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface )
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by a touch outside when the first job
        // allowed it; the listener is optional.
        if (_onCancelListener != null) {
            _onCancelListener.onCancel();
        }

    }

    public void dismiss(ViewController viewController) {
        // The job is dropped even when no dialog is open, so a late dismiss leaves no stale entry
        // in the map.
        _progressJobMap.remove(viewController);
        if (_navController != null) {
            _navController.removeViewController(viewController);
            // The dialog closes only on an empty stack, so controllers can share it; two shown
            // controllers need two dismiss calls before it closes.
            if (_navController.getViewControllers().size() == 0) {
                dismissDialog();
            }
        }
    }

    public void dismissDelayed(final ViewController viewController) {
        // Nothing is posted when no dialog is open. If the dialog closes before the delay ends,
        // dismiss() only removes the map entry, because _navController is null by then.
        if (_dialog == null) {
            return;
        }

        // @formatter:off
        _handler.postDelayed(
                new Runnable() {
                    public void run() {
                        dismiss(viewController);
                    }
                },
                DISMISS_DELAY);
        // @formatter:on
    }

    public Dialog getDialog() {
        return _dialog;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        _onCancelListener = onCancelListener;
    }

    public void show(ViewController controller, ProgressJob progressJob) {
        // While the activity is finishing, no job is recorded and no dialog is built.
        if (_activity.isFinishing()) {
            return;
        }

        _progressJobMap.put(controller, progressJob);

        // Only the first controller builds the dialog, so only its job decides whether a touch
        // outside cancels it; later jobs leave that setting unchanged.
        if (_dialog == null) {
            _navController = new ProgressDialogServiceNavigationController();

            ViewControllerDialog dialog =
                    ViewControllerDialog.build(_activity, this, _navController);
            dialog.setCanceledOnTouchOutside(progressJob.isCancelable());
            dialog.setOnCancelListener(this);
            _dialog = dialog;
            _dialog.show();
        }
        // Runs on every call, so later controllers are pushed onto the existing stack.
        _navController.addViewController(controller);
    }

    private void dismissDialog() {
        if (_dialog != null) {
            // Errors from dismissing are logged and swallowed, so the fields below are still
            // reset.
            try {
                _dialog.dismiss();
            } catch (Exception e) {
                Log.e("IFXShop", "Error while dismissing sync dialog: " + e.getMessage());
            }
        }

        // Reset even when _dialog was already null, so the next show() always builds a new dialog
        // and navigation controller.
        _dialog = null;
        _navController = null;
    }
}
