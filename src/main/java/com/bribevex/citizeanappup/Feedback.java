/*
 * Collects five-step ratings for an emergency case and sends them as a SaveCallerFeedback request.
 * onCreate reads the case id, vehicle number and EMT number from the launching intent and binds a
 * five-by-five grid of tappable TextViews. Every cell goes to onClick, which stores the chosen
 * step (1 to 5) in one int field per row and swaps backgrounds so that only that cell looks
 * selected. The submit button requires a nonzero overall rating, builds a JSON object from the
 * stored fields and starts GlobalAsync with this activity as its TaskResults. onTaskCompleted
 * handles a reply string and, on success, swaps an Emergencies fragment into content_frame.
 * FeedbackAsync is a separate AsyncTask that makes the call itself and handles its own reply.
 */
package com.bribevex.citizeanappup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for all 25 rating cells. The submit button uses a
 * separate anonymous listener instead.
 */
public class Feedback extends AppCompatActivity implements TaskResults, View.OnClickListener{

    Button feedback_submit;
    EditText suggestion;
    TextView one,two,three,four,five;
    TextView done,dtwo,dthree,dfour,dfive;
    TextView aone,atwo,athree,afour,afive;
    TextView cone,ctwo,cthree,cfour,cfive;
    TextView pone,ptwo,pthree,pfour,pfive;
    TextView submit_rating;
    TextView mTitle;
    ProgressDialog mPDialog;
    /**
     * Opened as "MyPrefs" in onCreate. Its "Mobile" entry is forwarded as MobileNo whenever the
     * dashboard is opened from here.
     */
    SharedPreferences sharedpreferences;
    Context context;
    /**
     * Holds one rating per grid row. Each is 0 until a cell in that row is tapped, and then 1 to
     * 5. Only clinic has an explicit initializer, but Java zeroes the other int fields too.
     * overall only gates submission; the other four become the JSON scores, so a row that is never
     * tapped is sent as 0.
     */
    int clinic = 0,ambilance,driver,paramedic,overall;
    /**
     * Filled from intent extras in onCreate together with Veh_num and EMT_num. The three are
     * copied into the request as CaseId, VehicleNumber and VehicleContact.
     */
    String EmergencyID = "";
    String EmergencyData = "";
    String Veh_num = "";
    String EMT_num = "";
    EmergencyDetails emerdet = new EmergencyDetails();
    /**
     * Alias of this for code inside the anonymous submit listener, where this would mean the
     * listener. It is passed to Util.checkConnection.
     */
    Feedback feedback;
    /**
     * Single score that submit_feedback copies into all four JSON score fields.
     */
    int rating = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedback = this;
        context = this;
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Precondition: the launching intent must carry extras. getExtras() returns null
        // otherwise, and bundle.get would throw NullPointerException. Each value is cast to
        // String, so an extra of another type throws ClassCastException, while a missing key just
        // gives null.
        Bundle bundle = getIntent().getExtras();
        EmergencyID = (String) bundle.get("EmergencyID");
        Veh_num = (String) bundle.get("AmbyNumber");
        EMT_num = (String) bundle.get("EMTNumber");

        // Each id must exist in activity_feedback. A missing one leaves its field null, and the
        // setOnClickListener calls below would then throw.
        feedback_submit = (Button) findViewById(R.id.feedback_submit);

        // First row: the overall rating, stored in overall and used only to allow submission.
        one = (TextView) findViewById(R.id.one);
        two = (TextView) findViewById(R.id.two);
        three = (TextView) findViewById(R.id.three);
        four = (TextView) findViewById(R.id.four);
        five = (TextView) findViewById(R.id.five);

        // d row: stored in driver and sent as EROPerformance.
        done = (TextView) findViewById(R.id.done);
        dtwo = (TextView) findViewById(R.id.dtwo);
        dthree = (TextView) findViewById(R.id.dthree);
        dfour = (TextView) findViewById(R.id.dfour);
        dfive = (TextView) findViewById(R.id.dfive);

        // p row: stored in paramedic and sent as EMTBehaviour.
        pone = (TextView) findViewById(R.id.pone);
        ptwo = (TextView) findViewById(R.id.ptwo);
        pthree = (TextView) findViewById(R.id.pthree);
        pfour = (TextView) findViewById(R.id.pfour);
        pfive = (TextView) findViewById(R.id.pfive);

        // a row: stored in ambilance and sent as VehicleCondition.
        aone = (TextView) findViewById(R.id.aone);
        atwo = (TextView) findViewById(R.id.atwo);
        athree = (TextView) findViewById(R.id.athree);
        afour = (TextView) findViewById(R.id.afour);
        afive = (TextView) findViewById(R.id.afive);

        // c row: stored in clinic and sent as AnbyReachedInTime.
        cone = (TextView) findViewById(R.id.cone);
        ctwo = (TextView) findViewById(R.id.ctwo);
        cthree = (TextView) findViewById(R.id.cthree);
        cfour = (TextView) findViewById(R.id.cfour);
        cfive = (TextView) findViewById(R.id.cfive);

        feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The overall rating is the only required row. While overall is still 0, nothing
                // is sent and a toast asks for it; the other rows may stay 0.
                if(overall != 0){
                    String ss = suggestion != null ? suggestion.getText().toString().trim() : "";

                    JSONObject jsonobject = new JSONObject();

                    try {


                        // accumulate on a key that is not yet present stores a plain value, like
                        // put. Each key appears once here, so none of them turns into a JSON
                        // array. Example: tapping dthree, ptwo, cfive and afour, plus any overall
                        // cell, gives EROPerformance 3, EMTBehaviour 2, AnbyReachedInTime 5 and
                        // VehicleCondition 4 as JSON numbers.
                        jsonobject.accumulate("CaseId", EmergencyID);
                        jsonobject.accumulate("VehicleNumber", Veh_num);
                        jsonobject.accumulate("VehicleContact",EMT_num);
                        jsonobject.accumulate("EROPerformance", driver);
                        jsonobject.accumulate("EMTBehaviour",paramedic );
                        jsonobject.accumulate("AnbyReachedInTime",clinic);
                        jsonobject.accumulate("VehicleCondition", ambilance);


                        Log.e("json",jsonobject.toString());

                        // Same layout that FeedbackAsync.doInBackground reads: endpoint path with
                        // its query, then the HTTP method, then null in the third slot meaning no
                        // request body. The JSON text is appended to the query exactly as
                        // toString() produced it.
                        String[] args = {"SaveCallerFeedback?jsonString="+jsonobject.toString(),"GET",null};
                        // The request starts only when Util.checkConnection passes. Otherwise a
                        // toast is shown and all ratings stay set, so tapping submit again retries
                        // with the same values.
                        if (Util.checkConnection(feedback)) {
                            // The activity itself is passed because it implements TaskResults, the
                            // type whose onTaskCompleted below handles a reply string.
                            new GlobalAsync(Feedback.this).execute(args);
                        } else {
                            Util.showToast(context,"Please check your internet connection");
                        }

                    } catch (JSONException e) {
                        // If building the object throws, only a stack trace is printed. No request
                        // is sent and the user sees nothing.
                        e.printStackTrace();
                    }

                }

                else{
                    Util.showToast(Feedback.this,"Please give Overall Feedback");
                }

            }
        });

        // All 25 grid cells share this activity's onClick, which tells them apart only by view id.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);

        done.setOnClickListener(this);
        dtwo.setOnClickListener(this);
        dthree.setOnClickListener(this);
        dfour.setOnClickListener(this);
        dfive.setOnClickListener(this);

        aone.setOnClickListener(this);
        atwo.setOnClickListener(this);
        athree.setOnClickListener(this);
        afour.setOnClickListener(this);
        afive.setOnClickListener(this);

        pone.setOnClickListener(this);
        ptwo.setOnClickListener(this);
        pthree.setOnClickListener(this);
        pfour.setOnClickListener(this);
        pfive.setOnClickListener(this);

        cone.setOnClickListener(this);
        ctwo.setOnClickListener(this);
        cthree.setOnClickListener(this);
        cfour.setOnClickListener(this);
        cfive.setOnClickListener(this);
    }




    /**
     * Opens DashBoardActivity with the stored mobile number as MobileNo, using "" when the prefs
     * have no "Mobile" entry. This activity is not finished, so it stays on the back stack.
     */
    private void backToDB() {
        Intent in = new Intent(this, DashBoardActivity.class);
        in.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
        startActivity(in);
    }



    /**
     * Sends blank vehicle fields and puts the single rating field, as a string, into all four
     * scores; for example, rating 4 gives "4" in each. Unlike the button handler, it checks
     * neither overall nor the connection. A JSONException is swallowed without any trace or toast.
     */
    private void submit_feedback()
    {
        try
        {
            JSONObject jsonobject = new JSONObject();

            jsonobject.accumulate("CaseId", EmergencyID);
            jsonobject.accumulate("VehicleNumber", "");
            jsonobject.accumulate("VehicleContact","");
            jsonobject.accumulate("EROPerformance", rating+"");
            jsonobject.accumulate("EMTBehaviour", rating+"");
            jsonobject.accumulate("AnbyReachedInTime", rating+"");
            jsonobject.accumulate("VehicleCondition", rating+"");

            String[] args = {"SaveCallerFeedback?jsonString="+jsonobject.toString(),"GET",null};
            new GlobalAsync(this).execute(args);

        }catch(JSONException e){

        }
    }


    /**
     * Expects a top-level object with Status, Message and Data, where Data holds JSON text that
     * contains Result; only Result decides what happens. getString also turns a nested object or a
     * number into text, so a Data object or a numeric Result 1 reaches the same check. A missing
     * key or malformed text throws JSONException, and the empty catch swallows it, so no toast is
     * shown at all.
     */
    @Override
    public void onTaskCompleted(String result) {

        Log.e("result", "" + result);

        try {
            JSONObject jObject = new JSONObject(result);

            String rcount = jObject.getString("Status");
            String msg = jObject.getString("Message");
            String data= jObject.getString("Data");

            JSONObject jn = new JSONObject(data);
            String rstype = jn.getString("Result");

            // Against "1", equalsIgnoreCase acts as plain equality. Any other value, including
            // "0", shows the failure toast and keeps the screen as it is.
            if(rstype.equalsIgnoreCase("1"))
            {

                Util.showToast(context, "Feedback submitted successfully");
                // On success, a new Emergencies fragment replaces whatever sits in
                // R.id.content_frame. That id must resolve to a container in this activity's
                // layout for the transaction to execute.
                Emergencies emer = new Emergencies();
                FragmentTransaction ftransaction = getSupportFragmentManager().beginTransaction();
                ftransaction.replace(R.id.content_frame, emer);
                ftransaction.commit();
            }
            else
            {
                Util.showToast(context, "Feedback was unsucessful");
            }


            Log.e("jsonresult", jObject.toString());

        }catch(JSONException e){}
    }


    /**
     * AsyncTask that calls JsonParser.makeServiceCall on a background thread and handles the reply
     * itself. It is a non-static inner class because onPostExecute reads the outer
     * sharedpreferences and builds its Intent from Feedback.this.
     */
    public class FeedbackAsync extends AsyncTask<String, String, String> {
        private Context context;
        private TaskResults mcallBack;
        ProgressDialog progressDialog;
        List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
        /**
         * Request body filled from key#value pairs in doInBackground. An AsyncTask runs once, so
         * this object only ever holds one request's pairs.
         */
        JSONObject jsonObject = new JSONObject();

        public FeedbackAsync( Context baseContext) {
            this.context = baseContext;

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * args[0] is the endpoint path and args[1] the method. A null args[2] means no body.
         * Otherwise every element from index 2 on is parsed as a pair and the filled object is
         * sent. Reading args[2] needs at least three elements, or it throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        protected String doInBackground(String... args) {
            String responce;

            Log.e("elsepart", "" + args[0]);
            JsonParser service = new JsonParser();
            if (args[2] == null) {
                Log.e("elsepart", "" + args[1]);
                responce = service.makeServiceCall(args[0], args[1], null);
            } else {
                Log.e("elsepart", "" + args.length);
                // remaining arguments are "key#value" pairs for the request body
                for (int i = 2; i < args.length; i++) {
                    // split("#") cuts at every '#'. "\"Age\"#30" gives "\"Age\"" and "30", while
                    // "a#b#c" keeps only "b" as the value. A string with no '#' makes key_val[1]
                    // throw, and the catch below skips that pair.
                    String[] key_val = args[i].split("#");
                    try {
                        // Strips at most one double quote from each end of the key, so "\"Age\""
                        // becomes Age. The value keeps any quotes it has.
                        if (key_val[0].startsWith("\"")) {
                            key_val[0] = key_val[0].substring(1);
                        }
                        if (key_val[0].endsWith("\"")) {
                            key_val[0] = key_val[0].substring(0, key_val[0].length() - 1);
                        }
                        Log.e("Key", "" + key_val[0]);
                        // put replaces an earlier value under the same key, so a repeated key
                        // keeps its last value.
                        jsonObject.put(key_val[0], key_val[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("list", "" + jsonObject);
                responce = service.makeServiceCall(args[0], args[1], jsonObject);
            }
            Log.e("response", "" + responce);
            return responce;
        }


        /**
         * Runs on the UI thread. Unlike onTaskCompleted, it expects Result at the top level of the
         * reply, not inside Data. On "1" it shows two toasts and opens the dashboard. Any other
         * Result changes nothing visible, and a parse failure is swallowed.
         */
        @Override
        protected void onPostExecute(String result) {

            Log.e("response111111111", "" + result);
            try {
                JSONObject jObject = new JSONObject(result);

                String rstype = jObject.getString("Result");

                if(rstype.equalsIgnoreCase("1"))
                {
                    Util.showToast(context, "Feedback submitted successfully");
                    Util.showToast(context, "Feed back was Successful");
                    Intent in = new Intent(Feedback.this, DashBoardActivity.class);
                    in.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
                    // NEW_TASK together with CLEAR_TASK starts the dashboard in a fresh task and
                    // clears the old one, so Back cannot return to this screen.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                }

                Log.e("jsonresult", jObject.toString());

            }catch(JSONException e){}


        }
    }

    /**
     * Each case sets one row's field and redraws all five cells of that row. The tapped cell gets
     * its selected drawable and the rest get their plain ones, so each row shows at most one
     * selection. Tapping another cell in the same row overwrites the earlier value, and rows never
     * affect each other.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){

            // The overall row uses its own drawable set, where the selected cell's name ends in o
            // (oneo for 1). The other four rows share fone to ffive for the selected cell and oone
            // to ofive for the rest.
            case R.id.one:
                overall = 1;
                one.setBackgroundResource(R.drawable.oneo);
                two.setBackgroundResource(R.drawable.two);
                three.setBackgroundResource(R.drawable.three);
                four.setBackgroundResource(R.drawable.four);
                five.setBackgroundResource(R.drawable.five);
                break;

            case R.id.two:
                overall = 2;
                two.setBackgroundResource(R.drawable.twoo);
                one.setBackgroundResource(R.drawable.one);
                three.setBackgroundResource(R.drawable.three);
                four.setBackgroundResource(R.drawable.four);
                five.setBackgroundResource(R.drawable.five);
                break;

            case R.id.three:
                overall = 3;
                three.setBackgroundResource(R.drawable.threeo);
                one.setBackgroundResource(R.drawable.one);
                two.setBackgroundResource(R.drawable.two);
                four.setBackgroundResource(R.drawable.four);
                five.setBackgroundResource(R.drawable.five);
                break;

            case R.id.four:
                overall = 4;
                four.setBackgroundResource(R.drawable.fouro);
                one.setBackgroundResource(R.drawable.one);
                two.setBackgroundResource(R.drawable.two);
                three.setBackgroundResource(R.drawable.three);
                five.setBackgroundResource(R.drawable.five);
                break;

            case R.id.five:
                overall = 5;
                five.setBackgroundResource(R.drawable.fiveo);
                one.setBackgroundResource(R.drawable.one);
                two.setBackgroundResource(R.drawable.two);
                three.setBackgroundResource(R.drawable.three);
                four.setBackgroundResource(R.drawable.four);
                break;

            // Example: tapping dthree and then dfour leaves driver at 4, with only dfour drawn as
            // ffour.
            case R.id.done:
                driver = 1;
                done.setBackgroundResource(R.drawable.fone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.dtwo:
                driver = 2;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.ftwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.dthree:
                driver = 3;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.fthree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.dfour:
                driver = 4;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ffour);
                dfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.dfive:
                driver = 5;
                done.setBackgroundResource(R.drawable.oone);
                dtwo.setBackgroundResource(R.drawable.otwo);
                dthree.setBackgroundResource(R.drawable.othree);
                dfour.setBackgroundResource(R.drawable.ofour);
                dfive.setBackgroundResource(R.drawable.ffive);
                break;

            case R.id.pone:
                paramedic = 1;
                pone.setBackgroundResource(R.drawable.fone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ofive);

                break;
            case R.id.ptwo:
                paramedic = 2;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.ftwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.pthree:
                paramedic = 3;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.fthree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.pfour:
                paramedic = 4;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ffour);
                pfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.pfive:
                paramedic = 5;
                pone.setBackgroundResource(R.drawable.oone);
                ptwo.setBackgroundResource(R.drawable.otwo);
                pthree.setBackgroundResource(R.drawable.othree);
                pfour.setBackgroundResource(R.drawable.ofour);
                pfive.setBackgroundResource(R.drawable.ffive);
                break;

            case R.id.cone:
                clinic = 1;
                cone.setBackgroundResource(R.drawable.fone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.ctwo:
                clinic = 2;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.ftwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.cthree:
                clinic = 3;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.fthree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.cfour:
                clinic = 4;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ffour);
                cfive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.cfive:
                clinic = 5;
                cone.setBackgroundResource(R.drawable.oone);
                ctwo.setBackgroundResource(R.drawable.otwo);
                cthree.setBackgroundResource(R.drawable.othree);
                cfour.setBackgroundResource(R.drawable.ofour);
                cfive.setBackgroundResource(R.drawable.ffive);
                break;

            case R.id.aone:
                ambilance = 1;
                aone.setBackgroundResource(R.drawable.fone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.atwo:
                ambilance = 2;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.ftwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.athree:
                ambilance = 3;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.fthree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.afour:
                ambilance = 4;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ffour);
                afive.setBackgroundResource(R.drawable.ofive);
                break;

            case R.id.afive:
                ambilance = 5;
                aone.setBackgroundResource(R.drawable.oone);
                atwo.setBackgroundResource(R.drawable.otwo);
                athree.setBackgroundResource(R.drawable.othree);
                afour.setBackgroundResource(R.drawable.ofour);
                afive.setBackgroundResource(R.drawable.ffive);
                break;



            // Clicks from views with any other id leave all ratings and backgrounds unchanged.
            default:
                break;
        }
    }
}
