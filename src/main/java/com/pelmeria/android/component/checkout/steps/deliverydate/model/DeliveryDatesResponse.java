/*
 * Holds the list of selectable delivery dates returned by the server, read into the single
 * serialized field below.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

import java.util.List;

/**
 * Represents delivery dates api response.
 */
public class DeliveryDatesResponse {

    @SerializableField(position = 0, type = 24)
    private List<DateTime> _deliveryDates;

    public List<DateTime> getDeliveryDates() {
        return _deliveryDates;
    }
}
