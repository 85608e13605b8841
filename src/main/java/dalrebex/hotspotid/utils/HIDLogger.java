/*
 * Wraps android.util.Log so every message carries the owner's tag and, once setCustomTag is
 * called, a bracketed prefix.
 */
package dalrebex.hotspotid.utils;

import android.util.Log;

import dalrebex.hotspotid.api.APIError;

/**
 * Logs through android.util.Log, tagged with the class name and an optional custom tag.
 */
public class HIDLogger {

    private String mTag;
    private String mCustomTag = "";

    public HIDLogger(String classname) {
        mTag = classname;
    }

    public HIDLogger(Object owner) {
        // For an anonymous class getSimpleName returns an empty string, so the tag would be empty.
        this(owner.getClass().getSimpleName());
    }

    public void setCustomTag(String tag) {
        // For example, setCustomTag("scan") makes d("done") log "[scan] done".
        mCustomTag = "[" + tag + "] ";
    }

    public void d(String message) {
        Log.d(mTag, mCustomTag + message);
    }

    public void i(String message) {
        Log.i(mTag, mCustomTag + message);
    }

    public void w(String message) {
        Log.w(mTag, mCustomTag + message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(mTag, mCustomTag + message, throwable);
    }

    public void e(APIError error) {
        // A status of 404, name N and message M log as "404 N: M", and null fields print as
        // "null".
        Log.e(mTag, mCustomTag + error.http_status + " " + error.name + ": " + error.message);
    }
}
