/*
 * Registers the app package's generated mapper with this merged mapper, so binding lookups in the
 * app go through it.
 */
package android.databinding;

/**
 * The app's merged binder mapper, which DataBindingUtil creates. The data-binding compiler
 * generates it in the app module: it hands on to the app's own mapper, which brings in the
 * libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelmeria.ambro.DataBinderMapperImpl());
    }
}
