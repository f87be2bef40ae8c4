/*
 * Gives each test a fresh CitizenAppServer on a free loopback port and points JsonParser at it
 * through the citizenapp.base.url property. It also copies everything printed to System.out into a
 * buffer, so tests can read the server's SMS and request lines. The six app permissions are
 * granted and location is turned on, so the screens start without prompts. Helpers run the main
 * looper and background calls until a condition holds, read values from the captured output, seed
 * users and preferences, and inspect started activities and views.
 */
package com.bribevex.citizeanappup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import citizenserver.CitizenAppServer;

/**
 * Runs each test against a fresh stand-in server on a loopback port, with the app's base-URL
 * setting pointed at it and the server's console captured, as a user would read the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    private CitizenAppServer server;
    private PrintStream console;
    /**
     * Grows for the whole test; printedOtp and printedRequest scan it from the start and keep the
     * last match.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 asks the system for any free port, and the base URL is read from the server once
        // it has started.
        server = new CitizenAppServer(0).start();
        System.setProperty("citizenapp.base.url", server.baseUrl());
        console = System.out;
        // The tee keeps output on the real console while copying it into printed. Autoflush lets
        // the regexes see each line as soon as it is printed.
        System.setOut(new PrintStream(new TeeStream(console, printed), true, "UTF-8"));
        // These are the same six permissions PermissionsUtil asks for, so askPermissions finds
        // none missing and opens no request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sets the location mode to high accuracy, so location reads as switched on for the
        // screens.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void stopServer() throws Exception {
        System.setOut(console);
        System.clearProperty("citizenapp.base.url");
        server.stop();
    }

    /** Stops the stand-in, so that the app's next calls find no server. */
    protected void serverDown() throws Exception {
        server.stop();
    }

    /**
     * Lets the main thread and the app's background calls run until the condition holds. The
     * clock moves on 10 ms a turn, for work that a library delays on its own threads.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, not on the looper's clock, so a test waits
        // at most about 10 s of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idleFor runs main-thread tasks due within the next 10 ms of simulated time, such as
            // AsyncTask results that background threads post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads, whose calls take real time, a chance to
                // finish before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) {
        // Compares only with the latest toast, so an earlier toast with the same text still
        // satisfies the wait until ShadowToast is reset.
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The OTP that the stand-in's SMS line last printed for the number. */
    protected String printedOtp(String mobile) {
        // The number goes into the regex unescaped, which suits digit strings, and the loop keeps
        // the last of several OTPs.
        Matcher m = Pattern.compile("SMS to " + mobile + ": your OTP is (\\d{6})").matcher(printed.toString());
        String otp = null;
        while (m.find()) {
            otp = m.group(1);
        }
        return otp;
    }

    /** The last request line of that call that the stand-in printed, percent-escapes as sent. */
    protected String printedRequest(String call) {
        String found = null;
        for (String line : printed.toString().split("\n")) {
            if (line.contains("/" + call + "?")) {
                found = line;
            }
        }
        return found;
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** A call to the stand-in through the app's own client, as another phone would make it. */
    protected String serverCall(String call, String json) throws Exception {
        // Unlike the app's screens, this helper URL-encodes the JSON before putting it in the
        // query.
        return new JsonParser().makeServiceCall(call + "?jsonString=" + URLEncoder.encode(json, "UTF-8"), "GET", null);
    }

    /** A user registered on the server and on this phone, as an earlier run left them. */
    protected void registeredUser(String mobile) throws Exception {
        serverCall("UserRegistration", "{\"MobileNumber\":\"" + mobile + "\",\"FirstName\":\"Asha\","
                + "\"Lastname\":\"Verma\",\"EmailID\":\"asha@example.org\",\"Age\":\"29\",\"isHRP\":1,"
                + "\"EDD\":\"5-3-2027\",\"BloodGroup\":\"B+\",\"StateName\":\"UP\",\"Gender\":\"Female\","
                + "\"Password\":\"\"}");
        // commit writes synchronously, so an activity built right after this call already sees
        // USER and user_mob.
        prefs().edit().putString("USER", "Registered").putString("user_mob", mobile).commit();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static class TeeStream extends OutputStream {
        private final OutputStream a;
        private final OutputStream b;

        TeeStream(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] bytes, int off, int len) throws IOException {
            a.write(bytes, off, len);
            b.write(bytes, off, len);
        }
    }
}
