/*
 * Gives the device a persistent random identifier and hashes strings with MD5. getUUID reads the
 * identifier from the default preferences through PrefsUtilsWtContext, creating and storing one on
 * the first call.
 */
package com.selrorex.textrecognition.utils_main;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class SecDevice {

    //Consts
    public static String UUId_const = "UUID";

    //Provide UUID ID for one device with this application
    public static String getUUID(PrefsUtilsWtContext oPrefs){
        //checking for existing UUID
        String uuid = oPrefs.getStringPreference(UUId_const);
        //Creating new UUID
        if(uuid==null){
            // If storing fails, the new value is still returned but not saved, so a later call
            // creates a different one.
            uuid = UUID.randomUUID().toString();
            //Storing new UUID
            oPrefs.setStringPreference(UUId_const, uuid);
        }
        return uuid;
    }

    //MD5 and security below ////////////////////
    //Hash Method
    private static String md5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            byte[] messageDigestByt = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte bt : messageDigestByt) {
                // Masking with 0xFF maps a negative byte to 0..255, so -1 becomes 255, "ff"; the
                // loop pads 10 ("a") to "0a", so the 16-byte digest gives 32 hex digits.
                String hex = Integer.toHexString(bt & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    //Basic security method
    private static String md5Security(String randomId) {
        String newStr = randomId.toUpperCase() + md5(randomId.replace("-", ")*$$"));
        return md5(newStr);
    }

}
