/*
 * Connects the ZXing scanner to DefaultScanHelper: it reports whether scanning is possible and
 * starts ZXingActivity with the allowed formats and tracking context. On tablets whose context can
 * start activities for a result, the scanner's result is read back and turned into a navigation
 * event. Otherwise the activity is started plainly, and ZXingActivity handles picked items itself.
 */
package com.pelmeria.scanner.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelmeria.android.App;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.search.DefaultScanHelper;
import com.pelmeria.android.component.search.ScannerStatus;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

public class ZXingScanHelper extends DefaultScanHelper {
	
	private static final boolean LOG_DEBUG = false;
	
	
	@Override
	public boolean stripsCodabar() {
		return true;
	}
	
	
	
	//region Scanner Configuration
	@Override
	public ScannerStatus getScannerStatus(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean isCameraAvailable = pm
				.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		if (!isCameraAvailable) {
			return ScannerStatus.CAMERA_UNAVAILABLE;
		}
		boolean hasAutofocus = pm
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
		// Autofocus is checked but both outcomes report OK; only a missing camera makes scanning
		// unavailable.
		if (!hasAutofocus) {
			// scanning also works without autofocus
			return ScannerStatus.OK;
		}
		
		return ScannerStatus.OK;
	}
	//endregion
	
	//region Scanning
	@Override
	public void startScanner(final Context context, final NavigationController navController,
													 TrackContext trackContext) {
		Intent i = createIntent(context, trackContext);
		if (useActivityStarter(context)) {
			((ActivityStarter) context).startActivityForResult(i, 0, new ActivityResultListener() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					// search for a result.
					if (resultCode == Activity.RESULT_OK) {
						// Extras are checked in a fixed order (article id, department id, then a
						// serialized event), so only the first one present is used; a result other
						// than RESULT_OK does nothing.
						if (data.hasExtra(ZXingActivity.ARTICLE_ID)) {
							// The article is loaded synchronously before the event is dispatched,
							// and only this event is tagged with the SoftwareScanner track
							// context.
							Article article = Article.loadSynchronously((Ident32) data.getSerializableExtra(ZXingActivity.ARTICLE_ID));
							OpenArticleEvent openArticleEvent = new OpenArticleEvent(article);
							openArticleEvent.setTrackContext(DefaultTrackContext.SoftwareScanner);
							navController.handleEvent(openArticleEvent);
						} else if (data.hasExtra(ZXingActivity.DEPARTMENT_ID)) {
							Department department = Department.loadSynchronously((Ident32) data.getSerializableExtra(ZXingActivity.DEPARTMENT_ID));
							OpenDepartmentEvent openDepartmentEvent =	new OpenDepartmentEvent(department);
							navController.handleEvent(openDepartmentEvent);
						} else if (data.hasExtra("resultEvent")) {
							
							// ZXingActivity.handleEvent stored this as a Serializable, and it is
							// cast back to Event here.
							Event event = (Event) data.getExtras().getSerializable("resultEvent");
							navController.handleEvent(event);
						}
					}
				}
			});
		} else {
			context.startActivity(i);
		}
	}
	
	
	private Intent createIntent(Context context, TrackContext trackContext) {
		Intent i = new Intent(context, ZXingActivity.class);
		// The format list matches the six formats that ZXingBarcodeFactory maps to non-zero codes.
		i.putExtra("SCAN_FORMATS", "EAN_8,EAN_13,CODE_39,CODE_128,QR_CODE,CODABAR");
		i.putExtra(ZXingActivity.EXTRA_TRACK_CONTEXT, trackContext);
		return i;
	}
	
	private boolean useActivityStarter(Context context) {
		// Both conditions are needed: the cast in startScanner requires an ActivityStarter, and
		// ZXingActivity finishes with a picked item only on tablets.
		return App.getInstance().isTablet() && context instanceof ActivityStarter;
	}
	
	
	//endregion
}
