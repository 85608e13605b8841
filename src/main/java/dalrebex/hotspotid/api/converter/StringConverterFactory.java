package dalrebex.hotspotid.api.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory for plain text bodies.
 *
 */
public class StringConverterFactory extends Converter.Factory {

	/**
	 * Media type parsed once and shared by the factory as a static constant.
	 */
	private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

	/**
	 * Reads a String response from the body's text; other types are left to the next factory.
	 */
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		if (type != String.class) {
			return null;
		}
		return new Converter<ResponseBody, String>() {
			@Override
			public String convert(ResponseBody value) throws java.io.IOException {
				return value.string();
			}
		};
	}

}
