/*
 * Contract for the locally stored user: language, password, principal, role, selected shop,
 * session id and an optional domain qualifier. Because it extends UserDefaultsSerializable, an
 * implementation can be written to and read back from user defaults.
 */
package com.pelmeria.android.model.user.local;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializable;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.resources.principal.Principal;

public interface LocalUser extends UserDefaultsSerializable {

    void clearCredentials();
    String getLanguage();
    String getPassword();
    Principal getPrincipal();
    Role getRole();
    int getSelectedShopId();
    String getSessionId();
    /**
     * May be null when no domain qualifier is known.
     */
    @Nullable DomainQualifier getDomainQualifier();
    void setLanguage(String language);
    void setPassword(String password);
    void setPrincipal(Principal principal);
    void setRole(Role role);
    void setSelectedShopId(int shopId);
    void setSessionId(String sessionId);
    void setDomainQualifier(@Nullable DomainQualifier domainQualifier);

}
