/*
 * Drives DashBoardActivity under Robolectric against the per-test server and checks what a
 * registered user sees. The tests cover the profile header, the case poll, the incident marker and
 * place search, the emergency button's dialogs and call, sharing and tracking an open case, and
 * the profile screen and its language. They also cover the back key, replies that cannot be
 * parsed, and picture upload from the camera or the gallery. Most tests start from dashboard(),
 * which registers the user and waits for the profile, and build on it through dashboardReadyToCall
 * or dashboardWithOpenCase. Any step that waits on the server goes through waitFor or
 * waitForToast, while purely main-thread effects are checked after idling the main looper.
 */
package com.bribevex.citizeanappup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The dashboard of a registered user and the screens it opens. */
public class DashBoardTest extends AppTestBase {
    /**
     * The registered user's number. Each test gets a fresh server, so no case or picture carries
     * over from one test to the next.
     */
    private static final String MOBILE = "9415000111";

    /**
     * Registers the user on the server and in the preferences before the activity is built, so its
     * first load finds a profile. The wait on the first name shows that the profile reply has
     * arrived and been displayed.
     */
    private DashBoardActivity dashboard() throws Exception {
        registeredUser(MOBILE);
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitFor("the profile", () -> "Asha".equals(text(dashboard.getWindow().getDecorView(), R.id.tv_db_user)));
        return dashboard;
    }

    /**
     * getMapAsync delivers the map on the main looper, so the idle runs the callback; if the map
     * is never ready, the result is null.
     */
    private static MapboxMap map(DashBoardActivity dashboard) {
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        ((MapView) dashboard.findViewById(R.id.map)).getMapAsync(new com.mapbox.mapboxsdk.maps.OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                map.set(mapboxMap);
            }

            @Override
            public void onMapError(int code, String message) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map.get();
    }

    /**
     * The fix gets the current time as its timestamp and is handed to the shadow LocationManager's
     * listeners. Idling then runs the main-thread work that follows.
     */
    private void deviceAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadShowsTheProfileStoresItAndWaitsForACase() throws Exception {
        DashBoardActivity dashboard = dashboard();
        View root = dashboard.getWindow().getDecorView();
        // Age "29" and Gender "Female" from registeredUser appear as "29Y | F".
        assertEquals("29Y | F", text(root, R.id.tv_db_user_age));
        assertEquals("Blood Group: B+", text(root, R.id.tv_db_user_bloodgrp));
        assertEquals("Verma", prefs().getString("user_lname", null));
        // isHRP, sent to the server as the number 1, is stored here as the text "1".
        assertEquals("1", prefs().getString("isHRP", null));

        // Advancing the clock by 5 s lets the delayed case poll start. The FAB then turns enabled
        // and the ambulance bar stays hidden, because this user has no case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the case poll", () -> dashboard.findViewById(R.id.fab).isEnabled());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_not).getVisibility());
    }

    @Test
    public void aDeviceLocationPutsTheIncidentMarkerAndItsAddress() throws Exception {
        DashBoardActivity dashboard = dashboard();
        deviceAt(26.8505, 80.9470);
        List<Marker> markers = map(dashboard).getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Incident", markers.get(0).getTitle());
        // The marker position is checked to full precision, and the search box gets the address
        // text for that point.
        assertEquals(26.8505, markers.get(0).getPosition().getLatitude(), 1e-9);
        assertEquals("Hazratganj, Lucknow, Uttar Pradesh 226001", text(dashboard.getWindow().getDecorView(), R.id.auto_suggest));
    }

    @Test
    public void placeSearchListsSuggestionsAndMovesTheMarkerToThePick() throws Exception {
        DashBoardActivity dashboard = dashboard();
        EditText search = dashboard.findViewById(R.id.auto_suggest);
        RecyclerView suggestions = dashboard.findViewById(R.id.recyclerview);

        search.setText("gomti");
        // 300 ms of simulated time lets the search for "gomti" run, and it yields exactly one
        // suggestion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(1, suggestions.getAdapter().getItemCount());
        // RecyclerView creates its rows only during layout, so the test measures and lays it out
        // by hand before clicking the first row.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        suggestions.layout(0, 0, 480, 800);
        suggestions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking the suggestion toasts its coordinates, puts its full address in the box, and
        // moves both the single marker and the camera to it.
        assertEquals("Latitude: 26.856 longitude: 81.005", ShadowToast.getTextOfLatestToast());
        assertEquals("Gomti Nagar, Lucknow, Uttar Pradesh 226010", search.getText().toString());
        List<Marker> markers = map(dashboard).getMarkers();
        assertEquals(1, markers.size());
        assertEquals(81.005, markers.get(0).getPosition().getLongitude(), 1e-9);
        assertEquals(26.856, map(dashboard).getCamera().getTarget().getLatitude(), 1e-9);

        // With only two letters the list is hidden and its adapter removed.
        search.setText("go");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, suggestions.getVisibility());
        assertNull(suggestions.getAdapter());
        dashboard.findViewById(R.id.sour_cancel).performClick();
        assertEquals("", search.getText().toString());
    }

    /** Presses the FAB, answers No to changing the place and picks Self or Others. */
    private void callAmbulance(DashBoardActivity dashboard, int recipient) {
        dashboard.findViewById(R.id.fab).performClick();
        // Each dialog is the latest one when it is fetched, so the No button comes from the place
        // dialog and the recipient button from the dialog that No opens.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_locC_no).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(recipient).performClick();
    }

    /**
     * The FAB stays disabled until the first case poll has answered, so the test gives the
     * dashboard a location and then waits for the FAB.
     */
    private DashBoardActivity dashboardReadyToCall() throws Exception {
        DashBoardActivity dashboard = dashboard();
        deviceAt(26.8505, 80.9470);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the FAB", () -> dashboard.findViewById(R.id.fab).isEnabled());
        return dashboard;
    }

    @Test
    public void theFabSendsTheCallCallsTheAmbulanceAndShowsTheCase() throws Exception {
        DashBoardActivity dashboard = dashboardReadyToCall();
        callAmbulance(dashboard, R.id.btn_rec_self);
        waitForToast("Caller Details Updated Succesfully");
        // After the details are stored, the dashboard dials 102 directly with ACTION_CALL;
        // CALL_PHONE was granted in the base class.
        Intent call = nextStarted(dashboard);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:102", call.getDataString());
        // The incident latitude is kept in the preferences as text and matches the location given
        // by deviceAt.
        assertEquals("26.8505", prefs().getString("i_Latitude", null));

        // The next poll finds the new case. The ambulance bar then shows its id, vehicle and
        // contact, and the FAB stays disabled while the case is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the ambulance bar", () -> dashboard.findViewById(R.id.ll_not).getVisibility() == View.VISIBLE);
        assertEquals("102 Ambulance is assigned with ID : 1001 Vehicle No.: UP32 GA 1021 Contact No.: 9415010021"
                + " As requested by Asha", text(dashboard.getWindow().getDecorView(), R.id.tv_db_amb_not));
        assertFalse(dashboard.findViewById(R.id.fab).isEnabled());
        // The server's own record confirms the address and that Self was sent as the emergency
        // type.
        String cases = serverCall("GetCallerCases", "{\"MobileNumber\":\"" + MOBILE + "\"}");
        assertTrue(cases, cases.contains("\"Incidentlocation\":\"Hazratganj, Lucknow, Uttar Pradesh 226001\""));
        assertTrue(cases, cases.contains("\"EmergencyType\":\"Self\""));
    }

    @Test
    public void aCallForOthersIsSentAsNotSelfAndNoFreeAmbulanceIsSaid() throws Exception {
        DashBoardActivity dashboard = dashboardReadyToCall();
        callAmbulance(dashboard, R.id.btn_rec_stranger);
        waitForToast("Caller Details Updated Succesfully");
        // Choosing the stranger button stores the case with the emergency type Others.
        assertTrue(serverCall("GetCallerCases", "{\"MobileNumber\":\"" + MOBILE + "\"}")
                .contains("\"EmergencyType\":\"Others\""));

        // Four other callers at nearly the same point, 9000000000, 9000000010, 9000000020 and
        // 9000000030, are stored before the next call, which the test then expects to get no
        // ambulance.
        for (int other = 0; other < 4; other++) {
            serverCall("StoreCallerLatLongData", "{\"MobileNumber\":\"90000000" + other + "0\",\"Latitude\":26.85,\"Longitude\":80.94}");
        }
        // Clears earlier toasts, so the wait below sees only what the second call shows.
        ShadowToast.reset();
        callAmbulance(dashboard, R.id.btn_rec_self);
        waitForToast("No Ambulance was assigned ");
    }

    @Test
    public void yesClearsTheMapTheNinthPressIsAPrankAndOfflineIsSaid() throws Exception {
        DashBoardActivity dashboard = dashboardReadyToCall();
        dashboard.findViewById(R.id.fab).performClick();
        // Answering Yes on the place dialog clears the map, leaving no marker.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_locC_yes).performClick();
        assertTrue(map(dashboard).getMarkers().isEmpty());

        // Counting the first press above, eight presses open dialogs in all; the ninth only toasts
        // the prank warning.
        for (int press = 2; press <= 8; press++) {
            dashboard.findViewById(R.id.fab).performClick();
        }
        // Resetting the dialog shadow first lets the null check show that the ninth press opened
        // no dialog.
        ShadowAlertDialog.reset();
        dashboard.findViewById(R.id.fab).performClick();
        assertEquals("Please dont use emergency button for prank ", ShadowToast.getTextOfLatestToast());
        assertNull("the ninth press opens no dialog", ShadowAlertDialog.getLatestAlertDialog());

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the FAB only toasts the connection message.
        shadowOf(cm).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.fab).performClick();
        assertEquals("Please check your Intenet Connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Stores a case for this user on the server before the dashboard starts, so the first poll
     * finds it and fills the case preferences.
     */
    private DashBoardActivity dashboardWithOpenCase() throws Exception {
        registeredUser(MOBILE);
        serverCall("StoreCallerLatLongData", "{\"MobileNumber\":\"" + MOBILE + "\",\"Latitude\":26.85,"
                + "\"Longitude\":80.94,\"Address\":\"Hazratganj\",\"IsSelf\":1}");
        DashBoardActivity dashboard = dashboard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The ambulance bar turning visible shows that the poll has answered with the case.
        waitFor("the ambulance bar", () -> dashboard.findViewById(R.id.ll_not).getVisibility() == View.VISIBLE);
        return dashboard;
    }

    @Test
    public void shareCarriesTheRideText() throws Exception {
        DashBoardActivity dashboard = dashboardWithOpenCase();
        dashboard.findViewById(R.id.btnShare).performClick();
        Intent chooser = nextStarted(dashboard);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and only the shared text up to "at  :
        // " is checked.
        String ride = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(ride, ride.startsWith("102 Ambulance is assigned with ID : 1001 Vehicle No.: UP32 GA 1021"
                + " Contact No.: 9415010021 As requested by Asha at  : "));
    }

    @Test
    public void trackShowsTheOpenCaseFromTheButtonAndTheMenu() throws Exception {
        DashBoardActivity dashboard = dashboardWithOpenCase();
        // The Track button shows, in content_frame, the case fields that the poll stored.
        dashboard.findViewById(R.id.btnTrack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(dashboard.findViewById(R.id.content_frame), R.id.tv_track);
        assertTrue(shown, shown.startsWith("Case ID: 1001\nVehicle No.: UP32 GA 1021\nContact No.: 9415010021"
                + "\nIncident Location: Hazratganj\nHospital: Civil Hospital"));

        // Once case_id is removed, reopening Track from the menu builds a new view that reads the
        // preferences again and shows the no-ambulance text.
        prefs().edit().remove("case_id").commit();
        menu(dashboard, R.id.nav_track);
        assertEquals("No Ambulance is assigned for this Case",
                text(dashboard.findViewById(R.id.content_frame), R.id.tv_track));
    }

    /**
     * Calls the navigation listener directly rather than tapping the drawer, and the idle lets the
     * screen change it starts finish.
     */
    private static void menu(DashBoardActivity dashboard, int item) {
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsTheStoredProfileInTheChosenLanguage() throws Exception {
        DashBoardActivity dashboard = dashboard();
        menu(dashboard, R.id.nav_profile);
        View frame = dashboard.findViewById(R.id.content_frame);
        assertEquals("Asha", text(frame, R.id.tv_pro_fname));
        assertEquals("Verma", text(frame, R.id.tv_pro_lname));
        // The isHRP value "1" stored by the load shows as Yes.
        assertEquals("Yes", text(frame, R.id.tv_HRP));
        assertEquals("First Name", text(frame, R.id.tv_pr_fname));

        // The profile screen reads LANGUAGE and isHRP each time it opens. After these edits, the
        // first-name label switches to the Hindi text and the HRP value to No.
        prefs().edit().putString("LANGUAGE", "Hindi").putString("isHRP", "0").commit();
        menu(dashboard, R.id.nav_profile);
        assertEquals("पहला नाम", text(frame, R.id.tv_pr_fname));
        assertEquals("No", text(frame, R.id.tv_HRP));

        // The edit icon marks profile editing through REG_FLAG and opens MainActivity.
        frame.findViewById(R.id.iv_editProfile).performClick();
        assertEquals("Profile", prefs().getString("REG_FLAG", null));
        assertEquals(MainActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
    }

    @Test
    public void backShowsAToastOnTheDashboardAndOpensItFromAScreen() throws Exception {
        DashBoardActivity dashboard = dashboard();
        // On the dashboard itself, the back key shows a toast.
        dashboard.onBackPressed();
        assertEquals("Back Activity cannot be proccessed", ShadowToast.getTextOfLatestToast());

        for (int item : new int[]{R.id.nav_profile, R.id.nav_track, R.id.nav_emergencies}) {
            menu(dashboard, item);
            View screen = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
            // Only a key-down event is dispatched, which is the action the screens' key listeners
            // act on. Each screen must restart the dashboard as a new, cleared task.
            screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            Intent back = nextStarted(dashboard);
            assertEquals(DashBoardActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        }
    }

    @Test
    public void repliesThatDoNotParseSaySoAndLeaveTheEmergencyButtonUsable() throws Exception {
        // This number was never registered on the server, so the profile load gets nothing usable
        // and shows the toast.
        prefs().edit().putString("USER", "Registered").putString("user_mob", "9999999999").commit();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        waitForToast("Unable to load Profile Data");
        ShadowToast.reset();
        // An empty reply, which is what JsonParser returns on failure, gives the same toast.
        dashboard.onTaskCompleted("");
        assertEquals("Unable to load Profile Data", ShadowToast.getTextOfLatestToast());
        // A well-formed reply with an empty UserData list leaves the name blank and the FAB
        // disabled.
        dashboard.onTaskCompleted("{\"Status\":\"Success\",\"Message\":\"\",\"Data\":{\"UserData\":\"[]\"}}");
        assertEquals("", text(dashboard.getWindow().getDecorView(), R.id.tv_db_user));
        assertFalse(dashboard.findViewById(R.id.fab).isEnabled());

        // The two case checks that follow get no answer either.
        serverDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("both checks", () -> ShadowToast.shownToastCount() == 4);
        assertEquals("Please check your Intenet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dashboard.findViewById(R.id.fab).isEnabled());
    }

    private static byte[] png() throws Exception {
        // The default test picture is 40 by 30 pixels.
        return png(40);
    }

    private static byte[] png(int width) throws Exception {
        // Builds an all-black image of the given width and height 30, encoded as PNG through the
        // JVM's image classes, which the tests can use because they run on the JVM.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static boolean pictureShown(DashBoardActivity dashboard) {
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        ImageView picture = navigation.getHeaderView(0).findViewById(R.id.imageView);
        // Only a drawable set by Picasso counts, so an unset header image or any other drawable
        // does not.
        return picture.getDrawable() != null
                && picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void loadPutsTheStoredPictureInTheHeader() throws Exception {
        // Uploads a picture straight to the server before the dashboard exists, with the raw PNG
        // bytes as the POST body and the JSON unencoded in the query.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(JsonParser.baseUrl()
                + "UploadCitizenImage?jsonString={\"Mobile\":\"" + MOBILE + "\",\"fileName\":\"me.png\"}").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(png());
        assertEquals(200, post.getResponseCode());

        DashBoardActivity dashboard = dashboard();
        // The dashboard's load fetches the stored picture and shows it in the header.
        waitFor("the picture", () -> pictureShown(dashboard));
    }

    private void openPictureDialogAndPick(DashBoardActivity dashboard, int button) {
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        // The header card opens the picture dialog, and the chosen button starts the camera or the
        // gallery.
        navigation.getHeaderView(0).findViewById(R.id.cardview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndShown() throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves under
        // Robolectric, whose package manager starts out empty.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "org.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        DashBoardActivity dashboard = dashboard();

        openPictureDialogAndPick(dashboard, R.id.btn_P_Photo);
        Intent capture = nextStarted(dashboard);
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output Uri uses the app's FileProvider authority, whose paths cover the folder of
        // Constants.PROFILE_IMAGE_PATH.
        assertEquals("com.bribevex.citizeanappup.provider", output.getAuthority());
        // A photo 2048 wide is sent at half its width.
        java.nio.file.Files.write(new java.io.File(Constants.PROFILE_IMAGE_PATH).toPath(), png(2048));
        // Delivering RESULT_OK for the capture intent makes the dashboard read and upload the file
        // just written.
        shadowOf(dashboard).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());

        waitForToast("Uploaded Succesfully");
        waitFor("the new picture", () -> pictureShown(dashboard));
        // GetCitizenImage names the stored file as "/" + mobile + "_" plus more text. The test
        // fetches that path under CitizenImages to check the width that was sent: 2048 / 2 = 1024.
        java.util.regex.Matcher stored = java.util.regex.Pattern.compile("\"fileName\":\"(/" + MOBILE + "_[^\"]+)\"")
                .matcher(serverCall("GetCitizenImage", "{\"Mobile\":\"" + MOBILE + "\"}"));
        assertTrue(stored.find());
        assertEquals(1024, javax.imageio.ImageIO.read(new java.net.URL(JsonParser.baseUrl() + "CitizenImages" + stored.group(1))).getWidth());
    }

    /** The gallery's content provider: one picture, stored at the path given. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Every query returns one row whose MediaStore DATA column holds this path, so any picked
         * content Uri resolves to that file. The field is static, so the test can set it for the
         * provider instance that Robolectric creates.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aGalleryPictureIsUploadedAndAFailedUploadShowsNothing() throws Exception {
        java.io.File picture = new java.io.File(app.getCacheDir(), "holiday.png");
        java.nio.file.Files.write(picture.toPath(), png());
        Gallery.path = picture.getPath();
        // Registers Gallery for the authority "media", which is the authority of the Uris
        // delivered below.
        Robolectric.setupContentProvider(Gallery.class, "media");
        DashBoardActivity dashboard = dashboard();

        openPictureDialogAndPick(dashboard, R.id.btn_P_Gallery);
        Intent pick = nextStarted(dashboard);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(dashboard).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        waitForToast("Uploaded Succesfully");
        waitFor("the new picture", () -> pictureShown(dashboard));

        ShadowToast.reset();
        // With the server stopped, a second gallery pick must end with the wait dialog hidden and
        // no toast at all.
        serverDown();
        openPictureDialogAndPick(dashboard, R.id.btn_P_Gallery);
        shadowOf(dashboard).receiveResult(nextStarted(dashboard), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        // The test takes the latest dialog as the upload's wait indicator and waits for it to
        // close.
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor("the failed upload", () -> !wait.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
