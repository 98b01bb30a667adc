/*
 * Gives each new instance the next Ident32 number from a static counter starting at 0.
 */
package com.pelmeria.android.ifxcore.identifier;

public class IdentTemp extends Ident32 {

    private static final long serialVersionUID = 20150526L;

    private static int _globalId = 0; 

    public IdentTemp() {

        _id32 = _globalId++;
    }
}
