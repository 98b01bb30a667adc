/*
 * Cell contract: a reusable view that setCellModel fills from any model object.
 */
package com.pelmeria.android.component.common.tableviewcells;

import android.view.View;

/**
 * A list or grid cell: its view, filled from the model it is given.
 */
public interface Cell {

    View getView();

    void setCellModel(Object model);
}
