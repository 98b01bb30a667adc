/*
 * Event holding one mutable email address string that the constructor sets and setEmailAddress
 * replaces. toString quotes the value, so x gives OpenEMailEvent{_emailAddress='x'}, and a null
 * address prints as 'null'.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

public class OpenEMailEvent implements Event {

    private String _emailAddress;

    public OpenEMailEvent(final String emailAddress) {
        super();
        _emailAddress = emailAddress;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OpenEMailEvent{");
        sb.append("_emailAddress='").append(_emailAddress).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getEmailAddress() {
        return _emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        _emailAddress = emailAddress;
    }

}
