/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not served here).
 * Defaults come from the app's XML resource (<defaultsMap><entry><key/><value/></entry>…); fetchAndActivate
 * reads a JSON object of key → value from the stand-in server, at the address in the system property
 * "mroptions.server.url" plus "remote-config", and makes it the active values. With the property unset or the
 * fetch failed, the task fails and the values stay as they were. A key reads its active value, else its
 * default, else the type's zero value.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    /** The system property that holds the stand-in server's address. */
    static final String SERVER_URL_PROPERTY = "mroptions.server.url";
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static final List<String> FALSE_VALUES = Arrays.asList("0", "false", "f", "no", "n", "off", "");

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance for the running application. */
    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(currentApplication());
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to read the defaults from", e);
        }
    }

    /** Replaces the defaults with the entries of the XML resource. */
    @NonNull
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            defaults = Collections.unmodifiableMap(readDefaults(resourceId));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private Map<String, String> readDefaults(int resourceId) throws Exception {
        Map<String, String> map = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        // An entry with a key but no value text is stored as an empty string here.
                        // The library's defaults parser skips an entry that lacks either the key
                        // text or the value text.
                        map.put(key, value == null ? "" : value);
                    }
                    element = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) {
                        key = parser.getText();
                    } else if ("value".equals(element)) {
                        value = parser.getText();
                    }
                }
            }
        } finally {
            parser.close();
        }
        return map;
    }

    /**
     * Fetches the values from the stand-in server and activates them. The task's result tells whether the
     * active values changed.
     */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty()) {
            source.setException(new IllegalStateException("no remote config server: " + SERVER_URL_PROPERTY
                    + " is not set"));
            return source.getTask();
        }
        // This fetches from the server on every call. The library keeps a fetch for its minimum
        // fetch interval and answers from that cache until the interval has passed.
        executor.execute(() -> {
            try {
                Map<String, String> fetched = fetch(server + "remote-config");
                boolean changed = !fetched.equals(active);
                active = Collections.unmodifiableMap(fetched);
                source.setResult(changed);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private Map<String, String> fetch(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("remote config fetch failed: HTTP " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                if (value != JSONObject.NULL) {
                    map.put(key, String.valueOf(value));
                }
            }
            return map;
        }
    }

    @NonNull
    public String getString(@NonNull String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    public boolean getBoolean(@NonNull String key) {
        for (Map<String, String> values : sources()) {
            String value = values.get(key);
            if (value == null) continue;
            String lower = value.trim().toLowerCase(java.util.Locale.ROOT);
            if (TRUE_VALUES.contains(lower)) return true;
            if (FALSE_VALUES.contains(lower)) return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(@NonNull String key) {
        for (Map<String, String> values : sources()) {
            String value = values.get(key);
            if (value == null) continue;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                // not a long here: try the next source
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public double getDouble(@NonNull String key) {
        for (Map<String, String> values : sources()) {
            String value = values.get(key);
            if (value == null) continue;
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                // not a number here: try the next source
            }
        }
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    private List<Map<String, String>> sources() {
        return Arrays.asList(active, defaults);
    }
}
