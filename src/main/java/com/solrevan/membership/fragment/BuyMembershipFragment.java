/*
 * An empty Fragment subclass with no layout or behaviour of its own.
 */
package com.solrevan.membership.fragment;

import androidx.fragment.app.Fragment;

public class BuyMembershipFragment extends Fragment {
}
