package com.pelmeria.android.component.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;

public class BarcodeURLHandler implements BarcodeHandler {
    private Context _context;


    public BarcodeURLHandler(Context context) {
        _context = context;
    }


    /**
     * @see BarcodeHandler#handleBarcode(Barcode, BarcodeHandlerDelegate) */

    @Override
    public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate) {
        String transformedValue = barcode.getValue();
        if (transformedValue.startsWith("www.")) {
            transformedValue = "http://" + transformedValue;
            barcode.setValue(transformedValue);
        }

        if (barcode.getType() == Barcode.QR && barcode.isUrl()) {
            transformedValue = barcode.getValue();

            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(R.string.dialog_title_open_qr_code);
            builder.setMessage(transformedValue);
            final String finalTransformedValue = transformedValue;
            final Context finalContext = _context;
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalTransformedValue));

                    // Check that the intent can be started
                    if (IntentUtil.isIntentStartable(finalContext, intent)) {
                        finalContext.startActivity(intent);
                    } else {
                        Toast.makeText(finalContext, "No application found to open this URL", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // A null listener on Cancel just dismisses the dialog, and returning true still marks
            // the barcode as handled.
            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();

            return true;
        } else {
            return false;
        }
    }

}
