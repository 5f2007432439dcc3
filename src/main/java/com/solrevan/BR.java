/*
 * Fixed ids, _all as 0 and viewModel as 1, which DataBinderMapperImpl maps back to names.
 */
package com.solrevan;

/**
 * Ids of the variables the app's binding layouts declare.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
