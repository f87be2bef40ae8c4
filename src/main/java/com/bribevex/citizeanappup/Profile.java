/*
 * A fragment that shows the signed-in user's saved details from the "MyPrefs" preference file.
 * onCreateView reads the LANGUAGE setting, writes caption text in Hindi, Gujarati or English, and
 * fills the value views from stored keys. onViewCreated then sets the activity title in the same
 * language, and onActivityCreated takes over the Back key to return to DashBoardActivity. Tapping
 * the edit icon writes REG_FLAG, a key SplashActivity also writes, before opening MainActivity.
 */
package com.bribevex.citizeanappup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Profile extends Fragment {
    private TextView tv_pro_fname, tv_pro_lname, tv_pro_email, tv_pro_mob, tv_pro_age, tv_pro_BG, tv_pro_gender, tv_HRP, tv_EDD;
    SharedPreferences sharedpreferences;
    /**
     * This must match SplashActivity.MYPREFERENCES so that both screens read and write the same
     * stored keys.
     */
    public static final String MYPREFERENCES = "MyPrefs";
    private ImageView iv_editProfile;
    Context context;
    /**
     * Set in onCreateView and read again in onViewCreated, which the fragment lifecycle runs
     * afterwards, so the title branch sees the chosen language.
     */
    String lang_flag = "";

    private TextView tv_pr_fname, tv_pr_lname, tv_pr_email, tv_pr_mob, tv_pr_age, tv_pr_BG, tv_pr_gender;
    Profile profile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile, container, false);
        profile = this;

        // getActivity() is non-null while the fragment is attached, which holds during
        // onCreateView, so the preference lookup below can use it.
        context = getActivity();
        sharedpreferences = context.getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);

        // With no LANGUAGE key the screen falls back to English; a stored value outside Hindi,
        // Gujarati and English matches no branch below and leaves the layout's own caption text.
        if (sharedpreferences.contains("LANGUAGE")) {
            lang_flag = sharedpreferences.getString("LANGUAGE", null);
        } else {
            lang_flag = "English";
        }


        // The tv_pro_ views, tv_HRP and tv_EDD receive stored values further down, while the
        // tv_pr_ views receive only fixed captions in the chosen language.
        iv_editProfile = (ImageView) v.findViewById(R.id.iv_editProfile);
        tv_pro_fname = (TextView) v.findViewById(R.id.tv_pro_fname);
        tv_pro_lname = (TextView) v.findViewById(R.id.tv_pro_lname);
        tv_pro_mob = (TextView) v.findViewById(R.id.tv_pro_mob);
        tv_pro_email = (TextView) v.findViewById(R.id.tv_pro_email);
        tv_pro_age = (TextView) v.findViewById(R.id.tv_pro_age);
        tv_pro_BG = (TextView) v.findViewById(R.id.tv_pro_BG);
        tv_HRP = (TextView) v.findViewById(R.id.tv_HRP);

        tv_EDD = (TextView) v.findViewById(R.id.tv_edd);
        tv_pro_gender = (TextView) v.findViewById(R.id.tv_pro_gender);


        tv_pr_gender = (TextView) v.findViewById(R.id.tv_pr_gender);

        tv_pr_fname = (TextView) v.findViewById(R.id.tv_pr_fname);
        tv_pr_lname = (TextView) v.findViewById(R.id.tv_pr_lname);
        tv_pr_mob = (TextView) v.findViewById(R.id.tv_pr_mob);
        tv_pr_email = (TextView) v.findViewById(R.id.tv_pr_email);
        tv_pr_age = (TextView) v.findViewById(R.id.tv_pr_age);
        tv_pr_BG = (TextView) v.findViewById(R.id.tv_pr_BG);


        // equalsIgnoreCase lets a stored "hindi" or "HINDI" pick this branch as well.
        if (lang_flag.equalsIgnoreCase("Hindi")) {

            tv_pr_fname.setText("पहला नाम");
            tv_pr_lname.setText("अंतिम नाम");
            tv_pr_email.setText("ईमेल");
            tv_pr_age.setText("आयु");
            tv_pr_mob.setText("मोबाइल नंबर");
            tv_pr_gender.setText("लिंग");
            tv_pr_BG.setText("रक्त समूह");

        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

            tv_pr_fname.setText("પ્રથમ નામ");
            tv_pr_lname.setText("છેલ્લું નામ");
            tv_pr_email.setText("ઇમેઇલ");
            tv_pr_age.setText("ઉંમર");
            tv_pr_mob.setText("મોબાઇલ નંબર");
            tv_pr_gender.setText("જાતિ");
            tv_pr_BG.setText("બ્લડ ગ્રુપ");

        } else if (lang_flag.equalsIgnoreCase("English")) {

            tv_pr_fname.setText("First Name");
            tv_pr_lname.setText("Last Name");
            tv_pr_email.setText("Email");
            tv_pr_age.setText("Age");
            tv_pr_mob.setText("Mobile Number");
            tv_pr_gender.setText("Gender");
            tv_pr_BG.setText("Blood Group");

        }


        // Each lookup falls back to "" when its key is missing, so a profile with nothing saved
        // shows blank fields instead of failing; the first name is read from the key "nameKey".
        tv_pro_fname.setText(sharedpreferences.getString("nameKey", ""));
        tv_pro_lname.setText(sharedpreferences.getString("user_lname", ""));
        tv_pro_mob.setText(sharedpreferences.getString("user_mob", ""));
        tv_pro_email.setText(sharedpreferences.getString("user_email", ""));
        tv_pro_age.setText(sharedpreferences.getString("user_age", ""));
        tv_pro_BG.setText(sharedpreferences.getString("user_bloodgrp", ""));
        // isHRP is stored as text: "1" shows Yes, "0" shows No, and any other value, including ""
        // for a missing key, leaves tv_HRP with whatever text the layout gave it.
        if (sharedpreferences.getString("isHRP", "").equalsIgnoreCase("1"))
            tv_HRP.setText("Yes");
        else if (sharedpreferences.getString("isHRP", "").equalsIgnoreCase("0"))
            tv_HRP.setText("No");
        tv_EDD.setText(sharedpreferences.getString("EDD", ""));
        tv_pro_gender.setText(sharedpreferences.getString("user_gender", ""));

        // Tapping the edit icon hands control to EditProfile, which opens MainActivity.
        iv_editProfile.setOnClickListener(new View.OnClickListener() {
            int flag = 1;

            @Override
            public void onClick(View view) {

                EditProfile();

            }

        });

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title follows the same three-way language choice as the captions, so an unmatched
        // language keeps the activity's current title.
        if (lang_flag.equalsIgnoreCase("Hindi")) {

            getActivity().setTitle("प्रोफाइल");

        } else if (lang_flag.equalsIgnoreCase("Gujarati")) {

            getActivity().setTitle("પ્રોફાઇલ");


        } else if (lang_flag.equalsIgnoreCase("English")) {

            getActivity().setTitle("Profile");

        }
    }

    /**
     * Stores "Profile" under REG_FLAG before opening MainActivity; SplashActivity stores
     * "Registration" under the same key before doing the same, so the key records which path last
     * opened MainActivity.
     */
    public void EditProfile() {

        Intent it = new Intent(getContext(), MainActivity.class);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("REG_FLAG", "Profile");

        // commit writes synchronously, so the flag is saved before startActivity runs.
        editor.commit();
        startActivity(it);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener never
        // receives hardware key events such as Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN keeps one Back press from firing twice, once on key
                // down and once on key up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                        Intent it = new Intent(getContext(), DashBoardActivity.class);
                        // The saved "Mobile" value travels to the dashboard as the "MobileNo"
                        // extra, or "" if none is stored.
                        it.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
                        // NEW_TASK together with CLEAR_TASK empties the current task before the
                        // dashboard starts, so Back there cannot return to this profile screen.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);

                        // Returning true consumes Back so the default back handling does not also
                        // run; other keys fall through to false and reach the system.
                        return true;
                    }
                }
                return false;

            }

        });


    }
}
