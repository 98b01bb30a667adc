package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.domain.DomainQualifierBuilder;

public class JNIDomainQualifierBuilder extends JNIObject implements DomainQualifierBuilder
{
    /**
     * Creates a new builder instance.
     *
     * @return The new JNIDomainQualifierBuilder instance.
     */
    public static native JNIDomainQualifierBuilder init();

    /**
     * Reached only from native code with a peer to retain.
     */
    protected JNIDomainQualifierBuilder(long peer)
    {
        super(peer);
    }

    /**
     * Returns a builder so calls can be chained as in withString's example.
     */
    @Override
    public native JNIDomainQualifierBuilder add(String component, String value);

    /**
     * Builds a qualifier from the components added to this builder.
     *
     * @return The newly created JNIDomainQualifier.
     */
    @Override
    public native JNIDomainQualifier build();
}
