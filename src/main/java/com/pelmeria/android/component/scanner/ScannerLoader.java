package com.pelmeria.android.component.scanner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * This file defines the interface for the Loader that caches the different scanners available
 * on this device.
 */
@ProductId
public interface ScannerLoader {

    /**
     * This is the DEFAULT Scanner Type, which the system will load by default.
     */
    ScannerType DEFAULT_SCANNER_TYPE = ScannerType.ZXING;

    /**
     * @return if there is more than one {@link ScannerType} available
     */
    boolean hasMultipleAvailableScannerTypes();

    /**
     * @param scannerType to check
     * @return if the given {@link ScannerType} is available
     */
    boolean isScannerAvailable(@NonNull final ScannerType scannerType);

    /**
     * @param scannerType the scanner type to check
     * @return the scan-helper or null (if not available)
     */
    @Nullable
    ScanHelper getScanHelperForScannerType(@NonNull final ScannerType scannerType);

    /**
     * @return a list of all available scanner types
     */
    @NonNull
    List<ScannerType> getAvailableScannerTypeList();

}
