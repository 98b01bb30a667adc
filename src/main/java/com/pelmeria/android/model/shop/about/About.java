/*
 * About model, looked up in the ResourceModelManager by ResourceId.ABOUT. The resource instance
 * holds the ids of the company details, contact, costs, privacy policy and terms pages. Each page
 * is resolved through the information list taken from the app's shop when the model is
 * constructed. Every state change is passed to observers through a lazily created nested
 * Observable.
 */
package com.pelmeria.android.model.shop.about;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.resources.ResourceId;

public class About extends ResourceModel<com.pelmeria.android.resources.about.About>
{

    private InformationList _informationList;

    private Observable _observable;

    public About()
    {
        // Reaches into App.getShop() during construction, so the shop must already be available
        // when an About is built.
        _informationList = App.getInstance().getShop().getInformationList();
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Forwards every state, not only available ones as Shop does.
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load(int aboutId)
    {
        // Returns the model's observable rather than the model; the static load with an observer
        // registers on it with notifyAdded set to true.
        return ((About)App.getInstance().getResourceModelManager().getModel(ResourceId.ABOUT, new Ident32(aboutId))).getObservable();
    }

    public static void load(int aboutId, AboutObserver observer)
    {
        Observable observable = load(aboutId);
        observable.addObserver(observer, true);
    }

    public void addObserver(AboutObserver observer, boolean notifyAdded)
    {
        getObservable().addObserver(observer, notifyAdded);
    }

    public int getAboutId()
    {
        // Assumes the model's id is an Ident32.
        return ((Ident32)getId()).getId32();
    }

    public Information getCompanyDetails()
    {
        return getInformation(getCompanyDetailsId());
    }

    public Ident32 getCompanyDetailsId()
    {
        return getInstance().getCompanyDetailsId();
    }

    public Information getContact()
    {
        return getInformation(getContactId());
    }

    public Ident32 getContactId()
    {
        return getInstance().getContactId();
    }

    public Information getCostsInfo()
    {
        return getInformation(getCostsInfoId());
    }

    public Ident32 getCostsInfoId()
    {
        return getInstance().getCostsInfoId();
    }

    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public Information getPrivacyPolicy()
    {
        return getInformation(getPrivacyPolicyId());
    }

    public Ident32 getPrivacyPolicyId()
    {
        return getInstance().getPrivacyPolicyId();
    }

    public Information getTermsConditions()
    {
        return getInformation(getTermsConditionsId());
    }

    public Ident32 getTermsConditionsId()
    {
        return getInstance().getTermsConditionsId();
    }

    public void removeObserver(AboutObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    /**
     * A null id returns null without consulting the list; otherwise the result is whatever the
     * information list returns for that id.
     */
    private Information getInformation(Ident32 informationId)
    {
        Information information = null;

        if (informationId != null)
        {
            information = _informationList.getInformation(informationId);
        }

        return information;
    }

    public static class Observable extends ResourceModelObservable<About, AboutObserver>
    {

        public Observable(About model)
        {
            super(model);
        }

        /**
         * Converts the generic update callback into onAboutUpdated.
         */
        @Override
        public void notifyModelUpdated(AboutObserver observer, About model)
        {
            observer.onAboutUpdated(model);
        }
    }
}
