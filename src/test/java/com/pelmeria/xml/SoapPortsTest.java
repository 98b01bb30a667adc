/*
 * These tests call the login and address validation ports directly, outside any screen, with the
 * URLs, request context and device that App provides. The stub server's answers come back either
 * as result objects or as the ports' typed exceptions. Login gives the session id that the address
 * port needs. Logging out ends that session, and the same address call then fails with
 * SessionExpiredException.
 */
package com.pelmeria.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmeria.android.App;
import com.pelmeria.host.Host;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.DomainUserPrincipal;
import com.pelmeria.xml.types.NaturalPerson;
import com.pelmeria.xml.types.PostalAddress;
import com.pelmeria.xml.types.SimplePrincipal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SOAP ports (LoginPortType, AddressPortType) over the app's ksoap2 transport against the stub
 * server: envelopes written and read, typed faults mapped to their exceptions.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapPortsTest {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /**
     * Only the username is set; the password goes to login as a separate argument.
     */
    private static SimplePrincipal user(String name) {
        SimplePrincipal p = new SimplePrincipal();
        p.setUsername(name);
        return p;
    }

    private static String login(String name, String password) throws Exception {
        App app = App.getInstance();
        // Returns only the session id, the one value the address calls need.
        return new LoginPortType(app.getLoginURL()).login(user(name), password, app.getRequestContext(), app.getDevice()).getSessionId();
    }

    @Test
    public void loginAnswersSessionPermissionsAndProperties() throws Exception {
        App app = App.getInstance();
        LoginResult result = new LoginPortType(app.getLoginURL()).login(user("boris"), "vareniki-7", app.getRequestContext(), app.getDevice());
        assertNotNull(result.getSessionId());
        // The stub account is expected to have the net price permission but not the gross price
        // one.
        assertTrue(result.getPermissions().contains("NETPRICE_READ_PERMISSION"));
        assertTrue(!result.getPermissions().contains("GROSSPRICE_READ_PERMISSION"));
        boolean named = false;
        // Properties arrive as a list of key/value pairs, so the loop scans all of them for the
        // lastName entry instead of looking it up.
        for (Property p : result.getProperty())
            named |= p.getKey().equals("lastName") && p.getValue().equals("Koch");
        assertTrue(named);
    }

    @Test
    public void unknownCustomerNumberIsADomainFault() throws Exception {
        DomainUserPrincipal p = new DomainUserPrincipal();
        // A customer number the server does not know; the fault text is expected to quote it back.
        p.setDomainname("99999");
        p.setUsername("anna");
        App app = App.getInstance();
        try {
            new LoginPortType(app.getLoginURL()).login(p, "pelmeni-42", app.getRequestContext(), app.getDevice());
            fail();
        } catch (DomainException e) {
            assertEquals("The customer number 99999 is not known.", e.getMessage());
        }
        // The same principal with a known number then logs in, which shows the fault came from the
        // number and not from the user or the password.
        p.setDomainname("10001");
        assertNotNull(new LoginPortType(app.getLoginURL()).login(p, "pelmeni-42", app.getRequestContext(), app.getDevice()).getSessionId());
    }

    /**
     * All cases below share the same person and street and differ only in zip and town.
     */
    private static Address address(String zip, String town) {
        NaturalPerson person = new NaturalPerson();
        person.setPrename("Anna");
        PostalAddress postal = new PostalAddress();
        postal.setStreet("Invalidenstr.");
        postal.setStreetNumber("7");
        postal.setZip(zip);
        postal.setTown(town);
        postal.setCountryCode("DE");
        Address address = new Address();
        address.setPerson(person);
        address.setPostalAddress(postal);
        return address;
    }

    @Test
    public void validateAddressAcceptsCorrectsOrRefuses() throws Exception {
        App app = App.getInstance();
        String session = login("anna", "pelmeni-42");
        AddressPortType port = new AddressPortType(app.getAddressValidationUrl());
        // Null means the address is accepted as it is; a corrected address comes back as a new
        // Address, and a refused one throws AddressInvalidException.
        assertNull(port.validateAddress(address("10115", "Berlin"), session, app.getRequestContext()));

        Address corrected = port.validateAddress(address("10115", "Berlin-Mitte"), session, app.getRequestContext());
        // Only the town is corrected; the street and the person come back unchanged.
        assertEquals("Berlin", corrected.getPostalAddress().getTown());
        assertEquals("Invalidenstr.", corrected.getPostalAddress().getStreet());
        assertEquals("Anna", ((NaturalPerson) corrected.getPerson()).getPrename());
        try {
            port.validateAddress(address("01234", "Nirgendwo"), session, app.getRequestContext());
            fail();
        } catch (AddressInvalidException e) {
            assertEquals("We do not deliver to postcode 01234.", e.getMessage());
        }

        // Logout ends the session on the server, so the same session id must now be refused with
        // its own fault type.
        new LoginPortType(app.getLoginURL()).logout(app.getRequestContext(), session, app.getDevice());
        try {
            port.validateAddress(address("10115", "Berlin"), session, app.getRequestContext());
            fail();
        } catch (SessionExpiredException e) {
            assertEquals("The session has expired.", e.getMessage());
        }
    }
}
