package geeta.apps.dpandstatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the backend stand-in (stubs/backend) on 18089 with the data in stubs/backend/data, once.
 */
public class TestBackend {
    private static boolean started;

    public static synchronized void ensureStarted() {
        // Once started is set, later calls return at once.
        if (started) return;
        try {
            BackendServer.start(18089, Paths.get("stubs/backend/data").toAbsolutePath());
        } catch (BindException e) {
            // The port is taken: a stand-in is already running.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // started is set even when the port was already taken, so a second server is never tried.
        started = true;
    }

    /** Stops the stand-in started here, so that a test sees the backend down. */
    public static synchronized void stop() {
        BackendServer.stop();
        started = false;
    }

    /** Runs the main looper until done holds, for at most five seconds: the stand-in answers on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the five-second limit. If done never holds, the method returns
        // without failing and leaves the caller's assertion to report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle delivers callbacks posted in the round where done turned true, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
