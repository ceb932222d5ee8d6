// Starts and stops the content API stand-in (stubs/api_server.py) for the tests and the host run;
// points the app at it through the system property harvest.base_url.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class ApiStandIn {
    private static Process process;
    private static boolean hooked;

    /** Repo root: the first directory up from user.dir that holds stubs/api_server.py. */
    public static File repoRoot() {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/api_server.py").isFile()) return d;
        }
        throw new IllegalStateException("stubs/api_server.py not found above " + System.getProperty("user.dir"));
    }

    /** Starts the server once (later calls reuse it) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (process != null && process.isAlive()) return System.getProperty("harvest.base_url");
        process = new ProcessBuilder("python3", new File(repoRoot(), "stubs/api_server.py").getPath(), "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (line == null || !line.startsWith("PORT ")) {
            stop();
            throw new IOException("api_server.py did not start: " + line);
        }
        String url = "http://127.0.0.1:" + line.substring(5).trim() + "/";
        System.setProperty("harvest.base_url", url);
        if (!hooked) {
            Runtime.getRuntime().addShutdownHook(new Thread(ApiStandIn::stop));
            hooked = true;
        }
        return url;
    }

    public static synchronized void stop() {
        if (process == null) return;
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        process = null;
        System.clearProperty("harvest.base_url");
    }
}
