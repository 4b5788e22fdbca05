/*
 * Counts app launches in the default shared preferences and lets the rate prompt pass once per
 * launch count. isValidShowRate returns true only when the count is positive and differs from the
 * last recorded count, and it then records that count.
 */
package com.selrorex.textrecognition.apprate.rateimplementation;

import android.content.Context;

public class RateInit {
    private static final String LAUNCH_COUNT="launch_count_beauty";
    private static final String SHOWED_IN_LAUNCHED_COUNT="is_launched_count";

    private Context context;

    public RateInit(Context context) {
        this.context = context;
    }

    public void appIsLaunched(){
        SharedPreferenceAd sp = new SharedPreferenceAd();
        // Reading first loads the cached preferences that the save below needs.
        int count = sp.getSharedPreferences_int(context, LAUNCH_COUNT);
        sp.saveSharedPreferences_int(LAUNCH_COUNT, count+1);
    }

    public boolean isValidShowRate(){
        SharedPreferenceAd sp = new SharedPreferenceAd();

        int count = sp.getSharedPreferences_int(context, LAUNCH_COUNT);
        int lastShowedAdsInLaunchedCount = sp.getSharedPreferences_int(context, SHOWED_IN_LAUNCHED_COUNT);

        // For example, a count of 3 with 2 recorded returns true and stores 3. A second call in
        // the same launch then returns false.
        if(count>0){
            if(count!=lastShowedAdsInLaunchedCount){

                sp.saveSharedPreferences_int(SHOWED_IN_LAUNCHED_COUNT,count);
                return true;
            }
        }
        return false;

    }
}
