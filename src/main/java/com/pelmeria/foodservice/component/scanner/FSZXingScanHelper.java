/*
 * Registered as the food-service ScanHelper product. startScanner opens FSZXingActivity and passes
 * the accepted barcode formats and the caller's track context as intent extras.
 */
package com.pelmeria.foodservice.component.scanner;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.scanner.zxing.ZXingScanHelper;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = ScanHelper.class)
public class FSZXingScanHelper extends ZXingScanHelper {
    private static final boolean LOG_DEBUG = false;

    @Override
    public void startScanner(Context context, NavigationController navigationController, TrackContext trackContext) {
        Intent intent = new Intent(context, FSZXingActivity.class);
        // The accepted formats travel as one comma-separated string under the "SCAN_FORMATS" key.
        intent.putExtra("SCAN_FORMATS", "EAN_8,EAN_13,CODE_39,CODE_128,QR_CODE,CODABAR");
        // The scanner screen can read the caller's track context under the "trackContext" key.
        intent.putExtra("trackContext", trackContext);
        context.startActivity(intent);
    }
}
