package com.dranovan.soiltest.ui.kisanapp;

import android.os.Looper;

import com.dranovan.soiltest.ui.kisanapp.db.AppDatabase;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for network / background work, and the farmer database, for the sign-in tests. */
public final class SignInTestSupport {

    private SignInTestSupport() {
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** A fresh farmer database for this test's application (DatabaseClient keeps one per process). */
    public static void resetDatabase() throws Exception {
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Room refuses the main thread: runs a query on another one. */
    public static <T> T query(DbCall<T> call) throws Exception {
        AppDatabase db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        Callable<T> task = () -> call.run(db);
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    public interface DbCall<T> {
        T run(AppDatabase db) throws Exception;
    }
}
