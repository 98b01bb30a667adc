/*
 * Reads a stored user record in one of several older binary formats and exposes its principal,
 * password, language, session ID, selected shop and role. load asks the core service's resource
 * manager for the record under a fixed key and crypt key string. Deserialization wraps the reader
 * in LegacyResourceReader, whose helpers read multi-byte numbers low byte first. A version string
 * after a four-byte header picks the layout. Writing is refused, and remove deletes the stored
 * file in the background.
 */
package com.pelmeria.android.resources.user;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.PrincipalFactory;
import com.pelmeria.android.resources.principal.SimplePrincipal;
import com.pelmeria.utils.common.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Local copy of user object used for authentication of operations in the core
 * service. This implementation reads the legacy formats according to the
 * stored version.
 */
public class LegacyLocalUser implements SerializableResource
{
    private static final String USER_KEY = "user";
    private static final String CRYPT_KEY = "CRYPT_KEY_PLACEHOLDER";

    private static final boolean LOG_DEBUG = false;

    protected App _app;

    /**
     * The 'one and only' principal.
     */
    protected Principal _principal;

    /**
     * The password that the user entered to authenticate.
     */
    protected String _password;

    /**
     * Falls back to the default role if not deserialized.
     */
    protected Role _role;

    /**
     * The language code of the user's selected language.
     */
    protected String _language;

    /**
     * The session ID of the user.
     */
    protected String _sessionId;

    /**
     * Contains the selected store ID.
     */
    protected int _selectedShopId = App.NO_SELECTED_SHOPID;

    public LegacyLocalUser()
    {
        // Kept so that getRole can build the default role later.
        _app = App.getInstance();
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException
    {
        // The wrapper pulls bytes one at a time from the given reader, so the private overload can
        // parse the legacy layout with its helpers.
        deserialize(new LegacyResourceReader(reader));
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException
    {
        // Always throws, so this class only reads stored users and never writes them.
        throw new RuntimeException("No local user serialization allowed.");
    }

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        result.append("User: ");
        result.append("principal=").append(_principal);
        result.append(", password=").append(_password);

        result.append(", language=").append(_language);
        result.append(", sessionId=").append(_sessionId);
        result.append(", selectedShopId=").append(_selectedShopId);

        return result.toString();
    }

    public static LegacyLocalUser load()
    {
        App app = App.getInstance();
        ResourceManager mgr = app.getCoreService().getResourceManager();
        // Callers must handle null, both from this branch and from the catch below.
        if (mgr == null)
        {
            Log.w("IFXShop", "LocalUser.load(): cannot load user because core service is not running");
            return null;
        }
        try
        {
            // Any exception, including a failed cast of the result, is logged and turned into
            // null.
            return (LegacyLocalUser) mgr.loadSerializable(USER_KEY, LegacyLocalUser.class, CRYPT_KEY);
        }
        catch (Exception e)
        {
            Log.e("IFXShop", "Could not load local user: " + e.getMessage(), e);
            return null;
        }
    }

    public static void remove()
    {
        // If user.dat is not found in the core data directory, nothing is deleted.
        File file = FileUtil.find(App.getInstance().getCoreDataDir(), "user.dat");
        if (file != null)
        {
            FileUtil.deleteInBackground(file);
        }
    }

    public String getLanguage()
    {
        return _language;
    }

    public String getPassword()
    {
        return _password;
    }

    public Principal getPrincipal()
    {
        return _principal;
    }

    public Role getRole()
    {
        // Built once and cached, because only the version 4 layout stores a role; users read from
        // other formats get the default role.
        if (_role == null)
        {
            _role = _app.getRoleFactory().buildDefaultRole();
        }
        return _role;
    }

    public int getSelectedShopId()
    {
        return _selectedShopId;
    }

    public String getSessionId()
    {
        return _sessionId;
    }

    private void deserialize(@NonNull LegacyResourceReader reader) throws IOException
    {
        // The four header bytes are discarded, and the version string that follows picks the
        // layout.
        reader.readByteArray(4); // skip header
        String version = reader.readTwoByteString();
        // Versions 3.1 and 3.2 share one layout: optional id, optional password, an ignored
        // boolean, language, then shop id, with no session ID.
        if (version.equals("3.1") || version.equals("3.2"))
        {
            // Legacy user
            String id = reader.readOptionalTwoByteString();
            _principal = new SimplePrincipal(id);

            _password = reader.readOptionalTwoByteString();
            reader.readBoolean(); // unused flag
            _language = reader.readTwoByteString();
            // readInt joins a low and a high 16-bit half, so bytes 01 00 00 00 give 1.
            _selectedShopId = reader.readInt();

            return;
        }

        // Version 3.3 adds an optional session ID between language and shop id; everything else
        // matches 3.1 and 3.2.
        if (version.equals("3.3"))
        {
            // Legacy user
            String id = reader.readOptionalTwoByteString();
            _principal = new SimplePrincipal(id);

            _password = reader.readOptionalTwoByteString();
            reader.readBoolean(); // unused flag
            _language = reader.readTwoByteString();
            _sessionId = reader.readOptionalTwoByteString();
            _selectedShopId = reader.readInt();

            return;
        }

        // A presence flag comes before the principal, so _principal stays null when the flag is
        // false; unlike 3.x, there is no ignored boolean after the password.
        if (version.equals("4"))
        {
            // Legacy user
            if (reader.readBoolean())
            {
                _principal = PrincipalFactory.deserialize(reader);
            }

            _password = reader.readOptionalTwoByteString();

            _language = reader.readTwoByteString();
            _sessionId = reader.readOptionalTwoByteString();
            _selectedShopId = reader.readInt();
            // skip unused fields
            reader.readInt();
            reader.readOptionalByteArray();
            reader.readOptionalByteArray();
            reader.readInt();
            reader.readInt();

            // The role is created empty and then fills itself from the same reader.
            _role = new Role(null);
            _role.deserialize(reader);

            return;
        }

        // Fall-through (i.e. handle all older formats)
        String id = reader.readOptionalTwoByteString();
        _principal = new SimplePrincipal(id);

        _password = reader.readOptionalTwoByteString();
    }
}
