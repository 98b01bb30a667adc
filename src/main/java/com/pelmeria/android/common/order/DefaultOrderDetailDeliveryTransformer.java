/*
 * Turns the deliveries of an OrderDetail into list item models. In grouped mode, controlled by
 * _showDeliveryCells, deliveries are grouped by DeliveryGrouper and each group gets a state
 * section header; each delivery in the group then gets a header cell and its positions. In flat
 * mode, each delivery gets a section header with its state title, followed by its positions.
 * Deliveries without positions produce nothing in either mode. The three setters configure the
 * output and are only read while transform runs, so they must be called before it.
 */
package com.pelmeria.android.common.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.order.delivery.DeliveryHeaderItem;
import com.pelmeria.android.common.order.delivery.DeliveryHeaderItemModel;
import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemStyle;
import com.pelmeria.android.component.order.delivery.DeliveryGrouper;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CalendarUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Date;
import java.util.List;

@Product( path= "commerce", productId = OrderDetailDeliveryTransformer.class )
public class DefaultOrderDetailDeliveryTransformer implements OrderDetailDeliveryTransformer
{
    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    /**
     * Computed once at construction from the theme's default left padding plus 26, and applied to
     * position styles only when delivery cells are shown.
     */
    private float _leftIndent = AppTheme.getDefaultPadding().left + 26f;

    private boolean _showDeliveryCells;

    /**
     * When true, a delivery without an estimated time still gets a section header, but the
     * header's title is null.
     */
    private boolean _hidePendingEstimatedDeliveryDate;

    private boolean _positionsClickable;

    @Override
    public void transform( @NonNull OrderDetail orderDetail, @NonNull List<ItemModel> items )
    {
        List<Delivery> deliveries = orderDetail.getDeliveries();
        if ( _showDeliveryCells )
        {
            this.transformGroupedDeliveries( items, deliveries );
        }
        else
        {
            this.transformDeliveries( items, deliveries );
        }

    }

    @Override
    public void setShowDeliveryCells( boolean showDeliveryCells )
    {
        this._showDeliveryCells = showDeliveryCells;
    }

    @Override
    public void setHidePendingEstimatedDeliveryDate( boolean hidePendingEstimatedDeliveryDate )
    {
        this._hidePendingEstimatedDeliveryDate = hidePendingEstimatedDeliveryDate;
    }

    @Override
    public void setPositionsClickable( boolean positionsClickable )
    {
        this._positionsClickable = positionsClickable;
    }

    protected boolean getHidePendingEstimatedDeliveryDate()
    {
        return _hidePendingEstimatedDeliveryDate;
    }

    protected boolean getPositionsClickable()
    {
        return _positionsClickable;
    }

    protected void transformGroupedDeliveries( @NonNull List<ItemModel> items, List<Delivery> deliveries )
    {
        // Each group's header title is taken from its first delivery, so all deliveries in a group
        // share one state header.
        List<Group<Long, Delivery>> groups = Groups.group( deliveries, new DeliveryGrouper() );

        for ( Group<Long, Delivery> group : groups )
        {
            List<Delivery> elements = group.getElements();
            if ( !elements.isEmpty() )
            {
                Delivery first = elements.get( 0 );
                // A null first element means the group gets no header, but its deliveries are
                // still transformed.
                if ( first != null )
                {
                    transformDeliveryStateSectionItem( first, items );
                }

                // The group header has already been added at this point, so a group whose
                // deliveries all lack positions still leaves a header on its own.
                transformDeliveries( items, elements );
            }
        }
    }

    protected void transformDeliveries( @NonNull List<ItemModel> items, List<Delivery> deliveries )
    {
        for ( Delivery delivery : deliveries )
        {
            List<Position> positions = delivery.getPositions();
            if ( !positions.isEmpty() )
            {
                // This flag is always true when this method is reached from
                // transformGroupedDeliveries, so grouped deliveries always get header cells rather
                // than section items.
                if ( _showDeliveryCells )
                {
                    transformGroupedDeliveryHeaderItem( delivery, items );
                }
                else
                {
                    transformDeliverySectionItem( items, delivery );
                }

                transformDeliveryPositions( positions, items );
            }
        }
    }

    protected OrderDetailPositionItemStyle createPositionStyle()
    {
        // Called once per position by transformPosition. In grouped mode the style's left padding
        // is set to _leftIndent, which nests positions under their header cell.
        OrderDetailPositionItemStyle style = _factory.create( OrderDetailPositionItemStyle.class );

        if ( _showDeliveryCells )
        {
            //adjust indent when delivery cells are used
            style.getContainerStyle().setPaddingLeft( _leftIndent );
        }

        return style;
    }

    @NonNull
    protected Context getContext()
    {
        return _context;
    }

    protected void transformGroupedDeliveryHeaderItem( @NonNull Delivery delivery, @NonNull List<ItemModel> items )
    {
        String title = getDeliveryHeaderTitle( delivery );
        String text = getDeliveryHeaderText( delivery );
        DeliveryHeaderItemModel model;
        // The header becomes clickable, through an OpenDeliveryDetailEvent that carries the
        // delivery, only when the delivery has a detail id.
        if ( delivery.getDeliveryDetailId() != null )
        {
            model = new DeliveryHeaderItemModel( title, text, new OpenDeliveryDetailEvent( delivery ) );
        }
        else
        {
            model = new DeliveryHeaderItemModel( title, text );
        }
        // Sets DeliveryHeaderItem as the product id for this model.
        model.setProductId( DeliveryHeaderItem.class );
        items.add( model );
    }

    protected void transformDeliveryPositions( List<Position> positions, @NonNull List<ItemModel> items )
    {
        for ( Position position : positions )
        {
            transformPosition( position, items );
        }
    }

    @Nullable
    protected String formatDateAndTime( DateTime dateTime )
    {
        // A null dateTime gives a null string, and no formatting is attempted.
        String text = null;
        if ( dateTime != null )
        {
            Date deliveryDate = dateTime.toDate();
            text = DateUtil.formatDateAndTime( _context, deliveryDate );
        }

        return text;
    }

    protected void transformDeliveryStateSectionItem( Delivery delivery, @NonNull List<ItemModel> items )
    {
        String title = null;

        // The title is computed when an estimated time exists or pending dates are not hidden.
        // Otherwise the header is still added, with a null title.
        if ( delivery.getEstimatedDeliveryTime() != null || !_hidePendingEstimatedDeliveryDate )
        {
            title = getDeliveryStateSectionTitle( delivery );
        }

        items.add( new SectionHeaderModel( title ) );
    }

    @SuppressLint("DefaultLocale")
    protected void transformPosition( @NonNull Position position, @NonNull List<ItemModel> items )
    {
        items.add( new OrderDetailPositionItemModel( position, createPositionStyle(), _positionsClickable ) );
    }

    protected String getDeliveryStateSectionTitle( Delivery delivery )
    {
        String title = null;

        Context context = getContext();

        // A delivery whose state is null makes this switch throw NullPointerException, as Java
        // does for a switch on a null enum.
        switch ( delivery.getState() )
        {
            case OPEN:
                DateTime eta = delivery.getEstimatedDeliveryTime();
                if ( eta != null )
                {
                    // With an estimate, the title reads as the approx label, a space and the short
                    // date. Without one, it falls back to the pending label.
                    title = context.getString( R.string.delivery_approx ) + " " + formatDateShort( eta );
                }
                else
                {
                    title = context.getString( R.string.delivery_state_pending );
                }
                break;
            case IN_TRANSIT:
                title = context.getString( R.string.delivery_state_in_transit );
                break;
            case READY_FOR_DELIVERY:
                title = context.getString( R.string.delivery_state_ready_for_delivery );
                break;
            case DELIVERED:
                title = context.getString( R.string.delivery_state_delivered );
                break;
            case CANCELLED:
                title = context.getString( R.string.delivery_state_cancelled );
                break;
            case SCHEDULED:
                // The SCHEDULED state also uses the estimated delivery time. Dates on the current
                // or next calendar day are replaced by the today or tomorrow words. For example,
                // an estimate for tomorrow gives the approx label, a space and the tomorrow label.
                DateTime scheduledDeliveryTime = delivery.getEstimatedDeliveryTime();
                if ( scheduledDeliveryTime != null )
                {
                    Date today = CalendarUtil.getDateToday();
                    Date tomorrow = CalendarUtil.getDateByAddingDays( 1, today );
                    Date scheduledDeliveryDate = scheduledDeliveryTime.toDate();
                    StringBuilder builder = new StringBuilder();
                    builder.append( context.getString( R.string.delivery_approx ) )
                              .append( " " );
                    if ( CalendarUtil.isSameDay( scheduledDeliveryDate, today ) )
                    {

                        builder.append( context.getString( R.string.today ) );
                    }
                    else if ( CalendarUtil.isSameDay( scheduledDeliveryDate, tomorrow ) )
                    {
                        builder.append( context.getString( R.string.tomorrow ) );
                    }
                    else
                    {
                        builder.append( formatDateShort( scheduledDeliveryTime ) );
                    }
                    title = builder.toString();

                }
                else
                {
                    title = context.getString( R.string.delivery_state_pending );
                }
                break;
            default:
                // An unsupported state only triggers a debug assertion, and the method returns a
                // null title.
                IfxAssert.debugFail( "Unsupported delivery state: " + delivery.getState() );
                break;
        }

        return title;
    }

    protected String formatDateShort( @NonNull DateTime dateTime )
    {
        return DateUtil.formatDate( getContext(), dateTime.toDate() );
    }

    protected void transformDeliverySectionItem( @NonNull List<ItemModel> items, Delivery delivery )
    {
        String title = null;

        // The title shows when an estimate exists or pending dates are not hidden, as in
        // transformDeliveryStateSectionItem.
        if ( delivery.getEstimatedDeliveryTime() != null || !_hidePendingEstimatedDeliveryDate )
        {
            title = getDeliveryStateSectionTitle( delivery );
        }

        items.add( new SectionHeaderModel( title ) );
    }

    @NonNull
    protected String getDeliveryHeaderTitle( @NonNull Delivery delivery )
    {
        String title;
        String deliveryName = delivery.getName();
        // An empty or null name falls back to the placeholder. For example, the name A12 with
        // transport Truck gives the abbreviation, ": A12 (Truck)".
        if ( TextUtils.isEmpty( deliveryName ) )
        {
            title = getContext().getString( R.string.delivery_name_placeholder );
        }
        else
        {
            title = getContext().getString( R.string.delivery_slip_abbreviation ) + ": " + deliveryName;
        }

        String transportInfo = delivery.getTransportInfo();
        if ( !TextUtils.isEmpty( transportInfo ) )
        {
            title += " (" + transportInfo + ")";
        }

        return title;
    }

    @Nullable
    private String getDeliveryHeaderText( @NonNull Delivery delivery )
    {
        String text;
        @StringRes
        int format = 0;

        DateTime date = null;

        //figure out the date time to display and the corresponding title string
        if ( delivery.getUnloadTime() != null )
        {
            format = R.string.delivery_unload_time;
            date = delivery.getUnloadTime();
        }
        else if ( delivery.getEstimatedDeliveryTime() != null )
        {
            format = R.string.delivery_eta;
            date = delivery.getEstimatedDeliveryTime();
        }
        else if ( delivery.getLoadTime() != null )
        {
            format = R.string.delivery_load_time;
            date = delivery.getLoadTime();
        }
        else if ( delivery.getPackTime() != null )
        {
            format = R.string.delivery_pack_time;
            date = delivery.getPackTime();
        }
        else if ( delivery.getCreateTime() != null )
        {
            format = R.string.delivery_create_time;
            date = delivery.getCreateTime();
        }

        // format stays 0 only when no time was found, and that case returns null, so getString
        // never receives 0. Because date is non-null here, formatDateAndTime returns a formatted
        // string.
        if ( date != null )
        {
            text = getContext().getString( format ) + ": " + formatDateAndTime( date );
        }
        else
        {
            text = null;
        }

        return text;
    }

}
