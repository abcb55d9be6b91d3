package geeta.apps.dpandstatus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.nio.file.Paths;

import backend.BackendServer;

/**
 * Runs the backend stand-in (stubs/backend) on 18089 with the data in stubs/backend/data, once.
 */
public class TestBackend {
    private static boolean started;

    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            BackendServer.start(18089, Paths.get("stubs/backend/data").toAbsolutePath());
        } catch (BindException e) {
            // The port is taken: a stand-in is already running.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    /** Stops the stand-in started here, so that a test sees the backend down. */
    public static synchronized void stop() {
        BackendServer.stop();
        started = false;
    }
}
