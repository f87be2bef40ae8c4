/*
 * Builds the track screen from the stored case fields each time its view is created, so it shows
 * whatever the preferences hold at that moment. onCreateView fills the single text view.
 * onActivityCreated then wires the back key, once the view exists, so that it opens a fresh
 * dashboard task.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Shows the caller's open case as the dashboard's case poll stored it in "MyPrefs" (case_id,
 * case_veh, case_mob, case_inc, case_hos), or that no ambulance is assigned.
 */
public class Track extends Fragment {
    public static final String MYPREFERENCES = "MyPrefs";
    /**
     * Set in onCreateView, and null until the view is first created.
     */
    SharedPreferences sharedpreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.track, container, false);
        sharedpreferences = getContext().getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);
        TextView tv_track = (TextView) v.findViewById(R.id.tv_track);

        // A missing case_id reads as "", so removing the key switches the screen to the
        // no-ambulance text.
        String caseId = sharedpreferences.getString("case_id", "");
        if (Util.isEmptyString(caseId)) {
            tv_track.setText("No Ambulance is assigned for this Case");
        } else {
            // Any other case field missing from the preferences prints as empty text after its
            // label.
            tv_track.setText("Case ID: " + caseId
                    + "\nVehicle No.: " + sharedpreferences.getString("case_veh", "")
                    + "\nContact No.: " + sharedpreferences.getString("case_mob", "")
                    + "\nIncident Location: " + sharedpreferences.getString("case_inc", "")
                    + "\nHospital: " + sharedpreferences.getString("case_hos", ""));
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back opens the dashboard, as in the other screens of the menu.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the matching ACTION_UP does not start the
                // dashboard a second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent(getContext(), DashBoardActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops the current activity stack, leaving
                    // the new dashboard as the only screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }
}
