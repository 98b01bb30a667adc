/*
 * Principal identified by a name alone. The name is read from the legacy stream through
 * readOneByteString, or encrypted into and decrypted out of user defaults under the shared
 * base-class name key. Protection errors are rewrapped as the defaults exceptions. The constructor
 * goes through setName and so rejects null, but both deserialize methods assign the field
 * directly.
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

public class SimplePrincipal extends Principal {
  
  @SerializableField(position = 0, type = 13)
  private String _name;
  
  public SimplePrincipal () {}
  
  public SimplePrincipal (String accountName) {
    setName (accountName);
  }
  
  @Override
  public void deserialize(LegacyResourceReader r) throws IOException {
    _name = r.readOneByteString();
  }
  
  @Override
  public void serialize(@NonNull UserDefaultsWriter writer)
                                                           throws UserDefaultsSerializeException {
    try {
      // Uses the same key as the name in DomainUserPrincipal, so only the type code stored by the
      // factory tells the two apart on reading.
      writer.encryptAndPutString(KEY_NAME, _name);
    }
    catch (DataProtectionException e) {
      throw new UserDefaultsSerializeException(e);
    }
  }

  @Override
  public void deserialize(@NonNull UserDefaultsReader reader)
                                                             throws UserDefaultsDeserializeException {
    try {
      // A decryption failure surfaces as UserDefaultsDeserializeException, which wraps the
      // original exception.
      _name = reader.getStringAndDecrypt(KEY_NAME);
    }
    catch (DataProtectionException e) {
      throw new UserDefaultsDeserializeException(e);
    }
  }
  
  @Override
  public String getName() {
    return _name;
  }
  
  public String toString(){
    StringBuilder b = new StringBuilder();
    b.append("SimplePrincipal [_name=");
    b.append(_name);
    b.append("]");
    return b.toString();
  }
  
  public void setName (String name){
    if (name == null) {
      throw new IllegalArgumentException("Invalid principal name: null");
    }
    _name = name;
  }

  @Override
  public int getType() {
    // Must stay equal to the code PrincipalFactory switches on; otherwise a stored principal would
    // be rebuilt as a different subclass.
    return Principal.SIMPLE_PRINCIPAL;
  }
}
