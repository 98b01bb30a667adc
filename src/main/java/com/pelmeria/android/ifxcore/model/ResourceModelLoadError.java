package com.pelmeria.android.ifxcore.model;

/**
 * Marks a holder of a model load error code (ResourceModel.getError()): 0 is no error, 1 to 8 are
 * mapped from the core's errors by ResourceModelManagerImpl.getLoadError.
 */
public interface ResourceModelLoadError {
}
