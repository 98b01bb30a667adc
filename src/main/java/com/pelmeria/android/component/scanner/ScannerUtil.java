/*
 * Starts the configured barcode scanner from an activity, first making sure the camera permission
 * is granted. openScanner either starts at once or asks for the permission and starts from the
 * result callback. startScanner then asks the factory-created ScanHelper for its status and either
 * launches it or shows an error dialog explaining why it cannot.
 */
package com.pelmeria.android.component.scanner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.component.search.ScannerStatus;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;

public class ScannerUtil {


    /**
     * Opens the scanner, requesting the camera permission first if it is not granted yet.
     */
    public static void openScanner(final ActivityBase activity, final NavigationController controller, final TrackContext tracker) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            final int CAMERA_PERMISSION_REQUEST_CODE = 101;
            // needs another permission request

            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE, new PermissionRequestListener() {

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Only a grant of the first requested permission starts the scanner; a denial
                    // or an empty result array ends the flow with no message.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // open the scanner
                        startScanner(activity, controller, tracker);
                    }
                }
            });
        } else {
            // With the permission already granted, the scanner starts directly, without going
            // through a permission callback.
            startScanner(activity, controller, tracker);
        }
    }


    private static void startScanner(final ActivityBase activity, final NavigationController controller, final TrackContext tracker) {
        ComponentFactory factory  = Factory.instance;
        ScanHelper    mScan     = factory.create(ScanHelper.class, activity);
        // The helper's status decides between launching and reporting, and only ScannerStatus.OK
        // launches.
        ScannerStatus scanState = mScan.getScannerStatus(activity);

        if (scanState == ScannerStatus.OK) {
            mScan.startScanner(activity, controller, tracker);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.search_choice_barcode_scanner);
            String message;
            switch (scanState) {
                // Missing autofocus is the one status with its own message; every other non-OK
                // status is logged with its name and shown as a generic error.
                case AUTOFOCUS_UNAVAILABLE:
                    message = activity.getString(R.string.barcode_scanner_no_autofocus);
                    break;


                default:
                    Log.e("IFXShop", "Cannot start scanner: " + scanState);
                    message = activity.getString(R.string.unknown_error_title);
            }
            builder.setMessage(message);
            // The empty listener is enough because an AlertDialog button dismisses the dialog by
            // default, and touching outside also cancels it.
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog scanErrorAlert = builder.create();
            scanErrorAlert.setCanceledOnTouchOutside(true);
            scanErrorAlert.show();
        }
    }
}
