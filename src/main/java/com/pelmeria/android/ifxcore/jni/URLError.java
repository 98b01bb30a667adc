/*
 * Maps the native core's negative URL-domain error codes to named constants, with Unknown as the
 * catch-all for any code that has no constant.
 */
package com.pelmeria.android.ifxcore.jni;

/**
 * Codes of the native core's errors in the "URL" domain (network errors of a request).
 */
public enum URLError
{
    Unknown(-1),
    Cancelled(-999),
    TimedOut(-1001),
    CannotConnectToHost(-1004),
    BadServerResponse(-1011),
    CannotDecodeContentData(-1016);

    private final int _code;

    URLError(int code)
    {
        _code = code;
    }

    public int getCode()
    {
        return _code;
    }

    /**
     * Unknown for a code that has no constant.
     */
    public static URLError fromCode(int code)
    {
        for (URLError error : values())
        {
            if (error._code == code)
            {
                return error;
            }
        }
        // Example: fromCode(-1002) matches no constant and yields Unknown, whose own code is -1,
        // so the code passed in is not kept.
        return Unknown;
    }
}
