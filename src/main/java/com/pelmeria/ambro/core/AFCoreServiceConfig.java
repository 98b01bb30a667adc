/*
 * Adjusts the order and order detail resources that the foodservice core config builds for the
 * ambro path. Each override takes the resource from the superclass, sets its URL again, gives it a
 * refresh age of 1800 and clears both sync strategies. The order list is also kept in ascending
 * insertion order.
 */
package com.pelmeria.ambro.core;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.foodservice.service.core.FSCoreServiceConfig;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = CoreServiceConfig.class, path = "commerce/foodservice/ambro")
public class AFCoreServiceConfig extends FSCoreServiceConfig {

    @Override
    protected Resource createOrderResource(String getUrl, String allUrl) throws ConfigurationException {
        Resource orderResource = super.createOrderResource(getUrl, allUrl);

        orderResource.setAllUrl(allUrl);
        // Uses the same refresh age of 1800 as the detail resource in createOrderDetailResource.
        orderResource.setRefreshAge(1800);
        orderResource.setMaintainInsertionOrder(InsertionOrder.ASCENDING);
        // Setting both strategies to null replaces whatever strategies the superclass had set on
        // this resource.
        orderResource.setInitSyncStrategy(null);
        orderResource.setUpdateSyncStrategy(null);
        return orderResource;
    }

    @Override
    protected Resource createOrderDetailResource(String getUrl, String allUrl) throws ConfigurationException {
        Resource detailResource = super.createOrderDetailResource(getUrl, allUrl);
        detailResource.setUrl(getUrl);
        detailResource.setRefreshAge(1800);
        detailResource.setInitSyncStrategy(null);
        detailResource.setUpdateSyncStrategy(null);
        return detailResource;
    }
}
