/*
 * Holds one scanned code as a mutable value string plus an integer symbology type. Transformers
 * rewrite the value in place through setValue, and handlers read the type and value to decide
 * whether to act. The type constants run from OTHER at 0 to CODABAR at 6.
 */
package com.pelmeria.android.component.scanner;

public class Barcode {
    private String _value;
    private int _type;

    public static final int OTHER = 0;
    public static final int EAN8 = 1;
    public static final int EAN13 = 2;
    public static final int CODE128 = 3;
    public static final int CODE39 = 4;
    public static final int QR = 5;
    public static final int CODABAR = 6;


    public Barcode(String value, int type) {
        _value = value;
        _type = type;
    }


    @Override
    public String toString() {
        return "Barcode{value='" + _value + "', type=" + getSymbology() + '}';
    }


    /**
     * @return the name of the barcode type, or null for an unknown type
     */
    public String getSymbology() {
        // Only the seven constants above map to a name. Any other int yields null, which toString
        // then prints as type=null.
        switch (_type) {
            case OTHER:
                return "OTHER";
            case EAN8:
                return "EAN8";
            case EAN13:
                return "EAN13";
            case CODE128:
                return "CODE128";
            case CODE39:
                return "CODE39";
            case QR:
                return "QR";
            case CODABAR:
                return "CODABAR";
            default:
                return null;
        }
    }


    public int getType() {
        return _type;
    }


    public String getValue() {
        return _value;
    }


    public boolean isUrl() {
        return _value.startsWith("http://") || _value.startsWith("https://") || _value.startsWith("market://") || _value.startsWith("mailto:");
    }


    public boolean isVCard() {
        return _value.startsWith("BEGIN:VCARD");
    }


    public void setValue(String value) {
        _value = value;
    }

}
