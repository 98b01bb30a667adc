/*
 * Connects data-binding lookups for this app module and lists the library modules' mappers to
 * search next. Layout ids and tags resolve through an empty table, so this module binds no layouts
 * itself and returns null or zero. Variable ids resolve to names through a small fixed table that
 * matches BR.
 */
package com.pelmeria.ambro;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns 0 for any id and the tag checks below never throw.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    
    public ViewDataBinding getDataBinder( DataBindingComponent component, View view, int layoutId ) {
        if( INTERNAL_LAYOUT_ID_LOOKUP.get( layoutId ) > 0 && view.getTag() == null ) {
            throw new RuntimeException( "view must have a tag" );
        }
        return null;
    }

    public ViewDataBinding getDataBinder( DataBindingComponent component, View[] views, int layoutId ) {
        // Returns early on null or empty input, before views[0] is read.
        if( views == null || views.length == 0 ) {
            return null;
        }
        if( INTERNAL_LAYOUT_ID_LOOKUP.get( layoutId ) > 0 && views[0].getTag() == null ) {
            throw new RuntimeException( "view must have a tag" );
        }
        return null;
    }

    /**
     * A null tag gives 0, and any other tag also gives 0 while the map stays empty.
     */
    public int getLayoutId( String tag ) {
        if( tag == null ) {
            return 0;
        } else {
            Integer tmpVal = InnerLayoutIdLookup.sKeys.get( tag );

            return tmpVal != null ? tmpVal.intValue() : 0;
        }
    }

    /**
     * Ids 0 and 1 give "_all" and "style"; any other id gives null.
     */
    public String convertBrIdToString( int localId ) {
        return InnerBrLookup.sKeys.get( localId );
    }

    /**
     * Each of these dependent mappers covers the layouts of its own module.
     */
    public List<DataBinderMapper> collectDependencies() {
        ArrayList result = new ArrayList( 4 );
        result.add( new com.android.databinding.library.baseAdapters.DataBinderMapperImpl() );
        result.add( new com.pelmeria.foodservice.lib.DataBinderMapperImpl() );
        result.add( new com.pelmeria.ifxshop.DataBinderMapperImpl() );
        result.add( new com.pelmeria.scanner.zxing.DataBinderMapperImpl() );
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray( 3 );

        static {
            sKeys.put( 0, "_all" );
            sKeys.put( 1, "style" );
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap( 0 );

        private InnerLayoutIdLookup() {
        }
    }
}
