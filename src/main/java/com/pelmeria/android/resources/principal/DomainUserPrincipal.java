/*
 * Principal identified by an account name plus a domain. It can be read from the legacy byte
 * stream, or stored in and restored from user defaults, where both strings are encrypted under
 * fixed keys. The name key comes from the base class and is shared with SimplePrincipal, while the
 * domain has a key of its own. The constructor and setters reject null, but both deserialize paths
 * assign the fields directly.
 */
package com.pelmeria.android.resources.principal;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.preferences.UserDefaultsReader;
import com.pelmeria.android.common.preferences.UserDefaultsWriter;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsDeserializeException;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializeException;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.user.LegacyResourceReader;
import com.pelmeria.android.util.crypt.DataProtectionException;

import java.io.IOException;

public class DomainUserPrincipal extends Principal {

  private static final String KEY_DOMAIN = "com.pelmeria.android.resources.principal.Principal_domain";

  @SerializableField(position = 0, type = 13)
  private String              _name;

  @SerializableField(position = 1, type = 13)
  private String              _domain;

  public DomainUserPrincipal() {
  }

  public DomainUserPrincipal(String accountName, String domain) {
    setName(accountName);
    setDomain(domain);
  }

  @Override
  public int getType() {
    return DOMAIN_USER_PRINCIPAL;
  }

  @Override
  public void deserialize(LegacyResourceReader r) throws IOException {
    // Reads the name and then the domain; this order must match the order in which the legacy
    // stream was written.
    _name = r.readOneByteString();
    _domain = r.readOneByteString();
  }

  public void deserialize(@NonNull UserDefaultsReader reader)
                                                             throws UserDefaultsDeserializeException {
    try {
      // A DataProtectionException from either key is rewrapped, so callers only see
      // UserDefaultsDeserializeException. If decrypting the domain fails, _name has already been
      // replaced.
      _name = reader.getStringAndDecrypt(KEY_NAME);
      _domain = reader.getStringAndDecrypt(KEY_DOMAIN);
    }
    catch (DataProtectionException e) {
      throw new UserDefaultsDeserializeException(e);
    }
  }

  public void serialize(@NonNull UserDefaultsWriter writer)
                                                           throws UserDefaultsSerializeException {
    try {
      // Writes to the same two keys that deserialize reads; the name key is the one
      // SimplePrincipal also uses.
      writer.encryptAndPutString(KEY_NAME, _name);
      writer.encryptAndPutString(KEY_DOMAIN, _domain);
    }
    catch (DataProtectionException e) {
      throw new UserDefaultsSerializeException(e);
    }
  }

  @Override
  public String getName() {
    return _name;
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("DomainUserPrincipal [_name=");
    b.append(_name);
    b.append(", _domain=");
    b.append(_domain);
    b.append("]");
    return b.toString();
  }

  public String getDomain() {
    return _domain;
  }

  public void setDomain(String domain) {
    // Null is refused here with IllegalArgumentException; an empty string is accepted.
    if (domain == null) {
      throw new IllegalArgumentException("Invalid domain name: null");
    }
    _domain = domain;
  }

  public void setName(String name) {
    if (name == null) {
      throw new IllegalArgumentException("Invalid principal name: null");
    }
    _name = name;
  }
}
