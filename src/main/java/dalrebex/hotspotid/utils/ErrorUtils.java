package dalrebex.hotspotid.utils;

import com.google.gson.Gson;

import dalrebex.hotspotid.api.APIError;

import retrofit2.Response;

/**
 * Reads the API's errors.
 */
public class ErrorUtils {

    /**
     * @param response an unsuccessful response
     * @return the error in its body, with the response's HTTP status
     */
    public static APIError parseError(Response<?> response) {
        APIError error = null;
        try {
            // Any failure reading or parsing the body is logged, and the method falls back to an
            // empty error.
            error = new Gson().fromJson(response.errorBody().string(), APIError.class);
        } catch (Exception e) {
            new HIDLogger("ErrorUtils").w("Unreadable error body: " + e);
        }
        // fromJson returns null for an empty body, so this covers that case as well as exceptions.
        if (error == null) {
            error = new APIError();
        }
        // Set from the response in every case, so callers always get the HTTP status.
        error.http_status = response.code();
        return error;
    }
}
