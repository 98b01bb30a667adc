/*
 * Walks the chain of base contexts to find an ActivityBase. One method returns null when none is
 * found; the other throws.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;

/**
 * Finds the activity behind a context, unwrapping context wrappers (themes, dialogs).
 */
public class ContextUtil {

    @Nullable
    public static ActivityBase getActivityBase(@Nullable Context context) {
        // The walk ends at the first context that is not a ContextWrapper, or at null, which fails
        // instanceof. An ActivityBase is therefore found only if it is itself a wrapper somewhere
        // on the chain.
        while (context instanceof ContextWrapper) {
            if (context instanceof ActivityBase) {
                return (ActivityBase) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @NonNull
    public static ActivityBase getActivityBaseOrThrow(@Nullable Context context) {
        ActivityBase activity = getActivityBase(context);
        if (activity == null) {
            throw new IllegalStateException("No ActivityBase behind context " + context);
        }
        return activity;
    }
}
