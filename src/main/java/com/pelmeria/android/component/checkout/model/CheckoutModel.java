/*
 * Pairs a checkout id with its CheckoutData. clone deep-copies the data by writing it through one
 * shared serializer into a buffer and creating a fresh instance from that buffer.
 */
package com.pelmeria.android.component.checkout.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;

public class CheckoutModel implements Cloneable {

    private static final ResourceSerializer SERIALIZER;

    static {
        ResourceSerializer serializer = null;
        try {
            serializer = new ResourceSerializer(CheckoutData.class, null);
        } catch (ConfigurationException ignored) {
            // SERIALIZER stays null; clone() then fails with a RuntimeException.
        }
        SERIALIZER = serializer;
    }

    public @Nullable
    String checkoutId;

    public @NonNull
    CheckoutData checkoutData = new CheckoutData();

    @Override
    public @NonNull
    CheckoutModel clone() {
        try {
            // super.clone gives a shallow copy; only checkoutData needs rebuilding, which the next
            // lines do.
            final CheckoutModel copy = (CheckoutModel) super.clone();
            copy.checkoutId = checkoutId;
            final JNIDataBuffer dataBuffer = new JNIDataBuffer();
            // The write and the read use the same buffer, so the reader sees exactly what was just
            // written.
            SERIALIZER.serializeInstance(checkoutData, dataBuffer.getWriter());
            copy.checkoutData = (CheckoutData) SERIALIZER.createInstance(dataBuffer.getReader());
            return copy;
        } catch (final CloneNotSupportedException | IOException | SerializationException | NullPointerException e) {
            throw new RuntimeException("Cloning of checkout model failed.", e);
        }
    }
}
