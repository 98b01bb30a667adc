/*
 * Backs an Android list with an array of model objects and turns each item into a view through
 * cells made by a cell factory. getView reuses a recycled view only when its plain tag holds a
 * cell and its R.id.itemViewType tag matches the current item's type. Otherwise it asks the
 * factory for a new cell and tags the new view both ways. A null model array is replaced by an
 * empty one on first read, so counts and lookups then see zero items. setModels swaps the array
 * and notifies observers so the list redraws.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.common.tableviewcells.ContiguousViewTypeCellFactory;
import com.pelmeria.ifxshop.R;

public class ModelAdapter extends BaseAdapter {

	/**
	 * Stored by both constructors but not read by any method here.
	 */
	protected Context _context;
	
	protected CellFactory _cellFactory;
	/**
	 * May be null until the first getModels call; read it through getModels rather than directly.
	 */
	protected Object[] _objects;

	public ModelAdapter( Context context ) {
		_context = context;
	}

	public ModelAdapter( Context context, Object[] objects , CellFactory cellFactory ) {
		_context = context;
		_objects = objects;
		setCellFactory( cellFactory );
	}

	@Override
	public int getCount() { 
		return getModels().length;
	}

	@Override
	public Object getItem( int position ) {
		Object[] objects = getModels();
		// Out-of-range positions, including any position on an empty array, return null instead of
		// throwing.
		if ( position >= 0 && position < objects.length ) 
			return objects[ position ];
		else
			return null;
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public int getItemViewType( int position ) {
		// With no factory every item reports type 0, which is consistent with getViewTypeCount
		// returning 1.
		return _cellFactory!=null ? _cellFactory.getItemViewType( getModels()[position] ) : 0;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		Object itemObject = getItem( position );
		int itemViewType = getItemViewType( position );
		View view;
		Cell cell;
		// The type check stops a view built for one cell type from being rebound with a model
		// meant for another. Example: a recycled view tagged type 1 offered for a type 0 item gets
		// a fresh cell.
		if ( convertView == null || 
			 convertView.getTag() == null || 
			 getItemViewTypeFromTag( convertView ) != itemViewType ) {
			cell = _cellFactory.createCell( itemViewType );
			view = cell.getView();
			view.setTag( cell );
			// Stores the type separately from the cell so getItemViewTypeFromTag can compare it
			// without touching the cell.
			view.setTag( R.id.itemViewType, itemViewType );
		} else {
			view = convertView;
			cell = (Cell)view.getTag();
		}
		// Rebinding runs for both new and recycled cells, so the cell must fully overwrite any
		// state left by its previous model.
		cell.setCellModel( itemObject );
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return _cellFactory!=null ? _cellFactory.getViewTypeCount() : 1;
	}

	public CellFactory getCellFactory() {
		return _cellFactory;
	}

	public void setCellFactory( CellFactory cellFactory ) {
		// Every factory is wrapped, so getCellFactory returns the ContiguousViewTypeCellFactory
		// wrapper, not the object passed in.
		_cellFactory = new ContiguousViewTypeCellFactory( cellFactory ) ;
	}

	public void setModels( Object[] objects ) {
		_objects = objects;
		notifyDataSetChanged();
	}

	private int getItemViewTypeFromTag( View convertView ) {
		// -1 is the result when the view or its type tag is missing or is not an Integer.
		int ret = -1;
		if ( convertView != null ) {
			Object tag = convertView.getTag( R.id.itemViewType );
			if ( tag instanceof Integer ) {
				ret = (Integer)tag;
			}
		}
		return ret;
	}

	private Object[] getModels() {
		if ( _objects == null ) 
			_objects = new Object[0];
		return _objects;
	}

}
