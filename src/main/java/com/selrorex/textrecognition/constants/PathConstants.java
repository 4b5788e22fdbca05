/*
 * Holds static values shared by every caller in the process: a URI, a flag for whether the photo
 * came from the camera, and a path string. Each starts null or false until its setter runs, and
 * stays until the next set overwrites it.
 */
package com.selrorex.textrecognition.constants;

import android.net.Uri;

public class PathConstants {

    private static Uri pathOriginal;
    private static boolean photoWasTakenFromCamera;
    private static String pathArea;


    public static Uri getPathOriginal() {
        return pathOriginal;
    }

    public static void setPathOriginal(Uri pathOriginal) {
        PathConstants.pathOriginal = pathOriginal;
    }

    public static boolean isPhotoWasTakenFromCamera() {
        return photoWasTakenFromCamera;
    }

    public static void setPhotoWasTakenFromCamera(boolean photoWasTakenFromCamera) {
        PathConstants.photoWasTakenFromCamera = photoWasTakenFromCamera;
    }

    public static String getPathArea() {
        return pathArea;
    }

    public static void setPathArea(String pathArea) {
        PathConstants.pathArea = pathArea;
    }
}
