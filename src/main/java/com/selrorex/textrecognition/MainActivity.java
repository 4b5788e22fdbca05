/*
 * Hosts the main screen, where a bottom space navigation bar and a hidden TabHost choose which of
 * four tab root fragments sits in realtabcontent. Each tab keeps one RootFragment that is detached
 * and reattached rather than rebuilt. Bar taps reach onTabChanged as "tab" plus the item index,
 * and the centre button sends "tab101". Billing callbacks set the static premium and ad flags in
 * ConstantPremiumLogic. Each resume refetches remote config for the premium-button mode and the
 * interstitial interval.
 */
package com.selrorex.textrecognition;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.selrorex.textrecognition.advertising.PublishedInterstitial;
import com.selrorex.textrecognition.apprate.rateimplementation.RateInit;
import com.selrorex.textrecognition.fragments_camera.camera.CameraFr;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_premium.PurchaseItem;
import com.selrorex.textrecognition.fragments_scans.original_scans.OriginalScansFr;
import com.selrorex.textrecognition.fragments_settings.SettingsFr;
import com.selrorex.textrecognition.fragments_texts.original_texts.TextsFr;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.premium.OfferFreeConditions;
import com.selrorex.textrecognition.utils_main.AnimationSpaceNavigation;
import com.selrorex.textrecognition.utils_main.CheckInternetConnection;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements
        TabHost.OnTabChangeListener, BillingProcessor.IBillingHandler {

  /**
   * Keys are exactly the four tags added in initTabs, and any other tag passed to onTabChanged is
   * ignored.
   */
  private Map<String, TabInfo> mMapTaInfo;
  private TabHost mTabHost;
  /**
   * Tab whose root fragment is currently attached; null until the first onTabChanged.
   */
  private TabInfo mLastTabInfo;

  private FirebaseRemoteConfig remoteConfig;

  public PurchaseItem purchaseItem = null;

  public BillingProcessor bp;
  public boolean readyToPurchase = false;
  public PublishedInterstitial interstitialAdMob;

  private String base64EncodedPublicKey =
          "YOUR_BASE64_ENCODED_PUBLIC_KEY";
  /**
   * Expected values of the remote key SubscribeActiveAndroid; any other value leaves
   * withoutFullAccess as it was.
   */
  private final int ALL_USERS_ARE_PREMIUM = 1, USER_MUST_BUY_PREMIUM = 0;
  /**
   * Default for TimeBetweenAdsAndroid, copied into secondInterstitial only after a successful
   * fetch.
   */
  private final int DEFAULT_TIME_INTERSTITIAL = 7;
  int visibleButtonPremium = USER_MUST_BUY_PREMIUM;

  final Handler handler = new Handler();
  private AnimationSpaceNavigation animationSpaceNavigation = new AnimationSpaceNavigation();
  static {
    System.loadLibrary("NativeImageProcessor");
  }

  private SpaceNavigationView spaceNavigationView;

  private String TAB = "tab";
  /**
   * Last side item the user tapped, reselected by showSpaceNavigationView(true).
   */
  private int currentIndexSpace = 0;
  private boolean isVisibleSpaceNavigation = true;
  /**
   * Set by a side-item tap; the next hide or show call clears it instead of animating the bar.
   */
  private boolean isTransitionBetweenSpace = false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_new);
    remoteConfig = FirebaseRemoteConfig.getInstance();
    RateInit appsRate = new RateInit(this);
    appsRate.appIsLaunched();

    bp = new BillingProcessor(this, base64EncodedPublicKey, this);
    bp.initialize();

    OfferFreeConditions.resetSharedPreferences(this);
    // mkdirs returns false without throwing when the folder already exists or cannot be made, and
    // the result is not checked.
    File tessdata = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/tessdata");
    tessdata.mkdirs();

    spaceNavigationView = findViewById(R.id.space);
    spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
    // The two side items get indices 0 and 1, which onItemClick turns into tab0 and tab1.
    spaceNavigationView.addSpaceItem(new SpaceItem("HOME",R.drawable.ic_filesicon));
    spaceNavigationView.addSpaceItem(new SpaceItem("",R.drawable.ic_translateicon));
    spaceNavigationView.setCentreButtonSelectable(true);
    spaceNavigationView.setActiveCentreButtonIconColor(getResources().getColor(R.color.space_white));
    spaceNavigationView.setInActiveCentreButtonIconColor(getResources().getColor(R.color.space_white));
    spaceNavigationView.showIconOnly();

    spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
      @Override
      public void onCentreButtonClick() {
        // The centre button skips the visibility check that side items go through.
        onTabChanged(TAB + "101");

      }

      @Override
      public void onItemClick(int itemIndex, String itemName) {
        Log.e("onItemClickTest","accesed==>"+itemIndex+" isVisibleSpaceNavigation=>"+isVisibleSpaceNavigation);
        // Side taps are ignored while the bar is slid away.
        if(isVisibleSpaceNavigation) {
          isTransitionBetweenSpace = true;
          currentIndexSpace = itemIndex;
          String tab = TAB + itemIndex;
          onTabChanged(tab);
        }
      }

      @Override
      public void onItemReselected(int itemIndex, String itemName) {

      }
    });

    MobileAds.initialize(this);

    initTabs();
    interstitialAdMob = new PublishedInterstitial();
    interstitialAdMob.setInterstitialAd(getApplicationContext());

  }

  /**
   * Slides the bar down only once, so repeat calls while hidden do nothing. A call right after a
   * side tap only clears the tap flag and leaves the bar in place.
   */
  public void hideSpaceNavigationView(){
    if(spaceNavigationView != null && isVisibleSpaceNavigation && !isTransitionBetweenSpace ) {
      animationSpaceNavigation.slideDown(spaceNavigationView);
      isVisibleSpaceNavigation = false;
      spaceNavigationView.setClickable(false);
    }
    if(isTransitionBetweenSpace)
      isTransitionBetweenSpace = false;
  }

  /**
   * With isMainAnimation true the bar is shown and currentIndexSpace is reselected, so the
   * highlight matches the last tapped side item.
   */
  public void showSpaceNavigationView(boolean isMainAnimation){
    if(spaceNavigationView != null && !isVisibleSpaceNavigation && !isTransitionBetweenSpace ) {
      animationSpaceNavigation.slideUp(spaceNavigationView);
      isVisibleSpaceNavigation = true;
      if(isMainAnimation)
        spaceNavigationView.changeCurrentItem(currentIndexSpace);
      spaceNavigationView.setClickable(true);

    }
    if(isTransitionBetweenSpace)
      isTransitionBetweenSpace = false;
  }

  public void toMainFragment(){
    spaceNavigationView.changeCurrentItem(2);
    spaceNavigationView.setClickable(true);
  }

  /**
   * Builds a fresh fragment by reflection: 0 gives OriginalScansFr, 1 gives TextsFr, 101 gives
   * CameraFr, and any other value gives SettingsFr. The new fragment replaces the content inside
   * the current tab's RootFragment. If there is no root fragment yet or instantiation fails, the
   * exception is only printed.
   */
  public void selectSpaceItem(int item) {
    Log.e("TestItem", "Itemm ==>"+item);
    Fragment selectedFragment = null;
    Class fragmentClass = null;

    switch (item) {
      case 0:
        fragmentClass = OriginalScansFr.class;
        break;
      case 1:
        fragmentClass = TextsFr.class;
        break;
      case 101:
        fragmentClass = CameraFr.class;
        break;
      default:
        fragmentClass = SettingsFr.class;
    }

    try {
      selectedFragment = (Fragment) fragmentClass.newInstance();
      RootFragment rootFragment =  getCurrentFragment();
      FragmentManager fm = rootFragment.getChildFragmentManager();
      FragmentTransaction fragtrasaction = fm.beginTransaction();
      fragtrasaction.replace(R.id.root_fragment, selectedFragment).commit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Runs even when the replace above failed.
    FragmentUtils.clearBackStack(getSupportFragmentManager());
  }

  /**
   * Item 1 maps to "tab1", the translate tab, as on the bottom bar.
   */
  public void selectDrawerItem(int item) {
    Log.e("ItemClicked", "item==>" + item);
    // Values other than 0, 1 and 101 do nothing.
    switch (item){
      case 0:
        onTabChanged("tab0");
        break;

      case 1:
        onTabChanged("tab1");
        break;

      case 101:
        onTabChanged("tab101");
        break;

      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // A screen opened inside the tab goes back to the one before it; at a tab's root the app leaves.
    RootFragment rootFragment = getCurrentFragment();
    if (rootFragment != null && rootFragment.popBackStack()) return;
    super.onBackPressed();
  }


  /**
   * TabHost needs content for every tab, but the real screens live in realtabcontent, so each tab
   * gets an empty View.
   */
  private static class DummyTabFactory implements TabHost.TabContentFactory {

    private final Context mContext;

    DummyTabFactory(Context context) {
      mContext = context;
    }

    public View createTabContent(String tag) {
      return new View(mContext);
    }
  }

  private void initTabs() {

    mTabHost = findViewById(android.R.id.tabhost);
    // setup() must come before addTab because this TabHost is found by id and not hosted by a
    // TabActivity.
    mTabHost.setup();

    mMapTaInfo = new HashMap<>();
    addTab(new TabInfo("tab0", "TAB0", OriginalScansFr.class.getName()));
    addTab(new TabInfo("tab1", "TAB1", TranslateFr.class.getName()));
    addTab(new TabInfo("tab101", "TAB101", CameraFr.class.getName()));
    addTab(new TabInfo("tab3", "TAB3", SettingsFr.class.getName()));
    mTabHost.setOnTabChangedListener(this);
    // Called directly to show tab0 at launch; the listener registered above does not fire for
    // this.
    onTabChanged("tab0");
  }

  private Fragment createTabRootFragment(TabInfo tabInfo) {
    Bundle bundle = new Bundle();
    // The tab's screen class name travels in the "root" argument for RootFragment to read.
    bundle.putString("root", tabInfo.className);

    RootFragment rootFragment = new RootFragment();
    rootFragment.setArguments(bundle);
    return rootFragment;
  }



  private class TabInfo {

    private String tag;
    private String label;
    private String className;

    /**
     * Created on the first visit to the tab and kept afterwards, so the tab's inner screens
     * survive switching tabs.
     */
    private Fragment fragment;

    TabInfo(String tag, String label, String className) {
      this.tag = tag;
      this.label = label;
      this.className = className;
    }
  }

  private void addTab(TabInfo tabInfo) {

    mMapTaInfo.put(tabInfo.tag, tabInfo);

    TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabInfo.tag).setIndicator(tabInfo.label);
    tabSpec.setContent(new MainActivity.DummyTabFactory(this));
    mTabHost.addTab(tabSpec);
  }

  @Override
  public void onTabChanged(String tag) {
    Log.e("TestonTabChanged", "onTabChanged==>"+tag);
    TabInfo newTabInfo = mMapTaInfo.get(tag);

    // Unknown tags and the tab already shown are ignored, so tapping the active tab does not
    // rebuild it.
    if (newTabInfo != null && mLastTabInfo != newTabInfo) {

      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      if (mLastTabInfo != null) {
        // detach keeps the fragment in the manager but tears down its view, and attach later
        // rebuilds the view from the same instance.
        ft.detach(mLastTabInfo.fragment);
      }

      if (newTabInfo.fragment == null) {
        newTabInfo.fragment = createTabRootFragment(newTabInfo);
        ft.add(R.id.realtabcontent, newTabInfo.fragment);
      } else {
        ft.attach(newTabInfo.fragment);

      }

      mLastTabInfo = newTabInfo;
      // commit only schedules the change, so getCurrentFragment can still return the previous root
      // until the transaction runs.
      ft.commit();

    }
  }

  private RootFragment getCurrentFragment() {
    FragmentManager fm = getSupportFragmentManager();
    // Returns null before the first tab transaction has run.
    return (RootFragment) fm.findFragmentById(R.id.realtabcontent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The BillingProcessor checks the result first, and only results it does not handle go to
    // super.
    if (!bp.handleActivityResult(requestCode, resultCode, data))
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onProductPurchased(String id, TransactionDetails transactionDetails) {
    // Only the in-memory flags change here, and purchaseItem is notified when one has been set.
    ConstantPremiumLogic.ads_published = false;
    ConstantPremiumLogic.premium = true;
    if(purchaseItem!=null)
      purchaseItem.isPurchased();
  }

  @Override
  public void onPurchaseHistoryRestored() {

  }

  @Override
  public void onBillingError(int i, Throwable throwable) {

  }

  @Override
  public void onBillingInitialized() {
    // loadOwnedPurchasesFromGoogle refreshes the purchases that isSubscribed reads. When offline,
    // the last stored premium value is used instead.
    readyToPurchase = true;
    if (bp != null) {
      bp.loadOwnedPurchasesFromGoogle();

      CheckInternetConnection checkInternet= new CheckInternetConnection(this);
      if(checkInternet.isConnectingToInternet()){
        verifyPremium();
      }else
        ConstantPremiumLogic.premium = ConstantPremiumLogic.getPremium(this);
    }


  }

  /**
   * The yearly subscription is checked first, then the monthly one. Either one sets premium with
   * ads off; with neither, premium is off and ads are on. The result is stored, and the
   * interstitial is set up again to match.
   */
  public void verifyPremium() {
    if (bp.isSubscribed(ConstantPremiumLogic.ITEM_YEAR)) {
      ConstantPremiumLogic.premium = true;
      ConstantPremiumLogic.ads_published = false;
    } else {
      if (bp.isSubscribed(ConstantPremiumLogic.ITEM_MONTH)) {
        ConstantPremiumLogic.premium = true;
        ConstantPremiumLogic.ads_published = false;
      }else {
        ConstantPremiumLogic.premium = false;
        ConstantPremiumLogic.ads_published = true;
      }
    }

    ConstantPremiumLogic.setPremium(this);
    interstitialAdMob.setInterstitialAd(getApplicationContext());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Remote config is fetched again on every resume, not only at launch.
    getRemoteConfig();

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    mTabHost = null;
    if(bp != null)
     bp.release();
  }


  private void getRemoteConfig() {
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
            .build();
    remoteConfig.setConfigSettings(configSettings);

    Map<String, Object> defaultConfigMap = new HashMap<>();
    // These defaults apply until a fetch is activated; 0 equals USER_MUST_BUY_PREMIUM, so
    // withoutFullAccess is set to true.
    defaultConfigMap.put("SubscribeActiveAndroid", 0);
    defaultConfigMap.put("TimeBetweenAdsAndroid", DEFAULT_TIME_INTERSTITIAL);
    remoteConfig.setDefaults(defaultConfigMap);

    remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();

    // fetch(0) requests values with a zero cache age, and the listener is tied to this activity's
    // lifecycle. activateFetched runs even when the fetch fails. setVisibleInfoSubscribe then
    // applies whatever visibleButtonPremium holds, so a failed fetch keeps the previous mode.
    remoteConfig.fetch(0).addOnCompleteListener(this, task -> {
      remoteConfig.activateFetched();
      if (task.isSuccessful()) {
        // getLong is narrowed to int, so a value outside int range would wrap.
        visibleButtonPremium = (int) remoteConfig.getLong("SubscribeActiveAndroid");
        ConstantPremiumLogic.secondInterstitial = (int) remoteConfig.getLong("TimeBetweenAdsAndroid");
      } else {
        Log.e("SubscribeVisible", "Fail ---> " + task.getException());
      }
      setVisibleInfoSubscribe();
    });
  }

  private void setVisibleInfoSubscribe() {

    if (visibleButtonPremium == USER_MUST_BUY_PREMIUM) {
      ConstantPremiumLogic.withoutFullAccess = true;
    } else if (visibleButtonPremium == ALL_USERS_ARE_PREMIUM) {
      ConstantPremiumLogic.withoutFullAccess = false;
    }

  }

  private void navActionVisibility() {
    this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
            (visibility -> {
              // A cleared FULLSCREEN flag means the bars came back, and they are hidden again
              // after 500 ms on the main-thread handler.
              if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                Log.e("TestBar", "IS Visible BAR===---");
                handler.postDelayed(() -> hideSystemUI(), 500);
              } else {
                Log.e("TestBar", "IS INVISIBLE BAR===---");
              }
            });
  }

  private void hideSystemUI() {

    View decorView = this.getWindow().getDecorView();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // IMMERSIVE keeps the bars hidden until the user swipes. That swipe clears FULLSCREEN, which
      // the listener in navActionVisibility reacts to.
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              |  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
  }

}
