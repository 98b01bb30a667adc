/*
 * Describes one storage limit. Each static factory creates an instance with only one of the three
 * values set and leaves the other two at 0, so several limits are expressed as an array of
 * instances.
 */
package com.pelmeria.android.ifxcore;

public class StorageSizeLimit {
    private int _maxAccessAge;
    private int _maxElements;
    private int _minAbsoluteAccessTime;

    /**
     * For example, sizeLimitWithMaxElements(500) yields maxElements 500, maxAccessAge 0 and
     * minAbsoluteAccessTime 0.
     */
    public static StorageSizeLimit sizeLimitWithMaxElements(int maxElements) {
        
        StorageSizeLimit result = new StorageSizeLimit();
        result._maxElements = maxElements;

        return result;
    }

    public static StorageSizeLimit sizeLimitWithMaxAccessAge(int maxAccessAge) {
    
        StorageSizeLimit result = new StorageSizeLimit();
        result._maxAccessAge = maxAccessAge;
        
        return result;
    }

    public int getMaxElements()
    { return _maxElements; }

    public int getMaxAccessAge ()
    { return _maxAccessAge; }

    public int getMinAbsoluteAccessTime ()
    { return _minAbsoluteAccessTime; }

    public static StorageSizeLimit sizeLimitWithMinAbsoluteAccessTime(int minAbsoluteAccessTime) {
        
        StorageSizeLimit result = new StorageSizeLimit();
        result._minAbsoluteAccessTime = minAbsoluteAccessTime;

        return result;
    }
}
