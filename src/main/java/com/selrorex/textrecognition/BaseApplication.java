/*
 * Sets up process-wide services before any screen runs. attachBaseContext runs before onCreate and
 * installs MultiDex, then makes documents.realm the default Realm database. onCreate then starts
 * Firebase Analytics, AppsFlyer with a listener whose callbacks do nothing, the Stetho debugging
 * bridge with a Realm inspector, and Amplitude tagged with a per-device user id.
 */
package com.selrorex.textrecognition;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.stetho.Stetho;
import com.selrorex.textrecognition.realm.MigrationObject;
import com.selrorex.textrecognition.realm.utils.BundledRealmModule;
import com.selrorex.textrecognition.utils_main.PrefsUtilsWtContext;
import com.selrorex.textrecognition.utils_main.SecDevice;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Map;
import java.util.regex.Pattern;

public class BaseApplication extends MultiDexApplication {

  String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
  private FirebaseAnalytics firebaseAnalytics;
  private String appUserId;

@Override
  public void onCreate() {
    super.onCreate();

    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    // The device id is read here because the Amplitude initialize call below takes it as the user
    // id.
    appUserId=SecDevice.getUUID(new PrefsUtilsWtContext(getApplicationContext()));

    // All four callbacks have empty bodies, so AppsFlyer results are received but nothing is done
    // with them.
    AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

      @Override
      public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
      }

      @Override
      public void onInstallConversionFailure(String errorMessage) {
      }

      @Override
      public void onAppOpenAttribution(Map<String, String> conversionData) {
      }

      @Override
      public void onAttributionFailure(String errorMessage) {
      }
    };

    AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
    // init must come before startTracking so tracking starts with the key and listener already
    // set.
    AppsFlyerLib.getInstance().startTracking(this);
    // The Realm inspector shown in the WebKit inspector returns at most 100000 rows per table.
    Stetho.initialize(Stetho.newInitializerBuilder(this)
            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
            .enableWebKitInspector(RealmInspectorModulesProvider.builder(this)
                    .withLimit(100000)
                    .build())
            .build());

    RealmInspectorModulesProvider.builder(this).withFolder(
            getCacheDir())
            .withMetaTables().withDescendingOrder().withLimit(100000)
            .databaseNamePattern(Pattern.compile(".+\\.realm"))
            .build();

    Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY", appUserId);
    Amplitude.getInstance().logEvent("STARTING_APP");
  }


  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex has to be installed right after super, before any class from a secondary dex file
    // is loaded, including the Realm classes used next.
    MultiDex.install(this);
    Realm.init(this);
    // Schema version 2 with MigrationObject means a documents.realm file written at a lower
    // version is upgraded by that migration when it is first opened.
    RealmConfiguration config = new RealmConfiguration.Builder()
            .name("documents.realm")
            .modules(new BundledRealmModule())
            .schemaVersion(2)
            .migration(new MigrationObject())
            .build();
    // Later Realm.getDefaultInstance() calls open this configuration.
    Realm.setDefaultConfiguration(config);

  }

}
