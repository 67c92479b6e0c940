package com.dranovan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import androidx.viewpager.widget.PagerAdapter;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Servers, waiting, screen texts, row taps and the two databases, for all the tests. */
public final class TestSupport {
    private static final ExecutorService DB_THREAD = Executors.newSingleThreadExecutor();

    /** Four corners and the centre of a plot. */
    public static final String[] CORNERS = {"18.8271,74.3732", "18.8271,74.3739", "18.8266,74.3739", "18.8266,74.3732", "18.82685,74.37355"};

    private TestSupport() {
    }

    /** A MockWebServer on the test port of the property ("test.soil.port" or "test.farmer.port"); it answers from its queue. */
    public static MockWebServer server(String portProperty) throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger(portProperty));
        return server;
    }

    /** Answers each path with its body from the map, others with 404. */
    public static Dispatcher paths(Map<String, String> bodies) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        };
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

    /** Language-keyed text as the farmer server sends it (a JSON string holding {"1": text}). */
    public static String lang(String text) {
        return "\"{\\\"1\\\":\\\"" + text + "\\\"}\"";
    }

    /** Probe reading n of a test, as the soil server sends it and TestDetailActivity stores it. */
    public static String line(int n) {
        return "{\"Test_id\":\"5\",\"Device_id\":\"PROBE-01\",\"Nitrogen\":\"" + (294 + n) + "\",\"Phosphorus\":\"35\","
                + "\"Potassium\":\"198\",\"PH\":\"6.8\",\"EC\":\"1.4\",\"Temperature\":\"26\",\"Humidity\":\"54\"}";
    }

    /** A device with a Wi-Fi network (which Utility.isNetworkAvailable asks for) and an id (Robolectric's is null). */
    public static void online(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Runs the main looper until the condition holds (network and database work run elsewhere), 15 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next started activity and takes it. */
    public static Intent waitForStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Lays the list out and taps the row at pos as a finger would (RecyclerItemClickListener), then lets
     * the double-tap timeout pass, so that a next tap counts as a tap of its own.
     */
    public static View tapRow(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(pos);
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return row;
    }

    /** The texts of the visible TextViews of a view tree in screen order, each in brackets (empty ones too). */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The number of pages of an image slider. */
    public static int slides(View sliderLayout) {
        PagerAdapter adapter = ReflectionHelpers.getField(sliderLayout, "mSliderAdapter");
        return adapter.getCount();
    }

    /** Room refuses the main thread: reads or writes the farmer database from another. */
    public static <T> T farmerDb(Function<com.dranovan.soiltest.ui.kisanapp.db.AppDatabase, T> work) {
        return onDbThread(() -> work.apply(com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient
                .getInstance(RuntimeEnvironment.getApplication()).getAppDatabase()));
    }

    /** Room refuses the main thread: reads or writes the soil database from another. */
    public static <T> T soilDb(Function<com.dranovan.soiltest.ui.soilapp.db.AppDatabase, T> work) {
        return onDbThread(() -> work.apply(com.dranovan.soiltest.ui.soilapp.db.DatabaseClient
                .getInstance(RuntimeEnvironment.getApplication()).getAppDatabase()));
    }

    private static <T> T onDbThread(Callable<T> work) {
        try {
            return DB_THREAD.submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Each test has a new application: drops the farmer database client built for an earlier one. */
    public static void resetFarmerDatabase() {
        ReflectionHelpers.setStaticField(com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient.class, "mInstance", null);
    }

    /** Each test has a new application: closes and drops the soil database client built for an earlier one. */
    public static void resetSoilDatabase() {
        com.dranovan.soiltest.ui.soilapp.db.DatabaseClient old =
                ReflectionHelpers.getStaticField(com.dranovan.soiltest.ui.soilapp.db.DatabaseClient.class, "mInstance");
        if (old != null) {
            old.getAppDatabase().close();
        }
        ReflectionHelpers.setStaticField(com.dranovan.soiltest.ui.soilapp.db.DatabaseClient.class, "mInstance", null);
    }
}
