/*
 * Receives the Contract model as its only argument.
 */
package com.pelmeria.android.model.user.contract;

/**
 * Told when a contract model has new data.
 */
public interface ContractObserver {
    void onContractUpdated(Contract contract);
}
