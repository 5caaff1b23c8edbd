/*
 * Runs the second step of password recovery: the user types the code received for the email passed
 * to newInstance, and the screen asks ForgotPresenter to verify that email and code pair. The
 * fragment is the presenter's view, so results come back through showLoading, hideLoading,
 * showErrors and successCheck. The code field and the button are disabled while a check is pending
 * and are enabled again by every reply handled here. On success the fragment replaces itself in
 * container_authentication with ResetPasswordFragment and passes the email and the typed code
 * forward.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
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
import com.gardalin.pagodirecto.interactor.ForgotInteractor;
import com.gardalin.pagodirecto.presenter.ForgotPresenter;
import com.gardalin.pagodirecto.util.Util;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ForgotConfirmationFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ForgotConfirmationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForgotConfirmationFragment extends Fragment implements ForgotPresenter.View {
    /**
     * Bundle key that newInstance writes and onCreate reads, so the email survives when the system
     * re-creates the fragment.
     */
    private static final String ARG_USER_EMAIL = "user_email";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Email read from the arguments in onCreate, sent with the code in checkCode and passed on to
     * ResetPasswordFragment; it stays null when the fragment has no arguments.
     */
    private String mUserEmail;
    private String mParam2;

    @BindView(R.id.container_fields) LinearLayout containerFields;
    @BindView(R.id.loader_spinner) LinearLayout mLoaderSpinner;
    @BindView(R.id.container_form) LinearLayout containerForm;
    @BindView(R.id.container_animate_background) ConstraintLayout containerAnimateBackground;
    @BindView(R.id.edtxt_confirmation_code) EditText edtxtCondirmationCode;
    @BindView(R.id.btn_check_code) Button btnCheckCode;
    private ForgotPresenter forgotPresenter;
    private TransitionDrawable animationDrawable;

    private OnFragmentInteractionListener mListener;

    public ForgotConfirmationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userEmail Email of the user recovering the password.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ForgotConfirmationFragment.
     */
    public static ForgotConfirmationFragment newInstance(String userEmail, String param2) {
        ForgotConfirmationFragment fragment = new ForgotConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_EMAIL, userEmail);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserEmail = getArguments().getString(ARG_USER_EMAIL);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The presenter is built in onCreate, before any view exists, and this fragment is
        // registered as its view. Callbacks that touch bound widgets therefore depend on
        // onViewCreated having already run.
        forgotPresenter = new ForgotPresenter(new ForgotInteractor(new PagoDirectoClient()));
        forgotPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forgot_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every line below uses the bound fields.
        ButterKnife.bind(this, view);
        Util.CustomView.replaceFonts(containerForm);
        // Starts enabled, so a re-created view does not keep a form locked by an earlier request.
        resetFields(true);
        // The cast needs the background of container_animate_background to be a
        // TransitionDrawable; any other drawable throws ClassCastException here.
        animationDrawable = (TransitionDrawable) containerAnimateBackground.getBackground();
        RegisterFragment.initializeBackgroundAnimation(containerAnimateBackground, animationDrawable);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener, instead of failing
        // later in onButtonPressed.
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
    public void showErrors(String errorMessage) {
        // Enables the form again before marking the field, so the user can correct the code and
        // resend it.
        resetFields(true);
        edtxtCondirmationCode.setError(errorMessage);
        // Runs after setError, so the message is already attached to the code field when
        // Util.clearForm acts on the fields container.
        Util.clearForm(containerFields);
    }

    @Override
    public void successCheck() {
        // An answer that arrives after the user left the screen has nowhere to go.
        if (getActivity() == null) return;
        resetFields(true);
        // Reads the code from the field at success time, so the field must still hold the value
        // that was verified. The email and the code become the arguments of ResetPasswordFragment.
        Util.replaceFragment(getActivity().getSupportFragmentManager(), ResetPasswordFragment.newInstance(mUserEmail, edtxtCondirmationCode.getText().toString()), R.id.container_authentication);
    }

    @Override
    public Context context() {
        return null;
    }

    /**
     * One switch for both the input and the button; passing false blocks a second submission while
     * a request is pending.
     */
    private void resetFields(boolean enabled) {
        edtxtCondirmationCode.setEnabled(enabled);
        btnCheckCode.setEnabled(enabled);
    }

    @OnClick(R.id.btn_check_code)
    public void checkCode() {
        // Disabled before validation. validCode enables the form again on failure; on the valid
        // path it stays locked until the presenter calls showErrors or successCheck.
        resetFields(false);
        if(validCode()) {
            // The request map carries the keys "email" and "code". The code is read from the field
            // again here rather than reused from validCode.
            HashMap<String, String> recovery = new HashMap<String, String>();
            recovery.put("email", mUserEmail);
            recovery.put("code", edtxtCondirmationCode.getText().toString());
            this.forgotPresenter.verifyRecoveryCode(recovery);
        }
    }

    /**
     * Accepts any non-empty code of at least five characters and does not check which characters
     * they are. Examples: "1234" is rejected with error_code_legth formatted with 5, "12345"
     * passes, and "" gets error_introduce_codigo. Every rejection enables the form before
     * returning false.
     */
    public Boolean validCode() {
        String code = edtxtCondirmationCode.getText().toString();
        final int minLength = 5;
        if(!code.isEmpty()) {
            if(code.length() >= minLength) {
                return true;
            }
            edtxtCondirmationCode.setError(getResources().getString(R.string.error_code_legth, minLength));
        }
        else {
            edtxtCondirmationCode.setError(getResources().getString(R.string.error_introduce_codigo));
        }
        resetFields(true);
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
