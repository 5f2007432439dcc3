/*
 * Maps an inflated layout's resource id to the binding class that wraps its root view. The static
 * LAYOUTS table, filled once at class load, drives every method. getDataBinder looks up the
 * layout's name, checks the root view's tag against layout/<name>_0, then picks the binding by id.
 * getLayoutId runs the same table backwards from a tag, and convertBrIdToString turns BR ids back
 * into names.
 */
package com.solrevan;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.EmailInputBindingImpl;
import app.databinding.EmailVerifyStepOneBindingImpl;
import app.databinding.GeofenceMapBindingImpl;
import app.databinding.PhoneInputBindingImpl;
import app.databinding.SelectLanguageBindingImpl;
import app.databinding.SignInBindingImpl;
import app.databinding.TokenVerifyBindingImpl;
import databinding.ActivitySignupEmailNumberBindingImpl;

/**
 * The app's binding layouts: layout id and root tag to the binding class built for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layout id to layout name; the name is used to build the tag each root view must carry.
     */
    private static final SparseArray<String> LAYOUTS = new SparseArray<>();

    static {
        LAYOUTS.put(R.layout.activity_email_verify_step_one, "activity_email_verify_step_one");
        LAYOUTS.put(R.layout.activity_select_language, "activity_select_language");
        LAYOUTS.put(R.layout.activity_signin, "activity_signin");
        LAYOUTS.put(R.layout.activity_signup_email_number, "activity_signup_email_number");
        LAYOUTS.put(R.layout.activity_verify_email_step_two, "activity_verify_email_step_two");
        LAYOUTS.put(R.layout.email_input, "email_input");
        LAYOUTS.put(R.layout.geofence_map, "geofence_map");
        LAYOUTS.put(R.layout.phone_input, "phone_input");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = LAYOUTS.get(layoutId);
        // An id missing from LAYOUTS yields null rather than an exception.
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        // The tag must match exactly: for activity_signin the root must carry
        // layout/activity_signin_0, and a null or any other tag throws.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_email_verify_step_one) {
            return new EmailVerifyStepOneBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_select_language) {
            return new SelectLanguageBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_signin) {
            return new SignInBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_signup_email_number) {
            return new ActivitySignupEmailNumberBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_verify_email_step_two) {
            return new TokenVerifyBindingImpl(component, view);
        } else if (layoutId == R.layout.email_input) {
            return new EmailInputBindingImpl(component, view);
        } else if (layoutId == R.layout.geofence_map) {
            return new GeofenceMapBindingImpl(component, view);
        } else {
            // Only phone_input reaches here, since every other LAYOUTS id has a branch above; a
            // new LAYOUTS entry needs its own branch before this else.
            return new PhoneInputBindingImpl(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not mapped; every id gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Linear scan that rebuilds each tag, so layout/email_input_0 returns
        // R.layout.email_input.
        for (int i = 0; i < LAYOUTS.size(); i++) {
            if (("layout/" + LAYOUTS.valueAt(i) + "_0").equals(tag)) {
                return LAYOUTS.keyAt(i);
            }
        }
        // 0 signals that no layout matched the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the two BR ids have names; any other id gives null.
        return localId == BR.viewModel ? "viewModel" : localId == BR._all ? "_all" : null;
    }
}
