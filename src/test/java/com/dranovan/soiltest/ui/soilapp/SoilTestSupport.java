package com.dranovan.soiltest.ui.soilapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared steps of the soil-part tests. */
public final class SoilTestSupport {
    private SoilTestSupport() {
    }

    /** Four corners and the centre of a plot. */
    public static final String[] CORNERS = {"18.8271,74.3732", "18.8271,74.3739", "18.8266,74.3739", "18.8266,74.3732", "18.82685,74.37355"};

    /** Probe reading n of a test, as the server sends it and TestDetailActivity stores it. */
    public static String line(int n) {
        return "{\"Test_id\":\"5\",\"Device_id\":\"PROBE-01\",\"Nitrogen\":\"" + (294 + n) + "\",\"Phosphorus\":\"35\","
                + "\"Potassium\":\"198\",\"PH\":\"6.8\",\"EC\":\"1.4\",\"Temperature\":\"26\",\"Humidity\":\"54\"}";
    }

    public static okhttp3.mockwebserver.MockWebServer server() throws java.io.IOException {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), Integer.getInteger("test.soil.port"));
        return server;
    }

    public static okhttp3.mockwebserver.MockResponse json(String body) {
        return new okhttp3.mockwebserver.MockResponse().setBody(body).setHeader("Content-Type", "application/json");
    }

    /** The form fields of a posted request. */
    public static java.util.Map<String, String> form(okhttp3.mockwebserver.RecordedRequest request) throws Exception {
        java.util.Map<String, String> out = new java.util.HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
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
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Room refuses the main thread: reads the database from another. */
    public static <T> T db(java.util.function.Function<com.dranovan.soiltest.ui.soilapp.db.AppDatabase, T> read) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                read.apply(DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase())).get();
    }

    /** Gives the active network a Wi-Fi transport, which Utility.isNetworkAvailable asks for. */
    public static void online(android.content.Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A device has an id; Robolectric's is null, which a form post cannot carry.
        android.provider.Settings.Secure.putString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Each test gets a fresh application: drop the database client built for an earlier one. */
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
