/*
 * Receives the SelectedContract model, not a plain Contract.
 */
package com.pelmeria.android.model.user.contract;

/**
 * Told when the selected contract has new data.
 */
public interface SelectedContractObserver {
    void onSelectedContractUpdated(SelectedContract selectedContract);
}
