/*
 * Drives the hospital and blood bank searches that the dashboard's navigation menu opens, through
 * the filter dialog each one shows. Each test registers a user, stores a point in the preferences
 * and selects a menu item. It then toggles check boxes in the filter dialog and presses search,
 * skip or close. The tests assert on the JSON request sent, the rows the list fills with, toasts,
 * and the intents that a row's map and call links start. The filter dialog is always found as the
 * latest AlertDialog, so the tests rely on no other AlertDialog opening while they run.
 */
package com.bribevex.citizeanappup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Hospital and blood bank search from the dashboard's menu. */
public class SearchTest extends AppTestBase {

    /** The dashboard with a stored point at Hazratganj, and the filter dialog of the menu's screen. */
    private DashBoardActivity open(int item) throws Exception {
        registeredUser("9415000333");
        // The search requests echo these strings unchanged as Latitude and Longitude, and the map
        // links use them as saddr. That is why the expected JSON and URLs below contain "26.8500"
        // with its trailing zero.
        prefs().edit().putString("i_Latitude", "26.8500").putString("i_Longitude", "80.9462").commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(item));
        // Runs the work queued on the main looper by the menu selection, so the fragment and its
        // filter dialog exist before a test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /**
     * This is whatever AlertDialog Robolectric saw shown last, so it stays the filter dialog only
     * while nothing else opens an AlertDialog. The wait dialog in the failed-search test is looked
     * up separately through ShadowDialog.
     */
    private static AlertDialog filter() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the boxes in the given order, and each click toggles a box. A box listed twice ends
     * unchecked, so (c_CT_SCAN, c_CT_SCAN) adds nothing to the filter.
     */
    private static void check(int... boxes) {
        for (int box : boxes) {
            filter().findViewById(box).performClick();
        }
    }

    /**
     * Waits until the list has an adapter holding exactly count rows, because the reply arrives
     * asynchronously. It then looks the list up again and returns it, and the caller reads rows
     * through that adapter.
     */
    private static ListView rows(DashBoardActivity dashboard, int list, int count) {
        waitFor(count + " rows", () -> {
            ListView rows = dashboard.findViewById(list);
            return rows.getAdapter() != null && rows.getAdapter().getCount() == count;
        });
        return dashboard.findViewById(list);
    }

    private static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a new row each time. Two calls for
        // the same position therefore give different View objects, each wired by the adapter.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the call link of the row whose name is given. */
    private static void call(ListView list, int nameId, String name, int callId) {
        // Every row with a matching name is tapped, not just the first. If no row matches, nothing
        // is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (text(row, nameId).equals(name)) {
                row.findViewById(callId).performClick();
            }
        }
    }

    @Test
    public void hospitalSearchListsTheMatchingHospitalsNearestFirst() throws Exception {
        DashBoardActivity dashboard = open(R.id.nav_hospitals);
        // Boxes checked and then unchecked are no filter.
        check(R.id.c_Oncologist, R.id.c_prihosp, R.id.c_Oncologist, R.id.c_prihosp);
        // With every box back to unchecked, search shows this toast instead of sending a request.
        filter().findViewById(R.id.btn_searchhosp).performClick();
        assertEquals("Please select any field", ShadowToast.getTextOfLatestToast());

        // After the toggles, Government, X_RAY, ECG and Pediatricians remain, because CT_SCAN is
        // clicked twice. That is the Type, Facilities and Specailities expected in the request
        // below.
        check(R.id.c_govthosp, R.id.c_X_RAY, R.id.c_CT_SCAN, R.id.c_ECG, R.id.c_CT_SCAN, R.id.c_Pediatricians);
        AlertDialog dialog = filter();
        dialog.findViewById(R.id.btn_searchhosp).performClick();
        ListView list = rows(dashboard, R.id.lv_hospitals, 2);
        // Each list starts with a comma, as in ",X_RAY,ECG". The key is spelled Specailities as
        // the app sends it.
        assertTrue(printedRequest("SearchHospitals").contains("{\"Latitude\":\"26.8500\",\"Longitude\":\"80.9462\","
                + "\"Type\":\"Government\",\"Facilities\":\",X_RAY,ECG\",\"Specailities\":\",Pediatricians\"}"));
        // A search that returns rows dismisses the filter. Compare the failed search below, which
        // leaves the filter open.
        assertTrue(!dialog.isShowing());

        View nearest = row(list, 0);
        assertEquals("Civil Hospital", text(nearest, R.id.hosp_name));
        assertEquals("2 min/0.7 km", text(nearest, R.id.hosp_distance));
        assertTrue(text(nearest, R.id.hosp_phn).contains("Contact: 05222239007"));
        assertTrue(text(nearest, R.id.hosp_specialities).contains("Pediatricians"));
        assertTrue(text(nearest, R.id.hosp_facilities).contains("X_RAY"));
        assertEquals("Lucknow", text(nearest, R.id.hosp_city));
        assertEquals("Hazratganj", text(nearest, R.id.hosp_mandal));
        assertEquals("Civil Hospital Asarwa", text(row(list, 1), R.id.hosp_name));

        // The map link goes from the stored point (saddr) to the hospital's own coordinates
        // (daddr).
        nearest.findViewById(R.id.hosp_map).performClick();
        assertEquals("http://maps.google.com/maps?saddr=26.8500,80.9462&daddr=26.856,80.943",
                nextStarted(dashboard).getDataString());
        nearest.findViewById(R.id.hosp_cnt).performClick();
        Intent call = nextStarted(dashboard);
        // ACTION_CALL places the call directly, rather than opening the dialer as ACTION_DIAL
        // would.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:05222239007", call.getDataString());
    }

    @Test
    public void skipListsEveryHospitalAndAHospitalWithoutContactSaysSo() throws Exception {
        DashBoardActivity dashboard = open(R.id.nav_hospitals);
        // Skip sends no filter at all. It uses another call, GetHospitals_New, which carries only
        // the point, and the full list of seven comes back nearest first.
        filter().findViewById(R.id.tv_h_skip).performClick();
        ListView list = rows(dashboard, R.id.lv_hospitals, 7);
        assertTrue(printedRequest("GetHospitals_New").contains("{\"Latitude\":\"26.8500\",\"Longitude\":\"80.9462\"}"));
        assertEquals("Civil Hospital", text(row(list, 0), R.id.hosp_name));
        assertEquals("Civil Hospital Asarwa", text(row(list, 6), R.id.hosp_name));

        call(list, R.id.hosp_name, "Lokbandhu Hospital", R.id.hosp_cnt);
        // The test expects this hospital to have no number, so its call link shows a toast instead
        // of starting an intent.
        assertEquals("No Contact Available to make a call", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFilterStringsAreBuiltFromTheBoxesAndNoMatchIsSaid() throws Exception {
        DashBoardActivity dashboard = open(R.id.nav_hospitals);
        // This checks a private type with two facilities and two specialities, in click order. No
        // hospital matches all of them.
        check(R.id.c_prihosp, R.id.c_X_RAY, R.id.c_TotalNoofBeds, R.id.c_ObsterticianAndGynecologist, R.id.c_Oncologist);
        filter().findViewById(R.id.btn_searchhosp).performClick();
        // The toast comes with the asynchronous reply, so the test waits for it. The list is then
        // set to an empty adapter rather than left without one.
        waitForToast("There are no avaliable hospitals for this search");
        assertTrue(printedRequest("SearchHospitals").contains("\"Type\":\"Private\",\"Facilities\":\",X_RAY,TotalNoofBeds\","
                + "\"Specailities\":\",ObsterticianAndGynecologist,Oncologist\""));
        assertEquals(0, ((ListView) dashboard.findViewById(R.id.lv_hospitals)).getAdapter().getCount());
    }

    @Test
    public void closeAndBackLeaveTheHospitalSearchForTheDashboard() throws Exception {
        DashBoardActivity dashboard = open(R.id.nav_hospitals);
        // Close starts the dashboard again. The back key, sent to the fragment's view, does the
        // same.
        filter().findViewById(R.id.tv_h_close).performClick();
        assertEquals(DashBoardActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(DashBoardActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
    }

    @Test
    public void aSearchReplyThatDoesNotParseKeepsTheFilterOpen() throws Exception {
        open(R.id.nav_hospitals);
        check(R.id.c_govthosp);
        // This is set before the search is pressed, so the search request itself meets the
        // failure.
        serverDown();
        AlertDialog dialog = filter();
        dialog.findViewById(R.id.btn_searchhosp).performClick();
        // Right after the click, the latest Dialog is the wait dialog. Once it has gone, the
        // search is over, and the filter must still be showing.
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor("the failed search", () -> !wait.isShowing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void bloodBankSearchListsTheBanksHoldingTheGroups() throws Exception {
        DashBoardActivity dashboard = open(R.id.nav_bloodbanks);
        // c_ON is toggled on and off, so no group is chosen and the blood group toast appears.
        check(R.id.c_ON, R.id.c_ON);
        filter().findViewById(R.id.btn_searchbb).performClick();
        assertEquals("Please select any Blood Group", ShadowToast.getTextOfLatestToast());

        // c_OP is toggled back off, which leaves B+Ve and AB-Ve. The "+" is sent percent-encoded
        // as %2B, giving ",B%2BVe,AB-Ve".
        check(R.id.c_BP, R.id.c_OP, R.id.c_ABN, R.id.c_OP);
        filter().findViewById(R.id.btn_searchbb).performClick();
        ListView list = rows(dashboard, R.id.lv_bloodbanks, 3);
        assertTrue(printedRequest("SearchBloodBanks").contains("{\"Latitude\":\"26.8500\",\"Longitude\":\"80.9462\","
                + "\"Groups\":\",B%2BVe,AB-Ve\"}"));

        View nearest = row(list, 0);
        assertEquals("Civil Hospital Blood Bank", text(nearest, R.id.hosp_name_blood));
        assertEquals("2 min/0.7 km", text(nearest, R.id.hosp_distance_blood));
        assertTrue(text(nearest, R.id.hosp_phn_blood).endsWith("Contact: 05222239007"));
        // The row lists each group with its unit count, and is not limited to the groups searched.
        assertTrue(text(nearest, R.id.hosp_groups).contains("A+Ve(6),A-Ve(1),B+Ve(8),O+Ve(10),O-Ve(2),AB+Ve(3)"));
        assertTrue(text(nearest, R.id.hosp_la_blood).contains("2026-12-10 09:00"));
        assertEquals("Red Cross Blood Bank", text(row(list, 1), R.id.hosp_name_blood));
        assertEquals("Prathama Blood Centre", text(row(list, 2), R.id.hosp_name_blood));

        nearest.findViewById(R.id.hosp_cnt_blood).performClick();
        assertEquals("tel:05222239007", nextStarted(dashboard).getDataString());
        nearest.findViewById(R.id.hosp_map_blood).performClick();
        assertEquals("http://maps.google.com/maps?saddr=26.8500,80.9462&daddr=26.856,80.943",
                nextStarted(dashboard).getDataString());
    }

    @Test
    public void skipListsEveryBloodBankAndCloseOpensTheDashboard() throws Exception {
        DashBoardActivity dashboard = open(R.id.nav_bloodbanks);
        AlertDialog dialog = filter();
        dialog.findViewById(R.id.tv_h_skip_blood).performClick();
        // Skip uses GetBloodBanks with only the point, and all four banks come back.
        ListView list = rows(dashboard, R.id.lv_bloodbanks, 4);
        assertTrue(printedRequest("GetBloodBanks").contains("{\"Latitude\":\"26.8500\",\"Longitude\":\"80.9462\"}"));
        call(list, R.id.hosp_name_blood, "Sahara Hospital Blood Bank", R.id.hosp_cnt_blood);
        assertEquals("No Contact Available to make a call", ShadowToast.getTextOfLatestToast());

        // The same dialog object is clicked again after the skip, so the test expects the filter
        // still to answer its close link.
        dialog.findViewById(R.id.tv_h_close_blood).performClick();
        Intent close = nextStarted(dashboard);
        assertEquals(DashBoardActivity.class.getName(), close.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK starts the dashboard as the root of a fresh task,
        // which ends the activities already in it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, close.getFlags());
    }
}
