/*
 * Gives the folder on shared external storage where the profile photo is kept, and the photo's
 * fixed file path inside that folder.
 */
package com.bribevex.citizeanappup;

import android.os.Environment;

/**
 * Where the camera writes the profile picture; the FileProvider's paths cover this folder.
 */
public class Constants {
    public static final String PROFILE_PATH =
            Environment.getExternalStorageDirectory() + "/CitizenApp";
    public static final String PROFILE_IMAGE_PATH = PROFILE_PATH + "/profile.png";
}
