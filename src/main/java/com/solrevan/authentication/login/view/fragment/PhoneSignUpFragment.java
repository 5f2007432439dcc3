/*
 * Collects a phone number with a country picker, checks it, and asks the presenter to send a code
 * to it along with the stored FCM token. The presenter comes from a fragment-scoped
 * ViewModelProvider, and this fragment attaches as its view so the presenter can call
 * showOtpScreen or showError back. The full number is stored only once validation and the network
 * check pass. showOtpScreen then hands it to VerifyPhoneNumberActivity.
 */
package com.solrevan.authentication.login.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solrevan.R;
import com.solrevan.authentication.activity.VerifyPhoneNumberActivity;

import app.auth.MobilePresenter;
import app.auth.MobileView;
import app.databinding.PhoneInputBinding;
import app.viewmodel.ViewModelFactory;
import id.AppUtils;
import id.ToastUtils;
import prefs.PreferenceHelper;

/**
 * Sign-up page for a phone number: sends the code to the number, then opens the code screen.
 */
public class PhoneSignUpFragment extends Fragment implements MobileView {

    private PhoneInputBinding binding;
    private MobilePresenter presenter;
    private String mobileNumber = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.phone_input, container, false);
        presenter = new ViewModelProvider(this, new ViewModelFactory(requireContext())).get(MobilePresenter.class);
        presenter.attachView(this);
        binding.setViewModel(presenter);
        // Links the picker to phoneField; onMobileComplete relies on the picker's isValid for
        // whatever is typed there.
        binding.countryCodePicker.registerPhoneNumberTextView(binding.phoneField);
        return binding.getRoot();
    }

    @Override
    public void onMobileComplete() {
        if (!binding.countryCodePicker.isValid()) {
            ToastUtils.showToast(getActivity(), getString(R.string.enter_valid_phone));
        } else if (!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.please_check_internet));
        } else {
            // Joins the picker's prefix and the trimmed digits with no separator, so "+1" and
            // "5550100" give "+15550100".
            mobileNumber = binding.countryCodePicker.getSelectedCountryCodeWithPlus()
                    + binding.phoneField.getText().toString().trim();
            presenter.sendMobileOtp(mobileNumber, PreferenceHelper.getString("fcmToken", ""));
        }
    }

    @Override
    public void showOtpScreen(@NonNull String otpMessage, @NonNull String otp) {
        Intent intent = new Intent(getActivity(), VerifyPhoneNumberActivity.class);
        intent.putExtra("mobile", mobileNumber);
        // The code screen gets a direct-login flag and an empty userID alongside the number and
        // token.
        intent.putExtra("directMobileLogin", true);
        intent.putExtra("fcmToken", PreferenceHelper.getString("fcmToken", ""));
        intent.putExtra("userID", "");
        startActivity(intent);
    }

    @Override
    public void showError(@NonNull String message) {
        ToastUtils.showToast(getActivity(), message);
    }
}
