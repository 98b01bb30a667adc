/*
 * Runs a continuous camera barcode scan, turns each decoded code into a Barcode and passes it
 * along a BarcodeHandlerChain, with search results listed below the camera. onCreate wires the
 * scanner view, list adapter, search engine and handler chain; the chain receives this activity
 * when it is built. Any serializable event finishes the activity and becomes the caller's result.
 * A picked list item also sets the result, then finishes on tablets or opens ZXingResultsActivity
 * on phones. onPause stops searching and the camera, and onResume restarts the camera.
 */
package com.pelmeria.scanner.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.zxing.ResultPoint;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.component.scanner.BarcodeConfiguration;
import com.pelmeria.android.component.scanner.BarcodeHandlerChain;
import com.pelmeria.android.component.scanner.BarcodeHandlerDelegate;
import com.pelmeria.android.component.scanner.BeepManager;
import com.pelmeria.android.component.scanner.SearchResultEvent;
import com.pelmeria.android.component.scanner.SearchResultHandler;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.scanner.zxing.result.ZXingResultsActivity;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.Serializable;
import java.util.List;

public class ZXingActivity extends ActivityBase
		implements DecoratedBarcodeView.TorchListener,
		AdapterView.OnItemClickListener,
		BarcodeHandlerDelegate,
		EventHandler {
	
	/**
	 * Key under which the caller's TrackContext arrives; onCreate falls back to SoftwareScanner
	 * when it is absent.
	 */
	public static final String EXTRA_TRACK_CONTEXT = "trackContext";
	/**
	 * Result extras that ZXingScanHelper reads to decide which object to open.
	 */
	public static final String DEPARTMENT_ID = "departmentId";
	public static final String ARTICLE_ID = "articleId";
	
	/**
	 * Milliseconds that decoding stays stopped after the handler chain accepts a barcode, before
	 * continuous decoding restarts.
	 */
	private static final int SCAN_DELAY = 1500;
	private static final boolean LOG_DEBUG = false;
	
	private BarcodeHandlerChain _handlerChain;
	private BeepManager _beepManager;
	
	private CompoundBarcodeView _barcodeScannerView;
	/**
	 * Local torch state toggled by switchFlashlight; the button icon is updated separately by the
	 * torch callbacks.
	 */
	private boolean _isFlashEnabled;
	private ImageButton _switchFlashlightButton;
	
	private View _resultView;
    protected ListView _listView;
    protected CatalogSearchResultsAdapter _adapter;
	
    protected SearchEngine _searchEngine;
    protected Handler _handler;
	
	private SearchResultHandler _searchResultHandler;
	
	private TrackContext _trackContext;
	
	
	@Override
	public boolean handleEvent(Event e) {
		// SearchResultEvent is checked first. Any other Serializable event goes back to the caller
		// under the "resultEvent" extra, which ZXingScanHelper reads. Non-serializable events
		// return false.
		if (e != null) {
			if (e instanceof SearchResultEvent) {
				handleSearchResultEvent((SearchResultEvent) e);
				return true;
			} else if (e instanceof Serializable) {
				Intent intent = new Intent();
				intent.putExtra("resultEvent", (Serializable) e);
				setResult(Activity.RESULT_OK, intent);
				finish();
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The Intent targets ZXingResultsActivity in both branches; an item that is neither an
		// article nor a department gets no extra and no result, yet still finishes or opens that
		// activity.
		Object result = ((ListView) parent).getAdapter().getItem(position);
    	if (result != null) {
    		Intent i = new Intent(this, ZXingResultsActivity.class);
    		if (result instanceof StandardArticle) {
				StandardArticle article = (StandardArticle) result;
				i.putExtra(ARTICLE_ID, article.getArticleId());
				setResult(Activity.RESULT_OK, i);
			} else if (result instanceof Department) {
    			Department department = (Department)result;
    			i.putExtra(DEPARTMENT_ID, department.getDepartmentId());
				setResult(Activity.RESULT_OK, i);
    		}
				// On tablets the result set above goes back to the caller; on phones
				// ZXingResultsActivity is opened directly with the same extras.
				if (getApp().isTablet()) {
					finish();
				} else {
					startActivity(i);
				}
    	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view gets the key first, and the default handling runs only if it declines.
		return _barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Passes a search result event on to the search result handler.
	 * 
	 * @param resultEvent The search result event to handle
	 */
	public void handleSearchResultEvent(SearchResultEvent resultEvent) {
		_searchResultHandler.handle(resultEvent.getSearchResult(),
				resultEvent.getQuery(), this, _resultView, _adapter);
	}
	
	
	private BarcodeCallback _callback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			// Every decoded result beeps and is tracked before the chain sees it, whether or not a
			// handler accepts it.
			Barcode barcode =	ZXingBarcodeFactory.build(result.getText(), result.getBarcodeFormat());
			_beepManager.beep();
			getApp().getTracker().trackScanEvent(barcode);
			if (_handlerChain.handleBarcode(barcode, ZXingActivity.this)) {
				// Pause decoding briefly after a handled barcode
				_barcodeScannerView.getBarcodeView().stopDecoding();
				_barcodeScannerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						_barcodeScannerView.getBarcodeView().decodeContinuous(_callback);
					}
				}, SCAN_DELAY);
			}
		}
		
		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {
		
		}
	};
	
	@Override
	public void onTorchOn() {
		// The icon shows the action a tap will take, so an active torch shows the flash-off image.
		_switchFlashlightButton.setImageResource(R.drawable.ic_flash_off);
	}
	
	@Override
	public void onTorchOff() {
		_switchFlashlightButton.setImageResource(R.drawable.ic_flash_on);
	}
	
	@Override
	public void pauseScanning() {
		// pauseScanning and resumeScanning only stop and restart decoding; onPause and onResume
		// are what pause and resume the camera view.
		_barcodeScannerView.getBarcodeView().stopDecoding();
	}
	
	@Override
	public void resumeScanning() {
		_barcodeScannerView.getBarcodeView().decodeContinuous(_callback);
	}
	
	@Override
	public void clearResult() {
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing);
		// Orientation is locked to the current display orientation for the scanner's lifetime and
		// released in onDestroy.
		lockScreenOrientation();
		
		_trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.SoftwareScanner);
		
		_barcodeScannerView = (CompoundBarcodeView) findViewById(R.id.zxing_barcode_scanner);
		_barcodeScannerView.setTorchListener(this);
		_resultView = findViewById(R.id.resultsView);
		// The results panel starts hidden, and tapping the camera view hides it again.
		_resultView.setVisibility(View.GONE);
  	_listView = (ListView) _resultView.findViewById(R.id.list);
		_barcodeScannerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_resultView.setVisibility(View.GONE);
			}
		});
		_switchFlashlightButton = (ImageButton) findViewById(R.id.switch_flashlight);
		
		if (!hasFlash()) {
			_switchFlashlightButton.setVisibility(View.GONE);
		}
		
		_handler = new Handler();
    _searchEngine = new TextSearch(this);
		// _callback is set by a field initializer, so it is already non-null when decoding starts
		// here.
		_barcodeScannerView.decodeContinuous(_callback);
		
    _adapter = new CatalogSearchResultsAdapter(getApp(), this, null,
				64, trackCategory(), trackContext());
    _listView.setAdapter(_adapter);
    _listView.setOnItemClickListener(this);
		_searchResultHandler = new SearchResultHandler();
		
		_beepManager = new BeepManager(this);
		
		// The chain is built after _searchEngine, which it receives, from a configuration obtained
		// through the shared factory.
		BarcodeConfiguration barcodeConfiguration =	Factory.instance.create(BarcodeConfiguration.class);
		_handlerChain = barcodeConfiguration.createBarcodeHandlerChain(_searchEngine, this, this);
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases the orientation lock set by lockScreenOrientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Any running search is stopped along with the camera when the activity leaves the
		// foreground.
		_searchEngine.stopSearch();
		_barcodeScannerView.pause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    getApp().getTracker().trackAppView(trackCategory(), _trackContext);
		_barcodeScannerView.resume();
	}
	
	public void switchFlashlight(View view) {
		// Toggles from the locally tracked state rather than asking the camera.
		if (_isFlashEnabled) {
			_barcodeScannerView.setTorchOff();
		} else {
			_barcodeScannerView.setTorchOn();
		}
		_isFlashEnabled = !_isFlashEnabled;
	}
	
	//region View Configuration
	
	protected TrackCategory trackCategory() {
		return DefaultTrackCategory.SoftwareScanner;
	}
	
	protected TrackContext trackContext() {
		return DefaultTrackContext.SoftwareScanner;
	}
	
	//endregion
	
	//region Device Configuration
	
	/**
	 * Checks if the device has a camera flash.
	 */
	private boolean hasFlash() {
		// Checks the package manager for a camera flash; without one, onCreate hides the
		// flashlight button.
		return getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
	}
	//endregion
	
	//region Orientation Lock
	private void lockScreenOrientation() {
		setRequestedOrientation(DisplayUtil.getDisplayOrientation(this));
	}
	//endregion
}
