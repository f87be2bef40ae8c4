/*
 * Takes a mobile number and an email, validates them and sends a ForgotPassword request whose
 * query carries the mobile number as JSON. The submit button runs submit_forgotPW, which starts
 * GlobalAsync with this activity as its TaskResults. onTaskCompleted reads the reply and opens
 * MainActivity on success, and the back icon opens MainActivity directly.
 */
package com.bribevex.citizeanappup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements TaskResults {
    private EditText et_fp_mob, et_fp_email;
    private ImageView iv_fp_back;
    private String val_email = "", val_mob = "";
    private Button btn_submit_ForgotPW;
    Context context;
    /**
     * Alias of this for code inside the anonymous listeners, passed to Util.checkConnection.
     */
    ForgotPassword forgotPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        forgotPassword = this;
        context = this;
        et_fp_mob = (EditText) findViewById(R.id.et_fp_mob);
        et_fp_email = (EditText) findViewById(R.id.et_fp_email);
        btn_submit_ForgotPW = (Button) findViewById(R.id.btn_submit_ForgotPW);
        iv_fp_back = (ImageView) findViewById(R.id.iv_fp_back);

        iv_fp_back.setOnClickListener(new View.OnClickListener() {
            int flag = 1;

            @Override
            public void onClick(View v) {
                backToLogin();
            }
        });

        btn_submit_ForgotPW.setOnClickListener(new View.OnClickListener() {
            int flag = 1;

            @Override
            public void onClick(View v) {
                submit_forgotPW();
            }
        });
    }
    /**
     * Starts the sign-in screen, MainActivity, without finishing this one.
     */
    private void backToLogin() {
        Intent loginintent = new Intent(this, MainActivity.class);
        startActivity(loginintent);
    }



    /**
     * The checks run in order, and the first failure shows its toast and stops: empty email, then
     * empty mobile, then a trimmed mobile whose length is not 10. The emptiness checks read
     * untrimmed text, so a mobile made only of spaces passes the second check but trims to length
     * 0 and fails the third. "98765" has length 5 and gets the invalid-number toast.
     */
    private void submit_forgotPW()
    {
        try
        {
            val_email = et_fp_email.getText().toString().trim();
            val_mob = et_fp_mob.getText().toString().trim();

            if(et_fp_email.getText().toString().equalsIgnoreCase("")){
                Util.showToast(context, "Please enter Email id");
            }else if(et_fp_mob.getText().toString().equalsIgnoreCase("")){
                Util.showToast(context, "Please enter Mobile number");
            }else if(val_mob.length() != 10){
                Util.showToast(context, "Please enter Valid Mobile Number");
            }else {

                JSONObject jsonobject = new JSONObject();
                // Only the mobile number goes into the request; the email is checked for emptiness
                // but not sent.
                jsonobject.accumulate("MobileNumber", val_mob);


                Log.e("json",jsonobject.toString());

                // Argument layout: endpoint path with the JSON appended to its query, then the
                // method GET, then null for no request body.
                String[] args = {"ForgotPassword?jsonString="+jsonobject.toString(),"GET",null};
                // Without a connection, a toast is shown and nothing is sent; the typed values
                // stay in the fields for another try.
                if (Util.checkConnection(forgotPassword)) {
                    new GlobalAsync(ForgotPassword.this).execute(args);
                } else {
                    Util.showToast(context,"Please check your internet connection");
                }

            }

        }catch(JSONException e){

        }

    }


    /**
     * Expects a top-level "Result". "1" says so and opens the login screen; other values, a
     * missing key or a non-JSON reply say that it went wrong and stay here.
     */
    @Override
    public void onTaskCompleted(String result) {
        Log.e("result", "" + result);

        try {
            JSONObject jObject = new JSONObject(result);

            String rstype = jObject.getString("Result");

            if(rstype.equalsIgnoreCase("1"))
            {
                Util.showToast(context, "Successfully Registered");
                Intent loginintent = new Intent(this, MainActivity.class);
                startActivity(loginintent);

            }
            else
            {
                Util.showToast(context, "Something went wrong. Please try again");
            }


            Log.e("jsonresult", jObject.toString());

        }catch(JSONException e){
            Util.showToast(context, "Something went wrong. Please try again");
        }
    }
}
