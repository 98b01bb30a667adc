/*
 * Event holding one mutable phone number string that the constructor sets and setPhoneNumber
 * replaces. toString quotes the value, so 123 gives OpenPhoneNumberEvent{_phoneNumber='123'}, and
 * null prints as 'null'.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

public class OpenPhoneNumberEvent implements Event {

    private String _phoneNumber;

    public OpenPhoneNumberEvent(final String phoneNumber) {
        super();
        this._phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OpenPhoneNumberEvent{");
        sb.append("_phoneNumber='").append(_phoneNumber).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getPhoneNumber() {
        return _phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        _phoneNumber = phoneNumber;
    }

}
