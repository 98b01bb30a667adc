/*
 * Shows an alert dialog with two switches that let the current user choose whether gross and net
 * prices are visible, pre-filled from the user's stored PriceVisibility. While the dialog is open
 * it is registered as a role observer, so each switch is shown only when the role grants the
 * matching read permission. OK writes the switch states back to the user, and sends a tracking
 * event only when the setting changed. OK, Cancel and dismiss all end in done, which unregisters
 * the observer and clears the showing flag. The one inflated view is reused on every show.
 */
package com.pelmeria.android.component.account.price;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.pelmeria.android.App;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

public class PriceVisibilityDialog implements RoleObserver {

    private static final boolean LOG_DEBUG = false;

    private final Context _context;
    private final View    _view;
    private final Switch  _switchGrossPrice;
    private final Switch  _switchNetPrice;

    @NonNull
    private final EventHandler _eventHandler;

    /**
     * Guards show against stacking a second dialog; set true just before the dialog is shown and
     * reset only by done.
     */
    private boolean _isShowing;

    public PriceVisibilityDialog(@NonNull Context context, @NonNull EventHandler eventHandler) {
        _context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated once with no parent; each show hands this same view to a new AlertDialog.
        _view = inflater.inflate(R.layout.price_visibility_dialog, null);

        _eventHandler = eventHandler;

        _switchGrossPrice = (Switch) _view.findViewById(R.id.switch_gross_price);
        _switchNetPrice = (Switch) _view.findViewById(R.id.switch_net_price);
    }

    @Override
    public void onRoleUpdated(Role role) {
        // Hides a switch with GONE rather than disabling it, so the user sees only the price types
        // the role lets them read.
        boolean hasGrossPricePermission = role.hasPermission(Permission.READ_GROSS_PRICE);
        _switchGrossPrice.setVisibility(hasGrossPricePermission ? View.VISIBLE : View.GONE);

        boolean hasNetPricePermission = role.hasPermission(Permission.READ_NET_PRICE);
        _switchNetPrice.setVisibility(hasNetPricePermission ? View.VISIBLE : View.GONE);
    }

    public void show() {
        if (!_isShowing) {
            User user = App.getInstance().getCurrentUser();
            PriceVisibility priceVisibilityMap = user.getPriceVisibilitySetting();

            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(R.string.price_visibility);
            // A View can belong to only one parent, so it is detached from the previous dialog's
            // container before setView; otherwise reusing it would throw IllegalStateException.
            if (_view.getParent() instanceof ViewGroup) {
                ((ViewGroup) _view.getParent()).removeView(_view);
            }
            builder.setView(_view);

            _switchGrossPrice.setChecked(priceVisibilityMap.isGrossPriceVisible());
            _switchNetPrice.setChecked(priceVisibilityMap.isNetPriceVisible());

            // Registered only while the dialog is open; every exit path calls done, which removes
            // it again.
            user.addRoleObserver(this, true);

            builder.setPositiveButton(_context.getString(R.string.ok), (alertDialog, which) -> {
                // Runs before the switches are read. Button clicks also dismiss an AlertDialog, so
                // the dismiss listener calls done a second time after this.
                done(user);

                boolean isGrossPriceVisible = _switchGrossPrice.isChecked();
                boolean isNetPriceVisible = _switchNetPrice.isChecked();
                PriceVisibility priceVisibilityNew = new PriceVisibility(isGrossPriceVisible, isNetPriceVisible);

                // The old setting captured at show time is compared with the new one: stored
                // (gross true, net false) against switches (true, true) sends the event, while
                // equal values send none. The setting is written in both cases.
                if (!priceVisibilityMap.equals(priceVisibilityNew)) {
                    TrackActionEvent trackActionEvent = new TrackActionEvent(DefaultTrackCategory.PriceVisibility,
                                                                             DefaultTrackContext.Account,
                                                                             DefaultTrackAction.TogglePriceVisibility);
                    _eventHandler.handleEvent(trackActionEvent);
                }

                user.setPriceVisibilitySetting(priceVisibilityNew);
            });

            builder.setNegativeButton(_context.getString(R.string.cancel), (alertDialog, which) -> done(user));

            builder.setOnDismissListener(alertDialog -> done(user));

            AlertDialog alertDialog = builder.create();
            // A touch outside cancels and dismisses the dialog, so the dismiss listener still runs
            // done.
            alertDialog.setCanceledOnTouchOutside(true);
            _isShowing = true;
            alertDialog.show();
        }
    }

    /**
     * Shared exit step for OK, Cancel and dismiss; stops role updates reaching the switches and
     * allows the next show.
     */
    private void done(@NonNull User user) {
        user.removeRoleObserver(this);
        _isShowing = false;
    }
}
