/*
 * Drives the citizen's emergency dashboard. It shows a map that tracks the device, an emergency
 * button that reports the incident point to a backend, a place search, profile picture upload and
 * a navigation drawer of screens. Startup loads the registered user's profile by mobile number.
 * That handler fills the header, fetches the profile picture and then checks for an open case,
 * polling every five seconds while one exists and keeping the emergency button disabled. The
 * incident point lives in iLatitude and iLongitude, set by the first location fix or by a chosen
 * search result, and is what sendLocDetails reports and on_Share links. SharedPreferences under
 * MYPREFERENCES carry language, user and case data, and every user-facing text picks a Hindi,
 * Gujarati or English variant from lang_flag.
 */
package com.bribevex.citizeanappup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineListener;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mmi.services.api.Place;
import com.mmi.services.api.PlaceResponse;
import com.mmi.services.api.autosuggest.MapmyIndiaAutoSuggest;
import com.mmi.services.api.autosuggest.model.AutoSuggestAtlasResponse;
import com.mmi.services.api.geocoding.GeoCode;
import com.mmi.services.api.geocoding.GeoCodeResponse;
import com.mmi.services.api.geocoding.MapmyIndiaGeoCoding;
import com.mmi.services.api.reversegeocode.MapmyIndiaReverseGeoCode;
import com.squareup.picasso.Picasso;
import com.bribevex.citizeanappup.Modal.HospitalData;
import com.bribevex.citizeanappup.Modal.HospitalData_Pri;
import com.bribevex.citizeanappup.Modal.HospitalFacilites;
import com.bribevex.citizeanappup.Modal.LatLongParams;
import com.bribevex.citizeanappup.adapter.AutoSuggestAdapter;
import com.bribevex.citizeanappup.util.CommonUtils;
import com.bribevex.citizeanappup.util.DirectionPolylinePlugin;
import com.bribevex.citizeanappup.util.ServiceListener;
import com.bribevex.citizeanappup.util.ServiceUtils;
import com.bribevex.citizeanappup.util.TransparentProgressDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own map callback, location listener, search-box text watcher and TaskResults
 * receiver for GlobalAsync, so all those callbacks share this instance's fields. Text is set only
 * for the three language values tested everywhere. Any other LANGUAGE value leaves toasts unshown
 * and labels at their layout defaults.
 */
public class DashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TaskResults, OnMapReadyCallback, LocationEngineListener, TextWatcher {
    /**
     * Name of the preferences file. It holds the language, the user profile keys such as user_mob
     * and nameKey, and the case keys such as case_id and case_veh that this screen writes.
     */
    public static final String MYPREFERENCES = "MyPrefs";
    public static final String USER = "";
    public static final String MOBILENUMBER = "";
    private static final String TAG = "";
    /**
     * Request code used by checkLocationPermission. onRequestPermissionsResult here acts only on
     * code 1, so answers to this code only reach the superclass.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    PlaceArrayAdapter mPlaceArrayAdapter;
    TextView tv_db_user, tv_db_user_age, tv_db_user_bloodgrp;
    LinearLayout ll_not, ll_not_line;
    TextView sour_cancel, tv_db_amb_not, tv_userdetails;
    TextView tv_hospital, tv_incident, tv_privatehospital, tv_bloodbank;
    TextView tv_db_flash;
    TextView tv_db_loc;

    /**
     * iLatitude and iLongitude hold the incident point. Each location fix and each geocoded search
     * result writes them, and sendLocDetails, on_Share and the directions request read them. Both
     * are 0.0 until one of those sets them.
     */
    private double iLatitude, iLongitude, currentLatitude, currentLongitude;

    Location l;
    Context context;
    FloatingActionButton fab;
    Marker marker_blood, marker_hosp_pri, marker_hosp_gov;
    Location location;
    private LocationRequest mLocationRequest;
    int IsSelf;
    FrameLayout frameLayout;
    private Button btnTrack, btnShare;
    ImageView call_icon, call_emt, iv_db_call108;
    Uri outputFileUri;
    /**
     * CAseID is the case id as the server sends it, a double. caseID, just below, is its rounded
     * long; it is shown in the banner and share text and saved as case and case_id.
     */
    Double mlatitude, mlongitude, CAseID;
    Marker mCurrLocationMarker;
    TextView note;
    CardView cardview;
    Date date1, date_now;
    TextView phone;
    DashBoardActivity dashBoardActivity;
    TextView tv_c_loc, tv_locC, tv_r_rec, tv_rec;
    TextView tv_f_loc, tv_locF, tv_upload;
    TextView tv_user, tv_P_upload;
    private Button btn_locC_yes, btn_locC_no, btn_rec_self, btn_rec_stranger;
    private Button btn_locF_yes, btn_locF_no;
    private Button btn_P_Photo, btn_P_Gallery, btn_P_Cancel;
    private Button btn_U_Cancel, btn_U_Image, btn_U_Video;
    long startTime, caseID;
    String fromLocation;
    LatLng latLngfrom;
    Format format;
    String flag_selection;
    private DirectionPolylinePlugin directionPolylinePlugin;
    SharedPreferences sharedpreferences;
    ProgressDialog mPDialog;
    ImageView imageView, iv_pin;
    Bitmap mBitmap, bitmap = null;
    String imagesource = "";
    byte[] final_video, final_image;
    Uri video_disply;
    /**
     * Request code for the location request in handlePermissionsAndGetLocation. Like 99, it is not
     * acted on in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    boolean isProfilePicChanged;
    LatLongParams latlong_params = new LatLongParams();
    String flag_cam = "";
    /**
     * UserName, UserAge and UserBG are built from the profile reply in onTaskCompleted. They are
     * empty before that, so the header views set from them in onCreate start blank.
     */
    String strAddress = "", strAdd = "", mobileno = "", UserData = "", UserName = "", UserAge = "", UserBG = "", UserGender = "", CallerPresentCaseData = "";
    UserDetails userDetails = new UserDetails();
    String formattedDate_pro = "", formattedDate = "", cam_add = "";
    String marker_details_h = "", marker_details_p = "", marker_details_b = "", marker_details_i = "", Assgn_amb = "", AssEMTNo = "", IncLoc = "";
    String snipp_phn = "", snipp_Ava = "", snipp_NA = "", snipp_LU = "";
    private MapView mapView;
    private MapboxMap mapboxMap;
    private Gson gson;
    /**
     * Holds the last directions reply text, written by connectAsyncTaskH before parsing.
     */
    String json = "";
    boolean first = true;
    IconFactory iconFactory;
    String RESULT_LOAD = "", RESULT_CAPTURE = "";
    AlertDialog alertdialog, alertDialogfix, alertDialogrec, alertDialogupload;
    /**
     * onActivityResult tells the incident camera, profile camera, video and gallery flows apart by
     * these codes, so each value must stay distinct.
     */
    private static int CAMERA_REQUEST = 2, CAMERA_REQUEST_PRO = 8, VIDEO_REQUEST = 4, RESULT_LOAD_IMAGE = 6;
    LocationComponentOptions options;
    LocationComponent locationComponent;
    LocationEngine locationEngine;
    Uri fileUri;
    String ts;
    CheckBox check_blood, check_hosp, check_phosp, check_incident;
    connectAsyncTaskH conn_asyncH;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    AutoCompleteTextView mAutocompleteTextView;
    private EditText autoSuggestText;
    private Handler handler;
    /**
     * Presses left before the prank warning. The emergency button decrements it on every press,
     * starting from 9, and the count is never reset.
     */
    int count = 9;
    public static String filename = "";
    public static String image_full_path = "";
    String path = "";
    /**
     * Seconds since the epoch when the activity was built. As ts it names uploaded videos, so
     * every video from one activity instance is uploaded under the same name.
     */
    Long tsLong = System.currentTimeMillis() / 1000;
    String lang_flag = "";
    List<HospitalData> datahospital_gov = new ArrayList<>();
    List<HospitalData_Pri> datahospital_pri = new ArrayList<>();
    List<HospitalData> datahospital = new ArrayList<>();
    List<HospitalFacilites> datafacilities = new ArrayList<>();
    private ArrayList<LatLng> latlngs_hospitals = new ArrayList<>();
    private ArrayList<LatLng> latlngs_facilities = new ArrayList<>();
    List<Marker> markers = new ArrayList<Marker>();
    /**
     * Request code used when the gallery button asks for storage permission.
     */
    int SELF_PERMISSION_STATUS_CODE_STORAGE = 196;
    String flag_blood = "", flag_hosp = "", flag_phosp = "", flag_inc = "", marker_details = "";
    String duration_h = "", distance_h = "";
    PolylineOptions lineOptions = new PolylineOptions();
    /**
     * flag_autosuggest is 1 after a search result is chosen. That stops the text watcher from
     * searching again when the box is filled by code. The cancel text sets it back to 0.
     * flag_polyline becomes 1 once route parsing finishes.
     */
    int flag_polyline = 0, flag_autosuggest = 0;
    Polyline polyline;
    boolean casebookalready = false;
    private String profile = "driving", resource = "route_adv";

    // Result of a profile picture upload; on success the picture is reloaded.
    ServiceListener profile_listener = new ServiceListener() {
        // Handling runs on the UI thread because the dialog and toasts must be touched there. A
        // non-200 status only closes the progress dialog. A 200 reply counts as success only when
        // Data parses to an object whose Result is "1".
        @Override
        public void notifyResponse(final String json, final String statusCode) {
            Log.d("logg", "" + json);
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            Log.e("d", "resporig--> " + json);
                            if (!statusCode.equalsIgnoreCase("200")) {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }
                            } else {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }
                                Log.e("result", "" + json);
                                try {
                                    JSONObject jsonObject1 = new JSONObject(json);
                                    jsonObject1.getString("Status");
                                    jsonObject1.getString("Message");
                                    String data = jsonObject1.getString("Data");
                                    // Data is itself a JSON string, so it is parsed a second time
                                    // to read Result. A missing key or malformed JSON lands in the
                                    // outer catch and shows no toast at all.
                                    if (new JSONObject(data).getString("Result").equalsIgnoreCase("1")) {
                                        if (lang_flag.equalsIgnoreCase("Hindi")) {
                                            Util.showToast(context, "सफलतापूर्वक अपलोड किया गया");
                                        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                            Util.showToast(context, "સફળતાપૂર્વક અપલોડ કર્યું");
                                        } else if (lang_flag.equalsIgnoreCase("English")) {
                                            Util.showToast(context, "Uploaded Succesfully");
                                        }
                                        // Reloads the header picture by asking GetCitizenImage for
                                        // the saved mobile. This is the same request
                                        // onTaskCompleted makes once the profile has loaded.
                                        try {
                                            JSONObject json_param = new JSONObject();
                                            json_param.accumulate("Mobile", sharedpreferences.getString("user_mob", ""));
                                            String url = "GetCitizenImage?jsonString=" + json_param.toString();
                                            String[] aParams2 = new String[]{url, "GET", null};
                                            GetProfileImage getProfileImage = new GetProfileImage(DashBoardActivity.this);
                                            getProfileImage.execute(aParams2);
                                        } catch (JSONException e) {

                                        }
                                    } else if (lang_flag.equalsIgnoreCase("Hindi")) {
                                        Util.showToast(context, " अपलोड असफल राहा");
                                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                        Util.showToast(context, "અપલોડ નિષ્ફળ થયું");
                                    } else if (lang_flag.equalsIgnoreCase("English")) {
                                        Util.showToast(context, "Uploading was unsucessful");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }

        // Closes the progress dialog both through the UI thread and straight from the calling
        // thread. No message is shown for a connection problem.
        @Override
        public void notifyConnection(String message) {
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }
                    }
                });
            }
            if (mPDialog != null) {
                mPDialog.dismiss();
            }
        }

        @Override
        public void notifyError(Exception e) {
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }
                    }
                });
            }
            if (mPDialog != null) {
                mPDialog.dismiss();
            }
        }
    };

    // Result of an image or video upload; on success the caller details are sent.
    ServiceListener listener = new ServiceListener() {
        // Reply handling matches profile_listener. The difference is that a successful upload goes
        // on to report the caller's location through sendLocDetails instead of reloading the
        // picture.
        @Override
        public void notifyResponse(final String json, final String statusCode) {
            Log.d("logg", "" + json);
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            Log.e("d", "resporig--> " + json);
                            if (!statusCode.equalsIgnoreCase("200")) {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }
                            } else {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }
                                Log.e("result", "" + json);
                                try {
                                    JSONObject jsonObject1 = new JSONObject(json);
                                    jsonObject1.getString("Status");
                                    jsonObject1.getString("Message");
                                    String data = jsonObject1.getString("Data");
                                    if (new JSONObject(data).getString("Result").equalsIgnoreCase("1")) {
                                        if (lang_flag.equalsIgnoreCase("Hindi")) {
                                            Util.showToast(context, "सफलतापूर्वक अपलोड किया गया");
                                        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                            Util.showToast(context, "સફળતાપૂર્વક અપલોડ કર્યું");
                                        } else if (lang_flag.equalsIgnoreCase("English")) {
                                            Util.showToast(context, "Uploaded Succesfully");
                                        }
                                        // On this path the location report is sent only after the
                                        // media upload returned Result 1. A failed upload shows a
                                        // toast and sends nothing.
                                        sendLocDetails();
                                    } else if (lang_flag.equalsIgnoreCase("Hindi")) {
                                        Util.showToast(context, " अपलोड असफल राहा");
                                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                        Util.showToast(context, "અપલોડ નિષ્ફળ થયું");
                                    } else if (lang_flag.equalsIgnoreCase("English")) {
                                        Util.showToast(context, "Uploading was unsucessful");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void notifyConnection(String message) {
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }
                    }
                });
            }
            if (mPDialog != null) {
                mPDialog.dismiss();
            }
        }

        // An exception from the upload only closes the dialog; the user sees no message.
        @Override
        public void notifyError(Exception e) {
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }
                    }
                });
            }
            if (mPDialog != null) {
                mPDialog.dismiss();
            }
        }
    };

    /**
     * Builds the screen in a fixed order. The language comes from preferences before any text is
     * set, and initMap runs before getMapAsync because onMapReady needs the options it builds.
     * Views, listeners, the profile request and the drawer follow. The emergency button starts
     * disabled, and only the profile or case replies enable it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        dashBoardActivity = this;
        context = this;
        // Asks for the app's permissions through PermissionsUtil. The answers come back to
        // onRequestPermissionsResult, which acts only on request code 1.
        checkPermissions();

        mPDialog = new ProgressDialog(context);
        mPDialog.setMessage("Please wait");
        mPDialog.setCancelable(false);

        sharedpreferences = getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);

        // With no saved LANGUAGE the screen uses English; a saved value is used exactly as stored.
        if (sharedpreferences.contains("LANGUAGE")) {
            lang_flag = sharedpreferences.getString("LANGUAGE", null);
        } else {
            lang_flag = "English";
        }

        if (lang_flag.equalsIgnoreCase("Hindi")) {
            dashBoardActivity.setTitle("डैशबोर्ड");
            mPDialog.setMessage("कृपया प्रतीक्षा करे");

        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
            dashBoardActivity.setTitle("ડેશબોર્ડ");
            mPDialog.setMessage("મહેરબાની કરી રાહ જુવો");

        } else if (lang_flag.equalsIgnoreCase("English")) {
            dashBoardActivity.setTitle("DashBoard");
            mPDialog.setMessage("Please wait");

        }

        // onLocationChanged and addMarker need IconFactory for the incident marker icon, so it is
        // set before the map can report a location.
        iconFactory = IconFactory.getInstance(DashBoardActivity.this);
        handlePermissionsAndGetLocation();
        initMap();

        NavigationView navigationView;
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        Menu nav_Menu = navigationView.getMenu();
        MenuItem nav_profile = nav_Menu.findItem(R.id.nav_profile);
        MenuItem nav_track = nav_Menu.findItem(R.id.nav_track);
        MenuItem nav_emergencies = nav_Menu.findItem(R.id.nav_emergencies);
        MenuItem nav_logout = nav_Menu.findItem(R.id.nav_logout);
        MenuItem nav_hospitals = nav_Menu.findItem(R.id.nav_hospitals);
        MenuItem nav_bloodbanks = nav_Menu.findItem(R.id.nav_bloodbanks);

        // A null tint keeps the menu icons' own colours instead of the drawer's default tint.
        navigationView.setItemIconTintList(null);

        if (lang_flag.equalsIgnoreCase("Hindi")) {
            nav_profile.setTitle("प्रोफाइल");
            nav_track.setTitle("ट्रैक ");
            nav_emergencies.setTitle("आपात स्थिति");
            nav_logout.setTitle("बाहर जाएं");
            nav_hospitals.setTitle("अस्पताल खोज");
            nav_bloodbanks.setTitle("रक्त बैंक खोज");
        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
            nav_profile.setTitle("પ્રોફાઇલ");
            nav_track.setTitle(" ટ્રેક");
            nav_emergencies.setTitle("કટોકટી");
            nav_logout.setTitle("બહાર નીકળો");
            nav_hospitals.setTitle("હોસ્પિટલ શોધ");
            nav_bloodbanks.setTitle("બ્લડ બેન્ક શોધ");
        } else if (lang_flag.equalsIgnoreCase("English")) {
            nav_profile.setTitle("Profile");
            nav_track.setTitle("Track ");
            nav_emergencies.setTitle("FeedBack");
            nav_logout.setTitle("Exit");
            nav_hospitals.setTitle("Search Hospital");
            nav_bloodbanks.setTitle("Search Blood Bank");
        }

        cardview = (CardView) headerView.findViewById(R.id.cardview);
        tv_userdetails = (TextView) headerView.findViewById(R.id.tv_userdetails);
        tv_db_user = (TextView) findViewById(R.id.tv_db_user);
        tv_db_user.setText(UserName);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_privatehospital = (TextView) findViewById(R.id.tv_privatehospital);
        tv_incident = (TextView) findViewById(R.id.tv_incident);
        tv_bloodbank = (TextView) findViewById(R.id.tv_bloodbank);
        tv_db_flash = (TextView) findViewById(R.id.tv_db_flash);
        mapView = (MapView) findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before getMapAsync. The lifecycle
        // overrides further down forward each later stage to it.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        iv_pin = (ImageView) findViewById(R.id.iv_pin);
        tv_db_user_age = (TextView) findViewById(R.id.tv_db_user_age);
        tv_db_user_age.setText(UserAge);
        tv_db_user_bloodgrp = (TextView) findViewById(R.id.tv_db_user_bloodgrp);
        tv_db_user_bloodgrp.setText(UserBG);
        ll_not = (LinearLayout) findViewById(R.id.ll_not);
        ll_not_line = (LinearLayout) findViewById(R.id.ll_not_line);
        sour_cancel = (TextView) findViewById(R.id.sour_cancel);
        imageView = (ImageView) cardview.findViewById(R.id.imageView);
        // The case banner stays hidden until GetCallerCurrentCase finds an open case.
        ll_not.setVisibility(View.INVISIBLE);
        ll_not_line.setVisibility(View.INVISIBLE);
        btnTrack = (Button) findViewById(R.id.btnTrack);
        btnShare = (Button) findViewById(R.id.btnShare);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());

        tv_db_amb_not = (TextView) findViewById(R.id.tv_db_amb_not);
        call_emt = (ImageView) findViewById(R.id.call_emt);
        // This formattedDate only records when the screen was created; sendLocDetails rebuilds it
        // with the current time when a report is sent.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        formattedDate = dateFormat.format(calendar.getTime());
        formattedDate = formattedDate.trim();
        // formatted date without separators, used in uploaded file names
        SimpleDateFormat dateFormat_pro = new SimpleDateFormat("MMddyyyyHHmmss");
        formattedDate_pro = dateFormat_pro.format(calendar.getTime());
        formattedDate_pro = formattedDate_pro.trim();
        Log.e("formatted date", formattedDate_pro);

        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        // The mobile number saved earlier keys the profile load, the case check and the upload
        // file names made on this screen.
        mobileno = sharedpreferences.getString("user_mob", "");

        ts = tsLong.toString();

        btnTrack.setText("Track");

        check_blood = (CheckBox) findViewById(R.id.check_blood);
        check_incident = (CheckBox) findViewById(R.id.check_incident);
        check_phosp = (CheckBox) findViewById(R.id.check_phosp);
        check_hosp = (CheckBox) findViewById(R.id.check_hosp);

        // Blinks the emergency hint: alpha goes from 0 to 1 in 500 ms, reverses, and repeats
        // forever after a 20 ms start offset.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        tv_db_flash.startAnimation(anim);

        autoSuggestText = (EditText) findViewById(R.id.auto_suggest);

        // The suggestion list starts hidden. onTextChanged and callAutoSuggestApi show it only
        // when there are results.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setVisibility(View.GONE);
        // Main-thread handler that delays each search-box check by 300 ms.
        handler = new Handler();

        if (lang_flag.equalsIgnoreCase("Hindi")) {
            tv_db_flash.setText("आपात्कालीन स्थिति में 102 बटन दबाएं");
            tv_hospital.setText("सरकारी अस्पताल");
            tv_privatehospital.setText("निजी अस्पताल");
            tv_incident.setText("घटनास्थल");
            tv_bloodbank.setText("रक्त बैंक");
        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
            tv_hospital.setText("સરકારી હોસ્પિટલ");
            tv_privatehospital.setText("ખાનગી હોસ્પિટલ");
            tv_incident.setText("ઘટના");
            tv_bloodbank.setText("બ્લડ બેન્ક");
            tv_db_flash.setText("આપાતકાલીન પરીસ્થીતીમાં પ્રેસ 102 બટન");


        } else if (lang_flag.equalsIgnoreCase("English")) {
            tv_hospital.setText("Govt. Hospital");
            tv_privatehospital.setText("Pri. Hospital");
            tv_incident.setText("Incident");
            tv_bloodbank.setText("Blood Bank");
            tv_db_flash.setText("Incase of Emergency Press 102 button");
        }

        // Clearing the box also turns searching back on after a chosen result turned it off.
        sour_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoSuggestText.setText("");
                flag_autosuggest = 0;
            }
        });

        autoSuggestText.addTextChangedListener(this);

        // Tapping the header card offers a new profile picture from the camera or the gallery.
        // Both results come back through onActivityResult and are uploaded with profile_listener.
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.upload_profilepic, null);
                btn_P_Cancel = (Button) alertLayout.findViewById(R.id.btn_P_Cancel);
                btn_P_Gallery = (Button) alertLayout.findViewById(R.id.btn_P_Gallery);
                btn_P_Photo = (Button) alertLayout.findViewById(R.id.btn_P_Photo);
                tv_P_upload = (TextView) alertLayout.findViewById(R.id.tv_P_upload);


                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    btn_P_Cancel.setText("रद्द करना");
                    btn_P_Gallery.setText("गैलरी से");
                    btn_P_Photo.setText("फोटो लो");
                    tv_P_upload.setText("प्रोफ़ाइल चित्र अपलोड करें");

                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    btn_P_Cancel.setText("રદ કરો");
                    btn_P_Gallery.setText("ગેલેરીમાંથી");
                    btn_P_Photo.setText("ફોટો પાડ");
                    tv_P_upload.setText("્રોફાઇલ ચિત્ર અપલોડ કરો");

                } else if (lang_flag.equalsIgnoreCase("Hindi")) {
                    btn_P_Cancel.setText("Cancel");
                    btn_P_Gallery.setText("Image");
                    btn_P_Photo.setText("Video");
                    tv_P_upload.setText("Upload Profile Picture");

                }

                AlertDialog.Builder alert = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                alert.setView(alertLayout);
                alertDialogupload = alert.create();

                btn_P_Photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogupload.dismiss();

                        // Both permissions must already be held. A missing one is requested and
                        // nothing is launched, so the user taps again after granting. Because of
                        // the short-circuit, storage is not asked for until the camera permission
                        // is held. Codes 100 and 10 are not acted on when their answers arrive.
                        if (checkSelfPermission(Manifest.permission.CAMERA,
                                100) && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                10)) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes to a fixed file. The folder is created first and
                            // any older picture is deleted, so the file read in onActivityResult
                            // comes from this capture.
                            File folder = new File(Constants.PROFILE_PATH);
                            if (!folder.exists()) {
                                //noinspection unused
                                boolean success = folder.mkdirs();
                            }

                            File photo = new File(Constants.PROFILE_IMAGE_PATH);
                            if (photo.exists()) {
                                Log.d("", "Exists " + photo.delete());
                            }
                            // The capture file is handed to the camera app through the
                            // FileProvider authority. That authority must match the provider the
                            // app declares, or getUriForFile throws.
                            outputFileUri = FileProvider.getUriForFile(
                                    DashBoardActivity.this,
                                    "com.bribevex.citizeanappup.provider",
                                    photo);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);


                            // If no app can take the picture, nothing is launched and no message
                            // is shown.
                            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(cameraIntent, CAMERA_REQUEST_PRO);
                            }

                        }
                    }
                });

                btn_P_Gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogupload.dismiss();
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                SELF_PERMISSION_STATUS_CODE_STORAGE)) {
                            // The result returns with RESULT_LOAD_IMAGE, and onActivityResult
                            // resolves the picked item to a file path before uploading.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE);
                        }
                    }
                });
                btn_P_Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogupload.dismiss();

                    }
                });
                alertDialogupload.show();
            }
        });

        // GlobalAsync sends GetRegisteredUserDetails and passes the reply to onTaskCompleted
        // through TaskResults. Offline, only a toast appears and the emergency button stays
        // disabled, because only the replies enable it.
        if (Util.checkConnection(DashBoardActivity.this)) {
            try {
                JSONObject json_req = new JSONObject();
                json_req.accumulate("MobileNumber", mobileno);


                String url = "GetRegisteredUserDetails?jsonString=" + json_req.toString();
                String[] aParams2 = new String[]{url, "GET", null};
                GlobalAsync globalAsync = new GlobalAsync(DashBoardActivity.this);
                globalAsync.execute(aParams2);
            } catch (JSONException e) {

            }
        } else {
            Util.showToast(DashBoardActivity.this, "Please check your Internet Connection");
        }

        // Opens the location settings when device location is off; setup continues either way.
        CheckEnableGPS();

        // The toggle links the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(DashBoardActivity.this);

        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Stays disabled until a reply handler enables it: a profile reply that leads to no case
        // check, a case reply showing no open case, or a case reply that cannot be read. This
        // keeps a second emergency from being raised while a case is assigned.
        fab.setEnabled(false);

        fab.setOnClickListener(new View.OnClickListener() {
            int flag = 1;

            @Override
            public void onClick(View view) {

                // Worked count: presses one to eight leave count at 8 down to 1 and open the
                // location dialog. The ninth press makes it 0 and only warns. Later presses take
                // it to -1 and below and open the dialog again, because the test is for exactly
                // zero.
                count--;
                // The ninth press shows a prank warning instead of the location dialog
                if (count == 0) {

                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(dashBoardActivity, " कृपया शरारत के लिए आपातकालीन बटन का इस्तेमाल न करें");

                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(dashBoardActivity, "ટીખળ માટે કટોકટીના બટનનો ઉપયોગ કરશો નહીં");

                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(dashBoardActivity, "Please dont use emergency button for prank ");

                    }


                } else {
                    // The location dialog is rebuilt on every press. Its buttons and labels go
                    // into fields so the click handlers below can reach them.
                    if (Util.checkConnection(dashBoardActivity)) {
                        LayoutInflater inflater = getLayoutInflater();
                        View alertLayout = inflater.inflate(R.layout.locationchange, null);
                        btn_locC_no = (Button) alertLayout.findViewById(R.id.btn_locC_no);
                        btn_locC_yes = (Button) alertLayout.findViewById(R.id.btn_locC_yes);
                        tv_c_loc = (TextView) alertLayout.findViewById(R.id.tv_c_loc);
                        tv_locC = (TextView) alertLayout.findViewById(R.id.tv_locC);

                        if (lang_flag.equalsIgnoreCase("Hindi")) {
                            btn_locC_no.setText("नहीं");
                            btn_locC_yes.setText("हाँ");
                            tv_c_loc.setText("यह आपका वर्तमान स्थान है");
                            tv_locC.setText("क्या आप स्थान बदलना चाहते हैं");

                        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                            btn_locC_no.setText("ના");
                            btn_locC_yes.setText("હા");
                            tv_c_loc.setText("આ તમારું વર્તમાન સ્થાન છે");
                            tv_locC.setText("શું તમે સ્થાનને બદલવા માગો છો?");

                        } else if (lang_flag.equalsIgnoreCase("English")) {
                            btn_locC_no.setText("No");
                            btn_locC_yes.setText("Yes");
                            tv_c_loc.setText("This is your Current Location");
                            tv_locC.setText("Do you want to change the location");

                        }


                        AlertDialog.Builder alert = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);


                        alert.setView(alertLayout);

                        alertdialog = alert.create();

                        // Yes closes the dialog and clears every map annotation, leaving the user
                        // to choose a new point with the search box. The chosen result then sets
                        // iLatitude and iLongitude. flag_cam is set to camera here.
                        btn_locC_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                alertdialog.dismiss();
                                flag_cam = "camera";
                                mapboxMap.clear();

                            }
                        });
                        // No keeps the current point and saves it as the strings i_Latitude and
                        // i_Longitude before asking who the emergency is for. Before any fix has
                        // arrived they are saved as "0.0".
                        btn_locC_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertdialog.dismiss();
                                try {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();

                                    editor.putString("i_Latitude", "" + iLatitude);
                                    editor.putString("i_Longitude", "" + iLongitude);
                                    // commit writes synchronously, so the coordinates are stored
                                    // before the recipient dialog opens.
                                    editor.commit();
                                    JSONObject json_param = new JSONObject();
                                    json_param.accumulate("Latitude", iLatitude);
                                    json_param.accumulate("Longitude", iLongitude);


                                } catch (JSONException e) {

                                }
                                LayoutInflater inflater = getLayoutInflater();
                                View alertLayout = inflater.inflate(R.layout.reciepent, null);
                                btn_rec_self = (Button) alertLayout.findViewById(R.id.btn_rec_self);
                                btn_rec_stranger = (Button) alertLayout.findViewById(R.id.btn_rec_stranger);
                                tv_r_rec = (TextView) alertLayout.findViewById(R.id.tv_r_rec);
                                tv_rec = (TextView) alertLayout.findViewById(R.id.tv_rec);
                                if (lang_flag.equalsIgnoreCase("Hindi")) {
                                    btn_rec_self.setText("स्वयं");
                                    btn_rec_stranger.setText("अन्य लोग");
                                    tv_r_rec.setText("स्वयं या दूसरों के लिए यह आपातकाल है");
                                    tv_rec.setText("आपातकाल प्राप्तकर्ता को चुनें");
                                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                                    btn_rec_self.setText("સ્વયં");
                                    btn_rec_stranger.setText("અન્ય");
                                    tv_r_rec.setText("સ્વયં કે અન્ય લોકો માટે આ કટોકટી છે?");
                                    tv_rec.setText("કટોકટી પ્રાપ્તકર્તા પસંદ કરો");
                                } else if (lang_flag.equalsIgnoreCase("English")) {
                                    btn_rec_self.setText("Self");
                                    btn_rec_stranger.setText("Others");
                                    tv_r_rec.setText("Is this emergency for Self or Others");
                                    tv_rec.setText("Select the Emergency recipient");
                                }

                                AlertDialog.Builder alert = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                                alert.setView(alertLayout);
                                alertDialogrec = alert.create();

                                // sendLocDetails reads the IsSelf field, which is set to 1 for the
                                // user and 0 for someone else, so it must be set before the call.
                                btn_rec_self.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialogrec.dismiss();
                                        IsSelf = 1;
                                        sendLocDetails();
                                    }
                                });
                                btn_rec_stranger.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialogrec.dismiss();
                                        IsSelf = 0;
                                        sendLocDetails();


                                    }
                                });
                                alertDialogrec.show();
                            }
                        });
                        alertdialog.show();
                    } else {

                        if (lang_flag.equalsIgnoreCase("Hindi")) {
                            Util.showToast(dashBoardActivity, "कृपया अपने इंटरनेट कनेक्शन की जाँच करें");

                        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                            Util.showToast(dashBoardActivity, "કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");

                        } else if (lang_flag.equalsIgnoreCase("English")) {
                            Util.showToast(dashBoardActivity, "Please check your Intenet Connection");

                        }
                    }

                }

            }


        });

    }

    /**
     * Calls 102 directly with ACTION_CALL. From API 23 up, CALL_PHONE is checked at run time. If
     * it is missing, it is requested with code 101 and the method returns without calling. That
     * code is not acted on when the answer arrives, so the call is not placed later. Any exception
     * is only printed.
     */
    public void call108() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                //check for new permission
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                }
                Intent i_call = new Intent(Intent.ACTION_CALL);
                i_call.setData(Uri.parse("tel:102"));
                startActivity(i_call);
            } else {
                Intent i_call = new Intent(Intent.ACTION_CALL);
                i_call.setData(Uri.parse("tel:102"));
                startActivity(i_call);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the incident point, address, call time and IsSelf to StoreCallerLatLongData as a
     * GET, with the JSON carried in the query string. Spaces are swapped for %20 by hand, so the
     * space between date and time in the MM-dd-yyyy HH:mm:ss stamp becomes %20. fromLocation is
     * overwritten with its encoded form, and because that has no spaces a repeat call leaves it
     * unchanged. A null address is sent as an empty string.
     */
    public void sendLocDetails() {
        try {
            formattedDate = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date()).replace(" ", "%20");
            fromLocation = fromLocation == null ? "" : fromLocation.replace(" ", "%20");

            JSONObject json_param = new JSONObject();
            json_param.accumulate("MobileNumber", mobileno);
            json_param.accumulate("Latitude", iLatitude);
            json_param.accumulate("Longitude", iLongitude);
            json_param.accumulate("CallDateTime", formattedDate);
            json_param.accumulate("IntegratingOrganization", "ExampleOrg");
            json_param.accumulate("URLString", "ExampleOrg");
            json_param.accumulate("Address", fromLocation);
            json_param.accumulate("IsSelf", IsSelf);
            String url = "StoreCallerLatLongData?jsonString=" + json_param.toString();
            String[] aParams2 = new String[]{url, "GET", null};
            // StoreCallerDetailsAsync.onPostExecute handles the reply: on success it dials 102 and
            // starts case polling.
            StoreCallerDetailsAsync storeCallerDetailsAsync = new StoreCallerDetailsAsync(DashBoardActivity.this);
            storeCallerDetailsAsync.execute(aParams2);

        } catch (JSONException e) {

        }

    }

    /**
     * From KitKat on, the system location mode decides: any mode other than off counts as enabled,
     * and a missing setting counts as disabled. Older releases keep allowed providers in a string,
     * and any non-empty value counts as enabled.
     */
    public static boolean isDeviceLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Shows a toast with a fresh check's result appended, then opens the system location settings.
     * The user is not stopped from using the screen.
     */
    private void CheckEnableGPS() {
        if (!isDeviceLocationEnabled(context)) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {

                Util.showToast(DashBoardActivity.this, "जीपीएस सक्षम नहीं है कृपया सक्षम करें " + isDeviceLocationEnabled(context));

            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

                Util.showToast(DashBoardActivity.this, "GPS સક્ષમ નથી. કૃપા કરીને સક્ષમ કરો " + isDeviceLocationEnabled(context));

            } else if (lang_flag.equalsIgnoreCase("English")) {

                Util.showToast(DashBoardActivity.this, "GPS not enabled . Please enable " + isDeviceLocationEnabled(context));

            }
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * super is never called, so Back neither finishes the activity nor pops fragments; it only
     * shows a message. The drawer's logout item is the way out.
     */
    @Override
    public void onBackPressed() {
        if (lang_flag.equalsIgnoreCase("Hindi")) {

            Util.showToast(context, "पिछला गतिविधि को प्रोसेस नहीं किया जा सकता");

        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

            Util.showToast(context, "પાછા પ્રવૃત્તિને પ્રોસેસ કરી શકાતી નથી");

        } else if (lang_flag.equalsIgnoreCase("English")) {

            Util.showToast(context, "Back Activity cannot be proccessed");

        }
    }

    /**
     * Replaces whatever is in content_frame with a new Track fragment. The View parameter matches
     * the signature a layout onClick attribute needs.
     */
    public void TrackAmbulance(View v) {
        Track track = new Track();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, track);
        transaction.commit();
    }


    /**
     * Shares the assigned case as plain text with a maps link to the incident point, in the form
     * q=loc:<lat>,<lng>. caseID, Assgn_amb and AssEMTNo come from the last case reply. Before one
     * arrives they are 0 and empty strings.
     */
    public void on_Share(View v) {
        Intent i_share = new Intent(android.content.Intent.ACTION_SEND);
        i_share.setType("text/plain");
        i_share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Ride Details");
        String urlmap = "<a href=geo:" + iLatitude + "," + iLongitude + ">open map</a>";
        String urlmap1 = "http://maps.google.com/maps?q=loc:" + iLatitude + "," + iLongitude + " (Incident Location)";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i_share.putExtra(android.content.Intent.EXTRA_TEXT, "102 Ambulance is assigned with ID : " + caseID + " Vehicle No.: " + Assgn_amb + " Contact No.: " + AssEMTNo + " As requested by " + UserName + " at  : " + urlmap1);
        } else {
            i_share.putExtra(android.content.Intent.EXTRA_TEXT, "102 Ambulance is assigned with ID : " + caseID + " Vehicle No.: " + Assgn_amb + " Contact No.: " + AssEMTNo + " As requested by " + UserName + " at  : " + urlmap1);
        }


        startActivity(Intent.createChooser(i_share, "Share via"));
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        displaySelectedScreen(item.getItemId());
        return true;
    }
    /**
     * Each drawer item swaps its fragment into content_frame. Logout has no fragment and ends the
     * app instead. The drawer is closed in every case, unknown ids included.
     */
    private void displaySelectedScreen(int itemId) {
        Fragment fragment = null;
        switch (itemId) {
            case R.id.nav_profile:
                fragment = new Profile();
                break;
            case R.id.nav_track:
                fragment = new Track();
                break;
            case R.id.nav_emergencies:
                fragment = new Emergencies();
                break;
            case R.id.nav_hospitals:
                fragment = new Hospitals();
                break;
            case R.id.nav_bloodbanks:
                fragment = new BloodBanks();
                break;
            case R.id.nav_logout:
                Logout();
                break;

        }
        if (fragment != null) {
           FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Removing the listener before adding it keeps a single registration. Because
     * onLocationChanged removes itself after a fix, each resume brings one more fix and one more
     * incident marker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (locationEngine != null) {
            locationEngine.removeLocationEngineListener(this);
            locationEngine.addLocationEngineListener(this);
        }
    }

    /**
     * finish closes this screen, and System.exit(0) then ends the whole process.
     */
    public void Logout() {
        finish();
        System.exit(0);
    }

    /**
     * Does nothing when fine location is already held. Otherwise it shows an explanation dialog
     * first when the system says one is due, or asks directly. Both paths use code 99.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(dashBoardActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(dashBoardActivity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                new androidx.appcompat.app.AlertDialog.Builder(dashBoardActivity)
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(DashBoardActivity.this,
                                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(dashBoardActivity,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Starts an asynchronous reverse geocode and returns strAdd at once, which was just set to
     * empty. The address arrives later in fromLocation, taken from the first place in the reply.
     */
    public String getReverseGeoCodeAdd(Double lat, Double longt) {
        strAdd = "";
        MapmyIndiaReverseGeoCode reverseGeocode = new MapmyIndiaReverseGeoCode.Builder().setLocation(lat, longt).build();
        reverseGeocode.enqueueCall(new Callback<PlaceResponse>() {
            @Override
            public void onResponse(@NonNull Call<PlaceResponse> call, @NonNull Response<PlaceResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        List<Place> places = response.body().getPlaces();
                        Place place = places.get(0);
                        fromLocation = place.getFormattedAddress();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlaceResponse> call, @NonNull Throwable t) {
                Toast.makeText(DashBoardActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
        return strAdd;
    }

    /**
     * Handles the GetRegisteredUserDetails reply. Status must be success. Data is a JSON string
     * holding UserData, which is a one-element array in string form whose brackets are cut off
     * before parsing. The profile fills userDetails, the preferences and the header, and then the
     * picture request and the case check follow.
     */
    @Override
    public void onTaskCompleted(String output) {
        Log.e(" On task completed", output);
        try {
            JSONObject jsonObject1 = new JSONObject(output);

            String status = jsonObject1.getString("Status");
            // common alert message
            String alert = jsonObject1.getString("Message");
            String result = jsonObject1.getString("Data");

            if (status.equalsIgnoreCase("success")) {

                UserData = "" + new JSONObject(result).getString("UserData");
                // Worked example: [{"Age":30}] loses its first and last characters and becomes
                // {"Age":30}, which JSONObject can parse.
                UserData = UserData.substring(1, UserData.length() - 1).trim();
                Log.e("UserDat checkkkk", "" + UserData);


                JSONObject jsonObject = new JSONObject(UserData);


                Log.e("jsonuserdata", "" + jsonObject.getString("EDD"));
                userDetails.setAge(jsonObject.getInt("Age"));
                userDetails.setBloodGroup("" + jsonObject.getString("BloodGroup"));
                userDetails.setFirstName("" + jsonObject.getString("FirstName"));
                userDetails.setLastName("" + jsonObject.getString("LastName"));
                userDetails.setGender("" + jsonObject.getString("Gender"));
                userDetails.setStateName("" + jsonObject.getString("StateName"));
                userDetails.setMobile("" + jsonObject.getString("Mobile"));
                userDetails.setIntegratingOrganization("" + "IntegratingOrganization");
                userDetails.setPassword("" + jsonObject.getString("Password"));
                userDetails.setEDD("" + jsonObject.getString("EDD"));
                userDetails.setIsHRP(jsonObject.getInt("isHRP"));
                userDetails.setEmailID("" + jsonObject.getString("EmailID"));

                // user_mob is overwritten with the server's number, and later requests read
                // user_mob, so from here on they use the number the server returned.
                SharedPreferences.Editor _Editor = sharedpreferences.edit();
                _Editor.putString("nameKey", jsonObject.getString("FirstName"));
                _Editor.putString("user_lname", jsonObject.getString("LastName"));
                _Editor.putString("user_age", "" + jsonObject.getInt("Age"));
                _Editor.putString("user_bloodgrp", jsonObject.getString("BloodGroup"));
                _Editor.putString("user_state", jsonObject.getString("StateName"));
                _Editor.putString("user_gender", jsonObject.getString("Gender"));
                _Editor.putString("user_mob", jsonObject.getString("Mobile"));
                _Editor.putString("user_email", jsonObject.getString("EmailID"));
                _Editor.putString("isHRP", "" + jsonObject.getInt("isHRP"));
                _Editor.putString("EDD", jsonObject.getString("EDD"));
                _Editor.putString("BribeVex",
                        "ExampleOrg");
                _Editor.putString("user_password",
                        jsonObject.getString("Password"));

                _Editor.commit();

                if (jsonObject.getString("Gender").equalsIgnoreCase("Male")) {
                    UserGender = "M";
                } else if (jsonObject.getString("Gender").equalsIgnoreCase("Female")) {
                    UserGender = "F";
                }

                UserName = jsonObject.getString("FirstName");
                tv_db_user.setText(UserName);
                // Worked value: Age 30 and Gender Male give "30Y | M". A gender other than Male or
                // Female leaves UserGender as it was, which is empty the first time.
                UserAge = jsonObject.getInt("Age") + "Y" + " | " + UserGender;
                tv_db_user_age.setText(UserAge);
                tv_userdetails.setText(UserName + "  " + UserAge);
                UserBG = "Blood Group: " + jsonObject.getString("BloodGroup");
                tv_db_user_bloodgrp.setText(UserBG);

                // The picture request goes out before the case check, but they run independently
                // and their replies may arrive in any order.
                try {
                    JSONObject json_param = new JSONObject();
                    json_param.accumulate("Mobile", sharedpreferences.getString("user_mob", ""));
                    String url = "GetCitizenImage?jsonString=" + json_param.toString();
                    String[] aParams2 = new String[]{url, "GET", null};
                    GetProfileImage getProfileImage = new GetProfileImage(DashBoardActivity.this);
                    getProfileImage.execute(aParams2);
                } catch (JSONException e) {

                }

                if ((sharedpreferences.getString("case_id", "") != null) || (CAseID != null)) {
                    // The case check is delayed five seconds, and its reply sets the banner and
                    // the emergency button.
                    getCallerCurrentCaseinfo(sharedpreferences.getString("user_mob", ""), false, 1);
                } else {
                    fab.setEnabled(true);
                    ll_not.setVisibility(View.GONE);
                    ll_not_line.setVisibility(View.GONE);
                }
            } else {
                if (lang_flag.equalsIgnoreCase("Hindi")) {

                    Util.showToast(DashBoardActivity.this, "प्रोफ़ाइल डेटा लोड करने में असमर्थ");

                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

                    Util.showToast(DashBoardActivity.this, "પ્રોફાઇલ ડેટા લોડ કરવામાં અસમર્થ");

                } else if (lang_flag.equalsIgnoreCase("English")) {

                    Util.showToast(DashBoardActivity.this, "Unable to load Profile Data");

                }


            }
        } catch (JSONException e) {
            // A reply that does not parse says so, and the case check still runs, so that the
            // emergency button is enabled when no case is open.
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(DashBoardActivity.this, "प्रोफ़ाइल डेटा लोड करने में असमर्थ");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(DashBoardActivity.this, "પ્રોફાઇલ ડેટા લોડ કરવામાં અસમર્થ");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(DashBoardActivity.this, "Unable to load Profile Data");
            }
            getCallerCurrentCaseinfo(sharedpreferences.getString("user_mob", ""), false, 1);
        }

    }

    private void checkPermissions() {
        // Delegates to PermissionsUtil. The mandatory-permissions dialog calls this again, so the
        // user is asked until the permissions are granted or refused for good.
        PermissionsUtil.askPermissions(this);
    }

    /**
     * Only request code 1 with a non-empty result is checked. It collects the indexes of
     * permissions the system would still explain, meaning denied without "don't ask again". If any
     * of those is not granted, a non-dismissable dialog asks again. Example: for [CAMERA,
     * LOCATION] with LOCATION denied and a rationale due, the list is [1], grantResults[1] is
     * denied, and the dialog appears. Permissions refused for good get no rationale, are not
     * collected, and raise no dialog.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions,
                                           final @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && (grantResults.length > 0)) {
            final List<Integer> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++)
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
                    grantedPermissions.add(i);
            final int size = grantedPermissions.size();
            if (size != 0) {
                boolean finallyGranted = true;
                for (int i = 0; i < size && finallyGranted; i++)
                    finallyGranted = (grantResults[grantedPermissions.get(i)] == PackageManager.PERMISSION_GRANTED);
                if (!finallyGranted)
                    showDialogNotCancelable("Permissions mandatory", "All the permissions are required for this app", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            checkPermissions();
                        }
                    });
            }
        }
    }

    /**
     * The dialog has only an OK button and cannot be cancelled, so the listener is the only way
     * out of it.
     */
    private void showDialogNotCancelable(final String title, final String message, final DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    // Requests the caller's current case after a five second delay, unless the screen has closed
    // by then.
    public void getCallerCurrentCaseinfo(final String mobilenoo, boolean flag, int source) {
        if (Util.checkConnection(DashBoardActivity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) {
                        return;
                    }
                    try {
                        JSONObject json_param = new JSONObject();
                        json_param.accumulate("MobileNumber", mobilenoo);
                        String url = "GetCallerCurrentCase?jsonString=" + json_param.toString();
                        String[] aParams2 = new String[]{url, "GET", null};
                        GetCallerCurrentCase getcallercase = new GetCallerCurrentCase(DashBoardActivity.this);
                        getcallercase.execute(aParams2);
                    } catch (JSONException e) {

                    }
                }
            }, 5000);
        } else {
            Util.showToast(dashBoardActivity, "Please check your Intenet Connection");
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install. Otherwise a missing
     * permission is requested with the given code and false is returned at once, so the caller
     * does nothing now and the user has to start the action again after granting.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return granted;
    }

    /**
     * Routes each returned activity by request code to an upload. The progress dialog is shown
     * before each upload, and the listener passed along closes it when the upload ends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Incident photo: reads the fixed capture file, corrects its rotation, converts it to
        // bytes and uploads it with listener. A successful upload then sends the location report.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            JSONObject json_param = new JSONObject();
            try {
                String imagePath = Constants.PROFILE_IMAGE_PATH;
                Bitmap photo = CommonUtils.convertBitmap(imagePath);
                mBitmap = CommonUtils.fixImageOrientation(imagePath, photo);
                Log.e("namesss", "" + imagePath);
                // Worked example: a path ending in /dir/pic.png splits on "/", and the last piece,
                // pic.png, becomes the uploaded name.
                String[] pathParts = imagePath.split("/");
                filename = pathParts[pathParts.length - 1];
                final_image = CommonUtils.byteimage(mBitmap);
                Log.e("final_image", "" + final_image);
                if (mPDialog != null) {
                    mPDialog.show();
                }
                json_param.accumulate("Mobile", mobileno);
                json_param.accumulate("fileName", filename.trim());
                ServiceUtils.authenticateImageupload(final_image, DashBoardActivity.this, listener, json_param.toString(), "", "", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_REQUEST_PRO && resultCode == RESULT_OK) {
            JSONObject json_param = new JSONObject();
            try {
                String imagePath = Constants.PROFILE_IMAGE_PATH;
                bitmap = CommonUtils.convertBitmap(imagePath);
                mBitmap = CommonUtils.fixImageOrientation(imagePath, bitmap);
                Log.e("namesss", "" + imagePath);
                String[] pathParts = imagePath.split("/");
                filename = pathParts[pathParts.length - 1];
                final_image = CommonUtils.byteimage(mBitmap);
                Log.e("final_image", "" + final_image);
                if (mPDialog != null) {
                    mPDialog.show();
                }
                json_param.accumulate("Mobile", mobileno);
                json_param.accumulate("fileName", mobileno + "_" + formattedDate_pro + ".png");
                ServiceUtils.authenticateProfileImage(final_image, DashBoardActivity.this, profile_listener, json_param.toString(), "", "", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            JSONObject json_param = new JSONObject();
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();
                    Bitmap picture = CommonUtils.convertBitmap(picturePath);
                    mBitmap = CommonUtils.fixImageOrientation(picturePath, picture);
                    String[] pathParts = picturePath.split("/");
                    filename = pathParts[pathParts.length - 1];
                    final_video = CommonUtils.byteimage(mBitmap);
                    if (mPDialog != null) {
                        mPDialog.show();
                    }
                    JSONObject fileInfo = new JSONObject();
                    try {
                        fileInfo.put("fileName", filename);
                        fileInfo.put("fileType", "image");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json_param.accumulate("Mobile", mobileno);
                    json_param.accumulate("fileName", mobileno + "_" + formattedDate_pro + ".png");
                    ServiceUtils.authenticateProfileImage(final_video, DashBoardActivity.this, profile_listener, json_param.toString(), "", "", "");
                }
                isProfilePicChanged = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == VIDEO_REQUEST && resultCode == RESULT_OK) {
            // This name taken from the capture URI is replaced further down before anything is
            // sent.
            filename = new File(outputFileUri.getPath()).getName();
            Date date = new Date();
            new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
            Uri videoUri = video_disply = data.getData();
            try {
                final_video = getBytes(getContentResolver().openInputStream(videoUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mPDialog != null) {
                mPDialog.show();
            }
            JSONObject fileInfo = new JSONObject();
            try {
                fileInfo.put("fileName", filename);
                fileInfo.put("fileType", "video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Log.e("final_video", "" + final_video);
                filename = mobileno + "_" + ts + ".mp4";
                JSONObject json_param = new JSONObject();
                json_param.accumulate("Mobile", mobileno);
                json_param.accumulate("fileName", filename);
                String url = "UploadFile?jsonString=" + json_param.toString();
                String[] aParams2 = new String[]{url, "GET", null};
                ServiceUtils.authenticateImageupload(final_video, DashBoardActivity.this, listener, json_param.toString(), "", "", "");
                isProfilePicChanged = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any other result, a cancelled pick included, marks the profile picture as unchanged.
            isProfilePicChanged = false;
        }
    }

    /**
     * Copies up to 1024 bytes per pass until read returns -1, then returns everything as one
     * array. A 2500-byte stream takes passes of 1024, 1024 and 452.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Looks up a MediaStore image's id and file path, reading only the first row. As side effects
     * it sets the static filename and image_full_path. It returns the id as text, or "0" when the
     * cursor has no rows.
     */
    public String convertImageUriToFile(Uri imageUri, Activity activity) {
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        int imageID = 0;
        Cursor cursor = dashBoardActivity.getContentResolver().query(imageUri, proj, null, null, null);
        int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
            imageID = cursor.getInt(file_ColumnIndex);
            String imagePath = cursor.getString(columnIndex);
            File file = new File(imagePath);
            filename = file.getName();
            image_full_path = imagePath;
            System.out.println(imagePath + "----------------Path--------" + file.getName());
        }
        return "" + imageID;
    }

    /**
     * On API 23 and up, asks for fine location with code 123 when it is not yet held. Below that
     * the install-time grant applies.
     */
    private void handlePermissionsAndGetLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(dashBoardActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    /**
     * Fetches the caller's open case in the background. onPostExecute, on the UI thread, updates
     * the banner, the button and the saved case. While a case is open it schedules the next check
     * itself, so polling repeats about every five seconds until a reply lists no case.
     */
    public class GetCallerCurrentCase extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogCase;
        private TaskResults mcallBack;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();
        private Context contextt;

        public GetCallerCurrentCase(Context contextt) {
            this.contextt = contextt;
        }

        @Override
        protected void onPreExecute() {
            DashBoardActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    progressDialogCase = new ProgressDialog(contextt);
                    progressDialogCase.setMessage("Please Wait");
                    if ((progressDialogCase != null) && (progressDialogCase.isShowing())) {
                        progressDialogCase.show();
                    }
                }
            });
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * args[0] is the relative URL and args[1] the HTTP method. Any later entries are key#value
         * pairs placed into a JSON body. Example: "\"Mobile\"#123" splits into "\"Mobile\"" and
         * "123", loses its outer quotes, and adds {"Mobile":"123"}. Every caller in this file
         * passes null as args[2], so no body is built and the request is made with null.
         */
        protected String doInBackground(String... args) {
            String result = "";
            Log.e("elsepart", "" + args[0]);

            // Building Parameters
            JsonParser jsonParser = new JsonParser();
            if (args[2] != null) {
                Log.e("elsepart", "" + args.length);
                for (int i = 2; i < (args.length); i++) {
                    // A pair without # splits into a single part, so sValue[1] throws and that
                    // pair is skipped after the trace is printed.
                    String[] sValue = args[i].split("#");
                    try {
                        String key_value = sValue[0];
                        if (key_value.startsWith("\"")) {
                            key_value = key_value.substring(1);
                        }
                        if (key_value.endsWith("\"")) {
                            key_value = key_value.substring(0, key_value.length()
                                    - 1);
                        }
                        Log.e("Key", "" + key_value);
                        jsonObject.put(key_value, sValue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);


                result = jsonParser.makeServiceCall(args[0], args[1], jsonObject);
            } else {
                Log.e("elsepart", "" + args[1]);
                result = jsonParser.makeServiceCall(args[0], args[1], null);
            }
            Log.e("response", "" + result);
            return result;
        }

        public void cancel() {
            if (lang_flag.equalsIgnoreCase("Hindi")) {

            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

            } else if (lang_flag.equalsIgnoreCase("English")) {

            }


            Util.showToast(context, "No Ambulance is assigned for this Case");
        }

        /**
         * Data is a JSON string whose CallerPresentCaseData is an array in string form. An empty
         * array, [], means there is no open case.
         */
        protected void onPostExecute(String result) {
            if (progressDialogCase != null) {
                progressDialogCase.dismiss();
            }
            Log.e("response111111111", "" + result);

            try {
                JSONObject jsonObject1 = new JSONObject(result);

                String status = jsonObject1.getString("Status");
                // common alert message
                String alert = jsonObject1.getString("Message");
                String data = jsonObject1.getString("Data");
                JSONObject jsonObject_data = new JSONObject(data);
                CallerPresentCaseData = "" + jsonObject_data.getString("CallerPresentCaseData");

                if (!CallerPresentCaseData.equalsIgnoreCase("[]")) {
                    // The array brackets are cut off so the single case object can be parsed; for
                    // example, [{"CaseId":12.0}] becomes {"CaseId":12.0}.
                    CallerPresentCaseData = CallerPresentCaseData.substring(1, CallerPresentCaseData.length() - 1).trim();
                    Log.e("CallerPresentCaseData ", "" + CallerPresentCaseData);
                    // Extract values from Case json here.
                    JSONObject jsonObject = new JSONObject(CallerPresentCaseData);

                    CAseID = jsonObject.getDouble("CaseId");
                    // The id arrives as a double, and Math.round gives the long that is shown and
                    // saved; 12.0 becomes 12.
                    caseID = Math.round(CAseID);

                    // Saves the case under case, case_id, case_veh, case_inc, case_mob and
                    // case_hos, overwriting the previous case's values.
                    SharedPreferences.Editor _Editor = sharedpreferences.edit();
                    _Editor.putLong("case", caseID);
                    _Editor.putString("case_id", "" + caseID);
                    _Editor.putString("case_veh", jsonObject.getString("AmbyNumber"));
                    _Editor.putString("case_inc", jsonObject.getString("Incidentlocation"));
                    _Editor.putString("case_mob", jsonObject.getString("EMTNumber"));
                    _Editor.putString("case_hos", jsonObject.getString("HospitalName"));
                    _Editor.commit();
                    Assgn_amb = jsonObject.getString("AmbyNumber");
                    AssEMTNo = jsonObject.getString("EMTNumber");
                    IncLoc = jsonObject.getString("Incidentlocation");

                    // An open case hides frameLayout, shows the banner and disables the emergency
                    // button, so no second report can start.
                    frameLayout.setVisibility(View.GONE);
                    ll_not.setVisibility(View.VISIBLE);
                    ll_not_line.setVisibility(View.VISIBLE);
                    tv_db_amb_not.setText("102 Ambulance is assigned with ID : " + caseID + " Vehicle No.: " + jsonObject.getString("AmbyNumber") + " Contact No.: " + jsonObject.getString("EMTNumber") + " As requested by " + UserName);
                    Log.e("caseID", "" + caseID);

                    btnTrack.setText("Track");
                    btnTrack.setEnabled(true);
                    fab.setEnabled(false);

                    // Schedules the next check five seconds later. The chain stops only when a
                    // reply shows no case, a reply cannot be parsed, or the screen is destroyed.
                    getCallerCurrentCaseinfo(mobileno, false, 0);

                } else {
                    // No case: the layout and the emergency button come back, the banner is
                    // hidden, and no further check is scheduled.
                    frameLayout.setVisibility(View.VISIBLE);
                    fab.setEnabled(true);
                    ll_not.setVisibility(View.GONE);
                    ll_not_line.setVisibility(View.GONE);

                }

            } catch (JSONException e) {
                // With no readable answer the emergency button is not left disabled, and the user
                // is told to check the connection.
                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    Util.showToast(dashBoardActivity, "कृपया अपने इंटरनेट कनेक्शन की जाँच करें");
                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    Util.showToast(dashBoardActivity, "કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");
                } else if (lang_flag.equalsIgnoreCase("English")) {
                    Util.showToast(dashBoardActivity, "Please check your Intenet Connection");
                }
                fab.setEnabled(true);
            }

        }

    }

    /**
     * Fetches the stored picture name for the user's mobile and loads that image into the header
     * with Picasso. Its progress dialog is never created, so it runs without one.
     */
    public class GetProfileImage extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private TaskResults mcallBack;
        JSONObject jsonObject = new JSONObject();
        private Context context;


        public GetProfileImage(Context context) {
            this.context = context;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        protected String doInBackground(String... args) {
            String result = "";
            Log.e("elsepart", "" + args[0]);

            // Building Parameters
            JsonParser jsonParser = new JsonParser();
            if (args[2] != null) {
                Log.e("elsepart", "" + args.length);
                for (int i = 2; i < (args.length); i++) {
                    String[] sValue = args[i].split("#");
                    try {
                        String key_value = sValue[0];
                        if (key_value.startsWith("\"")) {
                            key_value = key_value.substring(1);
                        }
                        if (key_value.endsWith("\"")) {
                            key_value = key_value.substring(0, key_value.length()
                                    - 1);
                        }
                        Log.e("Key", "" + key_value);
                        jsonObject.put(key_value, sValue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);


                result = jsonParser.makeServiceCall(args[0], args[1], jsonObject);
            } else {
                Log.e("elsepart", "" + args[1]);
                result = jsonParser.makeServiceCall(args[0], args[1], null);
            }
            Log.e("response", "" + result);
            return result;
        }

        public void cancel() {
        }

        @Override
        protected void onPreExecute() {
        }

        protected void onPostExecute(String result) {

            Log.e("responseImage", "" + result);

            try {
                JSONObject jsonObject_main = new JSONObject(result);
                String status = jsonObject_main.getString("Status");
                Log.e("Status", "" + status);
                String message = jsonObject_main.getString("Message");

                String data = jsonObject_main.getString("Data");
                JSONObject jsonObject = new JSONObject(data);

                if (status.equalsIgnoreCase("success")) {

                    path = jsonObject.getString("fileName");
                    // An empty name or the text "null" means no picture is stored, so the current
                    // image stays. The URL is baseUrl, then "CitizenImages", then the name, with
                    // no separator added, so a name like /x.png gives ...CitizenImages/x.png.
                    if (!path.equalsIgnoreCase("") && !path.equalsIgnoreCase("null")) {
                        Picasso.with(context)
                                .load(JsonParser.baseUrl() + "CitizenImages" + path)
                                .resize(imageView.getWidth(), imageView.getHeight()).centerCrop().into(imageView);
                    }

                } else {

                    Util.showToast(context, "Unable to load Profile Picture");

                }
                Log.e("jsonresult", "" + path);
            } catch (JSONException e) {

            }

        }

    }

    /**
     * Fetches blood bank records behind a non-cancelable progress dialog. It replaces
     * datafacilities with the list Gson decodes from bloodBanksList.
     */
    public class GetHealthFacilities extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private TaskResults mcallBack;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();
        private Context context;


        public GetHealthFacilities(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

                    progressDialog = new ProgressDialog(context);

                    progressDialog.setMessage("Please Wait");
                    progressDialog.setCancelable(false);


                    progressDialog.show();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        protected String doInBackground(String... args) {
            String result = "";
            Log.e("elsepartttttttt", "" + args[0]);

            // Building Parameters
            JsonParser jsonParser = new JsonParser();
            if (args[2] != null) {
                Log.e("elsepart", "" + args.length);
                for (int i = 2; i < (args.length); i++) {
                    String[] sValue = args[i].split("#");
                    try {
                        String key_value = sValue[0];
                        if (key_value.startsWith("\"")) {
                            key_value = key_value.substring(1);
                        }
                        if (key_value.endsWith("\"")) {
                            key_value = key_value.substring(0, key_value.length()
                                    - 1);
                        }
                        Log.e("Key", "" + key_value);
                        jsonObject.put(key_value, sValue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                result = jsonParser.makeServiceCall(args[0], args[1], jsonObject);
            } else {
                Log.e("elsepart", "" + args[1]);
                result = jsonParser.makeServiceCall(args[0], args[1], null);

            }
            return result;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Both lists are cleared before parsing, so a failed or unreadable reply leaves them
            // empty rather than holding the previous data.
            datafacilities.clear();
            latlngs_facilities.clear();
            try {
                JSONObject jsonObject1 = new JSONObject(result);

                String data = jsonObject1.getString("Data");
                JSONObject jsonObject = new JSONObject(data);
                String hospitalsList = "" + jsonObject.getString("bloodBanksList");

                // The text is parsed as a JSONArray first, so a value that is not an array fails
                // here, before Gson runs, and the lists stay empty.
                JSONArray jsonArray = new JSONArray(hospitalsList);
                Gson gson12 = new Gson();
                Type listType = new TypeToken<List<HospitalFacilites>>() {
                }.getType();
                datafacilities = gson12.fromJson(hospitalsList, listType);
                Log.e("Upload   datafacilities", "" + datafacilities.size());

                // Unticks the filter boxes and clears their flags, so filtering starts fresh on
                // the new data.
                check_blood.setChecked(false);
                check_phosp.setChecked(false);
                check_hosp.setChecked(false);

                flag_phosp = "";
                flag_blood = "";
                flag_hosp = "";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Follows the same flow as GetHealthFacilities but reads hospitalsList and decodes it into
     * HospitalData, replacing datahospital.
     */
    public class GetHospitals extends AsyncTask<String, String, String> {


        ProgressDialog progressDialog;
        private TaskResults mcallBack;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();
        private Context context;


        public GetHospitals(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(context);

            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);

            progressDialog.show();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        protected String doInBackground(String... args) {
            String result = "";
            Log.e("elsepartttttttt", "" + args[0]);

            // Building Parameters
            JsonParser jsonParser = new JsonParser();
            if (args[2] != null) {
                Log.e("elsepart", "" + args.length);
                for (int i = 2; i < (args.length); i++) {
                    String[] sValue = args[i].split("#");
                    try {
                        String key_value = sValue[0];
                        if (key_value.startsWith("\"")) {
                            key_value = key_value.substring(1);
                        }
                        if (key_value.endsWith("\"")) {
                            key_value = key_value.substring(0, key_value.length()
                                    - 1);
                        }
                        Log.e("Key", "" + key_value);
                        jsonObject.put(key_value, sValue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                result = jsonParser.makeServiceCall(args[0], args[1], jsonObject);
            } else {
                Log.e("elsepart", "" + args[1]);
                result = jsonParser.makeServiceCall(args[0], args[1], null);

            }
            return result;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            datahospital.clear();
            latlngs_hospitals.clear();
            try {
                JSONObject jsonObject1 = new JSONObject(result);

                String data = jsonObject1.getString("Data");
                JSONObject jsonObject = new JSONObject(data);
                String hospitalsList = "" + jsonObject.getString("hospitalsList");

                JSONArray jsonArray = new JSONArray(hospitalsList);
                Gson gson12 = new Gson();
                Type listType = new TypeToken<List<HospitalData>>() {
                }.getType();
                datahospital = gson12.fromJson(hospitalsList, listType);
                check_blood.setChecked(false);
                check_phosp.setChecked(false);
                check_hosp.setChecked(false);

                flag_phosp = "";
                flag_blood = "";
                flag_hosp = "";

                Log.e("Upload   datahospital", "" + datahospital.size());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the caller report built by sendLocDetails, with no progress dialog, and acts on the
     * stored result.
     */
    public class StoreCallerDetailsAsync extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private TaskResults mcallBack;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();
        private Context context;


        public StoreCallerDetailsAsync(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        protected String doInBackground(String... args) {
            String result = "";
            Log.e("elsepartttttttt", "" + args[0]);

            // Building Parameters
            JsonParser jsonParser = new JsonParser();
            if (args[2] != null) {
                Log.e("elsepart", "" + args.length);
                for (int i = 2; i < (args.length); i++) {
                    String[] sValue = args[i].split("#");
                    try {
                        String key_value = sValue[0];
                        if (key_value.startsWith("\"")) {
                            key_value = key_value.substring(1);
                        }
                        if (key_value.endsWith("\"")) {
                            key_value = key_value.substring(0, key_value.length()
                                    - 1);
                        }
                        Log.e("Key", "" + key_value);
                        jsonObject.put(key_value, sValue[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);


                result = jsonParser.makeServiceCall(args[0], args[1], jsonObject);
            } else {
                Log.e("elsepart", "" + args[1]);
                result = jsonParser.makeServiceCall(args[0], args[1], null);
            }
            Log.e("response", "" + result);
            return result;
        }

        protected void onPostExecute(String result) {
            Log.e("response111111111", "" + result);

            try {
                JSONObject jsonObject1 = new JSONObject(result);

                String status = jsonObject1.getString("Status");
                // common alert message
                String alert = jsonObject1.getString("Message");
                String data = jsonObject1.getString("Data");

                // Result "1" means the report was stored. The user is told, 102 is dialled, and
                // five seconds later case polling begins. Any other Result clears the banner text
                // and places no call. A reply that cannot be parsed shows nothing.
                if (new JSONObject(data).getString("Result").equalsIgnoreCase("1")) {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {

                        Util.showToast(context, "कॉलर विवरण सफलतापूर्वक अपडेट किया गया");

                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

                        Util.showToast(context, "કોલર વિગતો સફળતાપૂર્વક અપડેટ કરવામાં આવી છે");

                    } else if (lang_flag.equalsIgnoreCase("English")) {

                        Util.showToast(context, "Caller Details Updated Succesfully");

                    }
                    // The dial comes first; the case check runs later on its own five-second
                    // delay, so the two never wait on each other.
                    call108();
                    getCallerCurrentCaseinfo(mobileno, false, 2);
                } else {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {

                        Util.showToast(context, "कोई एम्बुलेंस सौंपा नहीं गया था ");

                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

                        Util.showToast(context, "એમ્બ્યુલન્સ સોંપેલ નથી ");

                    } else if (lang_flag.equalsIgnoreCase("English")) {

                        Util.showToast(context, "No Ambulance was assigned ");

                    }
                    tv_db_amb_not.setText("");
                }
                Log.e("jsonresult", jsonObject1.toString());
            } catch (JSONException e) {

            }

        }

    }

    /**
     * Stops location callbacks while the screen is in the background; onResume registers the
     * listener again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (locationEngine != null) {
            locationEngine.removeLocationEngineListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    /**
     * Turns off the location engine and cancels any of this screen's dialogs still showing, so
     * none outlives the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("MapsActivity", "onDestroy");
        mapView.onDestroy();
        if (locationEngine != null) {
            locationEngine.deactivate();
        }
        if (alertdialog != null && alertdialog.isShowing()) {
            alertdialog.cancel();
        }
        if (alertDialogfix != null && alertDialogfix.isShowing()) {
            alertDialogfix.cancel();
        }
        if (alertDialogrec != null && alertDialogrec.isShowing()) {
            alertDialogrec.cancel();
        }
        if (alertDialogupload != null && alertDialogupload.isShowing()) {
            alertDialogupload.cancel();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Builds the transparent loading overlay and the location component options. onMapReady and
     * getGeoCode use them, which is why onCreate calls this before getMapAsync.
     */
    private void initMap() {
        Log.d(TAG, "On Map Ready: Initializing the Map");
        transparentProgressDialog = new TransparentProgressDialog(this, R.drawable.circle_loader, "");
        options = LocationComponentOptions.builder(this)
                .trackingGesturesManagement(true)
                .accuracyColor(ContextCompat.getColor(this, R.color.colorAccent))
                .build();
    }

    private void progressDialogShow() {
        transparentProgressDialog.show();
    }

    private void progressDialogHide() {
        transparentProgressDialog.dismiss();
    }

    /**
     * Keeps the map for later marker and camera calls, stops zooming out beyond 4.5, and adds 20
     * px padding on each side. The location component is activated with the options from initMap,
     * its engine reports to this activity, and the camera follows the user with a compass-style
     * indicator.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        DashBoardActivity.this.mapboxMap = mapboxMap;
        mapboxMap.setMinZoomPreference(4.5);
        mapboxMap.setPadding(20, 20, 20, 20);
        // Get the location engine object for later use.
        locationComponent = mapboxMap.getLocationComponent();
        // Asks for location permission when it is missing, but the activation below goes ahead
        // without waiting for the answer.
        checkLocationPermission();
        locationComponent.activateLocationComponent(DashBoardActivity.this, options);
        locationEngine = locationComponent.getLocationEngine();
        locationEngine.addLocationEngineListener(this);
        locationComponent.setCameraMode(CameraMode.TRACKING);
        locationComponent.setRenderMode(RenderMode.COMPASS);
    }

    /**
     * Starts location updates only when fine or coarse location is granted. Otherwise it returns,
     * and no fix will arrive.
     */
    @SuppressWarnings("MissingPermission")
    @Override
    public void onConnected() {
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationEngine.requestLocationUpdates();
    }

    /**
     * Takes the fix as the incident point, centres the camera on it at zoom 14 and drops an
     * Incident marker. It then starts a reverse geocode that fills the search box. The listener is
     * removed afterwards, so only the first fix after each registration is used and the point does
     * not keep moving.
     */
    @Override
    public void onLocationChanged(Location location) {
        iLatitude = location.getLatitude();
        iLongitude = location.getLongitude();

        if (mapboxMap != null) {
            // Info windows show only the marker's title, inside the custom layout.
            mapboxMap.setInfoWindowAdapter(new MapboxMap.InfoWindowAdapter() {
                @Nullable
                @Override
                public View getInfoWindow(@NonNull Marker marker) {
                    View v = LayoutInflater.from(DashBoardActivity.this).inflate(R.layout.custom_info_window_layout, null);
                    TextView tv = v.findViewById(R.id.text);
                    tv.setText(marker.getTitle());
                    return v;
                }
            });
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
            Icon icon = iconFactory.fromResource(R.drawable.target_icon);
            // The placeholder pin is hidden once a real marker has been drawn.
            iv_pin.setVisibility(View.GONE);
            LatLng latLng = new LatLng(location);
            mapboxMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(icon)
                    .title("Incident"));

            // Get formatted address from location.
            getReverseGeoCode(location.getLatitude(), location.getLongitude());
            locationEngine.removeLocationEngineListener(this);
        }
    }

    /**
     * Turns a point into the first returned place's formatted address. The address is stored in
     * fromLocation for the report and written into the search box. When flag_autosuggest is 0,
     * that text change runs the suggestion search just as typing would.
     */
    public void getReverseGeoCode(Double lat, Double longt) {
        MapmyIndiaReverseGeoCode reverseGeocode = new MapmyIndiaReverseGeoCode.Builder().setLocation(lat, longt).build();
        reverseGeocode.enqueueCall(new Callback<PlaceResponse>() {
            @Override
            public void onResponse(@NonNull Call<PlaceResponse> call, @NonNull Response<PlaceResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {


                        List<Place> places = response.body().getPlaces();
                        Place place = places.get(0);
                        fromLocation = place.getFormattedAddress();
                        autoSuggestText.setText(fromLocation);

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlaceResponse> call, @NonNull Throwable t) {
                Toast.makeText(DashBoardActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onMapError(int i, String s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Waits 300 ms on the main handler, then hides the list and decides what to do. Under three
     * characters the adapter is cleared; under two characters after trimming it stops there; over
     * two characters it searches, unless a result has already been chosen. Each change posts its
     * own delayed check. Examples: "ab" clears and stops; " ab ", four characters trimmed to two,
     * searches; "abc" searches.
     */
    @Override
    public void onTextChanged(final CharSequence param, int start, int before, int count) {

        handler.postDelayed(() -> {
            recyclerView.setVisibility(View.GONE);

            if (param.length() < 3) {
                recyclerView.setAdapter(null);
            }
            if (param != null && param.toString().trim().length() < 2) {
                recyclerView.setAdapter(null);
                return;
            }
            if (param.length() > 2) {
                if (!Util.checkConnection(DashBoardActivity.this))
                    Util.showToast(DashBoardActivity.this, getString(R.string.internet_error));
                else {
                    if (flag_autosuggest == 0) {
                        callAutoSuggestApi(param.toString());
                    }
                }
            }
        }, 300);
    }

    /**
     * Queries suggestions for the text. When at least one comes back, the list is shown; picking
     * an entry hides the list and geocodes the chosen place. A 200 reply with no body shows a
     * retry toast, and other codes show nothing.
     */
    private void callAutoSuggestApi(String s) {
        new MapmyIndiaAutoSuggest.Builder<>()
                .setQuery(s)
                .build()
                .enqueueCall(new Callback<AutoSuggestAtlasResponse>() {
                    @Override
                    public void onResponse(Call<AutoSuggestAtlasResponse> call, Response<AutoSuggestAtlasResponse> response) {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                ArrayList resultCount = response.body().getSuggestedLocations();
                                if (resultCount.size() > 0) {

                                    recyclerView.setVisibility(View.VISIBLE);
                                    //initialize the adapter with the content from the list
                                    AutoSuggestAdapter autoSuggestAdapter = new AutoSuggestAdapter(resultCount, selectedPlace -> {
                                        selectedPlaceName(selectedPlace);
                                        recyclerView.setVisibility(View.GONE);
                                    });
                                    recyclerView.setAdapter(autoSuggestAdapter);
                                }
                            } else {
                                Util.showToast(DashBoardActivity.this, "Not able to get value, Try again.");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AutoSuggestAtlasResponse> call, Throwable t) {
                        Util.showToast(DashBoardActivity.this, t.toString());
                    }
                });
    }

    /**
     * The selected place is geocoded only when a connection is available; otherwise a toast is
     * shown.
     */
    public void selectedPlaceName(String selectedPlace) {
        if (!Util.checkConnection(this)) {
            Util.showToast(this, getString(R.string.internet_error));
        } else {
            getGeoCode(selectedPlace);
        }
    }

    /**
     * Loading overlay created in initMap and shared by show, hide and the progressDialog helpers.
     */
    private TransparentProgressDialog transparentProgressDialog;

    private void show() {
        transparentProgressDialog.show();
    }

    /**
     * Turns the chosen place into coordinates from the first result and makes them the incident
     * point. Any marker is replaced by a single Incident marker, and the camera zooms to 14.
     * flag_autosuggest becomes 1, so writing the address into the box does not search again. The
     * overlay is hidden after every reply and after a failure.
     */
    private void getGeoCode(String address) {
        show();
        MapmyIndiaGeoCoding mapmyIndiaGeoCoding = new MapmyIndiaGeoCoding.Builder().setAddress(address).build();
        mapmyIndiaGeoCoding.enqueueCall(new Callback<GeoCodeResponse>() {
            @Override
            public void onResponse(Call<GeoCodeResponse> call, Response<GeoCodeResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null && !response.body().getResults().isEmpty()) {
                        GeoCode place = response.body().getResults().get(0);
                        String resultText = "Latitude: " + place.latitude + " longitude: " + place.longitude;
                        iLatitude = place.latitude;
                        iLongitude = place.longitude;
                        // A reverse geocode then refreshes fromLocation, which sendLocDetails
                        // sends as the address.
                        getReverseGeoCode(iLatitude, iLongitude);
                        autoSuggestText.setText(place.formattedAddress);
                        flag_autosuggest = 1;
                        addMarker(place.latitude, place.longitude);

                        Util.showToast(DashBoardActivity.this, resultText);
                        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.latitude, place.longitude), 14));
                    } else {
                        Util.showToast(DashBoardActivity.this, "Not able to get value, Try again.");
                    }
                } else {
                    Util.showToast(DashBoardActivity.this, response.message());
                }
                hide();
            }

            @Override
            public void onFailure(Call<GeoCodeResponse> call, Throwable t) {
                Util.showToast(DashBoardActivity.this, t.toString());
                hide();
            }
        });
    }

    private void hide() {
        transparentProgressDialog.dismiss();
    }

    /**
     * Every annotation is cleared first, so exactly one Incident marker remains, including in
     * place of an earlier fix marker.
     */
    private void addMarker(double latitude, double longitude) {
        Icon icon = iconFactory.fromResource(R.drawable.target_icon);

        mapboxMap.clear();
        LatLng latLng = new LatLng(latitude, longitude);

        mapboxMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .title("Incident"));

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Parses a directions reply off the main thread into routes, each a list of maps. In each
     * route, index 0 holds distance, index 1 holds duration, and the rest hold lat and lng.
     * Example: a route of five maps yields its distance, its duration and three points.
     */
    private class ParserTaskH extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {

            lineOptions = null;
            MarkerOptions markerOptions = new MarkerOptions();
            distance_h = "";
            duration_h = "";

            if (result.size() < 1) {
                Toast.makeText(context, "No Points Please refresh Map", Toast.LENGTH_SHORT).show();
                return;
            }
            // Traversing through all the routes
            for (int i = 0; i < result.size(); i++) {
                // Each pass starts a new point list and a new PolylineOptions, so after the loop
                // lineOptions, distance_h and duration_h hold the last route's values.
                ArrayList<LatLng> points = new ArrayList<LatLng>();

                // Fetching i-th route
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    if (j == 0) { // Get distance from the list
                        distance_h = point.get("distance");
                        continue;
                    } else if (j == 1) { // Get duration from the list
                        duration_h = point.get("duration");
                        continue;
                    }

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position1 = new LatLng(lat, lng);
                    points.add(position1);
                }
                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(8);
                lineOptions.color(Color.BLUE);


            }
            // Summary text in the form "Distance  <d>  Duration:<t>", built from the last route.
            marker_details_h = "Distance  " + distance_h + "  Duration:" + duration_h;


            // Marks that at least one route has been parsed.
            flag_polyline = 1;

        }
    }

    /**
     * Fetches a URL's body as text over the Apache HTTP client.
     */
    public class JSONParser {

        InputStream is = null;
        JSONObject jObj = null;
        String json = "";

        /**
         * getting JSON from URL
         * Making HTTP request
         */
        public String getJSONFromUrl(String url) {

            // Making HTTP request
            try {
                // Sends a POST with no body. If the request throws, the trace is printed and
                // reading is still attempted on whatever stream the field holds.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                is = httpEntity.getContent();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Reads the body as ISO-8859-1 line by line, adding a newline after each line. Any
                // read error is logged, and the method returns the json field, which stays empty
                // unless an earlier call on the same instance filled it.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                json = sb.toString();
                is.close();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }

            // return JSON String
            return json;
        }
    }

    /**
     * Requests driving directions with alternatives from the incident point to (mlatitude,
     * mlongitude). It stores the body in the activity's json field and passes it to ParserTaskH.
     */
    private class connectAsyncTaskH extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONParser jParser = new JSONParser();
            // mlatitude and mlongitude are boxed Doubles, so if they have not been set they appear
            // in the URL as the text null.
            json = jParser.getJSONFromUrl("https://maps.googleapis.com/maps/api/directions/json?" +
                    "origin=" + iLatitude + "," + iLongitude + "&" +
                    "destination=" + mlatitude + "," + mlongitude + "&sensor=false&mode=driving&alternatives=true&key=YOUR_GOOGLE_MAPS_API_KEY");
            Log.e("URL---Vehiclew------", "URl https://maps.googleapis.com/maps/api/directions/json?" +
                    "origin=" + iLatitude + "," + iLongitude + "&destination=" + mlatitude + "," + mlongitude + "&sensor=false&mode=driving&alternatives=true");
            return json;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.hide();
            // Parsing runs as a second task, which keeps the route decoding off the main thread as
            // well.
            ParserTaskH parserTask = new ParserTaskH();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);

        }

        public void cancel() {
        }
    }

}
