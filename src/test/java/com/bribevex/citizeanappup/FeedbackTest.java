/*
 * Drives the caller's cases list and its rating dialog on the dashboard, and the standalone
 * Feedback screen, against the test server that AppTestBase reaches. twoCases seeds one rated and
 * one open case, casesList opens the list, and the tap helpers then click rows and rating tiles
 * before submitting. What is checked is the toast, the rating fields in the printed
 * SaveCallerFeedback request, the tile backgrounds, and the list after it reloads. Each test
 * builds its own activity after seeding, because the list is filled from the server when the
 * emergencies item is selected.
 */
package com.bribevex.citizeanappup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The caller's cases with the rating dialog, and the Feedback screen. */
public class FeedbackTest extends AppTestBase {
    private static final String MOBILE = "9415000222";

    /** Two cases on the server: 1001 already rated, 1002 still open. */
    private void twoCases() throws Exception {
        // Registration must come first so the two location records below are stored against this
        // number and later show as its cases.
        registeredUser(MOBILE);
        for (int i = 0; i < 2; i++) {
            serverCall("StoreCallerLatLongData", "{\"MobileNumber\":\"" + MOBILE + "\",\"Latitude\":26.85,"
                    + "\"Longitude\":80.94,\"Address\":\"Aminabad\",\"IsSelf\":1}");
        }
        // Only 1001 gets ratings here, so the tests rely on row 0 of the list being open case 1002
        // and row 1 being completed case 1001.
        serverCall("SaveCallerFeedback", "{\"CaseId\":\"1001\",\"EROPerformance\":5,\"EMTBehaviour\":5,"
                + "\"AnbyReachedInTime\":5,\"VehicleCondition\":5}");
    }

    private ListView casesList(DashBoardActivity dashboard, int rows) {
        // Selecting the emergencies item through the listener, rather than by a click, is what
        // makes the dashboard fetch and show the cases.
        dashboard.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                dashboard.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_emergencies));
        // The rows arrive after a server reply, so the condition checks adapter and count
        // together; the view is looked up again because a reload can put a new ListView in place.
        waitFor(rows + " cases", () -> {
            ListView list = dashboard.findViewById(R.id.lv_incidents);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return dashboard.findViewById(R.id.lv_incidents);
    }

    /**
     * The row comes from the adapter with no view to reuse, so it is a fresh view whose texts the
     * tests can read; the item click then runs the list's own listener.
     */
    private static View tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    /**
     * Tiles are clicked in the order given, so a later tile in the same rating row replaces an
     * earlier one.
     */
    private static void tap(View root, int... tiles) {
        for (int tile : tiles) {
            root.findViewById(tile).performClick();
        }
    }

    /** The ratings that the last SaveCallerFeedback carried for case 1002, in the order sent. */
    private void assertSentFor1002(int driver, int paramedic, int clinic, int ambulance) {
        // The fields are matched as one substring in the order the request sends them, so a change
        // of key order fails the check. Example: the first test taps done, ptwo, cthree and afive
        // and expects 1, 2, 3 and 5.
        assertTrue(printedRequest("SaveCallerFeedback").contains("{\"CaseId\":\"1002\",\"VehicleNumber\":\"UP32 GA 1023\","
                + "\"VehicleContact\":\"9415010023\",\"EROPerformance\":" + driver + ",\"EMTBehaviour\":" + paramedic
                + ",\"AnbyReachedInTime\":" + clinic + ",\"VehicleCondition\":" + ambulance + "}"));
    }

    private static int background(View root, int tile) {
        // The shadow gives the resource the background drawable was made from, so it can be
        // compared with an R.drawable id.
        return shadowOf(root.findViewById(tile).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aPendingCaseIsRatedFromTheListAndShowsCompleted() throws Exception {
        twoCases();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ListView list = casesList(dashboard, 2);
        // Tapping row 0, the open case, opens the rating dialog that is read below.
        View pending = tap(list, 0);
        assertEquals("Vehicle Number: UP32 GA 1023\nContact Number: 9415010023", text(pending, R.id.pat_name));
        assertEquals("Feedback Pending", text(pending, R.id.progress));
        assertTrue(text(pending, R.id.case_det).startsWith("   ID: 1002     Emergency: Self"));
        assertTrue(text(pending, R.id.s_time).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Aminabad", text(pending, R.id.s_loc));
        assertEquals("Civil Hospital", text(pending, R.id.e_loc));

        // The submit button's root view is the dialog's whole layout, so every tile can be found
        // from it.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.feedback_submit).getRootView();
        // Submitting before an overall tile is chosen is refused with a toast and sends nothing.
        dialog.findViewById(R.id.feedback_submit).performClick();
        assertEquals("Please give Overall Feedback", ShadowToast.getTextOfLatestToast());

        tap(dialog, R.id.four, R.id.done, R.id.ptwo, R.id.cthree, R.id.afive);
        // The tapped overall tile switches to its selected drawable while the untapped three keeps
        // its plain one.
        assertEquals(R.drawable.fouro, background(dialog, R.id.four));
        assertEquals(R.drawable.three, background(dialog, R.id.three));
        assertEquals(R.drawable.fone, background(dialog, R.id.done));
        assertEquals(R.drawable.otwo, background(dialog, R.id.dtwo));
        assertEquals(R.drawable.ofive, background(dialog, R.id.dfive));
        dialog.findViewById(R.id.feedback_submit).performClick();

        waitForToast("Feedback was Successful");
        assertSentFor1002(1, 2, 3, 5);
        // Success reloads the cases, seen as a new ListView with the same two rows, whose first
        // row now reads completed.
        waitFor("the reloaded list", () -> {
            ListView reloaded = dashboard.findViewById(R.id.lv_incidents);
            return reloaded != list && reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 2
                    && text(reloaded.getAdapter().getView(0, null, reloaded), R.id.progress).equals("Feedback Completed");
        });
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aCompletedCaseIsNotRatedAgainAndNoCasesSaysSo() throws Exception {
        twoCases();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ListView list = casesList(dashboard, 2);
        // Clearing the recorded dialogs lets the null check below show that tapping a completed
        // row opened none.
        ShadowAlertDialog.reset();
        assertEquals("Feedback Completed", text(tap(list, 1), R.id.progress));
        assertEquals("Feedback Submitted already", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Switching the stored number to one with no cases and selecting the list again gives the
        // empty state.
        prefs().edit().putString("user_mob", "9000000001").commit();
        dashboard.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                dashboard.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_emergencies));
        waitForToast("There are no Emergency cases yet");
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.lv_incidents).getVisibility());
    }

    @Test
    public void casesAndTheRatingDialogFollowTheLanguage() throws Exception {
        twoCases();
        // The language is set before the dashboard is built, and row texts and the dialog title
        // follow it.
        prefs().edit().putString("LANGUAGE", "Hindi").commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        View pending = tap(casesList(dashboard, 2), 0);
        assertEquals("प्रतिक्रिया लंबित है", text(pending, R.id.progress));
        assertTrue(text(pending, R.id.pat_name).startsWith("गाडी नंबर: UP32 GA 1023"));
        assertEquals("प्रतिक्रिया", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.titleF));

        // The activity is not rebuilt; only the list is reloaded, so the language is read again
        // each time rows and dialog are made.
        prefs().edit().putString("LANGUAGE", "Gujarati").commit();
        pending = tap(casesList(dashboard, 2), 0);
        assertEquals("પપ્રતિસાદ બાકી", text(pending, R.id.progress));
        assertEquals("પ્રતિસાદ", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.titleF));
    }

    @Test
    public void theNextCaseRatedInTheListStartsWithNoRatings() throws Exception {
        twoCases();
        // A third location record makes a third case, so after one is rated another open case
        // remains.
        serverCall("StoreCallerLatLongData", "{\"MobileNumber\":\"" + MOBILE + "\",\"Latitude\":26.85,"
                + "\"Longitude\":80.94,\"Address\":\"Aminabad\",\"IsSelf\":1}");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ListView list = casesList(dashboard, 3);
        tap(list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only overall and the d row are rated; the other rows are left empty.
        tap(dialog.getWindow().getDecorView(), R.id.five, R.id.dfive);
        dialog.findViewById(R.id.feedback_submit).performClick();
        waitForToast("Feedback was Successful");
        waitFor("the reloaded list", () -> {
            ListView reloaded = dashboard.findViewById(R.id.lv_incidents);
            return reloaded != list && reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 3;
        });

        // The row is looked up again because the reload replaced the ListView that was held
        // before.
        tap((ListView) dashboard.findViewById(R.id.lv_incidents), 1);
        // Submitting at once is refused for lack of an overall rating, so the new dialog did not
        // keep the previous one's choices.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.feedback_submit).performClick();
        assertEquals("Please give Overall Feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyThatDoesNotParseSaysSoAndKeepsTheRatingDialogOpen() throws Exception {
        twoCases();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        tap(casesList(dashboard, 2), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.one).performClick();
        // The server goes down after the dialog is open, so only the submit meets the failure.
        serverDown();
        dialog.findViewById(R.id.feedback_submit).performClick();
        waitForToast("Feedback was unsucessful");
        assertTrue(dialog.isShowing());
    }

    private Feedback feedbackScreen(String caseId) {
        // These extras carry the same vehicle number and contact that assertSentFor1002 expects in
        // the request.
        Intent intent = new Intent(app, Feedback.class).putExtra("EmergencyID", caseId)
                .putExtra("AmbyNumber", "UP32 GA 1023").putExtra("EMTNumber", "9415010023");
        return Robolectric.buildActivity(Feedback.class, intent).setup().get();
    }

    @Test
    public void theFeedbackScreenSavesTheRatingsAndShowsTheCases() throws Exception {
        twoCases();
        Feedback screen = feedbackScreen("1002");
        screen.findViewById(R.id.feedback_submit).performClick();
        assertEquals("Please give Overall Feedback", ShadowToast.getTextOfLatestToast());

        View root = screen.getWindow().getDecorView();
        // Overall three and d four, p one, c two, a five are expected in the request as 4, 1, 2
        // and 5.
        tap(root, R.id.three, R.id.dfour, R.id.pone, R.id.ctwo, R.id.afive);
        assertEquals(R.drawable.threeo, background(root, R.id.three));
        assertEquals(R.drawable.ffour, background(root, R.id.dfour));
        assertEquals(R.drawable.oone, background(root, R.id.done));
        screen.findViewById(R.id.feedback_submit).performClick();

        waitForToast("Feedback submitted successfully");
        assertSentFor1002(4, 1, 2, 5);
        // Running the pending main-thread work lets the fragment change made after success take
        // effect before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof Emergencies);
    }

    @Test
    public void anUnknownCaseIsRefusedOnTheFeedbackScreen() throws Exception {
        registeredUser(MOBILE);
        // Case 999 was never stored, so the server refuses it and no fragment is shown.
        Feedback screen = feedbackScreen("999");
        screen.findViewById(R.id.five).performClick();
        screen.findViewById(R.id.feedback_submit).performClick();
        waitForToast("Feedback was unsucessful");
        assertEquals(null, screen.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }
}
