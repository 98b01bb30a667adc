package com.google.android.libraries.places.api.model;

// Small stand-in for the Places SDK 2.x TypeFilter (not served by any registry): only the constant
// the store locator uses.

public enum TypeFilter {
    ADDRESS
}
