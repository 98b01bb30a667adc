/*
 * Model wrapper around the current user's profile resource, kept by the app's ResourceModelManager
 * under the fixed id 0. create builds a new resource with default fields and registers it, while
 * loadSynchronously fetches whatever model the manager holds for that id. The getters delegate to
 * the wrapped resource instance. State changes reported by the ResourceModel base are forwarded to
 * a lazily created Observable, which calls onProfileUpdated on registered ProfileObserver
 * instances.
 */
package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.user.ProfileFields;

public class Profile extends ResourceModel<com.pelmeria.android.resources.user.Profile>
{

    /**
     * Created on first use by getObservable; read it through that method, since the field may
     * still be null.
     */
    protected Observable _observable;

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("User: ");
        return sb.toString();
    }

    @Override
    protected void onStateChanged(ResourceModelState resourceModelState)
    {
        // Base class callback; forwarding here is what lets observers added via addObserver hear
        // about loading and update states.
        getObservable().notifyOnStateChanged(resourceModelState);
    }

    // ========================================================================
    //  Factory methods
    //
    // ========================================================================
    public static Profile create()
    {
        final App app = App.getInstance();
        // The resource descriptor serves as the factory for both the profile instance and its
        // fields object. The fields are attached before the model is registered, so getFields has
        // a value from the start.
        final Resource profileResource = app.getCoreService().getResource(ResourceId.PROFILE);
        final com.pelmeria.android.resources.user.Profile profile = (com.pelmeria.android.resources.user.Profile) profileResource.createInstance();
        final ProfileFields defaultFields = profileResource.createInstance(ProfileFields.class);
        profile.setFields(defaultFields);

        final ResourceModelManager modelManager = app.getResourceModelManager();
        // Same id 0 as loadSynchronously, so both methods refer to the one profile model.
        final Ident id = new Ident32(0);
        return (Profile) modelManager.createModel(ResourceId.PROFILE , id , profile);
    }

    public static Profile loadSynchronously()
    {
        final App app = App.getInstance();
        final ResourceModelManager modelManager = app.getResourceModelManager();
        return  (Profile) modelManager.getModelSynchronously(ResourceId.PROFILE , new Ident32(0));
    }

    // ========================================================================
    //  Observable
    //
    // ========================================================================
    public void addObserver(ProfileObserver observer, boolean notifyCurrentState)
    {
        getObservable().addObserver(observer, notifyCurrentState);
    }

    public IdentByteArray getDefaultDeliveryAddressId() {return getInstance().getDefaultDeliveryAddressId();}

    public IdentByteArray getDefaultInvoiceAddressId() {return getInstance().getDefaultInvoiceAddressId(); }

    public Ident32 getSelectedStoreId()
    {
        return getInstance().getSelectedStoreId();
    }

    public Ident32 getSelectedDeliveryAreaId()
    {
        return getInstance().getSelectedDeliveryAreaId();
    }

    public boolean isPreferredMethodDelivery() { return getInstance().isPreferredMethodDelivery();}

    public ProfileFields getFields()
    {
        return getInstance().getFields();
    }
    public String getName()
    {
        final Person person = getInstance().getPerson();
        // Returns null when the profile has no person, instead of failing.
        return person != null ? person.getName() : null;
    }

    /**
     * Synchronized so that two threads calling this at once get the same Observable, rather than
     * each creating one and observers being lost.
     */
    public synchronized Observable getObservable()
    {
        if(_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public Person getPerson()
    {
        return getInstance().getPerson();
    }

    public Ident32[] getPreferredStoreIds()
    {
        return getInstance().getPreferredStoreIds();
    }

    public void removeObserver(ProfileObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    // ========================================================================
    //  Internal helpers
    //
    // ========================================================================
    protected void notifyObservers()
    {
        // Pushes the current state to every observer as if it had just changed.
        getObservable().notifyOnStateChanged(getState());
    }

    // ========================================================================
    //  Observable implementation
    //
    // ========================================================================
    public static class Observable extends ResourceModelObservable<Profile, ProfileObserver>
    {

        public Observable(Profile profile)
        {
            super(profile);
        }

        /**
         * Callback the base observable uses to deliver an update to one observer.
         */
        public void notifyModelUpdated(ProfileObserver observer, Profile model)
        {
            observer.onProfileUpdated(model);
        }

    }


}
