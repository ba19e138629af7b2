package io.syvotec.android;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import b5.g_2;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import di.ServiceLocator;

import e6.h_2;

import errors.ErrorMapper;

import h5.e_2;

import j4.r1_2;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import m6.f_2;
import m6.j_2;

import model.SearchModelImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import service.ServiceProvider;

import util.LogTree;
import util.ResourceFailureListener;
import util.ResourceSource;
import util.ResourceSuccessListener;

import w2.m_2;

public class ToolsApplication extends MultiDexApplication {
  static {
    // This runs when the class initializes, before getNativeKey1 can be called. If the library is
    // missing, loading ToolsApplication fails with UnsatisfiedLinkError.
    System.loadLibrary("keys");
  }

  public FirebaseAnalytics firebaseAnalytics;
  /**
   * This is static and stays null until onCreate runs. It is reassigned on every onCreate.
   */
  public static String filesPath;

  /**
   * Synchronized so that concurrent first callers create and cache a single instance.
   */
  public synchronized FirebaseAnalytics getFirebaseAnalytics() {
    if (firebaseAnalytics == null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
    return firebaseAnalytics;
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Secondary dex files must be installed here, before onCreate and before any class they
    // contain is loaded. Both the AndroidX and the support MultiDex are installed.
    MultiDex.install(this);
    android.support.multidex.MultiDex.install(this);
  }

  public native String getNativeKey1();

  @Override
  public void onCreate() {
    Logger.d("SafeDK|SafeDK: App> Lio/syvotec/android/ToolsApplication;->onCreate()V");
    DexBridge.appClassOnCreateBefore(this);
    super.onCreate();
    // Forces night mode for every activity, whatever the system setting.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    // Base64.decode throws IllegalArgumentException on malformed input, which aborts onCreate.
    String key = new String(Base64.decode(getNativeKey1(), Base64.DEFAULT));

    // Time zone rules are read from the bundled TZDB asset
    if (!la.a_2.a.getAndSet(true)) {
      // The getAndSet(true) check lets only the first pass through this block register the
      // initializer. Registering throws IllegalStateException if zone rules were already
      // initialized or another initializer is already set.
      la.b_2 zoneRulesInitializer = new la.b_2(this, "org/threeten/bp/TZDB.dat");
      if (ZoneRulesInitializer.a.get()) {
        throw new IllegalStateException("Already initialized");
      }
      if (!ZoneRulesInitializer.b.compareAndSet(null, zoneRulesInitializer)) {
        throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
      }
    }

    LogTree tree = new LogTree();
    List<kg.a_2.b_2> plantedTrees = kg.a_2.a;
    if (tree == kg.a_2.c) {
      throw new IllegalArgumentException("Cannot plant Timber into itself.");
    }
    // The array copy is rebuilt under the same lock as the add, so it always matches the list.
    List<kg.a_2.b_2> trees = kg.a_2.a;
    synchronized (trees) {
      trees.add(tree);
      kg.a_2.b_2[] treeArray = new kg.a_2.b_2[trees.size()];
      kg.a_2.b = trees.toArray(treeArray);
    }

    // Firebase and the service graph are built only while either locator field is still null.
    if (ServiceLocator.searchModel == null || ServiceLocator.resourceSource == null) {
      g_2 options = g_2.a(this);
      Objects.requireNonNull(options);
      FirebaseApp app = FirebaseApp.f(this, options, "Tools");
      app.a();
      app.d.a(e_2.class).c(l5.a_2.a);

      app.a();
      String databaseUrl = app.c.c;
      if (databaseUrl == null) {
        app.a();
        if (app.c.g == null) {
          throw new e6.c_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
        }
        StringBuilder builder = new StringBuilder().append("https://");
        app.a();
        databaseUrl = android.support.v4.media.b_2.a(builder, app.c.g, "-default-rtdb.firebaseio.com");
      }
      e6.g_2 database;
      synchronized (e6.g_2.class) {
        if (TextUtils.isEmpty(databaseUrl)) {
          throw new e6.c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
        }
        Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
        app.a();
        h_2 databaseComponent = app.d.a(h_2.class);
        Preconditions.checkNotNull(databaseComponent, "Firebase Database component is not present.");
        f_2 parsedUrl = j_2.c(databaseUrl);
        // The URL must point at the database root; any path component is rejected.
        if (!parsedUrl.b.isEmpty()) {
          throw new e6.c_2("Specified Database URL '" + databaseUrl
                  + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                  + parsedUrl.b.toString());
        }
        database = databaseComponent.a(parsedUrl.a);
      }
      // Turn on disk persistence before the database is used
      synchronized (database) {
        // Persistence has to be switched on before the instance is first used, so this block must
        // stay ahead of ServiceProvider and any other use of database.
        if (database.c != null) {
          throw new e6.c_2("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
        j6.e_2 databaseConfig = database.b;
        synchronized (databaseConfig) {
          // The config is frozen once in use, and later changes throw.
          if (databaseConfig.j) {
            throw new e6.c_2("Modifications to DatabaseConfig objects must occur before they are in use");
          }
          databaseConfig.h = true;
        }
      }

      ErrorMapper errorMapper = new ErrorMapper();
      ServiceProvider serviceProvider = new ServiceProvider(database, errorMapper);
      ServiceLocator.searchModel = new SearchModelImpl(serviceProvider);

      com.google.firebase.remoteconfig.a_2 remoteConfig = com.google.firebase.remoteconfig.a_2.c();
      e9.e_2.b_2 settingsBuilder = new e9.e_2.b_2();
      settingsBuilder.a(3600L);
      e9.e_2 settings = new e9.e_2(settingsBuilder, null);
      Tasks.call(remoteConfig.c, new com.facebook.internal.g_2(remoteConfig, settings));

      // Read the remote config defaults from XML
      Context remoteConfigContext = remoteConfig.a;
      HashMap<String, String> defaults = new HashMap<>();
      try {
        Resources resources = remoteConfigContext.getResources();
        // Without resources the defaults map stays empty and setup continues.
        if (resources == null) {
          Log.e("FirebaseRemoteConfig",
                  "Could not find the resources of the current context while trying to set defaults from an XML.");
        } else {
          XmlResourceParser xml = resources.getXml(R.xml.firebase_remote_config_defaults);
          int eventType = xml.getEventType();
          String tagName = null;
          String entryKey = null;
          String entryValue = null;
          for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
            if (eventType == XmlPullParser.START_TAG) {
              tagName = xml.getName();
            } else if (eventType == XmlPullParser.END_TAG) {
              if (xml.getName().equals("entry")) {
                // An entry missing its key or value is skipped with a warning instead of stored
                // half-filled.
                if (entryKey != null && entryValue != null) {
                  defaults.put(entryKey, entryValue);
                } else {
                  Log.w("FirebaseRemoteConfig",
                          "An entry in the defaults XML has an invalid key and/or value tag.");
                }
                // Both fields are reset after every entry so values cannot carry over into the
                // next entry.
                entryKey = null;
                entryValue = null;
              }
              // Clearing tagName makes whitespace text between tags count as neither key nor
              // value.
              tagName = null;
            } else if (eventType == XmlPullParser.TEXT && tagName != null) {
              if (tagName.equals("key")) {
                entryKey = xml.getText();
              } else if (tagName.equals("value")) {
                entryValue = xml.getText();
              } else {
                Log.w("FirebaseRemoteConfig",
                        "Encountered an unexpected tag while parsing the defaults XML.");
              }
            }
          }
        }
      } catch (XmlPullParserException | IOException e) {
        // A parse error keeps the entries read before it, and the remaining defaults are dropped.
        Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
      }

      try {
        Date fetchTime = com.google.firebase.remoteconfig.internal.b_2.f;
        new JSONObject();
        Date defaultsFetchTime = com.google.firebase.remoteconfig.internal.b_2.f;
        JSONArray experiments = new JSONArray();
        JSONObject metadata = new JSONObject();
        JSONObject configs = new JSONObject(defaults);
        com.google.firebase.remoteconfig.internal.b_2 defaultConfigs =
                new com.google.firebase.remoteconfig.internal.b_2(configs, defaultsFetchTime, experiments, metadata);
        remoteConfig.f.c(defaultConfigs).onSuccessTask(androidx.constraintlayout.core.state.a_2.x);
      } catch (JSONException e) {
        Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
        Tasks.forResult(null);
      }

      ResourceSource resourceSource = new ResourceSource(remoteConfig);
      // Fetch and activate remote config values
      com.google.firebase.remoteconfig.internal.c_2 fetchHandler = remoteConfig.g;
      // The fetch completes asynchronously. resourceSource is published below straight away, and
      // the listeners update it on success or failure.
      fetchHandler.f.b()
              .continueWithTask(fetchHandler.c, new m_2(fetchHandler, 60L))
              .onSuccessTask(androidx.constraintlayout.core.state.e_2.r)
              .addOnSuccessListener(new ResourceSuccessListener(resourceSource))
              .addOnFailureListener(new ResourceFailureListener(resourceSource));

      ServiceLocator.resourceSource = resourceSource;
      ServiceLocator.storage = new r1_2(g9.c_2.b(app));
      ServiceLocator.analyticsTracker = new AnalyticsTracker(FirebaseAnalytics.getInstance(this));
    }
    q5.c_2.a().d(true);
    getResources().getBoolean(R.bool.is_tablet);
    filesPath = getFilesDir().getPath();
    getFirebaseAnalytics();

    // The mediation provider is set before initializeSdk so it is already in place when
    // initialization starts.
    AppLovinSdk.getInstance(this).setMediationProvider("max");
    AppLovinSdk.initializeSdk(this, new InitializationListener(this));

    AudienceNetworkAds.initialize(getApplicationContext());
    x.a_2.a().C = true;
    x.e_2 analyticsClient = x.a_2.a();
    // Receives the key decoded at the start of onCreate.
    analyticsClient.d(this, key);
    if (!analyticsClient.B && analyticsClient.a("enableForegroundTracking()")) {
      registerActivityLifecycleCallbacks(new x.b_2(analyticsClient));
    }
  }

}
