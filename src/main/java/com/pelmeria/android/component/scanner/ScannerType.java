package com.pelmeria.android.component.scanner;

/**
 * This file defines the different scannerTypes which are available.
 */
public enum ScannerType {

    ANDROID_VISION("Android Vision", "androidvision.AndroidVisionScanHelper"),

    SCANDIT("Scandit", "ScanditSDKHelper"),

    ZXING("ZXing", "zxing.ZXingScanHelper");

    //
    // VARS
    //

    public static final String CHOSEN_SCANNER = "com.pelmeria.scanner";
    public static final String PACKAGE_NAME = "com.pelmeria";

    private String _label;
    private String _className;

    //
    // CONSTRUCTOR
    //

    ScannerType(String label, String className) {
        this._label = label;
        // Builds the fully qualified class name, e.g.
        // "com.pelmeria.scanner.zxing.ZXingScanHelper".
        this._className = PACKAGE_NAME + ".scanner." + className;
    }

    /**
     * Generates from current stored string the enum value for the system.
     *
     * @param scannerTypeString the string representation of this enum
     * @param defaultValue      the default value if no value was found
     * @return the enum value
     */
    public static ScannerType get(String scannerTypeString, ScannerType defaultValue) {
        // Matches the exact enum name, e.g. "ZXING", not the label. A null or unknown string
        // returns defaultValue.
        ScannerType returnValue = null;
        for (ScannerType scannerType : ScannerType.values()) {
            if (scannerType.name().equals(scannerTypeString)) {
                returnValue = scannerType;
                break;
            }
        }
        return returnValue == null ? defaultValue : returnValue;
    }

    public String getLabel() {
        return _label;
    }

    public String getClassName() {
        return _className;
    }
}
