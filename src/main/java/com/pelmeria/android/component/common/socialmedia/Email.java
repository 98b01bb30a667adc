/*
 * Mutable pair of subject and body returned by the message composer; the constructor sets both
 * without checks and either can be replaced later through its setter.
 */
package com.pelmeria.android.component.common.socialmedia;

public class Email {
    private String _subject;
    private String _body;

    public Email(String subject, String body) {
        _subject = subject;
        _body = body;
    }

//  ------------------------------------------------------------------
//  region > getter/setter
//  ------------------------------------------------------------------

    public String getBody() {
        return _body;
    }
    public String getSubject() {
        return _subject;
    }

    public void setBody(String body) {
        _body = body;
    }

    public void setSubject(String subject) {
        _subject = subject;
    }

//  endregion 

}
