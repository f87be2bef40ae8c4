/*
 * Runs a hospital search screen as a Fragment. A non-cancelable filter dialog of check boxes
 * collects a hospital type and comma-joined facility and speciality names. The search button sends
 * these, with the location saved in SharedPreferences, to the SearchHospitals service through
 * GetHospitals; the skip link sends only the location through GetHospitals_New. Both tasks parse
 * the reply's Data.hospitalsList with Gson into datahospital, dismiss the dialog and bind
 * lv_hospitals to a HistorytList adapter, whose rows open directions or place a call. The
 * check-box listeners, the search button and the tasks all share Type, facilities, specialities
 * and Filter_check, so the boxes must be set before a search reads those fields.
 */
package com.bribevex.citizeanappup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribevex.citizeanappup.Modal.HospitalData_New;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

public class Hospitals extends Fragment implements OnClickListener {
    /**
     * Set to this fragment at the start of onCreateView.
     */
    Hospitals hospitals;
    List<String> listHospitals;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CheckBox c_Anesthetists, c_CardioThoracicSurgeon, c_Cardiologists, c_ENTphysician, c_Endocrinologists, c_Nephorologists, c_NeuroPhysician, c_NeuroSurgeon, c_ObsterticianAndGynecologist,
            c_Oncologist, c_Ophthalmologists, c_Orthopedicians, c_Pediatricians, c_Phycians, c_Phychiatrists, c_Pulmonologist, c_SkinAndVDSpecialists, c_Surgeons,
            c_SurgicalGastroEnterologists, c_Urologists, c_VascularSurgeon_PlasticSurgeon,
            c_TotalNoofBeds, c_TotalNoofBeds_ICU, c_AmbulanceAvailability, c_X_RAY, c_ECG, c_USG, c_CT_SCAN, c_MRI, c_Ventilators, c_Defibrillators, c_PathologyLab, c_govthosp, c_prihosp;
    /**
     * Taken from getContext() in onCreateView and used there for preferences, toasts and the
     * filter dialog builder, so it stays null until that method has run.
     */
    Context context;
    float indexofbook_vehicle = 0, indexofbook_hospital = 0;
    int index_h = 0, index_v = 0;
    /**
     * Opened in onCreateView on the private "MyPrefs" file; it supplies the LANGUAGE, i_Latitude,
     * i_Longitude and Mobile values read throughout the fragment.
     */
    SharedPreferences sharedpreferences;
    TextView tv_h_skip, tv_h_close;
    Button btn_searchhosp;
    ListView lv_hospitals;
    /**
     * The filter dialog; onCreateView creates and shows it, and either task dismisses it once a
     * reply's Data field has parsed.
     */
    AlertDialog dialog;
    /**
     * Row currently being bound in HistorytList. Every row writes this one field, so each row's
     * click handlers reload it from their own position before using it.
     */
    HospitalData_New map2 = new HospitalData_New();
    /**
     * Replaced as a whole by the Gson result in each task's onPostExecute, then handed to
     * HistorytList as its backing list.
     */
    List<HospitalData_New> datahospital = new ArrayList<HospitalData_New>();
    ExpandableListAdapter listAdapter;

    /**
     * One pipe-separated summary string per hospital, cleared and rebuilt after each reply.
     */
    List<String> listDataHeader = new ArrayList<String>();

    /**
     * Its values are built up elsewhere in the program.
     */
    List<String> listDataHospitalDis = new ArrayList<String>();
    /**
     * Per hospital, its facilities and specialities text, at the same index as its header in
     * listDataHeader.
     */
    List<String> listDataItem = new ArrayList<String>();
    /**
     * Filled twice per reply: once keyed by row index ("0", "1", ...) and once keyed by the header
     * string, both mapping to the same item text.
     */
    HashMap<String, String> listDataChild = new HashMap<String, String>();

    /**
     * Filter_check is always Type + facilities + specialities and is only tested for being empty.
     * The two lists grow as ",Name" pieces, so checking X_RAY and then ECG gives facilities =
     * ",X_RAY,ECG", with a leading comma.
     */
    String Filter_check = "", facilities = "", specialities = "", latitude = "", longitude = "", type = "", lang_flag = "", hospitallat_data = "";
    String json = "", distance_v = "", duration_v = "";
    private ArrayList<LatLng> latlngs_hospitals = new ArrayList<>();

    /**
     * Each name field holds its own box's name while that box is checked and "" otherwise. Type
     * holds "Government", "Private" or "".
     */
    String Type = "", Anesthetists = "", CardioThoracicSurgeon = "", Cardiologists = "", ENTphysician = "", Endocrinologists = "", Nephorologists = "",
            NeuroPhysician = "", NeuroSurgeon = "", ObsterticianAndGynecologist = "", Oncologist = "", Ophthalmologists = "",
            Orthopedicians = "", Pediatricians = "", Phycians = "", Phychiatrists = "", Pulmonologist = "", SkinAndVDSpecialists = "", Surgeons = "",
            SurgicalGastroEnterologists = "", Urologists = "", VascularSurgeon_PlasticSurgeon = "", TotalNoofBeds = "", TotalNoofBeds_ICU = "",
            AmbulanceAvailability = "",  X_RAY = "",  ECG = "",USG = "",  CT_SCAN = "",MRI = "",  Ventilators = "", Defibrillators = "", PathologyLab = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the fragment manager
        // attaches it to the container.
        View view_h = inflater.inflate(R.layout.hospitals,container,false);
        hospitals = this;
        context = this.getContext();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view_h.findViewById(R.id.swiperefresh);
        sharedpreferences = context.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        // LANGUAGE drives the title chosen in onViewCreated; with no stored value the screen falls
        // back to English.
        if (sharedpreferences.contains("LANGUAGE")) {
            lang_flag = (sharedpreferences.getString("LANGUAGE", null));

        } else {
            lang_flag = "English";

        }
        lv_hospitals = (ListView) view_h.findViewById(R.id.lv_hospitals);
        // Built over the still-empty header and child collections; each task builds a fresh
        // adapter after a reply.
        listAdapter = new ExpandableListAdapter(context, listDataHeader, listDataChild);
        // Filter dialog shown on top of the hospital list
        final View view = inflater.inflate(R.layout.hospital_filter, null);
        // Every filter control lives in this separately inflated view, so all their lookups go
        // through view and not view_h.
        tv_h_skip = view.findViewById(R.id.tv_h_skip);
        tv_h_close = view.findViewById(R.id.tv_h_close);
        c_Anesthetists = view.findViewById(R.id.c_Anesthetists);
        c_CardioThoracicSurgeon = view.findViewById(R.id.c_CardioThoracicSurgeon);
        c_Cardiologists = view.findViewById(R.id.c_Cardiologists);
        c_ENTphysician = view.findViewById(R.id.c_ENTphysician);
        c_Endocrinologists = view.findViewById(R.id.c_Endocrinologists);
        c_Nephorologists = view.findViewById(R.id.c_Nephorologists);
        c_NeuroPhysician = view.findViewById(R.id.c_NeuroPhysician);
        c_NeuroSurgeon = view.findViewById(R.id.c_NeuroSurgeon);
        c_ObsterticianAndGynecologist = view.findViewById(R.id.c_ObsterticianAndGynecologist);
        c_Oncologist = view.findViewById(R.id.c_Oncologist);
        c_Ophthalmologists = view.findViewById(R.id.c_Ophthalmologists);
        c_Orthopedicians = view.findViewById(R.id.c_Orthopedicians);
        c_Pediatricians = view.findViewById(R.id.c_Pediatricians);
        c_Phycians = view.findViewById(R.id.c_Phycians);
        c_Phychiatrists = view.findViewById(R.id.c_Phychiatrists);
        c_Pulmonologist = view.findViewById(R.id.c_Pulmonologist);
        c_SkinAndVDSpecialists = view.findViewById(R.id.c_SkinAndVDSpecialists);
        c_Surgeons = view.findViewById(R.id.c_Surgeons);
        c_SurgicalGastroEnterologists = view.findViewById(R.id.c_SurgicalGastroEnterologists);
        c_Urologists = view.findViewById(R.id.c_Urologists);
        c_VascularSurgeon_PlasticSurgeon = view.findViewById(R.id.c_VascularSurgeon_PlasticSurgeon);
        c_TotalNoofBeds = view.findViewById(R.id.c_TotalNoofBeds);
        c_TotalNoofBeds_ICU = view.findViewById(R.id.c_TotalNoofBeds_ICU);
        c_AmbulanceAvailability = view.findViewById(R.id.c_AmbulanceAvailability);
        c_X_RAY = view.findViewById(R.id.c_X_RAY);
        c_ECG = view.findViewById(R.id.c_ECG);
        c_USG = view.findViewById(R.id.c_USG);
        c_CT_SCAN = view.findViewById(R.id.c_CT_SCAN);
        c_MRI = view.findViewById(R.id.c_MRI);
        c_Ventilators = view.findViewById(R.id.c_Ventilators);
        c_Defibrillators = view.findViewById(R.id.c_Defibrillators);
        c_PathologyLab = view.findViewById(R.id.c_PathologyLab);

        c_govthosp = view.findViewById(R.id.c_govthosp);
        c_prihosp = view.findViewById(R.id.c_prihosp);
        // Type holds whichever of the two type boxes was checked most recently; unchecking a box
        // leaves the other one's type if it is still checked, or none.
        c_govthosp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_govthosp.isChecked()) {
                    Type = "Government";
                    // Filter_check is recomputed on every change so the search button always sees
                    // the latest state; with only this box checked it becomes "Government".
                    Filter_check = Type + facilities + specialities;

                } else {
                    Type = c_prihosp.isChecked() ? "Private" : "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_prihosp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the government box, so the two boxes may both be checked at once while
                // Type keeps a single value.
                if (c_prihosp.isChecked()) {
                    Type = "Private";
                    Filter_check = Type + facilities + specialities;
                } else {
                    Type = c_govthosp.isChecked() ? "Government" : "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        // Each speciality box follows one pattern: checking appends "," plus its name to
        // specialities, and unchecking passes the list and the name to Util.withoutItem. The
        // speciality listeners that follow differ only in the name.
        c_Anesthetists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Anesthetists.isChecked()) {
                    Anesthetists = "Anesthetists";
                    // Starting from "", checking Anesthetists and then Cardiologists yields
                    // ",Anesthetists,Cardiologists"; with Type "Private" the Filter_check becomes
                    // "Private,Anesthetists,Cardiologists".
                    specialities = specialities + "," + Anesthetists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    // The name is passed to Util.withoutItem before the field is reset to "",
                    // because after the reset the call would receive an empty name.
                    specialities = Util.withoutItem(specialities, Anesthetists);
                    Anesthetists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        // Same pattern as the box above; only the name differs.
        c_CardioThoracicSurgeon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_CardioThoracicSurgeon.isChecked()) {
                    CardioThoracicSurgeon = "CardioThoracicSurgeon";
                    specialities = specialities + "," + CardioThoracicSurgeon;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, CardioThoracicSurgeon);
                    CardioThoracicSurgeon = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Cardiologists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Cardiologists.isChecked()) {
                    Cardiologists = "Cardiologists";
                    specialities = specialities + "," + Cardiologists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Cardiologists);
                    Cardiologists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_ENTphysician.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_ENTphysician.isChecked()) {
                    ENTphysician = "ENTphysician";
                    specialities = specialities + "," + ENTphysician;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, ENTphysician);
                    ENTphysician = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Endocrinologists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Endocrinologists.isChecked()) {
                    Endocrinologists = "Endocrinologists";
                    specialities = specialities + "," + Endocrinologists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Endocrinologists);
                    Endocrinologists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Nephorologists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Nephorologists.isChecked()) {
                    Nephorologists = "Nephorologists";
                    specialities = specialities + "," + Nephorologists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Nephorologists);
                    Nephorologists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_NeuroPhysician.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_NeuroPhysician.isChecked()) {
                    NeuroPhysician = "NeuroPhysician";
                    specialities = specialities + "," + NeuroPhysician;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, NeuroPhysician);
                    NeuroPhysician = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_NeuroSurgeon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_NeuroSurgeon.isChecked()) {
                    NeuroSurgeon = "NeuroSurgeon";
                    specialities = specialities + "," + NeuroSurgeon;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, NeuroSurgeon);
                    NeuroSurgeon = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        // The appended text is exactly "ObsterticianAndGynecologist", spelled as the field is, and
        // that spelling is what the request carries.
        c_ObsterticianAndGynecologist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_ObsterticianAndGynecologist.isChecked()) {
                    ObsterticianAndGynecologist = "ObsterticianAndGynecologist";
                    specialities = specialities + "," + ObsterticianAndGynecologist;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, ObsterticianAndGynecologist);
                    ObsterticianAndGynecologist = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Oncologist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Oncologist.isChecked()) {
                    Oncologist = "Oncologist";
                    specialities = specialities + "," + Oncologist;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Oncologist);
                    Oncologist = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Ophthalmologists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Ophthalmologists.isChecked()) {
                    Ophthalmologists = "Ophthalmologists";
                    specialities = specialities + "," + Ophthalmologists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Ophthalmologists);
                    Ophthalmologists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Orthopedicians.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Orthopedicians.isChecked()) {
                    Orthopedicians = "Orthopedicians";
                    specialities = specialities + "," + Orthopedicians;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Orthopedicians);
                    Orthopedicians = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Pediatricians.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Pediatricians.isChecked()) {
                    Pediatricians = "Pediatricians";
                    specialities = specialities + "," + Pediatricians;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Pediatricians);
                    Pediatricians = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Phycians.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Phycians.isChecked()) {
                    Phycians = "Phycians";
                    specialities = specialities + "," + Phycians;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Phycians);
                    Phycians = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Phychiatrists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Phychiatrists.isChecked()) {
                    Phychiatrists = "Phychiatrists";
                    specialities = specialities + "," + Phychiatrists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Phychiatrists);
                    Phychiatrists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Pulmonologist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Pulmonologist.isChecked()) {
                    Pulmonologist = "Pulmonologist";
                    specialities = specialities + "," + Pulmonologist;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Pulmonologist);
                    Pulmonologist = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_SkinAndVDSpecialists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_SkinAndVDSpecialists.isChecked()) {
                    SkinAndVDSpecialists = "SkinAndVDSpecialists";
                    specialities = specialities + "," + SkinAndVDSpecialists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, SkinAndVDSpecialists);
                    SkinAndVDSpecialists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Surgeons.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Surgeons.isChecked()) {
                    Surgeons = "Surgeons";
                    specialities = specialities + "," + Surgeons;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Surgeons);
                    Surgeons = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_SurgicalGastroEnterologists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_SurgicalGastroEnterologists.isChecked()) {
                    SurgicalGastroEnterologists = "SurgicalGastroEnterologists";
                    specialities = specialities + "," + SurgicalGastroEnterologists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, SurgicalGastroEnterologists);
                    SurgicalGastroEnterologists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Urologists.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Urologists.isChecked()) {
                    Urologists = "Urologists";
                    specialities = specialities + "," + Urologists;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, Urologists);
                    Urologists = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        // This one box contributes the single name "VascularSurgeon_PlasticSurgeon", so it is one
        // entry in the comma list, not two.
        c_VascularSurgeon_PlasticSurgeon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_VascularSurgeon_PlasticSurgeon.isChecked()) {
                    VascularSurgeon_PlasticSurgeon = "VascularSurgeon_PlasticSurgeon";
                    specialities = specialities + "," + VascularSurgeon_PlasticSurgeon;
                    Filter_check = Type + facilities + specialities;
                } else {
                    specialities = Util.withoutItem(specialities, VascularSurgeon_PlasticSurgeon);
                    VascularSurgeon_PlasticSurgeon = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        // From here on the facility boxes use the same pattern as the speciality ones but write to
        // facilities, which keeps the two lists separate in the request.
        c_TotalNoofBeds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_TotalNoofBeds.isChecked()) {
                    TotalNoofBeds = "TotalNoofBeds";
                    facilities = facilities + "," + TotalNoofBeds;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, TotalNoofBeds);
                    TotalNoofBeds = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_TotalNoofBeds_ICU.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_TotalNoofBeds_ICU.isChecked()) {
                    TotalNoofBeds_ICU = "TotalNoofBeds_ICU";
                    facilities = facilities + "," + TotalNoofBeds_ICU;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, TotalNoofBeds_ICU);
                    TotalNoofBeds_ICU = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_AmbulanceAvailability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_AmbulanceAvailability.isChecked()) {
                    AmbulanceAvailability = "AmbulanceAvailability";
                    facilities = facilities + "," + AmbulanceAvailability;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, AmbulanceAvailability);
                    AmbulanceAvailability = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_X_RAY.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_X_RAY.isChecked()) {
                    X_RAY = "X_RAY";
                    facilities = facilities + "," + X_RAY;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, X_RAY);
                    X_RAY = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_ECG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_ECG.isChecked()) {
                    ECG = "ECG";
                    facilities = facilities + "," + ECG;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, ECG);
                    ECG = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_USG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_USG.isChecked()) {
                    USG = "USG";
                    facilities = facilities + "," + USG;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, USG);
                    USG = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_CT_SCAN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_CT_SCAN.isChecked()) {
                    CT_SCAN = "CT_SCAN";
                    facilities = facilities + "," + CT_SCAN;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, CT_SCAN);
                    CT_SCAN = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_MRI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_MRI.isChecked()) {
                    MRI = "MRI";
                    facilities = facilities + "," + MRI;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, MRI);
                    MRI = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Ventilators.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Ventilators.isChecked()) {
                    Ventilators = "Ventilators";
                    facilities = facilities + "," + Ventilators;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, Ventilators);
                    Ventilators = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_Defibrillators.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_Defibrillators.isChecked()) {
                    Defibrillators = "Defibrillators";
                    facilities = facilities + "," + Defibrillators;
                    Filter_check = Type + facilities + specialities;
                } else {
                    facilities = Util.withoutItem(facilities, Defibrillators);
                    Defibrillators = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });
        c_PathologyLab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (c_PathologyLab.isChecked()) {
                    PathologyLab = "PathologyLab";
                    facilities = facilities + "," + PathologyLab;
                    Filter_check = Type + facilities +  specialities;
                } else {
                    facilities = Util.withoutItem(facilities, PathologyLab);
                    PathologyLab = "";
                    Filter_check = Type + facilities + specialities;
                }
            }
        });


        // The search button lives inside the filter view, so it can be pressed only while the
        // dialog is showing.
        btn_searchhosp = (Button) view.findViewById(R.id.btn_searchhosp);
        // Built with the fragment's context and the holo light dialog theme around the inflated
        // filter view.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context, AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setView(view);
        // Because the dialog is non-cancelable, the back key and outside touches leave it open. It
        // goes away through a successful task reply, or when the close link or back handling opens
        // the dashboard.
        alertDialogBuilder.setCancelable(false);
        dialog = alertDialogBuilder.create();
        // Shown as soon as the view is built, so the filter appears each time the fragment creates
        // its view.
        dialog.show();
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
        });
        btn_searchhosp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is blocked until at least one type, facility or speciality box is
                // checked.
                if (Filter_check.equalsIgnoreCase("")) {
                    Util.showToast(context,"Please select any field");
                } else {
                    // The request is a small JSON object whose text is appended to the service
                    // path below.
                    JSONObject object = new JSONObject();

                    try {

                        // Location comes from the i_Latitude and i_Longitude preferences, or ""
                        // when they are missing. accumulate on a fresh object acts like put here
                        // because each key is new.
                        object.accumulate("Latitude", sharedpreferences.getString("i_Latitude", ""));
                        object.accumulate("Longitude", sharedpreferences.getString("i_Longitude", ""));
                        object.accumulate("Type", Type);
                        object.accumulate("Facilities", facilities);
                        // The key is sent as spelled, "Specailities", and its value keeps the
                        // leading comma, e.g. ",Surgeons,Urologists".
                        object.accumulate("Specailities", specialities);


                        // The JSON text goes straight onto the SearchHospitals path. The null
                        // third element sends doInBackground down its no-body branch, with "GET"
                        // as the method.
                        String[] inputParams = {"SearchHospitals?jsonString=" + object.toString(), "GET", null};
                        // getActivity() is the task's context because its ProgressDialog needs an
                        // activity window to show in.
                        new GetHospitals(getActivity()).execute(inputParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        tv_h_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving the screen goes to the dashboard, passing the stored Mobile value as the
                // MobileNo extra.
                Intent i = new Intent(getContext(),DashBoardActivity.class);
                i.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
                // NEW_TASK with CLEAR_TASK makes the dashboard the root of a fresh task, so back
                // cannot return to this fragment.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        });
       // Skips the filters: only the location is sent, to GetHospitals_New, and Type, facilities
       // and specialities keep whatever the boxes last set.
       tv_h_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject object = new JSONObject();
                    object.accumulate("Latitude", sharedpreferences.getString("i_Latitude", ""));
                    object.accumulate("Longitude", sharedpreferences.getString("i_Longitude", ""));
                    // latitude and longitude are set only on this path; the filtered search reads
                    // the preferences directly.
                    latitude = "" + sharedpreferences.getString("i_Latitude", "");
                    longitude = "" + sharedpreferences.getString("i_Longitude", "");
                    String[] inputParams = {"GetHospitals_New?jsonString=" + object.toString(), "GET", null};
                    new GetHospitals_New(getActivity()).execute(inputParams);
                } catch (JSONException e) {

                }
            }
        });



        return view_h;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles come in three languages; any other LANGUAGE value leaves the activity's title
        // unchanged.
        if (lang_flag.equalsIgnoreCase("Hindi")) {
            this.getActivity().setTitle(
                    "अस्पताल खोज");
        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
            this.getActivity().setTitle(
                    "હોસ્પિટલ શોધ");
        }else if (lang_flag.equalsIgnoreCase("English")) {
            this.getActivity().setTitle(
                    "Search Hospital");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A key listener on the root view gets key events only while the view holds focus, so
        // focus is requested first.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of a back press is handled, so one press opens the
                // dashboard once instead of twice.
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {

                    Intent i = new Intent(getContext(),DashBoardActivity.class);
                    i.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                    // Returning true consumes the back key, so the activity's own back handling
                    // does not also run.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The body is empty, so a view that registers this fragment as its listener gets no response.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Adapter that renders each HospitalData_New as one row of lv_hospitals. It reads the outer
     * fragment's preferences and map2 field and starts activities for directions and calls.
     */
    public class HistorytList extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<HospitalData_New> mdata;

        public HistorytList(Context context, List<HospitalData_New> mdata) {
            mInflater = LayoutInflater.from(context);

            this.mdata = mdata;
        }

        @Override
        public int getCount() {

            // The row count follows the list the adapter was given; a new result set comes with a
            // new adapter.
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return mdata.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the row id, since the rows carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;

            // View-holder pattern: the lookups run only when a row is first inflated, and recycled
            // rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.hospital_items, null);
                holder = new ViewHolder();
                holder.hosp_specialities = (TextView) convertView
                        .findViewById(R.id.hosp_specialities);
                holder.hosp_facilities = (TextView) convertView
                        .findViewById(R.id.hosp_facilities);
                holder.hosp_phn = (TextView) convertView
                        .findViewById(R.id.hosp_phn);
                holder.hosp_distance = (TextView) convertView
                        .findViewById(R.id.hosp_distance);
                holder.hosp_name = (TextView) convertView.findViewById(R.id.hosp_name);
                holder.hosp_city = (TextView) convertView
                        .findViewById(R.id.hosp_city);
                holder.hosp_mandal = (TextView) convertView
                        .findViewById(R.id.hosp_mandal);
                holder.hosp_map = (TextView) convertView
                        .findViewById(R.id.hosp_map);
                holder.hosp_cnt = (TextView) convertView
                        .findViewById(R.id.hosp_cnt);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // map2 is overwritten for every row bound, so after scrolling it holds whichever row
            // was bound last.
            map2 = mdata.get(position);

            holder.hosp_name
                    .setText("" + map2.getName());

            holder.hosp_map
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Reloaded from this row's position because map2 may by now point at
                            // another row.
                            map2 = mdata.get(position);
                            // Opens a maps directions URL from the saved device location (saddr)
                            // to the hospital's coordinates (daddr).
                            Intent ii = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://maps.google.com/maps?saddr="
                                            + sharedpreferences.getString("i_Latitude","")+","+sharedpreferences.getString("i_Longitude","")+"&daddr="+map2.getLatitude()+","+map2.getLongitude()));
                            startActivity(ii);
                        }
                    });

            // Shows ETA and distance joined by a slash, e.g. "12 mins" and "4.3 km" become "12
            // mins/4.3 km".
            holder.hosp_distance
                    .setText("" + map2.getETA()+"/"+map2.getDistance());

            // An empty landline gives an empty text, so a recycled row does not keep the previous
            // hospital's number.
            if (map2.getLandlineNo().equalsIgnoreCase(""))
                holder.hosp_phn.setText("");
            else
                holder.hosp_phn.setText(Html
                    .fromHtml(" <font color='#992416'>Contact:</font> "
                            + map2.getLandlineNo()));

            // Html.fromHtml treats the "\n" as ordinary whitespace, so the list follows the
            // coloured label on the same line.
            holder.hosp_specialities
                    .setText(Html
                            .fromHtml(" <font color='#992416'>Specialities:</font>"+"\n"+map2.getSPECIALITIESLIST()));

            holder.hosp_facilities
                    .setText(Html
                            .fromHtml(" <font color='#992416'>Facilities:</font>"+"\n"+map2.getFACILITIESLIST()));

            // The "" + prefix turns a null city into the text "null" and not an empty view.
            holder.hosp_city
                    .setText("" + map2.getCity());

            holder.hosp_mandal
                    .setText("" + map2.getMandal() );

            holder.hosp_cnt
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Reloads this row's data for the same reason as the map handler.
                            map2 = mdata.get(position);
                            if (map2.getLandlineNo().equalsIgnoreCase(""))
                                Util.showToast(context,"No Contact Available to make a call");
                            else {
                                // ACTION_CALL dials at once without showing the dialer, which the
                                // platform allows only with the CALL_PHONE permission.
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:"
                                        + map2.getLandlineNo()));
                                startActivity(callIntent);
                            }
                        }
                    });

            return convertView;
        }

        /**
         * Caches one row's views so getView can skip the findViewById calls on recycled rows.
         */
        class ViewHolder {
            TextView hosp_specialities, hosp_facilities, hosp_phn,
                    hosp_distance, hosp_name, hosp_city, hosp_mandal, hosp_map, hosp_cnt;

        }
    }

    /**
     * Synchronous HTTP POST helper. Android forbids network access on the main thread, so any
     * caller has to run it from a background thread.
     */
    public class JSONParser{

        InputStream is = null;
        JSONObject jObj = null;
        String json = "";

        // function get json from url
        // by making an HTTP POST request
        public String getJSONFromUrl(String url) {

            // Making HTTP request
            try {
                // A new client is created for each call, so no connection state carries over
                // between requests.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);

                // The URL is posted with no body; any data it carries has to be in the URL itself.
                HttpResponse httpResponse = httpClient.execute(httpPost);

                HttpEntity httpEntity =  httpResponse.getEntity();
                is = httpEntity.getContent();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The body is decoded as ISO-8859-1 through a reader with an 8-character buffer.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line is appended with "\n", so a two-line body "a" and "b" comes back
                    // as "a\nb\n".
                    sb.append(line + "\n");
                }
                json = sb.toString();
                is.close();
            } catch (Exception e) {
                // On any read failure, the error is logged and the method returns the json field
                // unchanged: "" on the first call, or the text from an earlier successful call.
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }

            // return JSON String
            return json;

        }
    }

    /**
     * Background task for the unfiltered search. onPreExecute and onPostExecute run on the main
     * thread around doInBackground on a worker thread, and onPostExecute writes straight into the
     * fragment's list fields and views.
     */
    public class GetHospitals_New extends AsyncTask<String, String, String> {

        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();
        private TaskResults mcallBack;
        ProgressDialog progressDialog;
        private Context context;
        public GetHospitals_New(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog covers the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected String doInBackground(String... params) {
            Log.e("elsepartttttttt", params[0] + "");
            String url = null, json = null;
            JsonParser jParser = new JsonParser();
            // A null third element means no body: the URL and method go straight to
            // makeServiceCall. The shown callers always take this branch.
            if (params[2] == null) {

                Log.e("elsepart", params[1] + "");
                url = params[0];
                json = jParser.makeServiceCall(url, params[1], null);//params[1]:for method type ,params[2]:params to be sent in body

            } else {
                Log.e("elsepart", params.length + "");
                // Otherwise every element from index 2 on is a "key#value" pair gathered into
                // jsonObject and sent as the body.
                for (int i = 2; i < params.length; i++) {
                    String[] p;

                    String delimiter = "#";

                    // Splitting on "#" keeps only the first two parts: "a#b#c" gives p = [a, b,
                    // c], and a maps to b.
                    p = params[i].split(delimiter);
                    try {
                        // One surrounding quote is stripped from each end of the key, so
                        // "\"Name\"#x" stores Name -> x.
                        if (p[0].startsWith("\"")) {

                            p[0] = p[0].substring(1);
                        }
                        if (p[0].endsWith("\"")) {

                            p[0] = p[0].substring(0, p[0].length() - 1);
                        }

                        Log.e("Key", p[0] + "");
                        // A pair with no "#" has no p[1]; the resulting exception is printed and
                        // that pair is skipped while the rest are still sent.
                        jsonObject.put(p[0], p[1]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                json = jParser.makeServiceCall(params[0], params[1], jsonObject);//params[1]:for method type ,params[2]:params to be sent in body
            }

            return json;

        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the spinner goes away even when the reply fails to parse.
            progressDialog.dismiss();
            JSONObject obj;
            String jsonelm = "";
            try {
                obj = new JSONObject(result);
                // getString coerces the value to text, so Data parses the same way whether the
                // server sends a nested object or a JSON-encoded string.
                jsonelm = obj.getString("Data");

                JSONObject jsObj = new JSONObject(jsonelm);


                // The filter dialog closes only after Data has parsed; an earlier JSONException
                // leaves it open so another search can be made.
                dialog.dismiss();

                jsonelm = "" + jsObj.getString("hospitalsList");


                // fails with JSONException if the list is not a JSON array
                JSONArray jsonArray = new JSONArray(jsonelm);
                Gson gson = new Gson();

                // The anonymous TypeToken subclass carries the full List<HospitalData_New> type,
                // which Gson needs to build typed elements instead of generic maps.
                datahospital = gson.fromJson(jsonelm,
                        new TypeToken<List<HospitalData_New>>(){}.getType());
                Log.e("Upload   datahospital", datahospital.size() + "");
                // All three collections are cleared before refilling, so a new reply never mixes
                // with the previous results.
                listDataHeader.clear();
                listDataItem.clear();
                listDataChild.clear();

                // Zero hospitals only adds a toast; the loops run zero times and an empty adapter
                // still replaces the old list.
                if(datahospital.size()==0)
                {
                    Util.showToast(context,"There are no avaliable hospitals for this search");
                }

                for (int i=0; i < datahospital.size(); i++){
                    // Header layout is distance|name ( type )|city|mandal|landline|district|, e.g.
                    // "4.3 km|City Hospital ( Private )|Town|Ward|phone|District|". The matching
                    // item swaps commas for newlines in "facilities|specialities", so
                    // "X_RAY,ECG|Surgeons" becomes "X_RAY\nECG|Surgeons".
                    listDataHeader.add(datahospital.get(i).getDistance()
                            + "|" + datahospital.get(i).getName()
                            + " ( " + datahospital.get(i).getHospitalType()
                            + " )|" + datahospital.get(i).getCity()
                            + "|" + datahospital.get(i).getMandal()
                            + "|" + datahospital.get(i).getLandlineNo()+ "|" + datahospital.get(i).getDistrict()+ "|"
                    );                listDataItem.add((datahospital.get(i).getFACILITIESLIST()+"|"+datahospital.get(i).getSPECIALITIESLIST()).replace(',','\n'));
                    // Keyed by row index as text, so row 0 is under "0".
                    listDataChild.put(""+i,listDataItem.get(i)
                    );
                }
                for (int i = 0; i < datahospital.size(); i++) {
                    // The second key is the header itself; two hospitals with identical headers
                    // share one key, and the later item wins.
                    listDataChild.put(listDataHeader.get(i),listDataItem.get(i));
                }
                listAdapter = new ExpandableListAdapter(context,listDataHeader, listDataChild);
                // The visible list is driven by HistorytList over datahospital; listAdapter is
                // rebuilt over the summary collections just above it.
                lv_hospitals.setAdapter(new HistorytList(getActivity(),
                        datahospital));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }
    /**
     * Background task for the filtered search run by the search button. It repeats
     * GetHospitals_New step for step, so a change to the request or reply handling has to be made
     * in both tasks to keep the two result paths alike.
     */
    public class GetHospitals extends AsyncTask<String, String, String> {

        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        JSONObject jsonObject = new JSONObject();
        private TaskResults mcallBack;
        ProgressDialog progressDialog;
        private Context context;
        public GetHospitals(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            // Built from the context handed to the constructor, which the button supplies as
            // getActivity().
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected String doInBackground(String... params) {
            Log.e("elsepartttttttt", params[0] + "");
            String url = null, json = null;
            JsonParser jParser = new JsonParser();
            // The search button passes null here, so its request goes out as a GET with the
            // filters already in the URL.
            if (params[2] == null) {

                Log.e("elsepart", params[1] + "");
                url = params[0];
                json = jParser.makeServiceCall(url, params[1], null);//params[1]:for method type ,params[2]:params to be sent in body

            } else {
                Log.e("elsepart", params.length + "");
                for (int i = 2; i < params.length; i++) {
                    String[] p;

                    String delimiter = "#";

                    p = params[i].split(delimiter);
                    try {
                        if (p[0].startsWith("\"")) {

                            p[0] = p[0].substring(1);
                        }
                        if (p[0].endsWith("\"")) {

                            p[0] = p[0].substring(0, p[0].length() - 1);
                        }

                        Log.e("Key", p[0] + "");
                        // Later pairs with the same key overwrite earlier ones, since put replaces
                        // an existing mapping.
                        jsonObject.put(p[0], p[1]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The collected pairs go out as the body with the method named in params[1].
                json = jParser.makeServiceCall(params[0], params[1], jsonObject);//params[1]:for method type ,params[2]:params to be sent in body
            }

            return json;

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the views and fragment fields below can be touched
            // directly.
            progressDialog.dismiss();
            JSONObject obj;
            String jsonelm = "";
            try {
                // A reply that is not a JSON object makes this line throw; the catch below only
                // prints it, and the filter dialog stays up.
                obj = new JSONObject(result);
                jsonelm = obj.getString("Data");

                JSONObject jsObj = new JSONObject(jsonelm);


                // Closing here lets the results list, which sits under the dialog, become visible.
                dialog.dismiss();

                // The "" + prefix keeps jsonelm a String; getString already fails with
                // JSONException when hospitalsList is absent.
                jsonelm = "" + jsObj.getString("hospitalsList");


                // fails with JSONException if the list is not a JSON array
                JSONArray jsonArray = new JSONArray(jsonelm);
                Gson gson = new Gson();

                // datahospital now refers to a new list; any adapter built earlier still holds the
                // old one until setAdapter below swaps it.
                datahospital = gson.fromJson(jsonelm,
                        new TypeToken<List<HospitalData_New>>(){}.getType());
                Log.e("Upload   datahospital", datahospital.size() + "");
                listDataHeader.clear();
                listDataItem.clear();
                listDataChild.clear();

                // An empty filtered result clears the visible list, so the earlier results
                // disappear along with the toast.
                if(datahospital.size()==0)
                {
                    Util.showToast(context,"There are no avaliable hospitals for this search");
                }

                // Builds the same pipe-separated summaries as the unfiltered task, so both result
                // paths fill these collections alike.
                for (int i=0; i < datahospital.size(); i++){
                    listDataHeader.add(datahospital.get(i).getDistance()
                            + "|" + datahospital.get(i).getName()
                            + " ( " + datahospital.get(i).getHospitalType()
                            + " )|" + datahospital.get(i).getCity()
                            + "|" + datahospital.get(i).getMandal()
                            + "|" + datahospital.get(i).getLandlineNo()+ "|" + datahospital.get(i).getDistrict()+ "|"
                    );                listDataItem.add((datahospital.get(i).getFACILITIESLIST()+"|"+datahospital.get(i).getSPECIALITIESLIST()).replace(',','\n'));
                    listDataChild.put(""+i,listDataItem.get(i)
                    );
                }
                for (int i = 0; i < datahospital.size(); i++) {
                    // The same item text is stored a second time under its header key, beside its
                    // index key.
                    listDataChild.put(listDataHeader.get(i),listDataItem.get(i));
                }
                listAdapter = new ExpandableListAdapter(context,listDataHeader, listDataChild);
                // HistorytList receives datahospital itself, so its rows show the same hospitals
                // summarized in the loops above.
                lv_hospitals.setAdapter(new HistorytList(getActivity(),
                        datahospital));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

}
