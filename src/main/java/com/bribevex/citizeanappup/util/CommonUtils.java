/*
 * Static helpers for Android screens: input checks for phone numbers, emails, addresses, dates and
 * ratings; bitmap scaling, rotation and Base64 conversion; reshaping of date strings; expand and
 * collapse animations for views; status-bar and keyboard handling; and device and app identifiers.
 * No method reads or writes the static fields except DATE_FORMAT, which only isDateValid uses, so
 * each call stands on its own. Several date helpers cut a time out of a timestamp and pass it to
 * getDateTime for 12-hour display. Image helpers can be chained, for example convertBitmap to load
 * a downsampled file, then fixImageOrientation to rotate it by its EXIF tag.
 */
package com.bribevex.citizeanappup.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h1>CommonUtils</h1>
 * {@code CommonUtils} class holds reusable helper methods.
 */
public class CommonUtils {

    static Toast toast;
    static int MODE_PRIVATE;
    /**
     * Only isDateValid uses this pattern, and its non-lenient parsing rejects out-of-range days
     * and months.
     */
    final static String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * this section added to validate mobile number should not start with zero,
     *
     */
    public static void notStartWithZero(EditText plainMobile_phone, final Context context) {
        // The watcher stays attached for the life of the field, so every edit that leaves a
        // leading zero shows a toast and strips one character.
        plainMobile_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                String phone = arg0.toString();
                if (phone.startsWith("0")) {
                    Toast.makeText(context, "should not starts with zero(0)",
                            Toast.LENGTH_SHORT).show();
                    if (phone.length() > 0) {
                        // setText fires this watcher again with the new text, so typing "00987"
                        // becomes "0987" and then "987", with a toast on each pass.
                        plainMobile_phone.setText(phone.substring(1));
                    } else
                        plainMobile_phone.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null, so no dialog, when the message is null or empty; a null or empty title falls
     * back to a fixed app name. Back presses and outside taps can't cancel the dialog, only OK
     * closes it, and the caller must still call show().
     */
    public static AlertDialog createMessageDialog(final Context context,
                                                  String title, String message) {

        if (message == null || "".equals(message)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title == null || "".equals(title)) {
            title = "GORB";
        }

        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false).setPositiveButton(
                "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });
        AlertDialog alert = builder.create();
        return alert;
    }

    /**
     * Scales to half the screen width, keeping the aspect ratio, then clamps the height to between
     * a quarter of and the full screen width. On a 1080 px screen the width is 540: a 1000x3000
     * bitmap gives 1620, clamped to 1080, and a 1000x200 bitmap gives 108, raised to 270.
     */
    public static Bitmap getResizedBitmap(Context context, Bitmap bm) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        int scaledHeight = (height * screenWidth) / width;
        int thresholdHeight = screenWidth / 2;

        if (scaledHeight < thresholdHeight)
            scaledHeight = thresholdHeight;
        else if (scaledHeight > (screenWidth * 2))
            scaledHeight = screenWidth * 2;

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, screenWidth,
                scaledHeight, true);

        return resizedBitmap;
    }

    /**
     * Scales to the full screen width and multiplies the height by the same ratio, truncated. On a
     * 1080 px screen a 540x300 bitmap has a factor of 2.0 and becomes 1080x600. There is no clamp,
     * so tall images stay tall.
     */
    public static Bitmap getConvertedBitmap(Context context, Bitmap bm) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float f = (float) screenWidth / (float) width;
        int heightconver = (int) (height * f);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, screenWidth,
                heightconver, true);

        return resizedBitmap;
    }

    /**
     * commit() writes synchronously and blocks until the value is stored, unlike apply().
     */
    public static void setDefaults(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Null gives false. For non-null input the last two checks always overwrite the flag, so the
     * result equals emailValidator(sEmail); for example, an address that only
     * Patterns.EMAIL_ADDRESS accepts returns false.
     */
    public static boolean validateEmail(String sEmail) {
        boolean flag = false;
        if (sEmail != null) {
            if (emailValidator(sEmail) && isAndroidValidator(sEmail))
                flag = true;
            else if (!emailValidator(sEmail) && !isAndroidValidator(sEmail))
                flag = false;

            if (!emailValidator(sEmail))
                flag = false;
            if (emailValidator(sEmail))
                flag = true;

        }
        return flag;
    }

    public static boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);

        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean isAndroidValidator(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Uses the framework's loose phone pattern, which allows digits with spaces, dots, dashes,
     * parentheses and a leading plus.
     */
    public static boolean isValidMobile(CharSequence target) {
        return Patterns.PHONE.matcher(target).matches();
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.e("LOOK", imageEncoded);
        return imageEncoded;

    }

    /**
     * Same quality-100 JPEG encoding as encodeTobase64, but returns the raw bytes without Base64.
     */
    public static byte[] byteimage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();
        return b;

    }

    //decode Base64 string into Bitmap image

    public static Bitmap decodeBase64(String input) {

        // Malformed Base64 throws IllegalArgumentException. Bytes that are not an image make
        // decodeByteArray return null.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);

    }

    /**
     * True for null, for text that is blank after trimming, and for the literal word "null". The
     * match is case-sensitive, so "NULL" counts as non-empty.
     */
    public static boolean isEmptyString(String str) {
        return (str == null || str.trim().equals("null")
                || str.trim().length() <= 0);
    }

    /**
     * Only the word null, in any case, becomes "N/A". An empty string comes back unchanged, and a
     * null argument throws NullPointerException.
     */
    public static String notEmpty(String str) {
        if (str.equalsIgnoreCase("null")) {
            return "N/A";

        } else
            return str;
    }

    /**
     * Returns true for empty input and whenever the text holds at least one character outside
     * letters, digits, space, hyphen, #, &, comma, underscore, parentheses, slash and backslash.
     * "12 Main St." is true because of the dot; "Flat 4/B" is false.
     */
    public static boolean isValidAddressPattern(String text) {

        if (isEmptyString(text))
            return true;

        String EMAIL_PATTERN = "[^a-z0-9-#&,_()/\\\\/ ]";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(text);

        if (matcher.find())
            return true;

        return false;
    }

    /**
     * Null, blank or "null" gives false. Otherwise the text must parse as a float of at least 3,
     * so "2.5" is false and "3" is true. Non-numeric text throws NumberFormatException.
     */
    public static boolean hasRating(String rating) {
        boolean result = true;
        if (isEmptyString(rating)) {
            result = false;
        } else {
            float ratingVal = Float.parseFloat(rating);
            if (ratingVal < 3)
                result = false;
        }
        return result;

    }

    /**
     * Reads only the image bounds first, picks a power-of-two sample size, then decodes the
     * pixels. A null path returns null, and any exception is logged and swallowed, which also
     * leaves null.
     */
    public static Bitmap convertBitmap(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = true;
        options.inTempStorage = new byte[32 * 1024];

        try {
            if (path != null) {
                // read only the bounds first to pick a sample size
                BitmapFactory.decodeFile(path, options);
                // The loop halves the value read from outWidth until it is at most 1024, doubling
                // the sample size each time. A width of 3000 goes to 1500, then 750, giving scale
                // 4, so the decoded bitmap is about a quarter as wide and tall. A width of 1024 or
                // less keeps scale 1.
                int imageHeight = options.outWidth;
                int scale = 1;

                do {
                    if (imageHeight > 1024) {
                        imageHeight = imageHeight / 2;
                        scale *= 2;
                    }
                } while (imageHeight > 1024);

                // Has to be reset here, or the second decodeFile would again fill in only the
                // bounds and return no bitmap.
                options.inJustDecodeBounds = false;
                options.inSampleSize = scale;

                bitmap = BitmapFactory.decodeFile(path, options);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Takes effect only on Lollipop and later with a non-null activity. Any exception is
     * swallowed, leaving the previous color in place.
     */
    @SuppressLint({"NewApi", "InlinedApi"})
    public static void changeStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                activity != null) {

            try {
                Window window = activity.getWindow();

                // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams
                        .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(color);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Method to get screen size/dimensions
     */
    public static Point getScreenSize(Context context) {
        // Returns the default display's size in pixels, or null for a null context or when the
        // lookup throws.
        if (context != null) {
            Display display = null;
            try {
                display = ((WindowManager) context.getSystemService(Context
                        .WINDOW_SERVICE)).getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                return size;
            } catch (Exception e) {
                Log.e("Display Exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, the same value as getAndroidId, and also writes it to
     * the debug log.
     */
    public static String getDeviceID(Context con) {
        TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
        String androidID = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("d", "Device ID:::" + androidID);
        return androidID;
    }

    /**
     * Returns this package's versionName, or null when the package lookup fails or no versionName
     * is set.
     */
    public static String getAppVersion(Context con) {


        PackageInfo pInfo = null;
        try {
            pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = null;
        if (pInfo != null)
            version = pInfo.versionName;
        return version;
    }

    public static String getAndroidId(Context cont) {
        return Settings.Secure.getString(cont.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * Strips thousands commas, parses as a float, rounds to a whole number and clamps at 0, so
     * "1,299.50" becomes "1300" and "-5" becomes "0". Unparseable text is logged and treated as 0,
     * giving "0"; null, blank or "null" gives "".
     */
    public static String getFormatedPrice(String price) {
        if (!CommonUtils.isEmptyString(price)) {
            price = price.replaceAll(",", "");

            float priceInFloat = 0.0f;

            try {
                priceInFloat = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            int intPrice = Math.round(priceInFloat);

            if (intPrice < 0)
                intPrice = 0;

            return intPrice + "";

        } else
            return "";
    }

    /**
     * Cuts to the first 30 characters only when the text is longer than 30. Null, blank and "null"
     * come back as passed.
     */
    public static String truncateString(String str) {
        if (!isEmptyString(str) && str.length() > 30) {
            return str.substring(0, Math.min(str.length(), 30));
        } else {
            return str;
        }
    }

    /**
     * Does nothing when the activity is null or no view has focus; otherwise it uses the focused
     * view's window token.
     */
    public static void hideKeyboard(Activity context) {
        if (context != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (context.getCurrentFocus() != null && inputManager != null) {

                inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
                inputManager.showSoftInputFromInputMethod(context.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    /**
     * Reads the EXIF orientation of the file at path and rotates by 90, 180 or 270 degrees to
     * match. Other tags, a null path, or an unreadable file (the IOException is logged) return the
     * bitmap unchanged. rotateImage only acts on bitmaps wider than tall, so a portrait bitmap
     * with a rotate tag comes back unrotated.
     */
    public static Bitmap fixImageOrientation(String path, Bitmap bitmap) {
        try {
            if (path != null) {
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = CommonUtils.rotateImage(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = CommonUtils.rotateImage(bitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = CommonUtils.rotateImage(bitmap, 270);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rotates only when the bitmap is wider than tall; null, square and portrait bitmaps are
     * returned as given. When rotation happens, a new filtered bitmap is created from the source.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        if (source != null && source.getWidth() > source.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }

        return source;
    }

    /**
     * Scales to a square whose side is the screen width, whatever the source aspect ratio, so a
     * 1080 px wide screen gives 1080x1080 for any input. The context must be one for which
     * getScreenSize returns a size, since pt is dereferenced directly.
     */
    public static Bitmap applyAspectRatio(Context con, Bitmap bitmap) {


        Point pt = getScreenSize(con);

        int targetWidth = pt.x;

        Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetWidth, true);

        return result;
    }

    /**
     * Takes the first run of characters after "watch?v=", "/videos/" or "embed/", stopping at #, &
     * or ?. For ".../watch?v=abc123&t=10" the result is "abc123"; it returns null when none of
     * those markers appear.
     */
    public static String extractYoutubeVideoId(String ytUrl) {
        String vId = null;
        Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.find()) {
            vId = matcher.group();
        }
        return vId;
    }

    /**
     * Measures the wrap-content height, then grows the layout height from 1 px up to it. On the
     * final frame the height switches to WRAP_CONTENT, so later content changes still resize the
     * view.
     */
    public static void expandView(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is the target height in dp plus 400 ms; for example, 600 px at density 3.0
        // gives 200 + 400 = 600 ms.
        int x = (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(x + 400);

        v.startAnimation(a);
    }

    /**
     * Shrinks the layout height from the current measured height toward 0, then sets GONE on the
     * final frame. The layout height keeps its last partial value, which is why expandView resets
     * it to 1 before showing the view again.
     */
    public static void collapseView(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Same duration rule as expandView: the height in dp plus 400 ms.
        int x = (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(x + 400);

        v.startAnimation(a);
    }

    /**
     * Hashes the key's bytes in the platform default charset with SHA-512 and returns 128
     * lowercase hex characters. If SHA-512 were unavailable, the empty string is returned.
     */
    @SuppressLint("UseValueOf")
    public static String getPaymentSHA(String key) {
        String shaKey = "";
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-512");
            sha.update(key.getBytes());
            byte byteData[] = sha.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Masking with 0xFF maps the signed byte to 0–255, so byte -1 becomes 255 and then
                // "ff". The padding turns 10 into "0a", so every byte gives exactly two
                // characters.
                String hex = Integer.toHexString(new Byte(byteData[i]) & 0xFF);
                while (hex.length() < 2)
                    hex = "0" + hex;
                sb.append(hex.substring(hex.length() - 2));
            }
            shaKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return shaKey;
    }

    /**
     * False only when the phone type is NONE; any other type counts as supported.
     */
    public static boolean CheckSimCardSupportDevice(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return false;
        }
        return true;
    }

    /**
     * Expects a space between date and time, with an optional fraction. For "<date> 14:05:09.123"
     * it takes the part after the space, drops ".123" and returns getDateTime's result, "02:05 PM"
     * in an English locale. Input without a space throws ArrayIndexOutOfBoundsException.
     */
    public static String getDateFormatva(String fbDate) {

        String[] str = fbDate.split(" ");

        String[] str1 = str[1].split("\\.");

        fbDate = str1[0];

        return getDateTime(fbDate);
    }

    //convert resource id to uri
    public static final Uri getUriToDrawable(@NonNull Context context,
                                             @AnyRes int drawableId) {
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(drawableId)
                + '/' + context.getResources().getResourceTypeName(drawableId)
                + '/' + context.getResources().getResourceEntryName(drawableId));
        return imageUri;
    }

    /**
     * Strict dd-MM-yyyy parsing, so day 32 or month 13 returns false. parse only needs a valid
     * prefix, so extra text after a valid date is still accepted. Null input is not caught by this
     * handler.
     */
    public static boolean isDateValid(String date) {
        try {
            DateFormat df = new SimpleDateFormat(DATE_FORMAT);
            df.setLenient(false);
            df.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Returns the part before the first T of a timestamp, or the whole string when there is no T.
     */
    public static String dobformat(String dob)
    {
        String[] dateobj = dob.split("T");
        return dateobj[0];

    }
    // current date and time as yyyy-MM-dd'T'HH:mm:ss
    public static String getCurrentdatetime() {
        // Uses the device's default time zone, with no offset or fractional seconds in the result.
        final Calendar currentDate = Calendar.getInstance();
        String currentday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentDate.getTime());
        String[] date = currentday.split(" ");
        return date[0] + "T" + date[1];
    }

    /**
     * Same as getDateFormatva but splits on T: "<date>T14:05:09.5" gives "14:05:09", then "02:05
     * PM" in an English locale. Input without a T throws ArrayIndexOutOfBoundsException.
     */
    public static String getDateFormat(String fbDate) {

        String[] str = fbDate.split("T");

        String[] str1 = str[1].split("\\.");

        fbDate = str1[0];

        return getDateTime(fbDate);
    }

    /**
     * Reorders the yyyy-MM-dd part before T into dd-MM-yyyy without checking it. Fewer than three
     * dash-separated parts throws ArrayIndexOutOfBoundsException.
     */
    public static String getDateFormatt(String fbDate) {

        String[] str = fbDate.split("T");

        String[] str1 = str[0].split("-");

        return str1[2] + "-" + str1[1] + "-" + str1[0];
    }

    /**
     * Same reordering as getDateFormatt.
     */
    public static String getDateFormatttt(String fbDate) {
        String[] str = fbDate.split("T");
        String[] str1 = str[0].split("-");
        return str1[2] + "-" + str1[1] + "-" + str1[0];

    }

    /**
     * Swaps the first two dash parts and joins them with slashes, so dd-MM-yyyy input gives
     * MM/dd/yyyy, the date half of ServiceConstants.SERVICE_DATE_FORMAT.
     */
    public static String getDateFormatte(String fbDate) {

        String[] str1 = fbDate.split("-");

        return str1[1] + "/" + str1[0] + "/" + str1[2];
    }

    /**
     * Parses 24-hour "HH:mm:ss", drops the seconds and adds the AM/PM marker of the default
     * locale. Returns "" when parsing fails.
     */
    public static String getDateTime(String fbDate) {

        // "14:05:09" gives "02:05 PM" in an English locale. parse ignores anything after a valid
        // time, and invalid text is logged and yields "".
        String output = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
        Date date = null;

        try {
            date = sdf1.parse(fbDate);
            System.out.println("Time Display: " + sdf2.format(date));
            output = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
}
