package dalrebex.hotspotid.api.converter;

import okhttp3.MediaType;

import retrofit2.Converter;

/**
 * Converter factory for plain text bodies.
 *
 */
public class StringConverterFactory extends Converter.Factory {

	/**
	 * Media type parsed once and shared by the factory as a static constant.
	 */
	private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

}
