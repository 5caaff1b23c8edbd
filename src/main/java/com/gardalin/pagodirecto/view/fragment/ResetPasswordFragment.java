/*
 * Lets the user set a new password for an account identified by an e-mail and a recovery code.
 * newInstance stores both in the arguments, onCreate reads them back and builds a
 * ResetPasswordPresenter over an interactor and API client, and onViewCreated binds the views and
 * installs the field listeners. Focus listeners warn as fields are left, and resetPassword()
 * validates again on submit before handing the presenter a map of email, password, confirm and
 * code. The presenter reports back through the View methods, and successCheck re-enables the form,
 * clears it and swaps in the login screen.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.interactor.ResetPasswordInteractor;
import com.gardalin.pagodirecto.presenter.ResetPasswordPresenter;
import com.gardalin.pagodirecto.util.Util;

import java.util.HashMap;

public class ResetPasswordFragment extends Fragment implements ResetPasswordPresenter.View
{
	private static final String ARG_USER_EMAIL = "user_email";
	private static final String ARG_RECOVERY_CODE = "recovery_code";

	private String mUserEmail;
	private String mRecoveryCode;

	/**
	 * Tracks which input type the new password field was last given; it starts false, so the first
	 * tap switches to visible text.
	 */
	private boolean passwordIsShowed = false;

	private ResetPasswordPresenter resetPasswordPresenter;
	private OnFragmentInteractionListener mListener;

	@BindView(R.id.edtxt_new_password) EditText edtxtNewPassword;
	@BindView(R.id.edtxt_repeat_new_password) EditText edtxtRepeatNewPassword;
	@BindView(R.id.btn_reset_password) Button btnResetPassword;
	@BindView(R.id.container_fields) LinearLayout containerFields;
	@BindView(R.id.btn_show_password) LinearLayout containerShowPassword;
	@BindView(R.id.loader_spinner) LinearLayout mLoaderSpinner;
	@BindView(R.id.container_form) LinearLayout containerForm;

	public ResetPasswordFragment() {}

	/**
	 * The values go in the arguments Bundle so they survive the framework recreating the fragment
	 * through the empty constructor.
	 */
	public static ResetPasswordFragment newInstance(String userEmail, String recoveryCode){
		ResetPasswordFragment fragment = new ResetPasswordFragment();
		Bundle args = new Bundle();
		args.putString(ARG_USER_EMAIL, userEmail);
		args.putString(ARG_RECOVERY_CODE, recoveryCode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments both values stay null and are put into the request map as null.
		if (getArguments() != null) {
			mUserEmail = getArguments().getString(ARG_USER_EMAIL);
			mRecoveryCode = getArguments().getString(ARG_RECOVERY_CODE);
		}

		// Each onCreate builds a fresh presenter chain, and setView(this) gives the presenter this
		// fragment as its ResetPasswordPresenter.View.
		resetPasswordPresenter = new ResetPasswordPresenter(new ResetPasswordInteractor(new PagoDirectoClient()));
		resetPasswordPresenter.setView(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reset_password, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding has to come first because setupListeners and replaceFonts both read the bound
		// fields.
		ButterKnife.bind(this, view);

		setupListeners();
		Util.CustomView.replaceFonts(this.containerForm);
	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time if the host cannot receive callbacks; mListener is set only here
		// and cleared in onDetach, which is why onButtonPressed checks it for null.
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void showLoading() {
		Util.CustomView.showLoader(mLoaderSpinner);
	}

	@Override
	public void hideLoading() {
		Util.CustomView.hideLoader(mLoaderSpinner);
	}

	@Override
	public void showErrors() {

	}

	@Override
	public void successCheck() {
		// An answer that arrives after the user left the screen has nowhere to go.
		if (getActivity() == null) return;

		// Re-enables the inputs and button that OnValidFields left disabled while the request was
		// pending.
		resetFields(true);

		Util.clearForm(containerFields);

		Util.replaceFragment(getActivity().getSupportFragmentManager(), LoginFragment.newInstance("", ""), R.id.container_authentication);
	}

	@Override
	public Context context() {

		return null;
	}

	private void setupListeners() {

		edtxtNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String password = edtxtNewPassword.getText().toString();

				// Checks run only when focus leaves the field, so nothing is flagged mid-typing;
				// for example "abcd" has length 4, so leaving the field shows the length error
				// with 5 filled in and hides the show-password toggle.
				if(!hasFocus)
				{
					if (password.isEmpty()) {

						edtxtNewPassword.setError(getResources().getString(R.string.error_empty_password));
						containerShowPassword.setVisibility(View.GONE);

					} else if (password.length() < 5) {

						edtxtNewPassword.setError(getResources().getString(R.string.error_password_length, 5));
						containerShowPassword.setVisibility(View.GONE);

					}
				}
			}
		});

		edtxtRepeatNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String password = edtxtNewPassword.getText().toString();
				String repeatPassword = edtxtRepeatNewPassword.getText().toString();

				if(!hasFocus)
				{
					// Runs on leaving the repeat field, so an empty repeat against a typed
					// password also counts as a mismatch.
					if (!password.equals(repeatPassword)) {

						edtxtRepeatNewPassword.setError(getResources().getString(R.string.error_passwords_not_match));

					}
				}
			}
		});

		edtxtNewPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit to the new password brings back the toggle that a failed check hid.
				containerShowPassword.setVisibility(View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) { }
		});
	}

	// Toggles the new password field between masked and plain text
	@OnClick(R.id.btn_show_password)
	public void showPassword() {
		// Each variation goes with TYPE_CLASS_TEXT.
		if(passwordIsShowed) {
			edtxtNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordIsShowed = false;
		} else {
			edtxtNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordIsShowed = true;
		}
		// Changing the input type can move the cursor, so this puts it back after the last
		// character.
		edtxtNewPassword.setSelection(edtxtNewPassword.length());
	}

	@OnClick(R.id.btn_reset_password)
	public void resetPassword() {
		// A request is built and sent only when every check passes; otherwise the errors set
		// during validation stay on screen.
		if(OnValidFields())
		{

			HashMap<String, String> fields = new HashMap<>();
			fields.put("email", mUserEmail);
			fields.put("password", edtxtNewPassword.getText().toString());
			fields.put("confirm", edtxtRepeatNewPassword.getText().toString());
			fields.put("code", mRecoveryCode);

			resetPasswordPresenter.resetPassword(fields);
		}
	}

	private boolean OnValidFields() {

		// Disables the inputs and button first; on any failure they are re-enabled below, while on
		// success they stay disabled until successCheck runs, which blocks edits and repeat
		// submits during the request.
		resetFields(false);

		String password = edtxtNewPassword.getText().toString();
		String repeatPassword = edtxtRepeatNewPassword.getText().toString();

		// Checks stop at the first failure, in this order: empty, shorter than 5, not matching;
		// for example "abcde" with repeat "abcdf" passes the first two and fails the third.
		if (password.isEmpty()) {

			edtxtNewPassword.setError(getResources().getString(R.string.error_empty_password));

		} else if (password.length() < 5) {

			edtxtNewPassword.setError(getResources().getString(R.string.error_password_length, 5));


		} else if (!password.equals(repeatPassword)) {

			edtxtNewPassword.setError(getResources().getString(R.string.error_passwords_not_match));
		} else {

			return true;
		}

		// Hides the toggle as the focus listener does, and typing into the field shows it again.
		containerShowPassword.setVisibility(View.GONE);
		resetFields(true);

		return false;
	}

	/**
	 * Sets both password fields and the reset button to the same enabled state, so they are always
	 * switched together.
	 */
	public void resetFields(Boolean status) {
		edtxtNewPassword.setEnabled(status);
		edtxtRepeatNewPassword.setEnabled(status);
		btnResetPassword.setEnabled(status);
	}

	public interface OnFragmentInteractionListener {

		void onFragmentInteraction(Uri uri);
	}
}
