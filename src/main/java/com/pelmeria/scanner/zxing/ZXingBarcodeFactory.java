/*
 * Wraps a ZXing decode result as a Barcode, translating the ZXing format into an integer type
 * code.
 */
package com.pelmeria.scanner.zxing;

import com.google.zxing.BarcodeFormat;
import com.pelmeria.android.component.scanner.Barcode;

public class ZXingBarcodeFactory {
	
	
	public static Barcode build(String text, BarcodeFormat format) {
		return new Barcode(text, ifxType(format));
	}
	
	private static int ifxType(BarcodeFormat format) {
		int orientation;
		switch (format) {
			case EAN_8:
				orientation = 1;
				break;
			case EAN_13:
				orientation = 2;
				break;
			case CODABAR:
				orientation = 6;
				break;
			case CODE_39:
				orientation = 4;
				break;
			case CODE_128:
				orientation = 3;
				break;
			case QR_CODE:
				orientation = 5;
				break;
			// Formats other than the six listed map to 0; for example EAN_13 gives 2 and AZTEC
			// gives 0.
			default:
				orientation = 0;
				break;
		}
		
		return orientation;
	}
}
