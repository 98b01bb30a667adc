package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.DomainQualifier;

/**
 * Qualifier proxy whose equality and hash follow its string representation.
 */
public class JNIDomainQualifier extends JNIObject implements DomainQualifier
{
    /**
     * Creates an instance of type {@link JNIDomainQualifier} having the equivalent components
     * with <em>domainQualifier</em>.
     *
     * @param domainQualifier The {@link DomainQualifier} from which to copy the components.
     *
     * @return The newly created JNIDomainQualifier with the copied components, or null if <em>domainQualifier</em>
     * is null.
     */
    @Nullable
    public static JNIDomainQualifier withDomainQualifier(@Nullable DomainQualifier domainQualifier)
    {
        // Null passes through so keys without a qualifier stay unqualified.
        if (domainQualifier == null)
        {
            return null;
        }
        else if (domainQualifier instanceof JNIDomainQualifier)
        {
            // Existing proxies are reused, not copied.
            return (JNIDomainQualifier)domainQualifier;
        }
        else
        {
            // A foreign qualifier is rebuilt component by component in the order getComponents
            // returns them.
            JNIDomainQualifierBuilder builder = JNIDomainQualifierBuilder.init();
            for (String component : domainQualifier.getComponents())
            {
                builder.add(component, domainQualifier.getValueForComponent(component));
            }
            return builder.build();
        }
    }

    /**
     * Creates the corresponding object representation for <em>component1:value1,component2:value2,component3:value3</em>
     * string, which is usually returned by <strong>stringRepresentation</strong>. For example string
     * <em>imit:@user,localUserCode:a1b2c3</em> is converted to
     * <pre>
     *   JNIDomainQualifierBuilder.init()
     *       .add("imit", "@user")
     *       .add("localUserCode", "a1b2c3")
     *       .build();
     * </pre>
     *
     * @param stringRepresentation The string of components and values separated by comma.
     *                             E.g. <em>imit:@user</em> or <em>imit:@user,localUserCode:a1b2c3</em>.
     *
     * @return The newly created JNIDomainQualifier with values extracted from the string.
     */
    public static native JNIDomainQualifier withString(@NonNull String stringRepresentation);

    /**
     * Reached only from native code with a peer to retain.
     */
    protected JNIDomainQualifier(long peer)
    {
        super(peer);
    }

    /**
     * Returns the components of this qualifier.
     * E.g. For qualifier with string representation <em>imit:@user,localUserCode:a1b2c3</em>,
     * <em>imit</em> and <em>localUserCode</em> are the components.
     *
     * @return A list containing only the components of this qualifier.
     */
    @Override
    public native String[] getComponents();

    /**
     * Returns the value of the specified component for this qualifier.
     * E.g. For qualifier with string representation <em>imit:@user,localUserCode:a1b2c3</em>,
     * value of component <em>imit</em> is <em>@user</em> and value of <em>localUserCode</em>
     * is <em>a1b2c3</em>.
     *
     * @param component The qualifier component for which to return the value.
     *
     * @return The value of the specified component for this qualifier.
     */
    @Override
    @Nullable
    public native String getValueForComponent(@NonNull String component);

    /**
     * Return a human readable string built based on components contained in this qualifier.
     *
     * @return The string representation of this qualifier.
     */
    @Override
    public native String stringRepresentation();

    /**
     * Verifies if this qualifier is the same as another qualifier object.
     *
     * @param otherObject The qualifier with which this qualifier should be compared.
     *
     * @return A boolean value indicating whether this qualifier is the same with the otherQualifier object
     * or not.
     */
    @Override
    public boolean equals(Object otherObject)
    {
        if (otherObject instanceof JNIDomainQualifier)
        {
            // Two proxies compare by native peer or native equality, not by string representation.
            return super.equals(otherObject);
        }

        if (otherObject instanceof DomainQualifier)
        {
            // Any other qualifier is equal when its string representation matches exactly.
            return (stringRepresentation().equals(((DomainQualifier) otherObject).stringRepresentation()));
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // The hash matches the string rule, so proxies equal only through native comparison must
        // give the same string.
        return this.stringRepresentation().hashCode();
    }
}
