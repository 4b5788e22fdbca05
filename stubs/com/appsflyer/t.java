// Stand-in for an internal interface of the AppsFlyer SDK (4.x), com.appsflyer.t, kept under its
// obfuscated name because the first commit's com/appsflyer/AppsFlyerLib$1.java implements t.c:
// c receives attribution data (ˊ) or an attribution error (ˏ).
package com.appsflyer;

import java.util.Map;

interface t {

    interface c {
        void ˊ(Map<String, String> data);

        void ˏ(String error);
    }
}
