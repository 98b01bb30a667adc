package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;

import java.util.Collection;

public class JNIDomainKey extends JNIObject implements DomainKey
{
    /**
     * Creates a key with the given id and qualifier.
     *
     * @param id              The id specific to the source from which the data was retrieved.
     * @param domainQualifier The qualifier which scopes the source from which the data was retrieved.
     *
     * @return The instance of the new {@link JNIDomainKey}.
     */
    public static JNIDomainKey withIdAndQualifier(int id,
                                                  DomainQualifier domainQualifier)
    {
        // The qualifier is converted first, so a null qualifier reaches native code as null.
        return withIdAndQualifier(id, JNIDomainQualifier.withDomainQualifier(domainQualifier));
    }

    /**
     * Convenience method used for converting a list of plain ids (e.g. search results) to a list of
     * {@link JNIDomainKey}.
     *
     * @param ids Plain ids.
     *
     * @return The array of keys.
     */
    public static JNIDomainKey[] arrayWithIds(int ...ids)
    {
        // Keys are placed in the same order as the ids; an empty input gives an empty array.
        JNIDomainKey[] retval = new JNIDomainKey[ids.length];
        int i = 0;
        for (int id : ids)
        {
            retval[i++] = JNIDomainKey.withId(id);
        }

        return retval;
    }

    /**
     * Convenience method used for converting a list of plain ids (e.g. search results) to a list of
     * {@link JNIDomainKey}.
     *
     * @param ids Plain ids.
     *
     * @return The array of keys.
     */
    public static JNIDomainKey[] arrayWithIds(Collection<Integer> ids)
    {
        JNIDomainKey[] retval = new JNIDomainKey[ids.size()];
        int i = 0;
        // Each Integer is unboxed, so a null element throws NullPointerException.
        for (int id : ids)
        {
            retval[i++] = JNIDomainKey.withId(id);
        }

        return retval;
    }

    /**
     * Convenience method used for converting an array of {@link DomainKey} instances into an array of {@link JNIDomainKey}.
     *
     * @param keys The keys to be converted into JNI classes.
     *
     * @return The array of JNI keys.
     */
    public static JNIDomainKey[] arrayWithKeys(DomainKey ...keys)
    {
        JNIDomainKey[] retval = new JNIDomainKey[keys.length];
        int i = 0;
        for (DomainKey key : keys)
        {
            // Keys that already are JNIDomainKey are reused rather than copied.
            retval[i++] = JNIDomainKey.withDomainKey(key);
        }

        return retval;
    }

    /**
     * Converts a {@link DomainKey} into a {@link JNIDomainKey}.
     *
     * @param key  The key to be converted.
     *
     * @return The new {@link JNIDomainKey} instance, or the key itself if it already is one.
     */
    @NonNull
    public static JNIDomainKey withDomainKey(@NonNull DomainKey key)
    {
        // Returning the same instance means the caller shares the native peer and must not close
        // it while the original is in use.
        if (key instanceof JNIDomainKey)
        {
            return (JNIDomainKey) key;
        }

        // Id and qualifier are copied into a new native key; a null qualifier stays null.
        return JNIDomainKey.withIdAndQualifier(key.getId(), JNIDomainQualifier.withDomainQualifier(key.getDomainQualifier()));
    }

    /**
     * Generate a new key without a qualifier.
     *
     * @param id The identifier.
     *
     * @return The instance of the new {@link JNIDomainKey}.
     */
    public static native JNIDomainKey withId(int id);

    /**
     * Generate a new identifier.
     *
     * @param id              The identifier within namespace. The namespace is relative to the qualifier
     *                        provided in the next argument: the same identifier can have different meanings depending on the
     *                        qualifier.
     * @param domainQualifier The qualifier used to form the id namespace.
     *
     * @return The instance of the new {@link JNIDomainKey}.
     */
    public static native JNIDomainKey withIdAndQualifier(int id,
                                                         JNIDomainQualifier domainQualifier);

    /**
     * Wrapped native instance pointer is passed into this constructor. Do not call this
     * constructor on its own.
     */
    protected JNIDomainKey(long peer)
    {
        // Reached only from native code; the peer is retained and pooled by JNIObject.
        super(peer);
    }

    /**
     * The identifier of the key.
     *
     * @return int value of the identifier.
     */
    @Override
    public native int getId();

    /**
     * The {@link JNIDomainQualifier} object that qualifies the id.
     *
     * @return The {@link JNIDomainQualifier} instance
     */
    @Override
    @Nullable
    public native JNIDomainQualifier getDomainQualifier();

    @Override
    public boolean equals(Object anObject)
    {
        // Equality comes from the shared DomainKey rule, not from native pointer identity, so keys
        // from other implementations can match.
        return DomainKey.equals(this, anObject);
    }

    @Override
    public int hashCode()
    {
        // Computed lazily with native calls and cached; a computed value of 0 is recomputed on
        // every call.
        if (_hashcode == 0)
        {
            // Uses the same formula as the shared rule so equal keys of different classes hash
            // alike.
            _hashcode = DomainKey.calculateHashCode(this.getId(), this.getDomainQualifier());
        }

        return _hashcode;
    }

    private int _hashcode = 0;
}
