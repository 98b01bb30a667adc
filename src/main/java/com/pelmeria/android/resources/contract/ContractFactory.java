/*
 * Creates Contract instances of whatever class the given Resource reports, each with a fresh
 * ContractFields object built by the same Resource.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.Resource;

public class ContractFactory {

    private Resource _resource;

    public ContractFactory(Resource resource) {
        _resource = resource;
    }

    /**
     * Uses the class's no-argument constructor. Any failure, including a failed cast to Contract,
     * is rethrown as IllegalStateException with the original cause.
     */
    public Contract createContract() {
        try {
            @SuppressWarnings("unchecked")
            Contract c = (Contract) _resource.getResourceClass().newInstance();
            c.setContractFields(_resource.createInstance(ContractFields.class));
            return c;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
