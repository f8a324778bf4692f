package app.config2;

import com.google.gson.Gson;
import com.obrinex.fraud.log.AntiLog;

import java.lang.reflect.Type;

/**
 * Gson conversion of beans that travel as strings (intent extras, preferences).
 */
public class JsonUtils {
    public static final String TAG = "JsonUtils";
    public static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * type is a class or a TypeToken's type. Returns null for malformed JSON instead of
     * throwing; a null string also gives null.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            AntiLog.error(TAG, "fromJson " + e);
            return null;
        }
    }
}
