/*
 * Collects an email address, checks it locally, and asks the presenter to send a verification mail
 * along with the stored FCM token. onCreateView gets the presenter from a ViewModelProvider scoped
 * to this fragment and attaches this fragment as its view. The presenter then calls back into
 * onEmailSent, showError, showMessage and checkDuplicate. The address stays in a field between the
 * request and onEmailSent, which forwards it to EmailVerifyStepOneActivity.
 */
package com.solrevan.authentication.login.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solrevan.R;
import com.solrevan.authentication.login.view.activity.EmailVerifyStepOneActivity;

import app.auth.EmailPresenter;
import app.auth.EmailView;
import app.databinding.EmailInputBinding;
import app.viewmodel.ViewModelFactory;
import id.AppUtils;
import id.ToastUtils;
import prefs.PreferenceHelper;

/**
 * Sign-up page for an email address: asks for the verification mail, then opens the mail-sent screen.
 */
public class EmailSignUpFragment extends Fragment implements EmailView {

    private EmailInputBinding binding;
    private EmailPresenter presenter;
    private String email = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.email_input, container, false);
        presenter = new ViewModelProvider(this, new ViewModelFactory(requireContext())).get(EmailPresenter.class);
        // The provider returns the same presenter after the view is recreated, so attaching here
        // points it at the current fragment before the binding can trigger it.
        presenter.attachView(this);
        binding.setViewModel(presenter);
        return binding.getRoot();
    }

    @Override
    public void onEmailComplete() {
        email = binding.emailField.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(getActivity(), getString(R.string.enter_valid_email_address));
        } else if (!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.please_check_internet));
        } else {
            presenter.sendEmailOtp(email, PreferenceHelper.getString("fcmToken", ""));
        }
    }

    @Override
    public void onEmailSent(@NonNull String message) {
        Intent intent = new Intent(getActivity(), EmailVerifyStepOneActivity.class);
        // Passes the address that was last sent, kept in email by onEmailComplete.
        intent.putExtra("userEmail", email);
        intent.putExtra("fcmToken", PreferenceHelper.getString("fcmToken", ""));
        startActivity(intent);
    }

    @Override
    public void showError(@NonNull String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public int checkDuplicate(@NonNull String duplicateMessage) {
        return AppUtils.checkUpdate(getActivity(), duplicateMessage);
    }
}
