/*
 * Runs actions on a whole list for the list screens. Each helper holds a tracking category and
 * context, which go into every basket export event. addToBasket copies positions into the basket,
 * tracks them and shows a toast; deleteListWithConfirmation asks in a dialog before it deletes.
 */
package com.pelmeria.android.component.account.lists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.component.common.positionedit.PositionTrackerUtil;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StaticToast;

import java.util.List;

/**
 * Actions on a whole position list that the list screens share: put its positions into the basket,
 * delete a shopping list after asking.
 */
public class PositionListHelper {

    /**
     * Set once by the constructor and passed to each export event that addToBasket tracks.
     */
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    public PositionListHelper(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    /**
     * Copies the positions into the basket and tells the user how many were taken; positions the
     * basket refuses are left out, and nothing is shown when none was taken.
     */
    public void addToBasket(Context context, List<Position> positions) {
        // count is the number of positions the basket actually took, which can be lower than
        // positions.size().
        int count = ListUtil.copyToBasket(positions);
        if (count > 0) {
            // Tracking loops over every position passed in, not only over the count taken.
            for (Position position : positions) {
                PositionTrackerUtil.trackExportToBasketEvent(position, _trackCategory, _trackContext);
            }
            // With count 3 the formatted string receives 3; with count 1 the singular string is
            // used instead.
            String text = count > 1 ? context.getString(R.string.added_to_basket_f, count) : context.getString(R.string.added_to_basket);
            StaticToast.showToast(context, text);
        }
    }

    /**
     * Deletes the list only on "yes"; "no" and a touch outside the dialog keep it.
     */
    public void deleteListWithConfirmation(Context context, final ShoppingList list, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog's title is the list name, so the user sees which list is about to be deleted.
        builder.setTitle(list.getName());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list is deleted only here, from the positive button.
                list.delete();
            }
        });
        // With a null listener the No button just closes the dialog.
        builder.setNegativeButton(R.string.no, null);

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
