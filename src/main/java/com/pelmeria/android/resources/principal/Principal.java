/*
 * Abstract base for stored user identities. It lists its two concrete subclasses for polymorphic
 * serialization and requires each one to read itself from the legacy stream and to report a name.
 */
package com.pelmeria.android.resources.principal;

import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializable;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.resources.user.LegacyResourceReader;

import java.io.IOException;

@PolymorphicObject(classes = {
    SimplePrincipal.class,
    DomainUserPrincipal.class })
public abstract class Principal implements UserDefaultsSerializable, Polymorphic {

  protected static final String KEY_NAME            = "com.pelmeria.android.resources.principal.Principal_name";

  // Type codes that PrincipalFactory writes and later uses to choose which subclass to construct
  // on reading.
  public final static int       SIMPLE_PRINCIPAL      = 0;
  public final static int       DOMAIN_USER_PRINCIPAL = 1;

  public abstract void deserialize(LegacyResourceReader r) throws IOException;

  public abstract String getName();

}
