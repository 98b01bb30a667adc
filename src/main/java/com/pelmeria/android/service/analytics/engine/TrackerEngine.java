/*
 * To group messages, a caller checks hasTransactionSupport, calls startTransaction, sends messages
 * with sendMessage, and ends with commitTransaction to keep them or rollbackTransaction to drop
 * them. setEnabled switches the engine on or off as a whole.
 */
package com.pelmeria.android.service.analytics.engine;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Takes the analytics messages of the Tracker and keeps or sends them. Messages sent between
 * startTransaction and commitTransaction are kept only on commit, if the engine supports
 * transactions.
 */
@ProductId
public interface TrackerEngine {

    void sendMessage(AnalyticsMessage message);

    void setEnabled(boolean enabled);

    boolean hasTransactionSupport();

    void startTransaction();

    void commitTransaction();

    void rollbackTransaction();
}
