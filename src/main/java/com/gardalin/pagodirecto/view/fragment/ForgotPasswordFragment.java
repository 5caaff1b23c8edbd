/*
 * Runs the first step of password recovery: the user enters an email, which is checked locally and
 * then sent to ForgotPresenter.forgotPassword. The fragment is the presenter's view: showLoading
 * and hideLoading toggle the spinner, showErrors only enables the form again, and successCheck
 * moves on to ForgotConfirmationFragment with the typed email. A register link switches to
 * RegisterFragment instead. The email field also flags an invalid address when it loses focus,
 * separately from the submit path.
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
 * {@link ForgotPasswordFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ForgotPasswordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForgotPasswordFragment extends Fragment implements ForgotPresenter.View {
    /**
     * Keys under which newInstance stores its two strings for onCreate to read back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.edtxt_user_mail) EditText edtxtUserMail;
    @BindView(R.id.btn_forgot) Button btnForgotPassword;
    @BindView(R.id.loader_spinner) LinearLayout mLoaderSpinner;
    @BindView(R.id.container_form) LinearLayout containerForm;
    @BindView(R.id.container_animate_background) ConstraintLayout containerAnimateBackground;
    private ForgotPresenter forgotPresenter;
    private TransitionDrawable animationDrawable;

    private OnFragmentInteractionListener mListener;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ForgotPasswordFragment.
     */
    public static ForgotPasswordFragment newInstance(String param1, String param2) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Each instance builds its own presenter chain in onCreate and registers itself as the
        // view before any UI exists.
        forgotPresenter = new ForgotPresenter(new ForgotInteractor(new PagoDirectoClient()));
        forgotPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run first, because setupListeners and resetFields both use bound fields.
        ButterKnife.bind(this, view);
        setupListeners();
        Util.CustomView.replaceFonts(containerForm);
        resetFields(true);
        // Requires the background of container_animate_background to be a TransitionDrawable; the
        // shared animation setup lives in RegisterFragment.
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
        // Throws at attach time if the host activity does not implement the listener.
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
        // Enables the email field and the button again so the user can resubmit.
        resetFields(true);
    }

    @Override
    public void successCheck() {
        // An answer that arrives after the user left the screen has nowhere to go.
        if (getActivity() == null) return;
        resetFields(true);
        // The email is read from the field again at success time and becomes the first argument of
        // ForgotConfirmationFragment, which later sends it with the code. The second argument is
        // an empty string.
        Util.replaceFragment(getActivity().getSupportFragmentManager(),
                ForgotConfirmationFragment.newInstance(edtxtUserMail.getText().toString(), ""), R.id.container_authentication);
    }

    @Override
    public Context context() {
        return null;
    }

    /**
     * Focus-loss validation only marks the field. It neither disables the button nor blocks
     * submission, because forgotPassword validates on its own.
     */
    private void setupListeners() {
        edtxtUserMail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String userMail = edtxtUserMail.getText().toString();
                // Checks only when focus leaves the field, so typing does not trigger errors; it
                // marks any value that Util.isValidEmail rejects.
                if(!hasFocus && !Util.isValidEmail(userMail)) {
                    edtxtUserMail.setError(getResources().getString(R.string.error_email));
                }
            }
        });
    }

    @OnClick(R.id.btn_forgot)
    public void forgotPassword() {
        String mail = edtxtUserMail.getText().toString();
        // Disabled before validating. The else branch enables the form again; on the valid path it
        // stays disabled until showErrors or successCheck.
        resetFields(false);
        if(Util.isValidEmail(mail)) {
            // The request map carries a single "email" key.
            HashMap<String, String> user = new HashMap<String, String>();
            user.put("email", mail);
            this.forgotPresenter.forgotPassword(user);
        }
        else {
            resetFields(true);
            this.edtxtUserMail.setError(getResources().getString(R.string.error_email));
        }
    }

    @OnClick(R.id.link_register)
    public void goSignup() {
        // Replaces this screen in container_authentication with a RegisterFragment built from two
        // empty strings.
        Util.replaceFragment(getActivity().getSupportFragmentManager(), RegisterFragment.newInstance("",""), R.id.container_authentication);
    }

    /**
     * Public and takes a boxed Boolean, unlike the private boolean version in
     * ForgotConfirmationFragment; a null argument would throw NullPointerException on unboxing.
     */
    public void resetFields(Boolean enabled){
        edtxtUserMail.setEnabled(enabled);
        btnForgotPassword.setEnabled(enabled);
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
