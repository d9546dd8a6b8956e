/*
 * Callback contract that delivers a parsed list of Country entries or a failure signal.
 */
package com.sylato.country;

import java.util.ArrayList;

public abstract class ResultCallback {

    public abstract void onSuccess(ArrayList<Country> list);

    public abstract void OnFailed();
}
