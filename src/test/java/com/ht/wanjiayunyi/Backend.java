package com.ht.wanjiayunyi;

import android.os.Looper;

import com.ht.wanjiayunyi.module_common.constant.URLString;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs stubs/backend/server.py, fresh for each test, and points the app at it. ApiManger keeps the
 * address it was first built with, so every test's backend listens on the same loopback port.
 */
public class Backend implements AutoCloseable {
    private static final int PORT = freePort();
    private final Process process;
    private final List<String> output = new ArrayList<>();
    private final List<String> answered = new ArrayList<>();
    public final String url;

    public Backend(String... args) throws Exception {
        File root = new File(System.getProperty("user.dir")).getParentFile().getParentFile();
        List<String> command = new ArrayList<>();
        command.add("python3");
        command.add(new File(root, "stubs/backend/server.py").getPath());
        command.add("--port");
        command.add(String.valueOf(PORT));
        for (String arg : args) {
            command.add(arg);
        }
        process = new ProcessBuilder(command).start();
        pump(new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)), answered, true);
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = reader.readLine();
        url = "http://127.0.0.1:" + first.substring("listening on ".length()).trim() + "/";
        pump(reader, output, false);
        pointAppAt(url);
    }

    /** Keeps the lines of one of the backend's streams, on a thread of its own; echo prints them as well. */
    private static void pump(BufferedReader from, List<String> into, boolean echo) {
        Thread pump = new Thread(() -> {
            try {
                for (String line; (line = from.readLine()) != null; ) {
                    if (echo) {
                        System.err.println(line);
                    }
                    synchronized (into) {
                        into.add(line);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        pump.setDaemon(true);
        pump.start();
    }

    /** Points the app's hosts, and the agreement pages built from them, at a backend. */
    public static void pointAppAt(String url) {
        URLString.hostUrl = url;
        URLString.hostHybridUrl = url + "hybrid/";
        URLString.USER_AGREEMENT = URLString.hostHybridUrl + "agreements/userAgreement/Android";
        URLString.PRIVACY_AGREEMENT = URLString.hostHybridUrl + "agreements/privacyAgreement/Android";
    }

    private static int freePort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** How many requests to this path the backend has answered (it logs each answer). */
    public int answered(String path) {
        synchronized (answered) {
            return (int) answered.stream().filter(line -> line.endsWith("/" + path)).count();
        }
    }

    /** The last SMS code the backend printed for this phone number. */
    public String smsCode(String tel) {
        waitFor(() -> lastSms(tel) != null);
        return lastSms(tel);
    }

    private String lastSms(String tel) {
        synchronized (output) {
            for (int i = output.size() - 1; i >= 0; i--) {
                String[] parts = output.get(i).split(" ");
                if (parts.length == 3 && parts[0].equals("SMS") && parts[1].equals(tel)) {
                    return parts[2];
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for answers that come back from the network. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws Exception {
        // let requests the test's screens still have in flight finish against this backend, so that
        // none reaches the next test's backend with this test's token
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // the IM stand-in's services and the app's event bus are static: the next test's app starts
        // on new ones, without this test's messages and the observers of the screens it left open
        for (Class<?> service : new Class<?>[]{com.netease.nimlib.sdk.auth.InMemoryAuthService.class,
                com.netease.nimlib.sdk.msg.InMemoryMsgService.class}) {
            java.lang.reflect.Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // a new bus at once: made lazily, a poster's thread and the main thread could each make one
        java.lang.reflect.Field bus = com.ht.wanjiayunyi.module_common.utils.RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, new com.ht.wanjiayunyi.module_common.utils.RxBus());
        process.destroy();
        process.waitFor();
    }
}
