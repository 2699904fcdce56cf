package com.telrerex.storytime_english_android;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the stub server of stubs/ (web API and file hosts) for the app under Robolectric, and
 * lets the main looper run while the app waits on it.
 */
public final class AppTestSupport {

    public static final File WORK_DIR = new File("target/stub");

    private AppTestSupport() {
    }

    /**
     * Starts the server once per JVM, in its own process; it ends with this JVM.
     */
    public static synchronized void startStubServer() throws IOException {
        if (serverAnswers()) {
            return;
        }
        WORK_DIR.mkdirs();
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("stub.gson"), "stubs/server/StubServer.java", "stubs/data", WORK_DIR.getPath());
        builder.redirectError(new File(WORK_DIR, "server.log"));
        Process server = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        do {
            line = out.readLine();
        } while (line != null && !line.equals("READY"));
        if (line == null) {
            throw new IOException("stub server did not start, see " + new File(WORK_DIR, "server.log"));
        }
    }

    private static boolean serverAnswers() {
        try (Socket socket = new Socket("api.example", 80)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Counts the app's AsyncTasks and Rx work while a test runs, and when it ends waits for them and
     * runs what they posted to the main looper, so that none of it runs into the next test.
     */
    public static TestRule settleBackgroundWork() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                AtomicInteger running = new AtomicInteger();
                ShadowPausedAsyncTask.overrideExecutor(task -> AsyncTask.SERIAL_EXECUTOR.execute(counted(task, running)));
                RxJavaPlugins.setScheduleHandler(task -> counted(task, running));
                try {
                    base.evaluate();
                    long end = System.currentTimeMillis() + 20000;
                    do {
                        while (running.get() > 0) {
                            if (System.currentTimeMillis() > end) {
                                throw new AssertionError("background work still running");
                            }
                            Thread.sleep(10);
                            shadowOf(Looper.getMainLooper()).idle();
                        }
                        shadowOf(Looper.getMainLooper()).idle();
                    } while (running.get() > 0);
                } finally {
                    RxJavaPlugins.setScheduleHandler(null);
                }
            }
        };
    }

    private static Runnable counted(Runnable task, AtomicInteger running) {
        running.incrementAndGet();
        return () -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        };
    }

    /**
     * Runs the main looper, with its clock kept in step with real time, until condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleFor(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Taps a view once the app's one-second guard against double taps has passed.
     */
    public static void tap(View view) {
        idleFor(1100);
        view.performClick();
        idleFor(10);
    }

    /**
     * The book names shown by a list, in order.
     */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txt_bookName));
        }
        return names;
    }

    /**
     * The text of a TextView inside view.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field of the app's code, for views it builds without ids.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
