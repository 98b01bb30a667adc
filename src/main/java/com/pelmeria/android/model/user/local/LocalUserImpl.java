/*
 * Holds the local user's state in fields and persists them through UserDefaults. serialize writes
 * language, shop id, principal and an optional role in plain form, and encrypts session id,
 * password and domain qualifier. deserialize reads the same keys back, so both methods must agree
 * on key names and on the hasRole flag. The getters are plain reads, except getRole, which builds
 * a default role on demand.
 */
package com.pelmeria.android.model.user.local;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaultsReader;
import com.pelmeria.android.common.preferences.UserDefaultsWriter;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsDeserializeException;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializeException;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.PrincipalFactory;
import com.pelmeria.android.util.crypt.DataProtectionException;

class LocalUserImpl implements LocalUser {

    /**
     * These key strings are the storage names in user defaults; renaming one makes previously
     * saved values unreadable.
     */
    private static final String KEY_LANGUAGE = "com.pelmeria.android.model.user.local.LocalUser_language";
    private static final String KEY_PASSWORD = "com.pelmeria.android.model.user.local.LocalUser_password";
    private static final String KEY_SESSION_ID = "com.pelmeria.android.model.user.local.LocalUser_sessionId";
    private static final String KEY_DOMAIN_QUALIFIER = "com.pelmeria.android.model.user.local.LocalUser_domainQualifier";
    private static final String KEY_SELECTED_SHOP_ID = "com.pelmeria.android.model.user.local.LocalUser_selectedShopId";
    private static final String KEY_HAS_ROLE = "com.pelmeria.android.model.user.local.LocalUser_hasRole";

    private String _language;
    private String _password;
    private Principal _principal;
    private Role _role;
    /**
     * Starts at the App's no-shop marker, the same default deserialize falls back to when the key
     * is absent.
     */
    private int _selectedShopId = App.NO_SELECTED_SHOPID;
    private String _sessionId;
    private @Nullable DomainQualifier _domainQualifier;

    /**
     * Language and selected shop id survive this call; only identity and session data are reset.
     */
    @Override
    public void clearCredentials() {
        _principal = null;
        _password = null;
        _sessionId = null;
        _domainQualifier = null;
        _role = null;
    }

    @Override
    public String getLanguage() {
        return _language;
    }

    @Override
    public String getPassword() {
        return _password;
    }

    @Override
    public Principal getPrincipal() {
        return _principal;
    }

    @Override
    public Role getRole() {
        // After clearCredentials or a load without a role, the first getRole call builds and keeps
        // a default role from the App's role factory.
        if (_role == null) {
            _role = App.getInstance().getRoleFactory().buildDefaultRole();
        }
        return _role;
    }

    @Override
    public int getSelectedShopId() {
        return _selectedShopId;
    }

    @Override
    public String getSessionId() {
        return _sessionId;
    }

    @Override
    public @Nullable DomainQualifier getDomainQualifier() {
        return _domainQualifier;
    }

    @Override
    public void setLanguage(String language) {
        _language = language;
    }

    @Override
    public void setPassword(String password) {
        _password = password;
    }

    @Override
    public void setPrincipal(Principal principal) {
        _principal = principal;
    }

    @Override
    public void setRole(Role role) {
        _role = role;
    }

    @Override
    public void setSelectedShopId(int shopId) {
        _selectedShopId = shopId;
    }

    @Override
    public void setSessionId(String sessionId) {
        _sessionId = sessionId;
    }

    @Override
    public void setDomainQualifier(@Nullable DomainQualifier domainQualifier) {
        _domainQualifier = domainQualifier;
    }

    @Override
    public String toString() {
        return "LocalUserImpl{" +
                "_language='" + _language + '\'' +
                ", _password='" + _password + '\'' +
                ", _principal=" + _principal +
                ", _role=" + _role +
                ", _selectedShopId=" + _selectedShopId +
                ", _sessionId='" + _sessionId + '\'' +
                ", _domainQualifier='" + _domainQualifier + '\'' +
                '}';
    }

    /*
     * UserDefaultsSerializable implementation
     */
    @Override
    public void serialize(@NonNull UserDefaultsWriter writer) throws UserDefaultsSerializeException {
        // Language and shop id are stored unencrypted, next to the principal, which
        // PrincipalFactory writes with its own keys.
        writer.putString(KEY_LANGUAGE, _language);
        writer.putInt(KEY_SELECTED_SHOP_ID, _selectedShopId);
        PrincipalFactory.serialize(writer, _principal);
        // The flag tells deserialize whether role data follows; without it a reader could not tell
        // a missing role from an empty one.
        final boolean hasRole = _role != null;
        writer.putBoolean(KEY_HAS_ROLE, hasRole);
        if (hasRole) {
            // The role writes its own keys into the same writer.
            _role.serialize(writer);
        }
        try {
            // These three values go through encryptAndPutString, and deserialize reads them with
            // getStringAndDecrypt.
            writer.encryptAndPutString(KEY_SESSION_ID, _sessionId);
            writer.encryptAndPutString(KEY_PASSWORD, _password);
            // The domain qualifier is stored as its string representation, or null when absent;
            // deserialize rebuilds it with JNIDomainQualifier.withString.
            writer.encryptAndPutString(KEY_DOMAIN_QUALIFIER, _domainQualifier != null ?  _domainQualifier.stringRepresentation() : null);
        } catch (DataProtectionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deserialize(@NonNull UserDefaultsReader reader) throws UserDefaultsDeserializeException {
        // The principal is restored by PrincipalFactory from the keys it wrote during serialize.
        _principal = PrincipalFactory.deserialize(reader);
        try {
            _sessionId = reader.getStringAndDecrypt(KEY_SESSION_ID);
            _password = reader.getStringAndDecrypt(KEY_PASSWORD);
            final String domainQualifierDescription = reader.getStringAndDecrypt(KEY_DOMAIN_QUALIFIER);
            _domainQualifier = domainQualifierDescription != null ? JNIDomainQualifier.withString(domainQualifierDescription) : null;
        } catch (DataProtectionException e) {
            // A decryption failure aborts the load as a UserDefaultsDeserializeException;
            // LocalUserLoader then falls back to an empty user.
            throw new UserDefaultsDeserializeException(e);
        }
        _language = reader.getString(KEY_LANGUAGE);
        // A missing shop id yields App.NO_SELECTED_SHOPID, matching the field's initial value.
        _selectedShopId = reader.getInt(KEY_SELECTED_SHOP_ID, App.NO_SELECTED_SHOPID);
        final boolean hasRole = reader.getBoolean(KEY_HAS_ROLE, false);
        if (hasRole) {
            // A fresh Role reads its own fields from the same reader that serialize wrote them to.
            _role = new Role();
            _role.deserialize(reader);
        } else {
            // Explicitly cleared so a previously held role does not survive a load of data without
            // one.
            _role = null;
        }
    }

}
