/*
 * Static helpers that convert a Principal into its XML counterpart and move principals in and out
 * of storage. For user defaults, serialize writes a presence flag, then the type code from
 * getType, then lets the principal write its own keys. Deserialize reads them back in that order
 * and uses the type code to choose which subclass to construct before handing it the reader. The
 * legacy reader path does the same, starting with a leading type byte.
 */
package com.pelmeria.android.resources.principal;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.preferences.UserDefaultsReader;
import com.pelmeria.android.common.preferences.UserDefaultsWriter;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsDeserializeException;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializeException;
import com.pelmeria.android.resources.user.LegacyResourceReader;
import com.pelmeria.utils.common.IfxAssert;

import java.io.IOException;

public class PrincipalFactory {

  private static final String KEY_HAS_PRINCIPAL  = "com.pelmeria.android.resources.principal.PrincipalFactory_hasPrincipal";
  private static final String KEY_PRINCIPAL_TYPE = "com.pelmeria.android.resources.principal.PrincipalFactory_principleType";
  
  
  public static com.pelmeria.xml.types.Principal buildSoapPrincipal(Principal pr) {
    com.pelmeria.xml.types.Principal ret = null;
    
    // A null argument, or any subclass other than these two, fails both instanceof tests and
    // yields null.
    if (pr instanceof SimplePrincipal) {
      ret = new com.pelmeria.xml.types.SimplePrincipal();
      ((com.pelmeria.xml.types.SimplePrincipal)ret).setUsername(pr.getName());
    } else if (pr instanceof DomainUserPrincipal) {
      ret = new com.pelmeria.xml.types.DomainUserPrincipal();
      ((com.pelmeria.xml.types.DomainUserPrincipal)ret).setUsername(pr.getName());
      ((com.pelmeria.xml.types.DomainUserPrincipal)ret).setDomainname(((DomainUserPrincipal)pr).getDomain());
    }
    
    return ret;
  }
  

  public static Principal deserialize(LegacyResourceReader r) throws IOException {
    // The leading byte picks the subclass, which then reads the rest of its record from the same
    // reader.
    byte type = r.readByte();
    Principal principal = null;
    switch (type) {
    case Principal.SIMPLE_PRINCIPAL:
      principal = new SimplePrincipal();
      break;
    case Principal.DOMAIN_USER_PRINCIPAL:
      principal = new DomainUserPrincipal();
      break;
    default:
      IfxAssert.fail("Invalid principal type: " + type);
    }
    principal.deserialize(r);
    return principal;
  }

  @Nullable
  public static Principal deserialize(UserDefaultsReader reader)
                                                                throws UserDefaultsDeserializeException {
    Principal principal = null;
    boolean hasPrincipal = false;
    // A missing flag counts as false, so storage that never held a principal gives null.
    hasPrincipal = reader.getBoolean(KEY_HAS_PRINCIPAL, false);
    if (hasPrincipal) {
      // A missing type key reads as -1 and reaches the default branch.
      int type = reader.getInt(KEY_PRINCIPAL_TYPE, -1);
      switch (type) {
      case Principal.SIMPLE_PRINCIPAL:
        principal = new SimplePrincipal();
      break;
      case Principal.DOMAIN_USER_PRINCIPAL:
        principal = new DomainUserPrincipal();
      break;
      default:
        IfxAssert.fail("Invalid principal type: " + type);
      }
      principal.deserialize(reader);
    }
    return principal;
  }

  public static void serialize(UserDefaultsWriter writer,
                               @Nullable Principal principal) throws UserDefaultsSerializeException {
    boolean hasPrincipal = (principal != null);
    // The flag is written even for null, so a later read can tell an absent principal from a
    // stored one.
    writer.putBoolean(KEY_HAS_PRINCIPAL, hasPrincipal);
    if (hasPrincipal) {
      writer.putInt(KEY_PRINCIPAL_TYPE, principal.getType());
      principal.serialize(writer);
    }
  }
}
