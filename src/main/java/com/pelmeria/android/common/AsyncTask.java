/*
 * Adapts android.os.AsyncTask by delegation: the private Task subclass forwards each platform
 * callback to this object's overridable hooks. Subclasses implement doInBackground and override
 * only the hooks they need, and execute starts the inner task and returns this.
 */
package com.pelmeria.android.common;

/**
 * Like {@link android.os.AsyncTask}, but the background work may throw: the exception is then
 * handed to {@link #onError(Exception)} on the UI thread instead of calling onPostExecute.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private final Task _task = new Task();
    private Exception _error;

    public boolean cancel(boolean mayInterruptIfRunning) {
        return _task.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // The platform task runs only once, so a second execute throws IllegalStateException.
        _task.execute(params);
        return this;
    }

    protected abstract Result doInBackground(Params... params) throws Exception;

    protected void onCancelled() {
    }

    protected void onError(Exception e) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onPreExecute() {
    }

    private class Task extends android.os.AsyncTask<Params, Progress, Result> {

        @Override
        protected void onPreExecute() {
            AsyncTask.this.onPreExecute();
        }

        @Override
        protected Result doInBackground(Params... params) {
            try {
                return AsyncTask.this.doInBackground(params);
            } catch (Exception e) {
                // Keeps the exception for onPostExecute, which runs on the UI thread; the null
                // result returned here is then ignored.
                _error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            // After a cancel the platform calls onCancelled instead of onPostExecute, so an error
            // is never reported for a cancelled task.
            if (_error != null) {
                AsyncTask.this.onError(_error);
            } else {
                AsyncTask.this.onPostExecute(result);
            }
        }

        @Override
        protected void onCancelled() {
            AsyncTask.this.onCancelled();
        }
    }
}
