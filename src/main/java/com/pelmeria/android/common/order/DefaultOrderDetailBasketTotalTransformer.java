/*
 * Turns the prices of an OrderDetail into total rows and appends them to a list of item models.
 * transform can first add a section header, then up to three TotalModel rows in this order: a
 * goods-total row broken down by the subtotal's price details, a subtotal or total row broken down
 * by the grand total's details, and a final total row for the grand total. Each breakdown row gets
 * its value from calculatePriceValueAndCreateDetailEntries, which subtracts every detail amount
 * from the starting raw value. The injected Context supplies the row titles and must be set before
 * transform runs.
 */
package com.pelmeria.android.common.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.component.common.item.total.TotalModel;
import com.pelmeria.android.component.common.item.total.TotalModelEntry;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product( path= "commerce", productId = OrderDetailBasketTotalTransformer.class )
public class DefaultOrderDetailBasketTotalTransformer implements OrderDetailBasketTotalTransformer
{
    @Inject
    private Context _context;
    
    /**
     * Off by default; when on, transform adds an untitled SectionHeaderModel before the totals.
     */
    private boolean _showSectionHeader = false;

    @Override
    public void transform( @NonNull OrderDetail orderDetail, @NonNull List<ItemModel> items )
    {
        if ( _showSectionHeader )
        {
            items.add( new SectionHeaderModel() );
        }
        
        Price subtotal = orderDetail.getTotal();
        Price grandTotal = orderDetail.getGrandTotal();

        // The goods-total row is added only when the subtotal has price details to list beneath
        // it.
        if ( subtotal != null && !subtotal.getPriceDetails().isEmpty() )
        {
            transformSubtotal( subtotal, items );
        }

        // The middle row needs only one of the two prices. For example, with only a subtotal it is
        // titled with R.string.total, shows the subtotal's formatted value and has no entries.
        if ( subtotal != null || grandTotal != null )
        {
            transformTotal( subtotal, grandTotal, items );
        }

        if ( grandTotal != null )
        {
            transformGrandTotal( grandTotal, items );
        }
    }

    @Override
    public void setShowSectionHeader( boolean showSectionHeader )
    {
        _showSectionHeader = showSectionHeader;
    }

    protected void transformSubtotal( @NonNull Price subtotal, @NonNull List<ItemModel> items )
    {
        // Example: a raw value of 10000 with details of 1500 and 500 gives a goods total of 8000,
        // and the row lists the two details as entries.
        long priceValue = subtotal.getValue().getRawValue();
        List<PriceDetail> priceDetails = subtotal.getPriceDetails();
        List<TotalModelEntry> entries = new ArrayList<>( priceDetails.size() );
        PriceValue computedPrice = calculatePriceValueAndCreateDetailEntries( entries, priceValue, priceDetails );
        TotalModelEntry entry = new TotalModelEntry( _context.getString( R.string.goods_total ), computedPrice.getFormattedValueWithCurrency() );
        TotalModel total = new TotalModel( entry, entries );

        items.add( total );
    }

    protected void transformTotal( @Nullable Price total, @Nullable Price grandTotal, @NonNull List<ItemModel> items )
    {
        List<TotalModelEntry> entries = new ArrayList<>();

        String grandTotalValueString = null;
        if ( grandTotal != null )
        {
            // The breakdown entries always come from the grand total's details, even when the
            // row's displayed value comes from total.
            PriceValue grandTotalPriceValue = calculatePriceValueAndCreateDetailEntries(
                    entries, grandTotal.getValue().getRawValue(), grandTotal.getPriceDetails() );
            grandTotalValueString = grandTotalPriceValue.getFormattedValueWithCurrency();
        }

        int titleResId = ( grandTotal == null ) ? R.string.total : R.string.subtotal;
        // The value of total wins when total is present. Only when total is null is the grand
        // total's raw value minus its details shown; transform guarantees that grandTotal is
        // non-null in that case.
        String totalValueString = ( total != null )
                ? total.getValue().getFormattedValueWithCurrency() : grandTotalValueString;
        TotalModelEntry entry = new TotalModelEntry( _context.getString( titleResId ), totalValueString );
        TotalModel totalModel = new TotalModel( entry, entries );
        items.add( totalModel );
    }

    protected void transformGrandTotal( @NonNull Price grandTotal, @NonNull List<ItemModel> items )
    {
        // The closing row has no breakdown entries and shows the grand total's own formatted
        // value.
        TotalModelEntry entry = new TotalModelEntry( _context.getString( R.string.total ),
                grandTotal.getValue().getFormattedValueWithCurrency() );
        TotalModel grandTotalModel = new TotalModel( entry );
        items.add( grandTotalModel );
    }

    protected void transformPriceDetail( @NonNull PriceDetail priceDetail,
                                         @NonNull List<TotalModelEntry> entries )
    {
        Long value = priceDetail.getPrice();
        String text = priceDetail.getText();
        // A detail with neither a price nor text produces no entry. A text-only detail produces an
        // entry whose price string is null and which is not marked negative.
        if ( value != null || text != null )
        {
            String formattedPrice = null;
            boolean isNegativeValue = false;

            if ( value != null )
            {
                PriceValue priceValue = new DefaultPriceValue( value );
                isNegativeValue = (priceValue.getRawValue() < 0L);
                formattedPrice = priceValue.getFormattedValueWithCurrency();
            }

            entries.add( new TotalModelEntry( text, formattedPrice, isNegativeValue ) );
        }
    }

    @NonNull
    protected PriceValue calculatePriceValueAndCreateDetailEntries( List<TotalModelEntry> entries,
                                                                   long priceValue,
                                                                   List<PriceDetail> priceDetails )
    {
        // Details without a price leave the running value unchanged but can still add a text
        // entry. Entries are appended in the same order as the details.
        for ( PriceDetail priceDetail : priceDetails )
        {
            Long value = priceDetail.getPrice();
            if ( value != null )
            {
                priceValue -= value;
            }
            String text = priceDetail.getText();
            if ( value != null || text != null )
            {
                transformPriceDetail( priceDetail, entries );
            }
        }

        // The result wraps the remaining long value. For example, 10000 - 1500 - (-200) gives
        // 8700, because subtracting a negative detail raises the value.
        return new DefaultPriceValue( priceValue );
    }

}
