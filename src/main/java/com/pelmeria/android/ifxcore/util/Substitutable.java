/*
 * Lets listeners learn that an object has been replaced: SubstitutionListener.onSubstitutedBy
 * receives the replacement, which ObservableSwapper uses to move its observer.
 */
package com.pelmeria.android.ifxcore.util;

import android.support.annotation.NonNull;

public interface Substitutable<S> {

    void addSubstitutionListener(@NonNull SubstitutionListener<S> listener);

    void removeSubstitutionListener(@NonNull SubstitutionListener<S> listener);

    interface SubstitutionListener<S> {
        void onSubstitutedBy(@NonNull S replacement);
    }

}
