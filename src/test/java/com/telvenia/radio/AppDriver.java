package com.telvenia.radio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.activities.SplashActivity;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.service.AudioService;
import com.telvenia.radio.stub.StationServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the app as a person would, against the station server stand-in: start, tap, wait.
 */
public class AppDriver {

    public static void startServer() {
        try {
            StationServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, the clock going on with real time, until the condition holds; the
     * network answers on other threads.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Launches the launcher and opens the activity it starts: the home.
     */
    public static BaseActivity startApp() {
        // Frames run only as the clock goes on, so that a spinning icon's endless animation
        // cannot keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the home to open", splash::isFinishing);
        return (BaseActivity) open(splash);
    }

    /**
     * Creates and shows the activity that the given one started last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clicks the view showing the text (or the nearest clickable parent) and opens what it starts.
     */
    public static <T extends Activity> T tapAndOpen(Activity activity, String text) {
        tap(activity, text);
        return open(activity);
    }

    public static void tap(Activity activity, String text) {
        waitUntil("\"" + text + "\" on screen", () -> find(activity, text) != null);
        View view = find(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextView find(Activity activity, String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView())) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * The texts shown on screen, in layout order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(activity.getWindow().getDecorView())) {
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Does what Android does for a bound AudioService: creates it and hands its binder on.
     */
    public static AudioService bindAudioService() {
        AudioService service = Robolectric.setupService(AudioService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioService.class), service.onBind(null));
        return service;
    }

    /**
     * Lets media at the URL play for the given milliseconds, as a device would.
     */
    public static void addMedia(String url, int duration) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /**
     * The title of the show on air now in the stub schedule (stubs/data/www/onair.json).
     */
    public static String showOnAir() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 6 ? "Notturno" : hour < 12 ? "Buongiorno" : hour < 18 ? "Pomeriggio" : "Serata";
    }

    /**
     * The current channel's view of that title, as the home shows it.
     */
    public static RadioView view(String title) {
        for (RadioView view : DataModel.getInstance().getCurrentChannel().Views) {
            if (title.equals(view.ViewTitle)) {
                return view;
            }
        }
        throw new IllegalArgumentException(title);
    }

    /**
     * Opens the home's view of that title, its address (set by the setter) pointing at a server
     * here that holds its answer, the file or else a 404, until the screen has been left. Returns
     * what the app threw meanwhile on any thread.
     */
    public static List<Throwable> leaveBeforeTheAnswer(String title, BiConsumer<RadioView, String> address, String file) throws Exception {
        return answerLate(title, address, file, screen -> screen.pause().stop().destroy());
    }

    /**
     * The same, with what happens to the screen while the answer is held.
     */
    public static List<Throwable> answerLate(String title, BiConsumer<RadioView, String> address, String file, Consumer<ActivityController<BaseActivity>> meanwhile) throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.countDown();
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = file == null ? null : Files.readAllBytes(Paths.get(file));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            BaseActivity home = startApp();
            String url = "http://localhost:" + server.getAddress().getPort() + "/held";
            address.accept(view(title), url);
            tap(home, title);
            ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            assertTrue("the address was asked", asked.await(10, TimeUnit.SECONDS));
            // OkHttp names its thread after the call while it runs.
            String name = "OkHttp http://localhost:" + server.getAddress().getPort() + "/...";
            Thread call = Thread.getAllStackTraces().keySet().stream().filter(t -> name.equals(t.getName())).findFirst().get();
            // Once laid out, a view touched off the main thread throws, as on a device.
            waitUntil("the screen's layout", () -> !screen.get().getWindow().getDecorView().isLayoutRequested());
            meanwhile.accept(screen);
            answer.countDown();
            waitUntil("the answer to be taken", () -> !name.equals(call.getName()));
            call.join(500);
            return thrown;
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            server.stop(0);
        }
    }
}
