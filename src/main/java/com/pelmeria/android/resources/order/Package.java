/*
 * Describes one package in a delivery by type, number and optional delivery time. It gives value
 * equality over those three fields, so DeliveryDetail can compare and hash package arrays by
 * content.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

public class Package {

    @SerializableField(position = 0, type = 13)
    private String _type;
    @SerializableField(position = 1, type = 13)
    private String _number;
    @SerializableField(optional = true, position = 2, type = 22)
    private DateTime _deliveryTime;

    public Package() {

    }

    /**
     * Two nulls in the same field count as equal, and the getClass test makes an instance of a
     * subclass unequal to a plain Package even with the same fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        Package pkg = (Package) obj;

        if (_deliveryTime == null) {
            if (pkg._deliveryTime != null) {
                return false;
            }
        } else if (!_deliveryTime.equals(pkg._deliveryTime)) {
            return false;
        }

        if (_number == null) {
            if (pkg._number != null) {
                return false;
            }
        } else if (!_number.equals(pkg._number)) {
            return false;
        }

        if (_type == null) {
            if (pkg._type != null) {
                return false;
            }
        } else if (!_type.equals(pkg._type)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the same three fields as equals in a fixed order, counting null as 0, so equal
     * packages hash alike; with all fields null the result goes 1, 31, 961, 29791.
     */
    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;
        result = prime * result + ((_deliveryTime == null) ? 0 : _deliveryTime.hashCode());
        result = prime * result + ((_number == null) ? 0 : _number.hashCode());
        result = prime * result + ((_type == null) ? 0 : _type.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return "Package [_type=" + _type + ", _number=" + _number + ", _deliveryTime=" + _deliveryTime + "]";
    }

    public DateTime getDeliveryTime() {
        return _deliveryTime;
    }

    public String getNumber() {
        return _number;
    }

    public String getType() {
        return _type;
    }
}
