package dalrebex.hotspotid.api;

/**
 * Represents the error response from the API.
 *
 */
public class APIError {

	/**
	 * Public fields are filled directly from the error body's JSON keys, so the names must match
	 * those keys.
	 */
	public String name;
	public String message;
	public int code;
	/**
	 * The HTTP status as the body reports it, kept apart from the API's own error code.
	 */
	public int http_status;

}
