/*
 * Runs an HTTP stub for tests: the constructor starts ApiServer on a temp directory and points
 * api.url at it, and station and unlist write JSON files under that directory. The station list is
 * rebuilt from an id-sorted map after every change. The static helpers run blocking work off the
 * main thread while keeping Robolectric's main looper moving; call stop() when done.
 */
package com.github.lorletix.smogalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import apistub.ApiServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.robolectric.RuntimeEnvironment;

/**
 * Test data served through the stub API server (stubs/api-server), and the app pointed at it.
 */
public final class Fixtures {
    /**
     * Pairs each API parameter code with the prefix of its IndexLevel key in the index JSON.
     */
    private static final String[][] PARAMS = {{"PM10", "pm10"}, {"PM2.5", "pm25"}, {"O3", "o3"},
            {"NO2", "no2"}, {"SO2", "so2"}, {"C6H6", "c6h6"}, {"CO", "co"}};

    /**
     * Shared by all instances and tests; idle threads are reused.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final File dir;
    private final HttpServer server;
    /**
     * Sorted by id, so findAll always lists stations in ascending id order; each value is a
     * ready-made JSON object.
     */
    private final Map<Integer, String> stations = new TreeMap<>();

    public Fixtures() throws IOException {
        dir = Files.createTempDirectory("api").toFile();
        // Port 0 lets the system pick a free port, which is read back just below to build the URL.
        server = ApiServer.start(dir, 0);
        System.setProperty("api.url",
                "http://localhost:" + server.getAddress().getPort() + ApiServer.BASE_PATH);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Lists a station with its index: the overall level, then each sensor's code and level,
     * e.g. station(1, 50.0, 19.9, 3, "PM10", 3, "O3", 1).
     */
    public Fixtures station(int id, double lat, double lon, int index, Object... sensorLevels)
            throws IOException {
        // Listing the same id again replaces its entry.
        stations.put(id, "{\"id\":" + id + ",\"gegrLat\":\"" + lat + "\",\"gegrLon\":\"" + lon + "\"}");
        StringBuilder sensors = new StringBuilder();
        StringBuilder levels = new StringBuilder("{\"stIndexLevel\":{\"id\":" + index + "}");
        for (int i = 0; i < sensorLevels.length; i += 2) {
            sensors.append(i == 0 ? "" : ",").append("{\"param\":{\"paramCode\":\"")
                    .append(sensorLevels[i]).append("\"}}");
            for (String[] param : PARAMS) {
                // A code outside PARAMS still gets a sensor entry but no level key, and only on a
                // match is sensorLevels[i + 1] read. Example: "PM10", 3, "O3", 1 adds
                // pm10IndexLevel with id 3 and o3IndexLevel with id 1 after stIndexLevel.
                if (param[0].equals(sensorLevels[i])) {
                    levels.append(",\"").append(param[1]).append("IndexLevel\":{\"id\":")
                            .append(sensorLevels[i + 1]).append("}");
                }
            }
        }
        write("station/sensors/" + id, "[" + sensors + "]");
        write("aqindex/getIndex/" + id, levels + "}");
        return listStations();
    }

    /**
     * Drops a station from the list; its sensors and index are still served.
     */
    public Fixtures unlist(int id) throws IOException {
        stations.remove(id);
        return listStations();
    }

    private Fixtures listStations() throws IOException {
        // The whole file is rewritten from the map each time; an empty map gives [].
        write("station/findAll", "[" + String.join(",", stations.values()) + "]");
        return this;
    }

    private void write(String path, String json) throws IOException {
        File file = new File(dir, path + ".json");
        // Paths such as station/sensors/1 need their directories made first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs off the main thread, as Room and the blocking calls require.
     */
    public static <T> Future<T> background(Callable<T> work) {
        return BACKGROUND.submit(work);
    }

    public static <T> T inBackground(Callable<T> work) throws Exception {
        Future<T> future = background(work);
        while (!future.isDone()) {
            // Idling the main looper lets work that posts back to the main thread finish; without
            // it, such a future could wait forever. The loop polls every 5 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A failure in the work is rethrown wrapped in ExecutionException.
        return future.get();
    }
}
