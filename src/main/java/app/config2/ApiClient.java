package app.config2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the config and report server. Its base URL is read once, when the instance is
 * made: the system property "config.server.url", else DEFAULT_BASE_URL (this machine).
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "config.server.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18765/";

    private static volatile ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
