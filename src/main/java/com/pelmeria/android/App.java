/*
 * Acts as the process-wide application object. onCreate builds the annotation scanner, the
 * component factory and the service URLs, picks the data directory and runs migration; other code
 * reaches the shared services through the static instance. Most services are created lazily
 * through the component factory on first request and cached in fields until stop(), restart() or
 * clearUserAndStoreList() drops them. Activities call canStart(), which checks storage and calls
 * start() once. It restarts the whole task when no shop is selected or no synced data exists.
 * start() and stop() must alternate, since each throws when called in the wrong state, and both
 * clear the cached shop, store list, data directory and tracker.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.android.component.appcenter.AppCenterConfiguration;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.jni.JNILocaleInfo;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.MigrationHandler;
import com.pelmeria.android.model.authorization.RoleFactory;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.resources.ResourceFactory;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.android.service.analytics.engine.TrackerEngine;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.android.service.localization.LocaleManager;
import com.pelmeria.android.service.localization.LocalizationService;
import com.pelmeria.android.service.localization.UILanguageStrategy;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.service.shopselection.ShopSelectionManager;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Theme;
import com.pelmeria.android.util.DeviceUtil;
import com.pelmeria.android.util.ExternalStorageErrorDialogBuilder;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.common.URLEncoderUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.RepositoryBuilder;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilderImpl;
import com.pelmeria.utils.componentfactory.cache.CachingScannerRepositoryPopulator;
import com.pelmeria.utils.reflect.AnnotationScanner;
import com.pelmeria.utils.reflect.NamedResourceRegistry;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.RequestContext;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class App extends Application {

    /**
     * Callbacks for the whole app moving between foreground and background; instances are handed
     * to the activities tracker through addLifecycleListener and removeLifecycleListener.
     */
    public interface LifecycleListener
    {
        void onApplicationEnteredForeground(Application application);
        void onApplicationEnteredBackground(Application application);
    }

    /**
     * Set in onCreate and never cleared, so getInstance() returns null only before onCreate runs.
     */
    private static App _instance;

    private ActivitiesTracker _activitiesTracker;

    private CoreService _coreService;

    private CoreServiceConfig _coreServiceConfig;

    private ShopSelectionService _shopSelectionService;

    private ResourceFactory _resourceFactory;

    /**
     * True between a successful start() and the next stop(); written by start and stop and read by
     * isStarted, all synchronized on this instance.
     */
    private boolean _started;

    /**
     * Set by finish() when the finished activity was not the task root, so each following activity
     * that calls assertAppReady is also finished until the root is reached.
     */
    private boolean _finishing;

    /**
     * Built first in onCreate because both the component factory and the named resource registry
     * are populated from it.
     */
    private AnnotationScanner _ass;

    private Resources _applicationResources;

    private NamedResourceRegistry _namedResourceRegistry;

    private Shop _shop;

    private ImageSizeManager _imageSizeManager;

    private Device _device;

    /**
     * The sync URL also marks that onCreate completed; startCoreService refuses to run while it is
     * null.
     */
    private String _syncUrl;

    private String _resourceUrl;

    private String _checkoutUrl;

    private String _loginUrl;

    private String _addressValidationUrl;

    private String _resourceBulkUrl;

    /**
     * Null when the chosen storage is unavailable; cleared by start and stop so the next
     * getCoreDataDir call picks the directory again.
     */
    private File _dataDir;

    private ShopSelectionManager _shopSelectionManager;

    private SyncService _syncService;

    private Tracker _tracker;

    private User _user;

    private LoginService _loginService;

    private StoreList _storeList;

    private WebserviceErrorHandler _webserviceErrorHandler;

    private IdGenerator _idGenerator;

    private PriceEngine _priceEngine;

    /**
     * Rebuilt by resetComponentFactory; components already cached in the fields below keep the
     * instances the earlier factory produced.
     */
    private ComponentFactory _componentFactory;

    private TreeProductRepositoryBuilder _treeProductRepositoryBuilder;

    private PushService _pushService;

    private LocalizationService _localizationService;

    private AddPositionStrategy _addQuantityStrategy;

    private ReconstructLockService _reconstructLockService;

    private RoleFactory _roleFactory;

    static public final String LOG_TAG = "IFXShop";

    static final public String PREFERENCES = "com.pelmeria.preferences";
    static final public String PREFERENCES_STORAGE_LOCATION = "preferredStorage";

    /**
     * Values stored under PREFERENCES_STORAGE_LOCATION; initCoreDataDir maps 0 to the private
     * internal directory and 1 to the external one, and treats any other stored value as invalid.
     */
    static final public int STORAGE_INTERNAL = 0;
    static final public int STORAGE_EXTERNAL = 1;

    public static int NO_SELECTED_SHOPID = -1;

    static final public boolean LOG_DEBUG = false;

    @Override
    public void onCreate()
    {
        super.onCreate();

        // The instance must be set before initComponentFactory, which reaches isTablet through
        // getInstance(). The scanner must exist before the factory and the registry, and the
        // factory before getCoreServiceConfig below.
        App._instance = this;
        _applicationResources = getResources();
        initActivitiesTracker();
        initAnnotationScannner();
        initComponentFactory();
        initNamedResourceRegistry();

        Device device = getDevice();
        CoreServiceConfig config = getCoreServiceConfig();

        // Device query parameters each start with '&' because they are appended after
        // '?version=N'. Manufacturer, model, OS version and application version are URL-encoded;
        // the other values are appended as they are.
        StringBuilder sb = new StringBuilder();
        sb.append("&manufacturer=");
        sb.append(URLEncoderUtil.encode(device.getManufacturer()));
        sb.append("&model=");
        sb.append(URLEncoderUtil.encode(device.getModel()));
        sb.append("&osName=");
        sb.append(device.getOsName());
        sb.append("&osVersionNumber=");
        sb.append(device.getOsVersionNumber());
        sb.append("&osVersion=");
        sb.append(URLEncoderUtil.encode(device.getOsVersion()));
        sb.append("&type=");
        sb.append(device.getType());
        sb.append("&platform=");
        sb.append(device.getPlatform());
        sb.append("&applicationVersion=");
        sb.append(URLEncoderUtil.encode(device.getApplicationVersion()));

        int protocolVersion = config.getSyncProtocolVersion();

        Resources r = getResources();
        final String host = r.getString(R.string.host_name);
        // Example: with protocol version 3 the sync URL becomes the formatted url_sync followed by
        // '?version=3&manufacturer=...&applicationVersion=...'.
        this._syncUrl = r.getString(R.string.url_sync, host) + "?version=" + protocolVersion + sb.toString();
        // The resource URLs keep their placeholders unfilled and are passed as templates to
        // CoreService.start; the bulk variant differs only by lacking the instanceId parameter.
        this._resourceUrl = r.getString(R.string.url_resource, host) + "?tenantId=%u&domainKey=%s&resourceName=%s&instanceId=%s";
        this._resourceBulkUrl = r.getString(R.string.url_resource, host) + "?tenantId=%u&domainKey=%s&resourceName=%s";

        this._checkoutUrl = r.getString(R.string.url_checkout, host);
        this._loginUrl = r.getString(R.string.url_login, host);
        this._addressValidationUrl = r.getString(R.string.url_address_validation, host);

        // Picking the data directory here also saves the storage preference on first launch,
        // before migration runs.
        this._dataDir = initCoreDataDir();

        // start migration
        int instanceVersion = protocolVersion;
        int currentBuildVersion = getResources().getInteger(R.integer.appVersion);
        MigrationHandler migrationHandler = new MigrationHandler(this);
        // The sync protocol version is passed as the instance version and the appVersion integer
        // resource as the build version.
        migrationHandler.migrate(this, instanceVersion, currentBuildVersion);

        // Reading the installation id creates the push service through the component factory,
        // which is why this runs after initComponentFactory.
        AppCenterConfiguration.configure(this, getInstallationId());
    }

    private void initActivitiesTracker()
    {
        // The same tracker supplies the counts returned by the getters below and by isInForeground
        // and isInBackground, and holds the lifecycle listeners.
        _activitiesTracker = new ActivitiesTracker(this);
        this.registerActivityLifecycleCallbacks(this._activitiesTracker);
    }

    public int getCreatedActivities()
    {
        return _activitiesTracker.getCreatedActivitiesCount();
    }

    public int getStartedActivities()
    {
        return _activitiesTracker.getStartedActivitiesCount();
    }

    public int getResumedActivities()
    {
        return _activitiesTracker.getResumedActivitiesCount();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Reapplies the UI language after every configuration change through the
        // UILanguageStrategy component.
        updateUILanguage(this);
    }

    @Override
    public void onLowMemory()
    {
        Log.w(LOG_TAG, "LOW MEMORY WARNING");
        super.onLowMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale from LocaleManager before onCreate reads any
        // resources.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    public static App getInstance()
    {
        return _instance;
    }

    /**
     * Synchronized on the app instance, as is removeLifecycleListener.
     */
    public synchronized void addLifecycleListener(LifecycleListener listener)
    {
        this._activitiesTracker.addLifecycleListener(listener);
    }

    /// Checks whether the app is ready for a certain state
    // Returns true if the app is ready (externalDataDir available etc)
    // or otherwise displays an error message and returns false
    public boolean assertAppReady(Activity activity)
    {
        // A pending finish chain takes priority: the activity is finished at once, and finish()
        // clears or keeps the flag depending on whether it is the task root.
        if (_finishing)
        {
            finish(activity);
            return false;
        }
        else if (!isDataDirReady())
        {
            // When storage is not ready the activity stays open with an error dialog and the
            // caller must not continue.
            ExternalStorageErrorDialogBuilder errorDialog =
                new ExternalStorageErrorDialogBuilder(this, activity);
            errorDialog.show();
            return false;
        }

        return true;
    }

    // returns true if canStart is true, else, restarts the application
    // starts the application if not started
    public boolean canStart(final ActivityBase activity)
    {
        boolean ready = assertAppReady(activity);
        if (!ready)
            return false;

        // The first activity to pass the storage check brings up all services here; start() throws
        // if the core service cannot start.
        if (!isStarted())
        {
            start();
        }

        // Without a selected shop the whole task is relaunched from the launch intent and the
        // caller gets false.
        if (!getShopSelectionService().isShopSelected())
        {
            restart(activity);
            return false;
        }

        // While the initial sync runs the sync screen is shown, but the method can still return
        // true.
        SyncService service = getSyncService();
        boolean syncInProgress = service.isInitSyncInProgress();
        if (syncInProgress)
        {
            service.showSyncScreen();
        }

        // Restarting only when there is no data and no initial sync avoids a relaunch while the
        // first sync is still filling the data.
        if (!isDataAvailable() && !syncInProgress)
        {
            // give up: this isn't gonna ever work
            restart(activity);
            return false;
        }

        LoginService loginService = App.getInstance().getLoginService();
        // A pending login is started with callbacks that do nothing, so the login outcome does not
        // change this method's result, which is true.
        if (loginService.hasPendingLogin())
        {
            loginService.startLogin(activity, new LoginService.LoginCallback()
            {
                @Override
                public void onLoginFailed(Exception exception)
                {
                }

                @Override
                public void onLoginCompleted()
                {
                }

                @Override
                public void onLoginCancelled()
                {
                }
            });
        }

        return true;
    }

    public void deleteContent()
    {
        // Deletion runs in the background, so the directory may still exist when this returns;
        // getCoreDataDir chooses the directory first if it was not yet chosen.
        File dataDir = getCoreDataDir();
        FileUtil.deleteInBackground(dataDir);
    }

    public void finish(Activity activity)
    {
        // Finishing the root clears the flag, ending the chain that assertAppReady continues on
        // every non-root activity it meets.
        if (activity.isTaskRoot())
        {
            _finishing = false;
        }
        else
        {
            _finishing = true;
        }
        activity.finish();
    }

    public AddPositionStrategy getAddQuantityStrategy()
    {
        // Created through the component factory on the first call and cached; the other lazy
        // getters below follow the same pattern.
        if (_addQuantityStrategy == null)
            _addQuantityStrategy = this._componentFactory.create(AddPositionStrategy.class, this.getBaseContext());
        return _addQuantityStrategy;
    }

    public String getAddressValidationUrl()
    {
        return _addressValidationUrl;
    }

    public Basket getBasket()
    {
        // Goes through getCurrentUser, so it creates a user if none is cached.
        return getCurrentUser().getBasket();
    }

    public String getCheckoutURL()
    {
        return _checkoutUrl;
    }

    /**
     * Reads configuration values from the resources cached in onCreate; an unknown id throws
     * Resources.NotFoundException.
     */
    public boolean getConfigBool(final int resourceId)
    {
        return _applicationResources.getBoolean(resourceId);
    }

    public int getConfigInt(final int resourceId)
    {
        return _applicationResources.getInteger(resourceId);
    }

    public File getCoreDataDir()
    {
        // Lazily repeats the storage choice; the result is null when the stored choice is external
        // storage that is not mounted, so callers must expect null.
        if (_dataDir == null)
        {
            this._dataDir = initCoreDataDir();
        }
        return _dataDir;
    }

    public CoreService getCoreService()
    {
        // Throws until startCoreService has run, so any method reaching the core service needs the
        // app started first.
        if (_coreService == null)
            throw new IllegalStateException("core service not started");

        return _coreService;
    }

    public CoreServiceConfig getCoreServiceConfig()
    {
        if (_coreServiceConfig == null)
            _coreServiceConfig = this._componentFactory.create(CoreServiceConfig.class, this.getBaseContext());
        return _coreServiceConfig;
    }

    public Device getDevice()
    {
        if (_device == null)
        {
            // Device info is built once per process and cached.
            _device = DeviceUtil.getDevice(this);
        }
        return _device;
    }

    /**
     * Directory name used both for the private internal directory and as the last segment of the
     * external path.
     */
    public static String DATA_DIR_NAME = "sync";

    public File getExternalDataDir()
    {
        // Only works if external is available
        String state = Environment.getExternalStorageState();
        File dir = null;
        // Returns null unless external storage is mounted; otherwise the path is the storage root
        // plus /Android/data/<package name>/files/sync, created with mkdirs if missing.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            File rootExternalDir = Environment.getExternalStorageDirectory();

            dir = new File(
                rootExternalDir,
                "/Android/data/" + getInstance().getPackageName()  + "/files/" + DATA_DIR_NAME);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
       }
       return dir;
    }

    public IdGenerator getIdGenerator()
    {
        if (_idGenerator == null)
            _idGenerator = this._componentFactory.create(IdGenerator.class, this.getBaseContext());
        return _idGenerator;
    }

    public ImageSizeManager getImageSizeManager()
    {
        if (_imageSizeManager == null)
            _imageSizeManager = new ImageSizeManager();
        return _imageSizeManager;
    }

    public UUID getInstallationId()
    {
        // Comes from the push service, so calling this creates the push service through the
        // component factory if needed.
        return getPushService().getInstallationId();
    }

    public String getLanguage()
    {
        return getCurrentUser().getLanguage();
    }

    public LocalizationService getLocalizationService()
    {
        if (_localizationService == null)
            _localizationService = new LocalizationService();
        return _localizationService;
    }

    public LoginService getLoginService()
    {
        if (_loginService == null)
            _loginService = this._componentFactory.create(LoginService.class, this.getBaseContext());
        return _loginService;
    }

    public String getLoginURL()
    {
        return _loginUrl;
    }

    // convenience method
    public PriceEngine getPriceEngine()
    {
        if (_priceEngine == null)
        {
            _priceEngine = this._componentFactory.create(PriceEngine.class, this.getBaseContext());
        }
        return _priceEngine;
    }

    public PushService getPushService()
    {
        if (_pushService == null)
        {
            _pushService = this._componentFactory.create(PushService.class, this.getBaseContext());
        }
        return _pushService;
    }

    public ReconstructLockService getReconstructLockService()
    {
        if (_reconstructLockService == null)
        {
            _reconstructLockService = new ReconstructLockService();
        }
        return _reconstructLockService;
    }

    public RequestContext getRequestContext()
    {
        // A new request context is built on every call from the selected shop, the language and
        // country of the current resource configuration, and the tenant id from the core service
        // config.
        RequestContext requestContext = new RequestContext();

        int shopId = getShopSelectionService().getSelectedShopId();
        Locale locale = getResources().getConfiguration().locale;

        requestContext.setCountryCode(locale.getCountry());
        requestContext.setShopId(shopId);
        requestContext.setLanguageCode(locale.getLanguage());
        requestContext.setTenantId(getCoreServiceConfig().getTenantId());

        return requestContext;
    }

    public ResourceFactory getResourceFactory()
    {
        if (_resourceFactory == null)
            _resourceFactory = new ResourceFactory(this);
        return _resourceFactory;
    }

    public ResourceModelManager getResourceModelManager()
    {
        // Throws IllegalStateException when the core service has not started.
        return getCoreService().getResourceModelManager();
    }

    public String getResourceURL()
    {
        return _resourceUrl;
    }

    public RoleFactory getRoleFactory()
    {
        if (_roleFactory == null)
            _roleFactory = _componentFactory.create(RoleFactory.class, this.getBaseContext());
        return _roleFactory;
    }

    public Shop getShop()
    {
        // Loads the selected shop on the calling thread the first time after each start or stop,
        // since both clear this cache.
        if (_shop == null)
            _shop = Shop.loadSynchronously(getShopSelectionService().getSelectedShopId());
        return _shop;
    }

    public ShopSelectionManager getShopSelectionManager()
    {
        if (_shopSelectionManager == null)
        {
            _shopSelectionManager =
                this._componentFactory.create(ShopSelectionManager.class, this.getBaseContext());
        }
        return _shopSelectionManager;
    }

    public ShopSelectionService getShopSelectionService()
    {
        if (_shopSelectionService == null)
        {
            _shopSelectionService = this._componentFactory.create(ShopSelectionService.class, this.getBaseContext());
            // init runs only once, right after creation, with this app as argument; start and stop
            // are driven by start() and stop().
            _shopSelectionService.init(this);
        }
        return _shopSelectionService;
    }

    public StoreList getStores()
    {
        if (_storeList == null)
            _storeList = new StoreList();
        return _storeList;
    }

    public SyncService getSyncService()
    {
        if (_syncService == null)
        {
            // Created with new rather than through the component factory, and not started here;
            // start() starts it.
            _syncService = new SyncService(this);
            // do not start automatically
        }
        return _syncService;
    }

    // returns the timestamp of the SyncInfo or 0 if its state is not OK
    public long getSyncTimestamp()
    {
        // Example: info with state OK and stamp 1200 returns 1200; a null info or any other state
        // returns 0. Throws if the core service has not started.
        SyncInfo info = this.getCoreService().getSyncInfo();
        if (info != null && info.getState() == SyncDataState.OK)
        {
            return info.getSyncStamp();
        }
        return 0;
    }

    public String getSyncURL()
    {
        return _syncUrl;
    }

    public Tracker getTracker()
    {
        if (_tracker == null)
        {
            // The engine comes from the component factory; the tracker is rebuilt after each start
            // or stop since both clear it.
            TrackerEngine engine =
                this._componentFactory.create(TrackerEngine.class, this.getBaseContext());
            _tracker = new Tracker(this, getApplicationContext(), engine);
        }
        return _tracker;
    }

    /**
     * Synchronized so concurrent first calls create only one user; start() drops it and stop()
     * destroys it.
     */
    public synchronized User getCurrentUser()
    {
        if (_user == null)
            _user = this._componentFactory.create(User.class, this.getBaseContext());
        return _user;
    }

    public long getUserSyncTimestamp()
    {
        // Same rule as getSyncTimestamp, but for the user domain id reported by the core service.
        SyncInfo info = this.getCoreService().getSyncInfo(this.getCoreService().getUserDomainId());
        if (info != null && info.getState() == SyncDataState.OK)
        {
            return info.getSyncStamp();
        }
        return 0;
    }

    public WebserviceErrorHandler getWebserviceErrorHandler()
    {
        if (_webserviceErrorHandler == null)
            _webserviceErrorHandler = this._componentFactory.create(WebserviceErrorHandler.class, this.getBaseContext());
        return _webserviceErrorHandler;
    }

    public String getWebserviceURL(final int formatResourceId)
    {
        Resources r = this.getResources();
        // Formats the given string resource with the host name as its single argument, the same
        // way onCreate builds its URLs.
        return r.getString(formatResourceId, r.getString(R.string.host_name));
    }

    public boolean isDataDirReady()
    {
        // External storage must be mounted when it is the saved choice, and the data directory
        // must resolve to non-null; the second check may run initCoreDataDir and save a storage
        // choice.
        boolean result = true;
        if (isUsingExternalStorage())
        {
            result = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        if (result)
        {
            result = getCoreDataDir() != null;
        }
        return result;
    }

    public synchronized boolean isInBackground()
    {
        // Background and foreground are decided only by whether any activity is counted as
        // started.
        return _activitiesTracker.getStartedActivitiesCount() == 0;
    }

    public synchronized boolean isInForeground()
    {
        return _activitiesTracker.getStartedActivitiesCount() > 0;
    }

    public synchronized boolean isStarted()
    {
        return _started;
    }

    public boolean isTablet()
    {
        // Reads through getInstance(), so it needs the instance set, which onCreate does before
        // initComponentFactory calls this.
        return getInstance().getResources().getBoolean(R.bool.isTablet);
    }

    public boolean isUsingExternalStorage()
    {
        App app = getInstance();
        SharedPreferences config = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        boolean result = false;
        // Returns false when no choice is saved; the -1 default never equals STORAGE_EXTERNAL.
        if (config.contains(PREFERENCES_STORAGE_LOCATION))
        {
            int storageLoc = config.getInt(PREFERENCES_STORAGE_LOCATION, -1);
            result = storageLoc == STORAGE_EXTERNAL;
        }
        return result;
    }

    /**
     * Preloads the native libraries of the scanner.
     */
    public void loadNativeLibraries()
    {
        // A new ScanHelper is created on each call.
        ScanHelper helper = this._componentFactory.create(ScanHelper.class, this.getBaseContext());
        helper.loadLibrary();
    }

    public synchronized void removeLifecycleListener(LifecycleListener listener)
    {
        this._activitiesTracker.removeLifecycleListener(listener);
    }

    // Stops the app, finishes all activities and relaunches the app
    public void restart(Activity activity)
    {
        // These static switches are cleared first, before services stop and activities are
        // finished.
        Observable.isEnabled = false;
        StartActivity.reset();

        if (this.isStarted())
        {
            this.stop();
        }

        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        activity.finishAffinity();
        // reset component factory before creating new StartActivity
        resetComponentFactory();
        Context applicationContext = getInstance().getBaseContext();

        Intent mStartActivity =
            applicationContext.getPackageManager().getLaunchIntentForPackage(applicationContext.getPackageName());
        // The flags start the launch activity in a fresh task with previous activities cleared,
        // and overridePendingTransition(0, 0) removes the switch animation.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mStartActivity);
        activity.overridePendingTransition(0, 0);
    }

    public void resetComponentFactory()
    {
        // Rebuilds the factory, Factory.instance and the static repository builder from the same
        // annotation scanner; cached service fields are not cleared.
        initComponentFactory();
    }

    /**
     * Unlike stop(), drops the user without calling destroy on it; the next getCurrentUser and
     * getStores create new ones.
     */
    public void clearUserAndStoreList()
    {
        // Reset user and store list
        this._user = null;
        this._storeList = null;
    }

    public void setPriceEngine(PriceEngine componentPriceEngine)
    {
        // Replaces the cached price engine; passing null makes the next getPriceEngine build one
        // from the factory.
        this._priceEngine = componentPriceEngine;
    }

    public synchronized void start()
    {
        // Throws on a second start without an intervening stop.
        if (_started)
            throw new IllegalStateException("Error while starting: app already started");

        // Must come first: it throws if onCreate did not finish or storage is not ready, before
        // any service starts. It also calls getCurrentUser(), so a user may be created here.
        startCoreService();

        // Drops any user cached before the start so that the next getCurrentUser() builds a new one.
        _user = null;
        // Services start in the order push, shop selection, sync, reconstruct lock; _started is
        // set only after all of them have started.
        getPushService().start();
        getShopSelectionService().start();
        getSyncService().start();
        getReconstructLockService().start();

        _started = true;

        // Caches that may hold data from before the start are dropped so they reload; the data
        // directory is chosen again on next use even though the core service already received its
        // path.
        _shop = null;
        _storeList = null;
        _dataDir = null;
        _tracker = null;

        // The theme comes from the global factory, which initComponentFactory set to the current
        // component factory.
        AppTheme.currentTheme = Factory.instance.create(Theme.class, getApplicationContext());
    }

    public synchronized void stop()
    {
        if (!_started)
            throw new IllegalStateException("Error while stopping: app not started");

        // Cleared first, so isStarted already reports false while services are being stopped.
        _started = false;

        // Each service is stopped only if it was ever created; the core service field is kept
        // after stopping.
        if (this._shopSelectionService != null)
        {
            this._shopSelectionService.stop();
        }
        if (this._syncService != null)
        {
            this._syncService.stop();
        }
        if (this._coreService != null)
        {
            this._coreService.stop();
        }
        if (this._reconstructLockService != null)
        {
            this._reconstructLockService.stop();
        }

        // The login service is dropped, so the next getLoginService creates a fresh one from the
        // factory.
        _loginService = null;

        if (this._user != null)
        {
            // The user is destroyed here, unlike in start() and clearUserAndStoreList, which only
            // drop the reference.
            this._user.destroy();
            this._user = null;
        }

        _shop = null;
        _storeList = null;
        _dataDir = null;
        _tracker = null;
    }

    public void updateUILanguage(Context context)
    {
        // A new strategy is created on every call, so the component factory in effect at that
        // moment decides which implementation runs.
        UILanguageStrategy service =
            this._componentFactory.create(UILanguageStrategy.class, this.getBaseContext());
        service.updateUILanguage(context, this.getLocalizationService());
    }

    public void startCoreService()
    {
        // A null sync URL means onCreate has not finished.
        if (_syncUrl == null)
            throw new RuntimeException("init problem: app was not initialized correctly");

        if (! isDataDirReady())
            throw new RuntimeException("init problem: data dir not available");

        File dataDir = getCoreDataDir();
        CoreServiceConfig config = getCoreServiceConfig();

        // Each call creates a new core service and replaces the field.
        _coreService = new CoreService(this);
        // Reading the installation id creates the push service, before start() starts it.
        UUID installationId = getInstallationId();

        try
        {
            _coreService.start(config, _resourceUrl, _resourceBulkUrl, _syncUrl, dataDir.getAbsolutePath(), installationId);
            // Calls getCurrentUser, which may create the user that start() then discards.
            _coreService.setUserDomainQualifier(getCurrentUser().getDomainQualifier());

            // set resource manager locale info using saved app locale
            Locale locale = LocaleManager.loadLocale(this);
            // Falls back to Locale.getDefault() when no locale was saved.
            if (locale == null) {
                locale = Locale.getDefault();
            }

            updateLocale(locale);

            // set resource manager application info
            ResourceManager resourceManager = _coreService.getResourceManager();
            // Version info is set only when the resource manager is the JNI implementation; other
            // implementations are left as they are.
            if (resourceManager instanceof JNIResourceManager) {
                JNIResourceManager jniResourceManager = (JNIResourceManager) resourceManager;

                String applicationVersion = getAppVersionCode(this);
                // Example: a versionCode of 42 is stored as "42"; when the package lookup fails,
                // "N/A" is used.
                if (applicationVersion == null) {
                    applicationVersion = "N/A";
                }
                jniResourceManager.getApplicationInfo().setApplicationVersion(applicationVersion);
            }
        }
        catch (ConfigurationException e)
        {
            // Configuration errors are logged and rethrown unchecked, so start() aborts before any
            // other service starts and _started stays false.
            Log.e(LOG_TAG, "Error during resource registration: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    private static String getAppVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Any exception during lookup is logged and turns into null.
            return String.valueOf(info.versionCode);
        }
        catch (Exception e) {
            Log.e(App.LOG_TAG, e.toString());
        }

        return null;
    }

    public void updateLocale(@NonNull Locale locale) {
        // Does nothing before startCoreService has created the core service or when the resource
        // manager is not the JNI one; only language and country are copied.
        if (this._coreService != null) {
            // set resource manager locale info using saved app locale
            ResourceManager resourceManager = _coreService.getResourceManager();
            if (resourceManager instanceof JNIResourceManager) {
                JNIResourceManager jniResourceManager = (JNIResourceManager) resourceManager;
                JNILocaleInfo localeInfo = jniResourceManager.getLocaleInfo();

                localeInfo.setLanguageCode(locale.getLanguage());
                localeInfo.setCountryCode(locale.getCountry());
            }
        }
    }

    public NamedResourceRegistry getNamedResourceRegistry()
    {
        return _namedResourceRegistry;
    }

    private ComponentFactoryBuilder createComponentFactoryBuilder(App app)
    {
        Context context = app.getApplicationContext();
        // The builder class name comes from a string resource and is instantiated through its
        // no-argument constructor; any failure, including a missing class or wrong type, becomes a
        // RuntimeException naming the class.
        String className = context.getString(R.string.classComponentFactoryBuilder);

        try
        {
            Class<?> cls = Class.forName(className);
            ComponentFactoryBuilder builder = (ComponentFactoryBuilder)cls.newInstance();

            return builder;
        }
        catch (Exception e)
        {
            throw new RuntimeException(
                "Could not create component factory builder with class '"
                 + className + "': " + e.getMessage(), e);
        }
    }

    private void initAnnotationScannner()
    {
        Context context = this.getApplicationContext();
        // The prefixes string resource is passed to the scanner as is, and the scanner is started
        // before anything reads from it.
        _ass = new AnnotationScanner(
            context,
            context.getString(R.string.annotationScannerPrefixes));
        _ass.start();
    }

    private void initComponentFactory()
    {
        Context context = this.getApplicationContext();

        // A new repository builder is created on each call, so resetComponentFactory starts from
        // an empty repository.
        _treeProductRepositoryBuilder =
            new TreeProductRepositoryBuilderImpl();

        File cacheDir = context.getCacheDir();
        // Populates the repository from the scanner, using the app cache directory and the phone
        // or tablet form factor from the isTablet resource.
        CachingScannerRepositoryPopulator repositoryPopulator = new CachingScannerRepositoryPopulator(
            _ass,
            context,
            cacheDir,
            this.isTablet() ? FormFactor.TABLET : FormFactor.PHONE);
        repositoryPopulator.populateProductRepository(_treeProductRepositoryBuilder);

        ComponentFactoryBuilder factoryBuilder = createComponentFactoryBuilder(this);
        // The repository builder and the factory are also published in static holders, so code
        // using RepositoryBuilder or Factory.instance sees the newest ones.
        RepositoryBuilder.setRepositoryBuilder(_treeProductRepositoryBuilder);

        _componentFactory =
            factoryBuilder.buildComponentFactory(_treeProductRepositoryBuilder);
        Factory.instance = _componentFactory;
    }

    private void initNamedResourceRegistry()
    {
        _namedResourceRegistry = new NamedResourceRegistry();
        _namedResourceRegistry.init(_ass);
    }

    private File initCoreDataDir()
    {
        int actualResult;
        // getDir creates the private internal directory if needed; the external one may be null.
        File internalDataDir = this.getDir(DATA_DIR_NAME, Context.MODE_PRIVATE);
        File externalDataDir = this.getExternalDataDir();

        boolean canUseExternal = externalDataDir != null;

        SharedPreferences config = this.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (config.contains(PREFERENCES_STORAGE_LOCATION))
        {
            int savedResult = config.getInt(PREFERENCES_STORAGE_LOCATION, -1);
            // A saved choice of external storage that is not mounted gives null, so isDataDirReady
            // is false and assertAppReady shows the storage error dialog.
            if (savedResult == STORAGE_EXTERNAL && !canUseExternal)
            {
                Log.e(LOG_TAG, "Error: SD card not writeable");
                return null;
            }
            else
            {
                actualResult = savedResult;
            }
        }
        else
        {
            // With no saved choice, the location with more free space wins and is saved. Example:
            // 500 MB internal and 2 GB external picks external; equal space, or no external
            // storage where freeExternal stays 0, picks internal.
            long freeInternal = 0;
            long freeExternal = 0;

            freeInternal = FileUtil.getAvailableSpace(internalDataDir.getPath());
            if (canUseExternal)
                freeExternal = FileUtil.getAvailableSpace(externalDataDir.getPath());

            actualResult = freeInternal < freeExternal ? STORAGE_EXTERNAL : STORAGE_INTERNAL;
            // Save value here
            SharedPreferences.Editor configEditor = config.edit();
            configEditor.putInt(PREFERENCES_STORAGE_LOCATION, actualResult);
            // commit writes synchronously, so the choice is stored before the directory is
            // returned and holds for later launches.
            configEditor.commit();
        }
        File result;
        switch (actualResult)
        {
        case STORAGE_INTERNAL:
            result = internalDataDir;
            break;
        case STORAGE_EXTERNAL:
            result = externalDataDir;
            break;
        // Any saved value other than 0 or 1 is logged and yields null.
        default:
            Log.e(LOG_TAG, "Invalid storage location: " + actualResult);
            result = null;
        }
        return result;
    }

    // Data is available if the app is started and the sync info does not have state UNSYNCED
    private boolean isDataAvailable()
    {
        boolean result = false;

        // Returns false without touching the core service when the app is not started, since
        // getCoreService would throw; a null sync info also counts as no data.
        if (isStarted())
        {
            SyncInfo info = this.getCoreService().getSyncInfo();
            result = info != null && info.getState() != SyncDataState.UNSYNCED;
        }
        else
        {
            // Sanity check
            Log.w(LOG_TAG, "isDataAvailable(): app not started!");
        }

        return result;
    }
}
