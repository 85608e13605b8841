/*
 * Declares the Retrofit service that the app uses to reach the Hotspot ID server; each method
 * describes one HTTP endpoint and returns a Call, which sends nothing until it is executed or
 * enqueued. Every path begins with "/", so Retrofit resolves it from the root of the base URL's
 * host and drops any path part of that base URL. Methods that need a session pass the access token
 * as a query parameter. Form-encoded POSTs carry their data as fields in the body. Responses are
 * turned into the declared types by whatever converters the Retrofit instance registers, so
 * getPing's String result needs a converter that accepts String.
 */
package dalrebex.hotspotid.api;

import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.events.CheckAPEvent;
import dalrebex.hotspotid.domain.events.CheckSessionEvent;
import dalrebex.hotspotid.domain.events.GetHotspotMetricsEvent;
import dalrebex.hotspotid.domain.events.GetHotspotsEvent;
import dalrebex.hotspotid.domain.events.IsFavEvent;
import dalrebex.hotspotid.domain.events.PostFavEvent;
import dalrebex.hotspotid.domain.events.ResetPassEvent;
import dalrebex.hotspotid.domain.events.SignInEvent;
import dalrebex.hotspotid.domain.events.SignOutEvent;
import dalrebex.hotspotid.domain.events.SignUpEvent;
import dalrebex.hotspotid.domain.model.AccessPointDetails;
import dalrebex.hotspotid.domain.model.ExternalIP;
import dalrebex.hotspotid.domain.model.ExternalISP;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Interface for the Hotspot ID API.
 *
 */
public interface APIClient {

	/* /api/ping GET requests */
	@GET("/api/ping")
	Call<String> getPing();
        
        /**
         * Needs no access token or parameters; the whole response is mapped onto ExternalIP.
         */
        @GET("/api/tools/getip")
        Call<ExternalIP> getExternalIP();
        
        /**
         * Like getExternalIP, this sends no token, and the response is mapped onto ExternalISP.
         */
        @GET("/api/tools/getisp")
        Call<ExternalISP> getISP();

	/* /api/fingerprints POST requests */
	@FormUrlEncoded
	@POST("/api/fingerprints/ap")
	Call<Fingerprint> postFingerprint(@Query("access-token") String accessToken,
	                                  @Field("SSID") String ssid,
	                                  @Field("BSSID") String bssid,
	                                  @Field("CAPABILITIES") String capabilities,
	                                  @Field("LOCATION_DATA") String locWiFiData,
	                                  @Field("CITY") String gpsCity,
	                                  @Field("COUNTRY") String gpsCountry,
	                                  @Field("LATITUDE") String gpsLatitude,
	                                  @Field("LONGITUDE") String gpsLongitude,
	                                  @Field("PHONEID") String androidID,
	                                  @Field("MODEL") String phoneModel,
	                                  @Field("OS_VERSION") String osVersion,
	                                  @Field("EXT_IP") String externalIP,
	                                  @Field("ISP") String isp,
	                                  @Field("DHCP") String dhcp,
	                                  @Field("GATEWAY") String gateway,
	                                  @Field("DNS1") String dns1,
	                                  @Field("DNS2") String dns2,
	                                  @Field("NAT_TYPE") String natType,
	                                  @Field("RSSI") String rssi,
	                                  @Field("CONTEXT") String context,
	                                  @Field("fingerprint_trigger") String trigger);

	/* /api/hotspots GET requests */
	@GET("/api/hotspots/get-ap")
	Call<AccessPointDetails> getGetAP(@Query("access-token") String accessToken,
	                                  @Query("ssid") String ssid,
	                                  @Query("bssid") String bssid);

	/**
	 * Takes the same query parameters as getGetAP but maps the reply to CheckAPEvent. Retrofit
	 * URL-encodes the SSID and BSSID values and leaves out any query parameter whose value is
	 * null.
	 */
	@GET("/api/hotspots/check-ap")
	Call<CheckAPEvent> getCheckAP(@Query("access-token") String accessToken,
	                              @Query("ssid") String ssid,
	                              @Query("bssid") String bssid);

	/* /api/users POST requests */
	@FormUrlEncoded
	@Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
	@POST("/api/users/sign-up")
	Call<SignUpEvent> postSignUp(@Query("access-token") String accessToken,
	                             @Field("username") String username,
	                             @Field("email") String email,
	                             @Field("password") String password,
	                             @Field("confirmPassword") String confirmPassword);

	/**
	 * Login and password go in the form-encoded body rather than the URL, while the access token
	 * stays in the query string.
	 */
	@FormUrlEncoded
	@Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
	@POST("/api/users/sign-in")
	Call<SignInEvent> postSignIn(@Query("access-token") String accessToken,
	                             @Field("login") String login,
	                             @Field("password") String password);

	/**
	 * Has no fields and no FormUrlEncoded mark, so the POST body is empty and the token in the
	 * query is the only input.
	 */
	@POST("/api/users/sign-out")
	Call<SignOutEvent> postSignOut(@Query("access-token") String accessToken);

	/**
	 * Declares no fields, so it is not marked FormUrlEncoded; the request body is empty.
	 */
	@POST("/api/users/reset-password")
	Call<ResetPassEvent> postResetPassword(@Query("access-token") String accessToken);
	
	/**
	 * Posts only the access token, and the server's reply is mapped to CheckSessionEvent.
	 */
	@POST("/api/users/alive")
	Call<CheckSessionEvent> postAlive(@Query("access-token") String accessToken);

	/* /api/favourites requests */
	@FormUrlEncoded
	@POST("/api/favourites/toggle-fav")
	Call<PostFavEvent> postToggleFavourite(@Query("access-token") String accessToken,
	                                       @Field("ssid") String ssid,
	                                       @Field("bssid") String bssid,
	                                       @Field("fav") boolean fav);

	/**
	 * Reads the favourite state for an SSID and BSSID pair with a GET, while postToggleFavourite
	 * above changes it with a form POST in which the boolean is sent as "true" or "false".
	 */
	@GET("/api/favourites/is-fav")
	Call<IsFavEvent> getIsFavourite(@Query("access-token") String accessToken,
	                                @Query("ssid") String ssid,
	                                @Query("bssid") String bssid);

	/* Read-only website metrics requests */
	@GET("/syndication/web/v1/website-metrics")
	@Headers({"Accept:application/json", "Content-Type:application/json"})
	Call<GetHotspotMetricsEvent> getHotspotMetrics();

	/**
	 * The four values give the south-west and north-east corners of a map box, and each double is
	 * written with its string form. For example, 44.6, -63.6, 44.7 and -63.5 give
	 * "?swLat=44.6&swLong=-63.6&neLat=44.7&neLong=-63.5".
	 */
	@GET("/syndication/web/v1/website-metrics/hotspots")
	@Headers({"Accept:application/json", "Content-Type:application/json"})
	Call<GetHotspotsEvent> getHotspots(@Query("swLat") double swLat,
	                                   @Query("swLong") double swLong,
	                                   @Query("neLat") double neLat,
	                                   @Query("neLong") double neLong);

}
