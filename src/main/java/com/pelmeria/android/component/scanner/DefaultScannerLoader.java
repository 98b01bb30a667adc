/*
 * Probes every ScannerType once at construction by instantiating its helper class reflectively,
 * then answers availability queries from the cached results. Types whose class fails to load are
 * kept in the map with a null helper but left out of the available list. That list keeps the
 * enum's declaration order.
 */
package com.pelmeria.android.component.scanner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default Loader that caches the different scanners available
 * on this device.
 */
@Product(productId = ScannerLoader.class, path = "commerce", isSingleton = true)
public class DefaultScannerLoader implements ScannerLoader {

    private final Map<ScannerType, ScanHelper> _scannerMap = new HashMap<>();
    private final List<ScannerType> _availableScannerTypeList = new ArrayList<>();


    public DefaultScannerLoader() {
        this.loadScanners(ScannerType.values());

    }

    @Override
    public boolean hasMultipleAvailableScannerTypes() {
        // True only when at least two helper classes loaded.
        return _availableScannerTypeList.size() > 1;
    }

    @Override
    public boolean isScannerAvailable(@NonNull final ScannerType scannerType) {
        return _availableScannerTypeList.contains(scannerType);
    }

    @Nullable
    @Override
    public ScanHelper getScanHelperForScannerType(@NonNull final ScannerType scannerType) {
        return _scannerMap.get(scannerType);
    }

    @NonNull
    @Override
    public List<ScannerType> getAvailableScannerTypeList() {
        return _availableScannerTypeList;
    }

    // HELPER METHODS

    private void loadScanners(final ScannerType[] scannerTypes) {
        for (ScannerType scannerType : scannerTypes) {
            // Actual Loading the classes
            ScanHelper scanHelper = this.loadClassByName(scannerType.getClassName(), ScanHelper.class);
            // Storing null for failed types means getScanHelperForScannerType returns null for
            // them, the same as for an absent key.
            _scannerMap.put(scannerType, scanHelper);
            if (scanHelper != null) {
                _availableScannerTypeList.add(scannerType);
            }
        }
    }

    private <T> T loadClassByName(String className, Class<T> clazz) {
        try {
            // Any failure is caught and reported as null, including a missing class, no accessible
            // no-arg constructor, or a class that is not a ScanHelper.
            return clazz.cast(Class.forName(className).newInstance());
        } catch (Exception e) {
            return null;
        }
    }
}
