package com.gardalin.pagodirecto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gardalin.pagodirecto.custom.SocketHandle;
import com.gardalin.pagodirecto.util.SocketMethods;
import com.gardalin.pagodirecto.util.Util;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import io.socket.client.Socket;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way Android would: starts the manifest's launcher activity,
 * lets the main looper's delays pass in short steps, opens every activity the app starts and
 * destroys the ones that finished.
 */
public final class AppRunner {
    private static StandInServer server;
    private Activity current;
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /** The stand-in servers, started once, with the app's settings pointed at them. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, 0);
        }
        System.setProperty("pagodirecto.api.url", server.apiUrl());
        System.setProperty("pagodirecto.socket.url", server.socketUrl());
        return server;
    }

    /**
     * Closes the socket that a run opened and clears the sync flags of requests that were still
     * open, so that neither reaches into the next test.
     */
    public static void reset() {
        Socket socket = ReflectionHelpers.getStaticField(SocketHandle.class, "mSocket");
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        for (String flag : new String[]{"checkingTicketStatus", "synchronizingBuildings", "synchronizingTickets", "uploadingUsedTickets"}) {
            ReflectionHelpers.setStaticField(SocketMethods.class, flag, false);
        }
    }

    /** Sends a request to the stand-in directly, as another phone or the cashier would. */
    public static JSONObject http(String method, String path, String token, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server().apiUrl() + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) http.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /** Signs a user up on the stand-in; returns its answer (token and user). */
    public static JSONObject signUp(String username, String password) throws Exception {
        return http("POST", "/v1/signup", null, new JSONObject().put("username", username).put("email", username + "@example.com")
                .put("password", password).put("role", "customer").put("doc_type", "V").put("doc_id", "1").put("ip", "").put("imei", "0"));
    }

    /** Signs a user up and saves the session as a sign-in does, past the wizard. */
    public static String signIn(String username) throws Exception {
        JSONObject auth = signUp(username, "clave123");
        JSONObject user = auth.getJSONObject("user");
        Util.saveToken(auth.getString("token"));
        Util.saveEmail(user.getString("email"));
        Util.saveId(user.getString("_id"));
        Util.saveUserName(user.getString("username"));
        Util.saveUser(user.toString());
        Util.setStartMainFlow(true);
        return auth.getString("token");
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    public static AppRunner launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        AppRunner runner = new AppRunner();
        runner.open(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
        return runner;
    }

    public static AppRunner start(Class<? extends Activity> activity, Intent intent) throws Exception {
        AppRunner runner = new AppRunner();
        runner.open(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), activity));
        return runner;
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        open.add(controller);
        current = controller.get();
    }

    /** Destroys the activities that finished, as Android would. */
    private void destroyFinished() {
        for (Iterator<ActivityController<? extends Activity>> it = open.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    public Activity current() {
        return current;
    }

    /**
     * Lets up to the given time pass on the main looper in 100 ms steps, also waiting for answers
     * that come back from other threads, and opens each activity started meanwhile.
     */
    public Activity run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            destroyFinished();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else {
                Thread.sleep(10);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Clicks a view of the current screen and lets the main looper run what is due. */
    public void click(int id) {
        click(current.findViewById(id));
    }

    public void click(View view) {
        if (!view.performClick()) throw new AssertionError("nothing handles a click on " + view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the current screen is of the given class, or fails after the given time. */
    public <T extends Activity> T runUntil(Class<T> screen, long millis) throws Exception {
        for (long t = 0; t < millis && !screen.isInstance(current); t += 100) {
            run(100);
        }
        if (!screen.isInstance(current)) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but showing " + current.getClass().getSimpleName());
        }
        return screen.cast(current);
    }

    /** Draws the current window into a PNG file. */
    public File screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
