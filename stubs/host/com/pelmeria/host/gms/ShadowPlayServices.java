package com.pelmeria.host.gms;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * Host stand-in for Google Play services on the device (an app of its own there, absent under the
 * host), at the points where the served libraries reach it: GoogleApiAvailability finds it
 * installed and up to date; firebase-iid 20.0.1 finds it able to make tokens and gets one when it
 * asks. firebase-iid's probe (class zzai, zza(): does com.google.android.gms hold the c2dm SEND
 * permission, and which request does it take) answers 2, requests go as com.google.iid.TOKEN_REQUEST;
 * its request (class zzao, zza(Bundle): an intent to com.google.android.gms with a Messenger for
 * the reply, waited for) gets Play services' reply, the token in registration_id: this app's
 * instance id with a random part (firebase-iid keeps it, so it is made once per installation).
 */
public class ShadowPlayServices {

    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class Availability {

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(className = "com.google.firebase.iid.zzai", isInAndroidSdk = false)
    public static class InstanceIdProbe {

        @Implementation
        protected int zza() {
            return 2;
        }
    }

    @Implements(className = "com.google.firebase.iid.zzao", isInAndroidSdk = false)
    public static class InstanceIdRequest {

        @Implementation
        protected Bundle zza(Bundle request) {
            Bundle reply = new Bundle();
            reply.putString("registration_id", request.getString("appid") + ":" + UUID.randomUUID().toString().replace("-", ""));
            return reply;
        }
    }
}
