/*
 * Holds the app's custom cloud-messaging permission name as a string constant.
 */
package com.pelmeria.ambro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pelmeria.ambro.permission.C2D_MESSAGE";
    }
}
