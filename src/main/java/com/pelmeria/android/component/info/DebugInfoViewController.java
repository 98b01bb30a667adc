/*
 * Builds the debug info screen: an HTML text assembled into one shared StringBuilder and shown in
 * a TextView, plus buttons for RPC tests, crashes and an app restart. updateView replaces the
 * builder and then calls the assemble methods in a fixed order, each appending its own section, so
 * section order is call order. onCreateView inflates the layout before the first updateView,
 * because updateView needs _view. The options menu adds a sync item that runs an EasySyncRequest
 * with this controller as handler, and a completed sync rebuilds the whole text. onCreateView also
 * times a million Path creations against a million resets of one Path and logs both.
 */
package com.pelmeria.android.component.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.info.test.RemotingTestViewController;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.ifxcore.jni.JNICrashTrigger;
import com.pelmeria.android.ifxcore.jni.JNILibraryLoader;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.sync.EasySyncRequest;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ApkUtil;
import com.pelmeria.utils.common.DisplayUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DebugInfoViewController  extends ViewControllerBase implements ResponseHandler<Void> {


	private static final boolean MEMORY_CHECK_ENABLED = false;
	/**
	 * Menu item id that onPrepareOptionsMenu adds and onOptionsItemSelected matches to start a
	 * sync.
	 */
	private static final int MENU_SYNC = 100;

	/**
	 * Replaced on every updateView; the assemble methods only append to it, so they depend on
	 * updateView having reset it first.
	 */
	private StringBuilder _stringBuilder;
	private View _view;
	/**
	 * Shared output format (year-month-day hour:minute:second, default locale) for both the build
	 * time and the domain sync times.
	 */
	private final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());;

	@Override
	public View onCreateView(LayoutInflater inflater) {
		_view = inflater.inflate(R.layout.dev_info_dialog, null);

		// Must run after the inflate above, since updateView looks up its TextView and buttons in
		// _view.
		updateView();


		// Timing comparison whose results go only to the log under tag TSTPATH; it does not change
		// the returned view.
		final int TEST_REPS = 1000000;
		long t0 = System.currentTimeMillis();
		for(int i=0;i<TEST_REPS;i++){
			Path p = new Path();
		}
		long t1 = System.currentTimeMillis();
		Log.d("TSTPATH", "time 1: " + (t1-t0));

		// The second loop reuses this single Path, so it measures reset against the allocation
		// measured above.
		Path r = new Path();
		long t2 = System.currentTimeMillis();
		for(int i=0;i<TEST_REPS;i++){
			r.reset();
		}
		long t3 = System.currentTimeMillis();
		Log.d("TSTPATH", "time 2: " + (t3-t2));

		return _view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==MENU_SYNC) {
			// This controller is passed as the response handler, so a successful sync calls
			// onRequestCompleted and redraws the info.
			EasySyncRequest easySyncRequest = new EasySyncRequest(getActivity(),this);
			easySyncRequest.execute();
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The refresh icon is tinted using the navigation bar's context so it matches that bar.
		Drawable icon = ActionBarUtil.getTintedActionMenuIcon(getNavigationBar().getContext(), R.drawable.ic_menu_refresh);
		menu.add(0, MENU_SYNC, 0, R.string.sync_title)
				.setIcon(icon)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}


	@Override
	public void onRequestFailed(Exception exception){
	}

	@Override
	public void onRequestCompleted(Void empty){
		// Rebuilds every section so that the sync times show the state after this sync.
		updateView();
	}

	@Override
	public void onRequestCancelled(){
	}



	/**
	 * Rebuilds the whole text from scratch; calling it again discards the previous content.
	 */
	public void updateView(){
		_stringBuilder = new StringBuilder();
		assemblePackageVersionSection();
		assembleScreenInfoSection();
		assembleInstallationDebuggableSection();
		assembleURLSection();
		assembleVariousInfoSection();
		assemblePermissionsSection();
		assembleDomainSyncTimeSection();
		// Appends no text; it only rewires the buttons, and setOnClickListener replaces any
		// listener set by an earlier update.
		assembleButtonActions();

		// Stays null if HTML parsing throws; the raw markup is then logged, and setText(null)
		// leaves the TextView empty.
		Spanned text = null;
		try{
			text = Html.fromHtml(_stringBuilder.toString());
		} catch (Exception e){
			Log.i("IFXShop", _stringBuilder.toString());
			Log.e("IFXShop", e.getMessage(), e);
		}
		TextView textView = (TextView) _view.findViewById(R.id.text);
		textView.setText(text);
	}

	private void assembleButtonActions(){
		// Captured once so that the click lambdas below can use it.
		final App app = App.getInstance();
		((Button) _view.findViewById(R.id.rpc_test)).setOnClickListener(v ->
				openRPCTests());
		((Button) _view.findViewById(R.id.enable_bg_sync_logging)).setVisibility(View.GONE);
		((Button) _view.findViewById(R.id.button_crash)).setOnClickListener(v -> {
			// Thrown from the click handler and not caught here, so it propagates out of the click
			// dispatch.
			throw new RuntimeException("This is a CRASH");
		});
		((Button) _view.findViewById(R.id.button_native_crash)).setOnClickListener(v -> {
			// The native library is loaded through the application context before the JNI crash
			// call is made.
			JNILibraryLoader.loadNativeLibrary(app.getApplicationContext());
			JNICrashTrigger.crash();
		});
		((Button) _view.findViewById(R.id.button_restart)).setOnClickListener(v -> {
			Log.d("IFXShop", "Restarting app " +
					"(triggered by the dev info dialog)");
			// The activity is fetched at click time and handed to the app's restart.
			ActivityBase activity = getActivity();
			app.restart(activity);
		});
		((Button) _view.findViewById(R.id.button_memory_check)).setVisibility(
				MEMORY_CHECK_ENABLED ? View.GONE : View.GONE);
		// The click listener is attached only when the flag is on, so with the current value the
		// button gets no listener.
		if (MEMORY_CHECK_ENABLED) {
			((Button) _view.findViewById(R.id.button_memory_check)).setOnClickListener(v -> {
				Log.d("IFXShop", "Memory check");
				System.gc();
				JNIResourceManager.checkMemory();
			});
		}
	}

	/**
	 * Lists sync times for the domains the core service reports as synced, then for the shop
	 * domains missing from that list. For example, synced keys for domains A and B with shop
	 * configurations for A and C put only C in the inactive list.
	 */
	private void assembleDomainSyncTimeSection(){
		App app = App.getInstance();
		CoreService coreService = app.getCoreService();
		List<ShopConfiguration> shopConfigurations = app.getShopSelectionService().getShopConfigurations();

		DomainKey[] syncedDomainKeyArray = coreService.getSyncedDomainKeys();
		// Copied into an ArrayList so that contains can be used on the synced keys.
		List<DomainKey> activeDomainKeys = new ArrayList<DomainKey>(Arrays.asList(syncedDomainKeyArray));
		List<DomainKey> inactiveDomainKeys = new ArrayList<DomainKey>();

		for(ShopConfiguration shopConfiguration : shopConfigurations){
			// The key is built with a null qualifier, so whether contains finds a synced key
			// depends on how GenericDomainKey's equals treats qualifiers.
			GenericDomainKey<?> domainKey = new GenericDomainKey<>(shopConfiguration.getDomainId(), null);
			if(!activeDomainKeys.contains(domainKey)){
				inactiveDomainKeys.add(domainKey);
			}
		}

		_stringBuilder.append("<br>");
		_stringBuilder.append("<b>Active domain sync times</b><br>");
		_stringBuilder.append(getFormattedSyncTimeForDomains(activeDomainKeys));

		_stringBuilder.append("<br>");
		// An empty inactive list prints a single notice instead of an empty heading.
		if(inactiveDomainKeys.isEmpty()){
			_stringBuilder.append("<b>No inactive domains</b><br>");
		}
		else{
			_stringBuilder.append("<b>Inactive domain sync times</b><br>");
			_stringBuilder.append(getFormattedSyncTimeForDomains(inactiveDomainKeys));
			_stringBuilder.append("</div>");
		}
	}

	private void assembleInstallationDebuggableSection() {
		Context context = getContext();
		PackageManager packageManager = context.getPackageManager();
		String apkPackageName = context.getPackageName();
		String installerPackageName = packageManager.getInstallerPackageName(apkPackageName);
		// A null installer package name is reported as not installed from a market.
		boolean installedFromMarket = installerPackageName != null;
		// Remains false if the package lookup below throws, because that exception is swallowed.
		boolean isDebuggable = false;
		try{
			PackageInfo packageInfo = packageManager.getPackageInfo(apkPackageName, 0);
			// Tests the FLAG_DEBUGGABLE bit in the application flags; any nonzero result means
			// debuggable.
			isDebuggable = (0 != (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		}
		catch(Exception e){
		}

		_stringBuilder.append("<b>Installed from market:</b> ").append(installedFromMarket);
		if(installedFromMarket){
			_stringBuilder.append(" (").append(installerPackageName).append(")");
		}
		_stringBuilder.append("<br/>");
		_stringBuilder.append("<b>Debuggable:</b> ").append(isDebuggable).append("<br/>");
		_stringBuilder.append("<b>Debug output enabled:</b> ").append(false).append("<br/>");
		_stringBuilder.append("<br/>");
	}

	private void assemblePackageVersionSection() {
		App app = App.getInstance();
		Context context = getContext();
		PackageManager packageManager = context.getPackageManager();
		String apkPackageName = context.getPackageName();
		// These defaults are what is shown if the package lookup fails, since its exception is
		// swallowed.
		String appLabel = "";
		String versionName = "";
		int apkVersionCode = 0;
		try{
			PackageInfo packageInfo = packageManager.getPackageInfo(apkPackageName, 0);
			appLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
			versionName = packageInfo.versionName;
		}
		catch(Exception e){
		}
		// Sets the screen title as a side effect, for example label "Shop" and version "1.2" give
		// "Shop 1.2".
		setTitle(appLabel + " " + versionName);

		try {
			int flags = 0;
			// If this second lookup throws NameNotFoundException, the error is logged and the
			// version code stays 0.
			apkVersionCode = packageManager.getPackageInfo(apkPackageName, flags).versionCode;
		}
		catch(PackageManager.NameNotFoundException e){
			Log.e("IFXShop", e.getMessage(), e);
		}
		int ifxAppVersion = context.getResources().getInteger(R.integer.appVersion);

		int protocolVersion = app.getCoreServiceConfig().getSyncProtocolVersion();
		// Combines the zone's display name with the short zone name from pattern "z" for the
		// current moment.
		String timeZone = Calendar.getInstance().getTimeZone().getDisplayName() +
				" (" + new SimpleDateFormat("z", Locale.getDefault()).format(new Date()) + ")";

		_stringBuilder.append("<div>");
		_stringBuilder.append("<b>Package name:</b> ").append(apkPackageName).append("<br/>");
		_stringBuilder.append("<b>App version code:</b> ").append(apkVersionCode).append("<br/>");
		_stringBuilder.append("<b>App version name:</b> ").append(versionName).append("<br/>");
		_stringBuilder.append("<b>IFX app version:</b> ").append(ifxAppVersion).append("<br/>");
		_stringBuilder.append("<b>Sync protocol version:</b> ").append(protocolVersion).append("<br/>");
		_stringBuilder.append("<b>Time zone:</b> ").append(timeZone).append("<br/>");
		appendBuildTime(context);
		_stringBuilder.append("<b>Build Plugin:</b> ").append(context.getString(R.string.buildPluginVersion_gen)).append("<br/>");
		_stringBuilder.append("<br/>");
	}

	/**
	 * Parses the generated build time string, whose pattern ends in a numeric zone offset, and
	 * reformats it with SIMPLE_DATE_FORMAT. If parsing fails, it uses the latest lastModified
	 * among the APK files. For example, files stamped 1000 and 5000 ms yield 5000; with no files
	 * the value stays 0 and the epoch is shown.
	 */
	private void appendBuildTime(@NonNull Context context) {
		String buildTimeString;
		String buildTimePatter = "yyyy-MM-dd'T'HH:mm:ssZ";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(buildTimePatter, Locale.getDefault());
			Date buildTime = simpleDateFormat.parse(context.getString(R.string.buildTime_gen));
			buildTimeString = SIMPLE_DATE_FORMAT.format(buildTime);
		} catch (ParseException e) {
			// Fallback to determine build time from APK file.
			e.printStackTrace();
			Set<File> files = ApkUtil.getApkFiles(context);
			long lastModified = 0;
			for (File file : files) {
				lastModified = Math.max(lastModified, file.lastModified());
			}
			Date buildTime = new Date(lastModified);
			buildTimeString = SIMPLE_DATE_FORMAT.format(buildTime);
		}
		_stringBuilder.append("<b>Build time:</b> ").append(buildTimeString).append("<br/>");
	}

	/**
	 * Reports the display size including the navigation area, independent of orientation: the
	 * larger side counts as height and the smaller as width. For example, a landscape reading of
	 * 1920 by 1080 prints "1920 x 1080".
	 */
	private void assembleScreenInfoSection() {
		Point displaySize = new Point();
		Context context = getContext();
		DisplayUtil.getDisplaySizeWithNavigation(context, displaySize);
		// Converts both sides to dp and keeps the smaller, truncated toward zero by the int cast.
		int smallestWidthInDp = (int)Math.min(
				StyleUtil.pixelToDp(displaySize.x),
				StyleUtil.pixelToDp(displaySize.y));

		int screenWidth = Math.min(displaySize.x, displaySize.y);
		int screenHeight = Math.max(displaySize.x, displaySize.y);

		_stringBuilder.append("<b>Screen:</b> ").append(screenHeight).append(" x ").append(screenWidth).append("<br/>");
		_stringBuilder.append("<b>Screen density:</b> ").append(DisplayUtil.getDensityDpi(context)).append(" dpi").append("<br/>");
		_stringBuilder.append("<b>Smallest width:</b> ").append(smallestWidthInDp).append(" dp").append("<br/>");
		_stringBuilder.append("<br/>");
	}

	private void assembleURLSection(){
		App application = App.getInstance();
		// Each URL has its query string cut off by getShortUrl before display.
		String syncURL = getShortUrl(application.getSyncURL());
		String loginURL = getShortUrl(application.getLoginURL());
		String resourceURL = getShortUrl(application.getResourceURL());
		String checkoutURL = getShortUrl(application.getCheckoutURL());
		_stringBuilder.append("<b>Sync URL:</b><br/>").append(syncURL).append("<br/>");
		_stringBuilder.append("<b>Resource URL:</b><br/>").append(resourceURL).append("<br/>");
		_stringBuilder.append("<b>Checkout URL:</b><br/>").append(checkoutURL).append("<br/>");
		_stringBuilder.append("<b>Login URL:</b><br/>").append(loginURL).append("<br/>");
		_stringBuilder.append("<b>Data dir:</b><br/>").append(application.getCoreDataDir().getPath()).append("<br/>");
		_stringBuilder.append("<br/>");
	}

	private void assembleVariousInfoSection() {
		App app = App.getInstance();
		Context context = getContext();
		_stringBuilder.append("<b>SessionId:</b> ").append(app.getCurrentUser().getSessionId()).append("<br/>");
		_stringBuilder.append("<b>InstallationId:</b><br/>").append(IdUtil.uuidToHexString(app.getInstallationId())).append("<br/>");
		// The push token line appears only when a token exists.
		if(app.getPushService().getPushToken()!=null) {
			_stringBuilder.append("<b>Push Token:</b><br/>").append(app.getPushService().getPushToken()).append("<br/>");
		}
		_stringBuilder.append("<b>HockeyAppId:</b> ").append(context.getString(R.string.hockeyAppId)).append("<br/>");

		ShopConfiguration shopConfiguration = app.getShopSelectionService().getSelectedShopConfiguration();
		// With no selected shop the description is null, which StringBuilder appends as the text
		// "null".
		String shopDescription = shopConfiguration != null
				? shopConfiguration.getDomainId() + ", \"" + shopConfiguration.getName() + "\", " + shopConfiguration.getLanguage() + "_" + shopConfiguration.getCountry()
				: null;
		_stringBuilder.append("<b>Shop:</b> ").append(shopDescription).append("<br/>");
		_stringBuilder.append("<b>Locale:</b> ").append(Locale.getDefault()).append("<br/>");
	}

	private void assemblePermissionsSection(){
		App app = App.getInstance();
		Set<Permission> permissionSet = app.getCurrentUser().getRole().getPermissions();

		ArrayList<Permission> permissionList = new ArrayList<Permission>(
				permissionSet);

		// Sorting by name gives a fixed order, since the permission set itself promises none; the
		// list is then appended through ArrayList's bracketed, comma-separated toString.
		Collections.sort(permissionList, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
		_stringBuilder.append("<br/>").append("<b>Permissions:</b> ").append(permissionList).append("<br/>");
	}


	/**
	 * Builds one bold label and one time line per key, in list order. With a shop configuration
	 * the label is "Name (id[, Qualifier: q])", otherwise "Domain id[, Qualifier: q]". For
	 * example, id 7 with shop "Main" and no qualifier gives "Main (7):" followed by the formatted
	 * time.
	 */
	private String getFormattedSyncTimeForDomains(List<DomainKey> domainKeys){
		StringBuilder stringBuilder = new StringBuilder();
		for(DomainKey domainKey : domainKeys){
			App app = App.getInstance();
			CoreService coreService = app.getCoreService();
			SyncInfo syncInfo = coreService.getSyncInfo(domainKey);
			ShopConfiguration shopConfiguration = app.getShopSelectionService().getShopConfiguration(domainKey.getId());
			// The sync time is treated as epoch milliseconds.
			Date syncTime = new Date(syncInfo.getSyncTime());
			String formattedSyncTime = SIMPLE_DATE_FORMAT.format(syncTime);
			stringBuilder.append("<b>");
			if(shopConfiguration != null){
				stringBuilder.append(shopConfiguration.getName());
				stringBuilder.append(" (");
			}
			else{
				stringBuilder.append("Domain ");
			}
			stringBuilder.append(domainKey.getId());

			if(domainKey.getDomainQualifier() != null){
				stringBuilder.append(", Qualifier: ");
				stringBuilder.append(domainKey.getDomainQualifier().stringRepresentation());
			}
			if(shopConfiguration != null){
				stringBuilder.append(")");
			}
			stringBuilder.append(":</b><br>");
			stringBuilder.append(formattedSyncTime).append("<br>");

		}
		return stringBuilder.toString();
	}

	private void openRPCTests() {
		RemotingTestViewController inputTestViewController = new RemotingTestViewController();
		// Pushes the RPC test screen onto this screen's navigation stack.
		getNavigationController().addViewController(inputTestViewController);
	}

	/**
	 * Cuts the URL at its first '?', so "a/b?x=1" becomes "a/b". A URL with no '?' or with '?' as
	 * its first character is returned unchanged.
	 */
	private String getShortUrl(String longURL) {
		int paramPosition = longURL.indexOf('?');
		if(paramPosition>0)
			return longURL.substring(0, paramPosition);
		else
			return longURL;
	}

	private boolean hasExternalStoragePermission() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	private void onEnableBackgroundSyncLogging(@NonNull View view) {
		// Returns at once below API 23, so the runtime request below only runs where
		// Activity.requestPermissions exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		if (hasExternalStoragePermission()) {
			// When the permission is already granted, the button is disabled and a toast tells the
			// user.
			view.setEnabled(false);
			Toast.makeText(getActivity(), "Permission already granted", Toast.LENGTH_SHORT).show();
			return;
		}

		// request the permissions
		int requestCode = (int) (System.currentTimeMillis() & 0xFF);
		// The request code is the low 8 bits of the current time, so it lies in 0 to 255.
		getActivity().requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode, (resultCode, permissions, grantResults) -> {
			// Callbacks carrying a different request code are ignored.
			if (resultCode != requestCode) {
				return;
			}
			// Only the first result is checked, since exactly one permission was requested.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				view.setEnabled(false);
			}
		});
	}
}
