/*
 * Callback contract that reports I/O failures and JSON parsing failures separately.
 */
package com.sylato.country;

import java.io.IOException;

import org.json.JSONException;

public abstract class ExceptionCallback {

    public abstract void onIOException(IOException e);

    public abstract void onJSONException(JSONException e);
}
