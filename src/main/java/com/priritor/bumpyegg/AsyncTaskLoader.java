/*
 * All workToDo calls run one after another on one background thread. The onComplete calls begin
 * only after the last workToDo returns, and they run in the same order.
 */
package com.priritor.bumpyegg;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo off the UI thread, then its onComplete on the UI thread.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {

	@Override
	protected IAsyncCallback[] doInBackground(IAsyncCallback... callbacks) {
		for (IAsyncCallback callback : callbacks) {
			callback.workToDo();
		}
		return callbacks;
	}

	@Override
	protected void onPostExecute(IAsyncCallback[] callbacks) {
		for (IAsyncCallback callback : callbacks) {
			callback.onComplete();
		}
	}
}
