/*
 * Collects a citizen's registration or profile details, checks them, and drives a chained server
 * exchange. on_Register sends the form as a URL-encoded JSON UserRegistration GET. onTaskCompleted
 * reads that reply and, on Result "1", starts GetOTP, whose dialog sends the typed OTP through
 * AuthenticateRegistration. Success there saves the user and opens DashBoardActivity. The stored
 * REG_FLAG chooses a blank registration form or a profile form filled from MyPrefs, and LANGUAGE
 * picks Hindi, Gujarati or English texts. At start the screen also requires device location to be
 * on and asks for permissions.
 */
package com.bribevex.citizeanappup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bribevex.citizeanappup.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TaskResults; its onTaskCompleted is where this screen handles the UserRegistration
 * reply and moves on to the OTP step.
 */
public class MainActivity extends AppCompatActivity implements TaskResults {

    Button next, otp, btn_adhar;
    EditText et_fname, et_email, et_lname, et_age, et_phnNo, et_adharNo,
            et_otp, et_aNo;
    /**
     * Form state shared across the whole flow. on_Register copies the text fields here at submit
     * time. val_gender, val_HRP and val_blood are set by the radio and spinner listeners or from a
     * stored profile. GetOTP and AuthenticateRegistration read val_mob again later to build their
     * own requests, so it must still hold the submitted number when those tasks run.
     */
    String val_blood = "", val_gender = "", val_HRP = "", val_fname = "", val_lname = "",
            val_age = "", val_aNo = "", val_mob = "", val_eno = "", val_email = "";
    private Spinner spn_reg_state, spn_reg_bloodgrp;
    List<String> listState, listbloodGrp;
    MainActivity mainActivity;
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file that holds REG_FLAG, LANGUAGE, the profile keys and the
     * registered-user markers this screen reads and writes.
     */
    public static final String MYPREFERENCES = "MyPrefs";
    public static final String USER = "";
    public static final String LANG = "";
    public static final String MOBILENUMBER = "";
    private TextView tv_edd, tv_gender, tv_h_otp, tv_otp, tv_h_adhar, tv_adhar,
            tv_bg, tv_fname, tv_lname, tv_email, tv_aNo, tv_phnNo, tv_age,
            btn_edd;
    LinearLayout ll_edd, ll_adhar, ll_adharotp;
    private String regexStr = "^[0-9]{10}$";
    Calendar date;
    private TextView textView;
    private RadioGroup radGrp_Gender, rg_HRP;
    private RadioButton rad_Male, rad_Female, rad_HRPYes, rad_HRPNo;
    /**
     * Numeric HRP choice sent as isHRP: 1 for yes, 0 for no. val_HRP holds the text form and only
     * needs to be non-empty to pass the check in on_Register.
     */
    int valHRP = 0;
    /**
     * Year-month-day form of the picked date. eddtxt holds the day-month-year form, which is the
     * one shown on btn_edd and sent as EDD.
     */
    String edd_date = "";
    String eddtxt = "";
    Context context;
    /**
     * Both ids start as "test" and are overwritten by displayFirebaseRegId in onCreate, with null
     * if the stored key is absent.
     */
    String f_regId = "test";
    String regId = "test";
    String lang_flag = "";
    /**
     * AdhharOTP is read from the AuthenticateAdhaar dialog; together with AdhharNo it forms the
     * path that AuthenticateAdhaarOTP requests.
     */
    String AdhharOTP = "", AdhharNo = "";
    /**
     * OTP text taken from the GetOTP dialog and sent with val_mob to AuthenticateRegistration.
     */
    String pass = "";
    String reg_flag = "";
    String lang = "";
    EditText et_adharotp;
    Button btn_adharotp;
    CheckBox cb_aadharno, cb_aadharyes;
    EditText et_adharNootp;

    // Fills the OTP field from an "otp" broadcast
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "otp" action is acted on, and the action is matched ignoring case; the
            // "message" extra is shown as-is.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                // et_otp is assigned only when the GetOTP dialog is built.
                et_otp.setText("" + message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        context = MainActivity.this;
        // Focus is read before any view work; when nothing has focus it is null and the
        // keyboard-hiding step below is skipped.
        View view = this.getCurrentFocus();

        ll_edd = (LinearLayout) findViewById(R.id.ll_edd);
        // The EDD row starts hidden and is shown only when HRP is yes, either from a stored
        // profile or from the HRP listener.
        ll_edd.setVisibility(View.GONE);
        textView = (TextView) findViewById(R.id.textView_det);

        btn_edd = (TextView) findViewById(R.id.btn_edd);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_edd = (TextView) findViewById(R.id.tv_edd);
        tv_bg = (TextView) findViewById(R.id.tv_bg);
        rad_Male = (RadioButton) findViewById(R.id.rad_Male);
        rad_Female = (RadioButton) findViewById(R.id.rad_Female);
        rad_HRPYes = (RadioButton) findViewById(R.id.rad_HRPYes);
        rad_HRPNo = (RadioButton) findViewById(R.id.rad_HRPNo);

        next = (Button) findViewById(R.id.next);
        tv_fname = (TextView) findViewById(R.id.tv_fname);
        tv_lname = (TextView) findViewById(R.id.tv_lname);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_aNo = (TextView) findViewById(R.id.tv_aNo);
        tv_phnNo = (TextView) findViewById(R.id.tv_phnNo);
        spn_reg_bloodgrp = (Spinner) findViewById(R.id.spn_reg_bloodgrp);
        et_fname = (EditText) findViewById(R.id.et_fname);
        et_lname = (EditText) findViewById(R.id.et_lname);
        et_email = (EditText) findViewById(R.id.et_email);
        et_age = (EditText) findViewById(R.id.et_age);
        et_aNo = (EditText) findViewById(R.id.et_aNo);
        et_phnNo = (EditText) findViewById(R.id.et_phnNo);

        // Index 0 is the "Select" placeholder and the blood groups follow in a fixed order. The
        // profile branch below restores a stored group by these exact indexes, so both places must
        // change together.
        listbloodGrp = new ArrayList<String>();

        CommonUtils.notStartWithZero(et_phnNo, MainActivity.this);
        listbloodGrp.add("Select");
        listbloodGrp.add("A+");
        listbloodGrp.add("A-");
        listbloodGrp.add("B+");
        listbloodGrp.add("B-");
        listbloodGrp.add("O+");
        listbloodGrp.add("O-");
        listbloodGrp.add("AB+");
        listbloodGrp.add("AB-");

        ArrayAdapter<String> dataAdapter_state = new ArrayAdapter<String>(
                MainActivity.this, R.layout.spinneritem, listbloodGrp);
        spn_reg_bloodgrp.setAdapter(dataAdapter_state);

        btn_edd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        spn_reg_bloodgrp
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int i, long id) {
                        // Stores the text at the chosen index, so leaving the spinner on the
                        // placeholder makes val_blood "Select", which is what the request would
                        // then send.
                        val_blood = listbloodGrp.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
        // Hide your keyboard at activity open
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Runs before lang_flag is read from preferences below, so the language used by its toasts
        // is not yet loaded at this point.
        CheckEnableGPS();
        checkPermissions();

        radGrp_Gender = (RadioGroup) findViewById(R.id.radGrp_Gender);
        rg_HRP = (RadioGroup) findViewById(R.id.rg_HRP);
        rad_Male = (RadioButton) findViewById(R.id.rad_Male);
        rad_Female = (RadioButton) findViewById(R.id.rad_Female);

        sharedpreferences = context.getSharedPreferences(MYPREFERENCES,
                MODE_PRIVATE);

        // A missing REG_FLAG becomes "", which matches neither "Registration" nor "Profile". The
        // layout's own texts then stay and no fields are prefilled.
        if (sharedpreferences.contains("REG_FLAG")) {
            reg_flag = sharedpreferences.getString("REG_FLAG", null);
        } else {
            reg_flag = "";

        }

        // With no stored language the screen falls back to English for every localized text and
        // toast.
        if (sharedpreferences.contains("LANGUAGE")) {
            lang_flag = sharedpreferences.getString("LANGUAGE", null);
        } else {
            lang_flag = "English";
        }

        // In registration mode only the heading is localized here; the other labels come from the
        // layout or from the resource strings set later in onCreate.
        if (reg_flag.equalsIgnoreCase("Registration")) {

            if (lang_flag.equalsIgnoreCase("Hindi")) {
                textView.setText("पंजीकरण");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                textView.setText("નોંધણી");

            } else if (lang_flag.equalsIgnoreCase("English")) {
                textView.setText("Registration");

            }
        } else if (reg_flag.equalsIgnoreCase("Profile")) {

            // Missing keys come back as "", so the field stays empty.
            et_phnNo.setText(""
                    + sharedpreferences.getString("user_mob", ""));
            et_fname.setText(""
                    + sharedpreferences.getString("nameKey", ""));
            et_lname.setText(""
                    + sharedpreferences.getString("user_lname", ""));
            et_email
                    .setText("" + sharedpreferences.getString("user_email", ""));
            et_age.setText(""
                    + sharedpreferences.getString("user_age", ""));
            et_aNo.setText(""
                    + sharedpreferences.getString("user_ano", ""));
            // Same rule: with no stored EDD, eddtxt is "" and is sent that way unless a date is
            // picked.
            eddtxt = sharedpreferences.getString("EDD", "") + "";
            btn_edd
                    .setText("" + eddtxt);
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                next.setText("अद्यतन करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                next.setText("અપડેટ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                next.setText("Update");
            }
            // The mobile field is locked in profile mode, so the stored number is the one sent
            // again on update.
            et_phnNo.setEnabled(false);
            // Gender is restored only for exact Male or Female matches (ignoring case); any other
            // stored value is kept in val_gender but no radio is checked.
            if (sharedpreferences.contains("user_gender")) {
                val_gender = sharedpreferences.getString("user_gender", null);
                if (val_gender.equalsIgnoreCase("Male")) {
                    rad_Male.setChecked(true);
                } else if (val_gender.equalsIgnoreCase("Female")) {
                    rad_Female.setChecked(true);

                }
            } else {
                val_gender = "";
            }
            // Stored isHRP "1" checks yes, sets valHRP to 1 and shows the EDD row; "0" checks no.
            // val_HRP keeps the stored "1" or "0", which is non-empty and so already satisfies the
            // HRP check in on_Register.
            if (sharedpreferences.contains("isHRP")) {
                val_HRP = sharedpreferences.getString("isHRP", null);
                if (val_HRP.equalsIgnoreCase("1")) {
                    rad_HRPYes.setChecked(true);
                    valHRP = 1;
                    ll_edd.setVisibility(View.VISIBLE);

                } else if (val_HRP.equalsIgnoreCase("0")) {
                    rad_HRPNo.setChecked(true);
                    valHRP = 0;

                }
            } else {
                val_HRP = "";
            }
            // Each stored group is mapped to its spinner index; for example "B-" selects index 4,
            // matching its place in listbloodGrp. Any unknown text selects the placeholder, after
            // which the spinner listener may replace val_blood with "Select".
            if (sharedpreferences.contains("user_bloodgrp")) {
                val_blood = sharedpreferences.getString("user_bloodgrp", null);
                if (val_blood.equalsIgnoreCase("A+")) {
                    spn_reg_bloodgrp.setSelection(1);
                } else if (val_blood.equalsIgnoreCase("A-")) {
                    spn_reg_bloodgrp.setSelection(2);

                } else if (val_blood.equalsIgnoreCase("B+")) {
                    spn_reg_bloodgrp.setSelection(3);

                } else if (val_blood.equalsIgnoreCase("B-")) {
                    spn_reg_bloodgrp.setSelection(4);

                } else if (val_blood.equalsIgnoreCase("O+")) {
                    spn_reg_bloodgrp.setSelection(5);

                } else if (val_blood.equalsIgnoreCase("O-")) {
                    spn_reg_bloodgrp.setSelection(6);

                } else if (val_blood.equalsIgnoreCase("AB+")) {
                    spn_reg_bloodgrp.setSelection(7);

                } else if (val_blood.equalsIgnoreCase("AB-")) {
                    spn_reg_bloodgrp.setSelection(8);

                } else {
                    spn_reg_bloodgrp.setSelection(0);

                }

            } else {
                val_blood = "";
            }
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                textView.setText("पंजीकरण विवरण");
                tv_fname.setText("पहला नाम*");
                tv_lname.setText("अंतिम नाम*");
                tv_email.setText("ईमेल");
                tv_age.setText("आयु*");
                tv_phnNo.setText("मोबाइल नंबर*");
                tv_aNo.setText("आपातकालीन संपर्क नंबर");
                tv_gender.setText("लिंग");
                tv_bg.setText("रक्त समूह");
                next.setText("अद्यतन करें");
                rad_Male.setText("नर");
                rad_Female.setText("महिला");

            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                textView.setText("નોંધણી વિગતો");
                tv_fname.setText("પ્રથમ નામ*");
                tv_lname.setText("છેલ્લું નામ*");
                tv_email.setText("ઇમેઇલ");
                tv_age.setText("ઉંમર");
                tv_phnNo.setText("મોબાઇલ નંબર*");
                tv_aNo.setText("કટોકટી સંપર્ક નંબર");

                tv_gender.setText("જાતિ");
                rad_Male.setText("પુરૂષ");
                rad_Female.setText("સ્ત્રી");
                tv_bg.setText("બ્લડ ગ્રુપ");
                next.setText("અપડેટ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                textView.setText("Profile Details");
                tv_fname.setText(R.string.reg_firstname);
                tv_lname.setText(R.string.reg_lastname);
                tv_email.setText(R.string.reg_email);
                tv_age.setText(R.string.reg_age);
                tv_phnNo.setText(R.string.reg_mobilenum);
                tv_aNo.setText(R.string.reg_emer_mno);
                tv_gender.setText(R.string.reg_gender);
                tv_bg.setText(R.string.reg_bg);
                next.setText("Update");
                rad_Male.setText(R.string.reg_male);
                rad_Female.setText(R.string.reg_female);
            }

        }

        // Writes English as the stored language after the stored value has already been read into
        // lang_flag. The next start therefore reads English unless lang_hindi or lang_gujarathi
        // store another choice after this point.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "English");

        editor.commit();

        // Only the two gender ids set val_gender; if no choice is made it stays as restored or "",
        // and it is sent that way.
        radGrp_Gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.rad_Male) {
                    val_gender = "Male";
                }
                if (checkedId == R.id.rad_Female) {
                    val_gender = "Female";

                }
            }
        });
        // Besides setting both HRP values, this shows the EDD row for yes and hides it for no.
        // Hiding it does not clear eddtxt, so an earlier picked date is still sent.
        rg_HRP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.rad_HRPYes) {
                    val_HRP = "HRP_Yes";
                    valHRP = 1;
                    ll_edd.setVisibility(View.VISIBLE);

                }
                if (checkedId == R.id.rad_HRPNo) {
                    val_HRP = "HRP_No";
                    valHRP = 0;
                    ll_edd.setVisibility(View.GONE);

                }
            }
        });

        // These run after the language branches, so tv_gender, tv_bg, rad_Male and rad_Female
        // always end with the resource-string texts, replacing any Hindi or Gujarati text set
        // above.
        tv_fname.setHint(R.string.reg_firstname);
        tv_lname.setHint(R.string.reg_lastname);
        tv_email.setHint(R.string.reg_email);
        tv_age.setHint(R.string.reg_age);
        tv_phnNo.setHint(R.string.reg_mobilenum);
        tv_aNo.setHint(R.string.reg_emer_mno);
        tv_gender.setText(R.string.reg_gender);
        tv_bg.setText(R.string.reg_bg);
        rad_Male.setText(R.string.reg_male);
        rad_Female.setText(R.string.reg_female);
        lang = "e";
        // Loads the stored registration ids that on_Register sends as UniqueNumber.
        displayFirebaseRegId();
    }

    private void displayFirebaseRegId() {
        // Reads from a separate "ah_firebase" preferences file rather than MyPrefs.
        SharedPreferences pref = getApplicationContext()
                .getSharedPreferences("ah_firebase", MODE_PRIVATE);

        // A missing key yields null, and later "" + regId turns that into the text "null" in the
        // request.
        regId = pref.getString("regId", null);
        f_regId = pref.getString("f_reg_id", null);

        Log.e("Notifications", f_regId + "Firebase reg id: " + regId);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Submit handler for the form. It snapshots all fields, validates them in a fixed order and
     * stops at the first failure with a toast. When everything passes, it stores some profile
     * values, builds the registration JSON and starts GlobalAsync. The OTP step begins later in
     * onTaskCompleted.
     */
    public void on_Register(View view) {
        val_fname = et_fname.getText().toString().trim();
        val_lname = et_lname.getText().toString().trim();

        val_email = et_email
                .getText().toString().trim();
        val_mob = et_phnNo
                .getText().toString().trim();
        // val_eno and val_aNo both come from the same emergency-number field; val_eno is sent in
        // the request and val_aNo is stored.
        val_eno = et_aNo
                .getText().toString().trim();
        Log.e("mob", val_mob);
        val_age = et_age
                .getText().toString().trim();

        val_aNo = et_aNo
                .getText().toString().trim();
        String inputStr = val_mob;

        String countryCode = "+91";

        // Strips a leading +91 so only the rest is parsed. For example, "+919876543210" becomes
        // "9876543210"; input without the prefix is left unchanged.
        String dest1 = inputStr.replaceAll("^\\" + countryCode + "(.*?)", "$1");
        Log.v("Reg", dest1);

        // A non-numeric remainder makes parseLong throw, so contact stays 0 and only the stack
        // trace is printed; validation below does not use contact.
        Long contact = 0l;
        try {
            contact = Long.parseLong(dest1.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Checks run in this order: first name, last name, mobile present, mobile length, age,
        // then HRP. Only the first failing check shows a toast. If lang_flag is none of the three
        // languages, a failure shows nothing.
        if (et_fname.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context,
                        "कृपया प्रथम नाम दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context,
                        "કૃપા કરી પ્રથમ નામ દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter First Name");
            }
        } else if (et_lname.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context,
                        "कृपया अंतिम नाम दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context,
                        "કૃપા કરી છેલ્લું નામ દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Last Name");
            }
        } else if (et_phnNo.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context,
                        "कृपया मोबाइल नंबर दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context,
                        "કૃપા કરી મોબાઇલ નંબર દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Mobile Number");
            }
        } else if (val_mob.length() != 10) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context,
                        "कृपया मान्य मोबाइल नंबर दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context,
                        "કૃપા કરી માન્ય મોબાઇલ નંબર દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Valid Mobile Number");
            }
        } else if (et_age.getText().toString().trim().equalsIgnoreCase("")) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context,
                        "कृपया जन्म दिन दर्ज करें");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context,
                        "કૃપા કરીને જન્મ તારીખ દાખલ કરો");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Please enter Birth Date");
            }
        } else if (val_HRP.equalsIgnoreCase("")) {
            Util.showToast(context, "Please select isHRP field");

        } else {

            JSONObject jsonObject = new JSONObject();

            try {

                // accumulate on a new object behaves like put for each distinct key. StateName,
                // Password and the organization value are fixed constants. isHRP is sent as the
                // integer valHRP, not as the val_HRP text.
                jsonObject.accumulate("MobileNumber", val_mob);
                jsonObject.accumulate("Password", "");
                jsonObject.accumulate("EmailID", val_email);
                jsonObject.accumulate("FirstName", val_fname);
                jsonObject.accumulate("Lastname", val_lname);
                jsonObject.accumulate("integratingOrganization",
                        "BribeVex");
                jsonObject.accumulate("Age", val_age);
                jsonObject.accumulate("isHRP", valHRP);
                // EDD is "" unless a date was picked or a profile EDD was restored.
                jsonObject.accumulate("EDD", eddtxt);
                jsonObject.accumulate("BloodGroup", val_blood);
                jsonObject.accumulate("StateName", "UP");
                jsonObject.accumulate("Gender", val_gender);
                jsonObject.accumulate("UniqueNumber", "" + regId);
                jsonObject.accumulate("EmergencyReferenceNo", "" + val_eno);

                // These values are saved before the request is sent, so they remain stored even if
                // registration or the OTP step later fails.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("user_ano", val_aNo);
                editor.putString(LANG, lang);
                editor.putString(USER, "Registered");
                editor.putString(MOBILENUMBER, val_mob);
                editor.commit();

                Log.e("json", jsonObject.toString());
                // Request shape shared by every task in this file: path with query, HTTP method,
                // then null. A null third element means the tasks send no JSON body.
                String[] to = new String[3];
                to[0] = "UserRegistration?jsonString="
                        + URLEncoder.encode(jsonObject.toString(), "UTF-8");
                to[1] = "GET";
                to[2] = null;

                // Without a connection nothing is sent and only the localized toast appears; the
                // values saved just above are not rolled back.
                if (Util.checkConnection(mainActivity)) {
                    new GlobalAsync(MainActivity.this).execute(to);
                } else {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context,
                                "कृपया अपने इंटरनेट कनेक्शन की जाँच करें");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context,
                                "કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Please check your internet connection");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onTaskCompleted(String jsonResult) {
        Log.e("result", "" + jsonResult);
        try {
            // Data holds a JSON document as a string, so it is parsed a second time to reach
            // Result. A missing key or malformed reply lands in the catch, which says that the
            // registration failed.
            JSONObject jsonobject = new JSONObject(jsonResult);
            String status = jsonobject.getString("Status");
            String message = jsonobject.getString("Message");
            String data = jsonobject.getString("Data");

            JSONObject dataobject = new JSONObject(data);

            String result = dataobject.getString("Result");
            // For example, Data of "{\"Result\":\"1\"}" starts GetOTP, while "{\"Result\":\"0\"}"
            // shows the unsuccessful toast. The comparison ignores case but not surrounding
            // spaces.
            if (result.equalsIgnoreCase("1")) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("MobileNumber",val_mob);
                String[] to = new String[3];
                to[0] = "GetOTP?jsonString="
                        + encodeQueryValue(jsonObject.toString());
                to[1] = "GET";
                to[2] = null;
                new GetOTP(mainActivity).execute(to);
            } else {
                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    Util.showToast(context,
                            "पंजीकरण अनदेखी था");
                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    Util.showToast(context,
                            "નોંધણી અયોગ્ય હતી");
                } else if (lang_flag.equalsIgnoreCase("English")) {
                    Util.showToast(context, "Registration was unsucessful");
                }
            }

            // The log runs after either branch, but it is skipped when parsing throws.
            Log.e("jsonresult", jsonobject.toString());
        } catch (JSONException e) {
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(context,
                        "पंजीकरण अनदेखी था");
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(context,
                        "નોંધણી અયોગ્ય હતી");
            } else if (lang_flag.equalsIgnoreCase("English")) {
                Util.showToast(context, "Registration was unsucessful");
            }
        }
    }

    private void checkPermissions() {
        // Delegates the permission request; the outcome comes back through
        // onRequestPermissionsResult.
        PermissionsUtil.askPermissions(this);
    }

    private static String encodeQueryValue(String value) {
        // UTF-8 is a charset every Java platform must support, so the checked exception is not
        // expected here and is rethrown unchecked rather than returning a partial URL.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ACTION TO BE PERFORMED AFTER PERMISSIONS GRANTED OR NOT
     *
     * @param requestCode  request number
     * @param permissions  permissions
     * @param grantResults grant result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0) {
                List<Integer> permissionsDeniedList = new ArrayList<Integer>();
                for (int i = 0; i < permissions.length; i++) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        permissionsDeniedList.add(i);
                    }
                }
                int permission_count = permissionsDeniedList.size();
                if (permission_count != 0) {
                    // result stays true until the first denied permission and then stops changing.
                    // For example, with checked indexes [0, 2] where index 2 is denied, result
                    // ends false and the dialog is shown.
                    boolean result = true;
                    for (int i = 0; i < permission_count; i++) {
                        if (result)
                            result = grantResults[permissionsDeniedList.get(i)] == PackageManager.PERMISSION_GRANTED;
                    }
                    if (!result) {
                        // The dialog is shown only for the three known languages; any other
                        // lang_flag leaves the refusal without a prompt.
                        if (lang_flag.equalsIgnoreCase("Hindi")) {
                            showDialogNotCancelable("अनुमति अनिवार्य है",
                                    "इस ऐप के लिए सभी अनुमतियां आवश्यक हैं",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            checkPermissions();
                                        }
                                    });
                        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                            showDialogNotCancelable("પરવાનગીઓ ફરજિયાત છે",
                                    "આ એપ્લિકેશન માટે તમામ પરવાનગીઓ આવશ્યક છે",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            checkPermissions();
                                        }
                                    });
                        } else if (lang_flag.equalsIgnoreCase("English")) {
                            showDialogNotCancelable("Permissions mandatory",
                                    "All the permissions are required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            checkPermissions();
                                        }
                                    });
                        }


                    }
                }
            }
        }
    }

    /**
     * SHOWING DIALOG WITHOUT CANCEL BUTTON
     *
     * @param title            title
     * @param msg              message
     * @param onClickListener1 listener
     */
    private void showDialogNotCancelable(String title, String msg, DialogInterface.OnClickListener onClickListener1) {
        // With setCancelable(false), back and outside taps do not close the dialog, so OK, and the
        // listener it runs, is the only way out.
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", onClickListener1)
                .setCancelable(false)
                .create().show();
    }

    public void lang_english(View view) {
        // English is applied through locale resources instead of hard-coded text; see updateViews.
        updateViews("en");
    }

    public void lang_hindi(View view) {
        // Stores Hindi and sets lang_flag so later toasts and dialogs follow it. Unlike the
        // profile branch in onCreate, the button reads as register here even in profile mode.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "Hindi");

        editor.commit();
        lang_flag = "Hindi";
        textView.setText("पंजीकरण विवरण");
        tv_fname.setText("पहला नाम*");
        tv_lname.setText("अंतिम नाम*");
        tv_email.setText("ईमेल");
        tv_age.setText("आयु*");
        tv_phnNo.setText("मोबाइल नंबर*");
        tv_aNo.setText("आपातकालीन संपर्क नंबर");
        tv_gender.setText("लिंग");
        tv_bg.setText("रक्त समूह");
        next.setText("रजिस्टर");
        rad_Male.setText("नर");
        rad_Female.setText("महिला");
    }

    public void lang_gujarathi(View view) {
        // Gujarati counterpart of lang_hindi, with the same effect on the stored language,
        // lang_flag and the button label.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "Gujarati");
        editor.commit();
        lang_flag = "Gujarati";
        textView.setText("નોંધણી વિગતો");
        tv_fname.setText("પ્રથમ નામ*");
        tv_lname.setText("છેલ્લું નામ*");
        tv_email.setText("ઇમેઇલ");
        tv_age.setText("ઉંમર*");
        tv_phnNo.setText("મોબાઇલ નંબર*");
        tv_aNo.setText("કટોકટી સંપર્ક નંબર");
        tv_gender.setText("જાતિ");
        rad_Male.setText("પુરૂષ");
        rad_Female.setText("સ્ત્રી");
        tv_bg.setText("બ્લડ ગ્રુપ");
        next.setText("નોંધણી કરો");

    }

    /**
     * On KitKat and later it reads LOCATION_MODE, and any mode other than off counts as enabled; a
     * missing setting counts as off. Older versions count location as on when the
     * allowed-providers list is non-empty.
     */
    public static boolean isDeviceLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF) {
                    return true;
                } else {
                    return false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }

    /**
     * Warns when device location is off. It shows a localized toast and then a dialog that cannot
     * be cancelled, whose OK opens the location settings screen with request code 100.
     * onActivityResult then calls this method again, so the prompt repeats until location is on.
     */
    private void CheckEnableGPS() {
        boolean gps_enabled = false;

        gps_enabled = isDeviceLocationEnabled(context);

        if (!gps_enabled) {
            // notify user
            if (lang_flag.equalsIgnoreCase("Hindi")) {
                Util.showToast(MainActivity.this,
                        "जीपीएस सक्षम नहीं है कृपया सक्षम करें " + isDeviceLocationEnabled(context));
            } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                Util.showToast(MainActivity.this,
                        "જીપીએસ સક્ષમ નથી. કૃપા કરીને સક્ષમ કરો " + isDeviceLocationEnabled(context));
            } else if (lang_flag.equalsIgnoreCase("English")) {
                // The appended value is the result of a fresh location check, which is false in
                // this branch, so the toast text ends with "false".
                Util.showToast(MainActivity.this, "GPS not enabled . Please enable " + isDeviceLocationEnabled(context));
            }

            new AlertDialog.Builder(mainActivity)
                    .setTitle("Alert")
                    .setMessage("Plesae Enable Gps").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mainActivity.startActivityForResult(intent, 100);
                }
            })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 100 with RESULT_OK and non-null data is accepted silently. Every other result,
        // including other request codes passing through this activity, re-runs the location check.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK
                && data != null) {

        } else {
            CheckEnableGPS();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The locale wrapper is applied before the activity uses its resources, so layout strings
        // follow the LocaleHelper setting from the start.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void updateViews(String languageCode) {
        // Stores English and resets lang_flag, then reads every label from resources of a context
        // set to languageCode. This lets the labels follow that locale without recreating the
        // activity.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LANGUAGE", "English");
        editor.commit();
        Context context = LocaleHelper.setLocale(getApplicationContext(), languageCode);
        Resources resources = context.getResources();

        lang_flag = "English";
        textView.setText(resources.getString(R.string.registration_heading));
        tv_fname.setText(resources.getString(R.string.reg_firstname));
        tv_lname.setText(resources.getString(R.string.reg_lastname));
        tv_email.setText(resources.getString(R.string.reg_email));
        tv_age.setText(resources.getString(R.string.reg_age));
        tv_phnNo.setText(resources.getString(R.string.reg_mobilenum));
        tv_aNo.setText(resources.getString(R.string.reg_emer_mno));
        tv_gender.setText(resources.getString(R.string.reg_gender));
        tv_bg.setText(resources.getString(R.string.reg_bg));

        next.setText(resources.getString(R.string.reg_submit));
        rad_Male.setText(resources.getString(R.string.reg_male));
        rad_Female.setText(resources.getString(R.string.reg_female));
    }

    /**
     * Opens a date picker that starts on today and does not allow past days. The chosen date is
     * written to date, edd_date, eddtxt and btn_edd.
     */
    public void showDatePicker() {
        Calendar date1 = Calendar.getInstance();

        date = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                date.set(year, month, day);
                // DatePicker months start at 0, hence the +1. For example, day 7 of month index 2
                // in year Y gives edd_date "Y-3-7" and eddtxt "7-3-Y", with no zero padding.
                month = month + 1;
                edd_date = year + "-" + month + "-" + day;
                eddtxt = day + "-" + month + "-" + year;
                btn_edd
                        .setText("" + eddtxt);

            }

        };
        DatePickerDialog date2 = new DatePickerDialog(
                context,
                dd,
                date1.get(Calendar.YEAR), date1.get(Calendar.MONTH),
                date1.get(Calendar.DAY_OF_MONTH));

        // The minimum is now minus one second, so today stays selectable while every earlier day
        // is blocked.
        date2.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        date2.show();

    }

    /**
     * Sends the first OTP request of a separate ID-linking exchange. Its reply decides whether to
     * show a six-digit OTP dialog, which then starts AuthenticateAdhaarOTP with AdhharNo and the
     * typed code in the path. No progress dialog is shown.
     */
    public class AuthenticateAdhaar extends AsyncTask<String, String, String> {
        private TaskResults mcallBack;
        private Context context;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<>();

        public AuthenticateAdhaar(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * One JSON body per task instance; an AsyncTask runs only once, so the map never mixes
         * data from two requests.
         */
        JSONObject jsonObject = new JSONObject();

        @Override
        protected String doInBackground(String... params) {
            Log.e("elsepart", "" + params[0]);
            String response = null;
            JsonParser jsonParser = new JsonParser();
            // A null third element means no body. Otherwise each element from index 2 on is
            // treated as a key#value pair to send as JSON.
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        null);
            } else {
                Log.e("elsepart", "" + params.length);

                // Each pair has surrounding quotes stripped from its key; for example,
                // "\"Mobile\"#98" becomes key Mobile with value 98. An element with no # has no
                // value part, so it throws, is caught, and is skipped.
                for (int i = 2; i < params.length; i++) {
                    String u_id[] = params[i].split("#");
                    try {
                        if (u_id[0].startsWith("\"")) {
                            u_id[0] = u_id[0].substring(1);
                        }
                        if (u_id[0].endsWith("\"")) {
                            u_id[0] = u_id[0].substring(0, u_id[0].length() - 1);
                        }
                        Log.e("Key", "" + u_id[0]);
                        jsonObject.put(u_id[0], u_id[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        jsonObject);
            }

            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            Log.e("result", "" + response);

            // "N" is checked before "Y", so a reply that contains both letters takes the failure
            // branch and clears the ID field.
            if (response.contains("N")) {
                Util.showToast(context, "Otp for Aadhaar was unsuccessful. Try again");
                et_adharNo.setText("");
            } else if (response.contains("Y")) {
                Util.showToast(context, "Otp for Aadhaar was successful.");

                // The OTP dialog cannot be cancelled by back or outside taps. Its own button both
                // closes it and validates the entry.
                final View mView = getLayoutInflater().inflate(R.layout.otp_adhar, null);
                et_adharotp = (EditText) mView.findViewById(R.id.et_adharotp);
                btn_adharotp = (Button) mView.findViewById(R.id.btn_adharotp);

                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(MainActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT);
                alertDialogBuilderUserInput.setView(mView);
                alertDialogBuilderUserInput.setCancelable(false);

                final AlertDialog dialog = alertDialogBuilderUserInput.create();
                dialog.show();


                alertDialogBuilderUserInput
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialogBox,
                                            final int id) {
                                        dialogBox.dismiss();

                                    }
                                });

                btn_adharotp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        AdhharOTP = et_adharotp.getText().toString();
                        // An empty entry and any length other than 6 each show a toast without
                        // sending anything. Because the dialog is already dismissed, the user must
                        // start over.
                        if (AdhharOTP.equalsIgnoreCase("")) {
                            Util.showToast(context, "Please enter Aadhaar OTP");
                        } else {
                            if (AdhharOTP.length() != 6) {
                                Util.showToast(context, "Please enter valid Aadhaar OTP");
                            } else {
                                String[] to = new String[3];
                                to[0] = "GetEKYCDataAuth2/getEKYCDataAuth2/AT123456/Private108/" + AdhharNo + "/" + AdhharOTP;
                                to[1] = "GET";
                                to[2] = null;
                                new AuthenticateAdhaarOTP(MainActivity.this).execute(to);
                            }
                        }

                    }
                });
            } else
                Util.showToast(context, "Some thing went wrong, please try again.");


        }
    }

    /**
     * Completes the ID-linking exchange. Its request and body handling match AuthenticateAdhaar,
     * but its reply is a pipe-separated record, not JSON.
     */
    public class AuthenticateAdhaarOTP extends AsyncTask<String, String, String> {
        private TaskResults mcallBack;
        private Context context;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<>();

        public AuthenticateAdhaarOTP(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        JSONObject jsonObject = new JSONObject();

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            JsonParser jsonParser = new JsonParser();
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        null);
            } else {
                Log.e("elsepart", "" + params.length);

                for (int i = 2; i < params.length; i++) {
                    String u_id[] = params[i].split("#");
                    try {
                        if (u_id[0].startsWith("\"")) {
                            u_id[0] = u_id[0].substring(1);
                        }
                        if (u_id[0].endsWith("\"")) {
                            u_id[0] = u_id[0].substring(0, u_id[0].length() - 1);
                        }
                        Log.e("Key", "" + u_id[0]);
                        jsonObject.put(u_id[0], u_id[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        jsonObject);
            }

            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.e("result OTP", "" + response);
            // The first field carries the outcome. On success, field 2 fills first name and field
            // 3 fills age, and field 30 is logged, so a success reply must have at least 31
            // fields. "Y" is checked before "N" here, the opposite order from AuthenticateAdhaar.
            String[] words = response.split("\\|");
            if (words[0].contains("Y")) {
                Util.showToast(context, "Successfully linked with Aadhaar");
                Log.e("result OTP", "" + response.split("\\|")[30]);

                et_fname.setText("" + response.split("\\|")[2]);
                et_age.setText("" + response.split("\\|")[3]);

            } else if (words[0].contains("N")) {
                Util.showToast(context, "Link with Aadhaar was Unsuccessful, try again.");
            } else {
                Util.showToast(context, "Something went wrong. Please try again");
            }

        }
    }

    /**
     * Asks the server to send an OTP and, on a success status, shows the entry dialog. Its submit
     * sends val_mob and the typed code to AuthenticateRegistration. A progress dialog covers the
     * wait.
     */
    public class GetOTP extends AsyncTask<String, String, String> {
        private TaskResults mcallBack;
        private Context context;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<>();

        public GetOTP(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is created here on the main thread, before doInBackground runs,
            // and is dismissed first thing in onPostExecute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        JSONObject jsonObject = new JSONObject();

        @Override
        protected String doInBackground(String... params) {
            Log.e("elsepart", "" + params[0]);
            String response = null;
            JsonParser jsonParser = new JsonParser();
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        null);
            } else {
                Log.e("elsepart", "" + params.length);

                for (int i = 2; i < params.length; i++) {
                    String u_id[] = params[i].split("#");
                    try {
                        if (u_id[0].startsWith("\"")) {
                            u_id[0] = u_id[0].substring(1);
                        }
                        if (u_id[0].endsWith("\"")) {
                            u_id[0] = u_id[0].substring(0, u_id[0].length() - 1);
                        }
                        Log.e("Key", "" + u_id[0]);
                        jsonObject.put(u_id[0], u_id[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        jsonObject);
            }

            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.e("responseOTP", "" + response);
            // Dismissing before parsing means the spinner closes even when the reply is malformed
            // and the catch runs.
            progressDialog.dismiss();
            try {
                JSONObject jsonobject = new JSONObject(response);
                String status = jsonobject.getString("Status");
                String message = jsonobject.getString("Message");
                String data = jsonobject.getString("Data");
                // Status is compared ignoring case. Any status other than success, like a reply
                // that does not parse, says that the registration failed.
                if (status.equalsIgnoreCase("success")) {

                    final View mView = getLayoutInflater().inflate(R.layout.otp, null);
                    // Assigning et_otp here is what lets the "otp" receiver fill this dialog's
                    // field.
                    et_otp = (EditText) mView.findViewById(R.id.et_email);
                    otp = (Button) mView.findViewById(R.id.otp);
                    tv_h_otp = (TextView) mView.findViewById(R.id.tv_h_otp);
                    tv_otp = (TextView) mView.findViewById(R.id.tv_otp);
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        tv_h_otp.setText("ओटीपी दर्ज करें");
                        tv_otp.setText("ओटीपी");
                        otp.setText("जमा करें");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        tv_h_otp.setText("ઓટીપી દાખલ કરો");
                        tv_otp.setText("ઓટીપી");
                        otp.setText("સબમિટ કરો");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        tv_h_otp.setText("Enter OTP");
                        tv_otp.setText("OTP");
                        otp.setText("Submit");
                    }
                    // The dialog cannot be cancelled by back or outside taps; the OTP button
                    // closes it.
                    final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(MainActivity.this,
                            AlertDialog.THEME_HOLO_LIGHT);
                    alertDialogBuilderUserInput.setView(mView);
                    alertDialogBuilderUserInput.setCancelable(false);
                    alertDialogBuilderUserInput
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialogBox,
                                                final int id) {
                                            dialogBox.dismiss();

                                        }
                                    });
                    final AlertDialog dialog = alertDialogBuilderUserInput.create();
                    dialog.show();

                    otp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The typed code is trimmed and sent without a length or empty check,
                            // so the server decides whether it is valid.
                            pass = et_otp.getText().toString().trim();

                            JSONObject jsonObject = new JSONObject();

                            try {

                                jsonObject.accumulate("Mobile", val_mob);
                                jsonObject.accumulate("OTP", pass);


                                String[] to = new String[3];
                                to[0] = "AuthenticateRegistration?jsonString="
                                        + encodeQueryValue(jsonObject.toString());
                                to[1] = "GET";
                                to[2] = null;
                                new AuthenticateRegistration(MainActivity.this)
                                        .execute(to);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                } else {
                    // Neither Failure nor Exception triggers any action of its own; every status
                    // other than success ends at the same unsuccessful toast.
                    if (data.equalsIgnoreCase("Failure")) {

                    } else if (data.equalsIgnoreCase("Exception")) {

                    }
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context,
                                "पंजीकरण अनदेखी था");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context,
                                "નોંધણી અયોગ્ય હતી");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Registration was unsucessful");
                    }
                }

            } catch (JSONException e) {
                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    Util.showToast(context,
                            "पंजीकरण अनदेखी था");
                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    Util.showToast(context,
                            "નોંધણી અયોગ્ય હતી");
                } else if (lang_flag.equalsIgnoreCase("English")) {
                    Util.showToast(context, "Registration was unsucessful");
                }
            }

        }
    }

    /**
     * Checks the OTP with the server. On Result "1" it marks the user as registered with val_mob,
     * opens DashBoardActivity and finishes this screen. Any other result or a malformed reply
     * shows the unsuccessful toast and keeps the form.
     */
    public class AuthenticateRegistration extends AsyncTask<String, String, String> {
        private TaskResults mcallBack;
        private Context context;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<>();

        public AuthenticateRegistration(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        JSONObject jsonObject = new JSONObject();

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            JsonParser jsonParser = new JsonParser();
            if (params[2] == null) {
                Log.e("elsepart", "" + params[1]);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        null);
            } else {
                Log.e("elsepart", "" + params.length);

                for (int i = 2; i < params.length; i++) {
                    String u_id[] = params[i].split("#");
                    try {
                        if (u_id[0].startsWith("\"")) {
                            u_id[0] = u_id[0].substring(1);
                        }
                        if (u_id[0].endsWith("\"")) {
                            u_id[0] = u_id[0].substring(0, u_id[0].length() - 1);
                        }
                        Log.e("Key", "" + u_id[0]);
                        jsonObject.put(u_id[0], u_id[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("list", "" + jsonObject);
                response = jsonParser.makeServiceCall(params[0], params[1],
                        jsonObject);
            }

            Log.e("response", "" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.e("result", "" + response);

            try {
                JSONObject jsonobject = new JSONObject(response);
                String status = jsonobject.getString("Status");
                String message = jsonobject.getString("Message");
                String data = jsonobject.getString("Data");

                // Same nested Data/Result shape as onTaskCompleted. A parse failure says that the
                // registration failed, as a wrong OTP does.
                JSONObject dataobject = new JSONObject(data);

                String result = dataobject.getString("Result");
                if (result.equalsIgnoreCase("1")) {
                    // Only this path stores user_mob, which the profile branch in onCreate reads
                    // back. The literal key "USER" is written together with it.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("USER", "Registered");
                    editor.putString("user_mob", val_mob);


                    editor.commit();

                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context,
                                "पंजीकरण सफलतापूर्वक हो गया है");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context,
                                "સફળતાપૂર્વક રજિસ્ટર્ડ");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Successfully Registered");
                    }
                    Intent it = new Intent(MainActivity.this, DashBoardActivity.class);
                    startActivity(it);
                    // finish removes this screen from the back stack, so back from the dashboard
                    // does not return to the form.
                    finish();
                } else {
                    if (lang_flag.equalsIgnoreCase("Hindi")) {
                        Util.showToast(context,
                                "पंजीकरण अनदेखी था");
                    } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                        Util.showToast(context,
                                "નોંધણી અયોગ્ય હતી");
                    } else if (lang_flag.equalsIgnoreCase("English")) {
                        Util.showToast(context, "Registration was unsucessful");
                    }
                }

                Log.e("jsonresult", jsonobject.toString());
            } catch (JSONException e) {
                if (lang_flag.equalsIgnoreCase("Hindi")) {
                    Util.showToast(context,
                            "पंजीकरण अनदेखी था");
                } else if (lang_flag.equalsIgnoreCase("Gujarati")) {
                    Util.showToast(context,
                            "નોંધણી અયોગ્ય હતી");
                } else if (lang_flag.equalsIgnoreCase("English")) {
                    Util.showToast(context, "Registration was unsucessful");
                }
            }

        }
    }

}
