/*
 * Shows the splash layout for SPLASH_TIME_OUT milliseconds, then picks the next screen from the
 * "USER" entry in "MyPrefs". With no user stored it first sets REG_FLAG to "Registration" and
 * opens MainActivity; otherwise it opens DashBoardActivity. In both cases it then finishes itself.
 */
package com.bribevex.citizeanappup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * 1000 milliseconds, so routing happens one second after onCreate.
     */
    private static int SPLASH_TIME_OUT = 1000;

    SharedPreferences sharedpreferences;
    public static final String MYPREFERENCES = "MyPrefs";

    Context context;
    String user_flag="";
    SplashActivity splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashActivity=this;

        context = this;
        sharedpreferences = context.getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);



        //Hide Keyboard
        View view = this.getCurrentFocus();
        // The keyboard is hidden only when some view already holds focus; with no focused view
        // there is nothing to dismiss.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }




        // A USER key holding an empty string is treated like a missing key, so that user is also
        // sent to registration.
        if(sharedpreferences.contains("USER")){
            user_flag=sharedpreferences.getString("USER", null);
        }else{
            user_flag="";
        }



        /* After the splash delay, open registration for a new user,
         * otherwise the dashboard, and close this screen. */
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
               // user_flag is read when the delay ends, not when the Runnable is created;
               // Handler() without arguments binds to the main thread's Looper here, so this runs
               // on the UI thread.
               if(user_flag.equalsIgnoreCase("")){
                   Intent it=new Intent(SplashActivity.this, MainActivity.class);

                   SharedPreferences.Editor editor = sharedpreferences.edit();
                   editor.putString("REG_FLAG", "Registration");

                   // commit stores REG_FLAG synchronously before MainActivity starts.
                   editor.commit();
                    startActivity(it);
                }else{
                   Intent it=new Intent(SplashActivity.this, DashBoardActivity.class);
                   startActivity(it);
               }

                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return to it.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
