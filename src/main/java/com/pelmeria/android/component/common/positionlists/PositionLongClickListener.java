/*
 * Declares a long-press handler for adapter-backed lists that adds, beyond the standard
 * item-long-click callback, a Context passed through init and an analytics track category and
 * context set through separate setters.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.AdapterView;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionLongClickListener extends AdapterView.OnItemLongClickListener {

    void init(Context context);

    void setTrackCategory(@NonNull TrackCategory trackCategory);

    void setTrackContext(@NonNull TrackContext trackContext);

}
