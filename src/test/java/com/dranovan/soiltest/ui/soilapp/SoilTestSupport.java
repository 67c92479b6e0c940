package com.dranovan.soiltest.ui.soilapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.soiltest.ui.soilapp.db.AppDatabase;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Shared steps and data of the soil-part tests. */
public final class SoilTestSupport {
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    /** Four corners and the centre of a plot. */
    public static final String[] CORNERS = {"18.8271,74.3732", "18.8271,74.3739", "18.8266,74.3739", "18.8266,74.3732", "18.82685,74.37355"};

    private SoilTestSupport() {
    }

    /** Probe reading n of a test, as the server sends it and TestDetailActivity stores it. */
    public static String line(int n) {
        return "{\"Test_id\":\"5\",\"Device_id\":\"PROBE-01\",\"Nitrogen\":\"" + (294 + n) + "\",\"Phosphorus\":\"35\","
                + "\"Potassium\":\"198\",\"PH\":\"6.8\",\"EC\":\"1.4\",\"Temperature\":\"26\",\"Humidity\":\"54\"}";
    }

    /** The soil server, where the settings point during tests. */
    public static MockWebServer server() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("test.soil.port"));
        return server;
    }

    public static MockResponse json(String body) {
        return new MockResponse().setBody(body).setHeader("Content-Type", "application/json");
    }

    /** The form fields of a posted request. */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return out;
    }

    /** Idles the main looper until the condition holds (network and database work run elsewhere). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent waitForStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A tap on the row at the position, as RecyclerItemClickListener reads it. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible views, one a line, in screen order. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Room refuses the main thread: reads or writes the database from another. */
    public static <T> T db(Function<AppDatabase, T> work) throws Exception {
        return DB_THREAD.submit(() -> work.apply(DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase())).get();
    }

    /** A device with a Wi-Fi network (which Utility.isNetworkAvailable asks for) and an id (Robolectric's is null). */
    public static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Each test has a new application: drops the database client built for an earlier one. */
    public static void resetDatabase() throws Exception {
        Field f = DatabaseClient.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        DatabaseClient old = (DatabaseClient) f.get(null);
        if (old != null) {
            old.getAppDatabase().close();
        }
        f.set(null, null);
    }
}
