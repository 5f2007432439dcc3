/*
 * Registers com.solrevan.DataBinderMapperImpl with the merged mapper, so its layout lookups are
 * consulted.
 */
package androidx.databinding;

/**
 * DataBindingUtil makes one of these at start; it holds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solrevan.DataBinderMapperImpl());
    }
}
