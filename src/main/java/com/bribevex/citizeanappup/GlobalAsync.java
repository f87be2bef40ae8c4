/*
 * Sends one server call through JsonParser on a background thread, always without a body, and
 * hands the reply text, or "" on failure, to the TaskResults callback on the main thread.
 */
package com.bribevex.citizeanappup;

import android.os.AsyncTask;

/**
 * Runs one server call, given as {path with query, method, null}, off the main thread and hands
 * the reply to the screen that started it.
 */
public class GlobalAsync extends AsyncTask<String, Void, String> {

    private final TaskResults callBack;

    public GlobalAsync(TaskResults callBack) {
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(String... params) {
        return new JsonParser().makeServiceCall(params[0], params[1], null);
    }

    @Override
    protected void onPostExecute(String result) {
        callBack.onTaskCompleted(result);
    }
}
