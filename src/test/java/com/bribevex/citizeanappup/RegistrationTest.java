/*
 * Covers the app's entry path and account screens: the splash's choice of next screen,
 * registration confirmed by OTP, field checks, language switching, profile editing, forgot
 * password, and the permission and GPS dialogs. Most tests fill MainActivity's form, submit it,
 * and wait for the OTP dialog the server reply brings up; the OTP the test server prints is then
 * typed into that dialog. Shared preferences hold the state between steps: REG_FLAG sets
 * registration or profile mode, USER marks a finished registration, and LANGUAGE picks the labels
 * and toast texts.
 */
package com.bribevex.citizeanappup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch, registration with OTP, language, profile editing, forgot password, permissions. */
public class RegistrationTest extends AppTestBase {

    private MainActivity registrationScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void type(MainActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Every field the form checks is filled, ending with the HRP radio button, so a submit passes
     * the checks in the order theFormIsCheckedFieldByFieldInOrder shows.
     */
    private static void fillForm(MainActivity screen, String mobile) {
        type(screen, R.id.et_fname, "Asha");
        type(screen, R.id.et_lname, "Verma");
        type(screen, R.id.et_phnNo, mobile);
        type(screen, R.id.et_age, "29");
        screen.findViewById(R.id.rad_HRPNo).performClick();
    }

    /** Submits the form and waits for the OTP dialog that follows the registration. */
    private AlertDialog submitUntilOtpDialog(MainActivity screen) {
        screen.findViewById(R.id.next).performClick();
        // The dialog must hold the OTP button, so an earlier GPS or permission dialog does not
        // count as the OTP dialog.
        waitFor("the OTP dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.otp) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchOpensRegistrationForANewUserAndTheDashboardOnceRegistered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no USER stored, the splash starts registration and sets REG_FLAG to Registration
        // before finishing.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("Registration", prefs().getString("REG_FLAG", null));
        assertTrue(splash.isFinishing());

        // Once USER reads Registered, the same launch starts the dashboard instead.
        prefs().edit().putString("USER", "Registered").commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DashBoardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void registrationConfirmedByTheSmsOtpOpensTheDashboard() {
        prefs().edit().putString("REG_FLAG", "Registration").commit();
        // The id that the messaging service stored goes with the registration.
        app.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "fcm-7f3a").commit();
        MainActivity screen = registrationScreen();
        fillForm(screen, "9876543210");
        AlertDialog dialog = submitUntilOtpDialog(screen);
        // The request is printed URL-encoded, so the stored id appears inside encoded quotes and a
        // colon.
        assertTrue(printedRequest("UserRegistration").contains("%22UniqueNumber%22%3A%22fcm-7f3a%22"));

        // The OTP is read from the server's printed output for this number and must then be typed
        // in by hand.
        String otp = printedOtp("9876543210");
        assertNotNull("the server printed an OTP", otp);
        ((EditText) dialog.findViewById(R.id.et_email)).setText(otp);
        dialog.findViewById(R.id.otp).performClick();

        // USER is set to Registered only after the server accepts the OTP.
        waitFor("the dashboard", () -> "Registered".equals(prefs().getString("USER", null)));
        assertEquals("9876543210", prefs().getString("user_mob", null));
        assertEquals("Successfully Registered", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongOtpIsRefused() {
        MainActivity screen = registrationScreen();
        fillForm(screen, "9876500001");
        AlertDialog dialog = submitUntilOtpDialog(screen);
        String otp = printedOtp("9876500001");
        ((EditText) dialog.findViewById(R.id.et_email)).setText(otp.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.otp).performClick();

        waitForToast("Registration was unsucessful");
        assertNull(prefs().getString("USER", null));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theFormIsCheckedFieldByFieldInOrder() {
        MainActivity screen = registrationScreen();
        // Each step gives an id:value to type, or nothing, then the toast that the next submit
        // should show; fields are never cleared, so each step adds to what came before.
        String[][] steps = {
                {"", "Please enter First Name"},
                {"et_fname:Asha", "Please enter Last Name"},
                {"et_lname:Verma", "Please enter Mobile Number"},
                {"et_phnNo:98765", "Please enter Valid Mobile Number"},
                // A +91 prefix makes the number too long: the form wants ten digits alone.
                {"et_phnNo:+919876543210", "Please enter Valid Mobile Number"},
                {"et_phnNo:9876543210", "Please enter Birth Date"},
                {"et_age:29", "Please select isHRP field"}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                String[] field = step[0].split(":");
                // The id name in the step is resolved to its R.id value at run time.
                type(screen, screen.getResources().getIdentifier(field[0], "id", screen.getPackageName()), field[1]);
            }
            // Clearing earlier toasts makes the assertion read only this submit's message.
            ShadowToast.reset();
            screen.findViewById(R.id.next).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void languageButtonsRelabelTheFormAndLaterToastsFollow() {
        MainActivity screen = registrationScreen();
        TextView firstName = screen.findViewById(R.id.tv_fname);

        // The language handlers are called directly with no view; each one stores LANGUAGE and
        // relabels the form at once.
        screen.lang_hindi(null);
        assertEquals("Hindi", prefs().getString("LANGUAGE", null));
        assertEquals("पहला नाम*", firstName.getText().toString());
        // An empty form on submit shows the first check's toast in the chosen language.
        screen.findViewById(R.id.next).performClick();
        assertEquals("कृपया प्रथम नाम दर्ज करें", ShadowToast.getTextOfLatestToast());

        screen.lang_gujarathi(null);
        assertEquals("Gujarati", prefs().getString("LANGUAGE", null));
        assertEquals("પ્રથમ નામ*", firstName.getText().toString());
        screen.findViewById(R.id.next).performClick();
        assertEquals("કૃપા કરી પ્રથમ નામ દાખલ કરો", ShadowToast.getTextOfLatestToast());

        screen.lang_english(null);
        assertEquals("English", prefs().getString("LANGUAGE", null));
        assertEquals("First Name*", firstName.getText().toString());
        assertEquals("Register", ((TextView) screen.findViewById(R.id.next)).getText().toString());
        screen.findViewById(R.id.next).performClick();
        assertEquals("Please enter First Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfileFillsTheFormAndUpdatesTheUser() throws Exception {
        registeredUser("9811122233");
        // REG_FLAG Profile puts the form in edit mode, filled from these stored values, with the
        // mobile number locked.
        prefs().edit().putString("REG_FLAG", "Profile").putString("nameKey", "Asha")
                .putString("user_lname", "Verma").putString("user_age", "29")
                .putString("user_gender", "Female").putString("isHRP", "0")
                .putString("user_bloodgrp", "B+").commit();
        MainActivity screen = registrationScreen();

        assertEquals("Asha", text(screen.getWindow().getDecorView(), R.id.et_fname));
        assertEquals("9811122233", text(screen.getWindow().getDecorView(), R.id.et_phnNo));
        assertFalse(screen.findViewById(R.id.et_phnNo).isEnabled());
        assertEquals("Update", text(screen.getWindow().getDecorView(), R.id.next));
        assertEquals("Profile Details", text(screen.getWindow().getDecorView(), R.id.textView_det));

        type(screen, R.id.et_fname, "Ashima");
        submitUntilOtpDialog(screen);
        // The changed name is on the server as soon as the OTP dialog appears, before any OTP is
        // entered.
        assertTrue(serverCall("GetRegisteredUserDetails", "{\"MobileNumber\":\"9811122233\"}")
                .contains("\"FirstName\":\"Ashima\""));
    }

    @Test
    public void forgotPasswordChecksTheFieldsAndReturnsToSignIn() throws Exception {
        registeredUser("9822200011");
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        EditText email = screen.findViewById(R.id.et_fp_email);
        EditText mobile = screen.findViewById(R.id.et_fp_mob);

        // Email, mobile presence and mobile length are checked in that order, each with its own
        // toast.
        screen.findViewById(R.id.btn_submit_ForgotPW).performClick();
        assertEquals("Please enter Email id", ShadowToast.getTextOfLatestToast());
        email.setText("asha@example.org");
        screen.findViewById(R.id.btn_submit_ForgotPW).performClick();
        assertEquals("Please enter Mobile number", ShadowToast.getTextOfLatestToast());
        mobile.setText("98222");
        screen.findViewById(R.id.btn_submit_ForgotPW).performClick();
        assertEquals("Please enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());

        mobile.setText("9800000000");
        screen.findViewById(R.id.btn_submit_ForgotPW).performClick();
        // A well-formed number the server does not know gets the generic failure and starts no
        // screen.
        waitForToast("Something went wrong. Please try again");
        assertNull("an unknown number stays here", nextStarted(screen));

        ShadowToast.reset();
        mobile.setText("9822200011");
        screen.findViewById(R.id.btn_submit_ForgotPW).performClick();
        // A known number leads back to MainActivity, and the test waits for that start since it
        // follows a server reply.
        waitFor("the sign-in screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Successfully Registered", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // The back icon goes to MainActivity without any check.
        screen.findViewById(R.id.iv_fp_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void permissionsAreAskedWithCodeOneAndARefusalCannotBeDismissed() {
        // Denying both permissions makes the screen ask for them on start, with request code 1.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        MainActivity screen = registrationScreen();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

        // With a rationale to show, a refusal brings up a dialog that cannot be dismissed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All the permissions are required for this app", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void gpsOffBringsItsDialog() {
        // Location mode off when the screen starts brings up the GPS dialog.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        MainActivity screen = registrationScreen();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Plesae Enable Gps", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is run on the main looper before the started settings intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(screen).getAction());
    }

    @Test
    public void aReplyThatDoesNotParseLeavesTheFormAsItIs() {
        MainActivity screen = registrationScreen();
        fillForm(screen, "9876500002");
        // Replies are fed in directly: empty, HTML, and JSON whose Data is not JSON; none of them
        // should open the OTP dialog or leave the screen.
        screen.onTaskCompleted("");
        screen.onTaskCompleted("<html>Service Unavailable</html>");
        screen.onTaskCompleted("{\"Status\":\"Success\",\"Message\":\"\",\"Data\":\"not json\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No registration request reached the server, so it printed no OTP for this number.
        assertNull(printedOtp("9876500002"));
        assertFalse(screen.isFinishing());
    }
}
