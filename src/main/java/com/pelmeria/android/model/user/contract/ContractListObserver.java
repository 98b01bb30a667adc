/*
 * Receives a list of Contract models in a single callback.
 */
package com.pelmeria.android.model.user.contract;

import java.util.List;

/**
 * Told when the user's contract list has changed.
 */
public interface ContractListObserver {
    void onContractsUpdated(List<Contract> contracts);
}
