/*
 * Shows the sign-in form, checks that login and password are filled in, and passes them with a
 * device identifier to a LoginPresenter. The fragment builds that presenter in onCreate and
 * registers itself as its view. The presenter calls back through showLoading, hideLoading,
 * resetFields and verifySyncData; verifySyncData starts SplashActivity in a new, cleared task.
 * Views are bound in onViewCreated, after which the focus and text listeners are attached, the
 * form is cleared and the looping background transition is started. The two links replace this
 * fragment with the forgot-password or register fragment inside container_authentication.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.interactor.LoginInteractor;
import com.gardalin.pagodirecto.presenter.LoginPresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.SplashActivity;

import java.util.HashMap;

/**
 * {@link Fragment} sub clase.
 * Use {@link LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends Fragment implements LoginPresenter.View {

    /**
     * Disabled and enabled together with both inputs by resetFields, so the button cannot be
     * pressed while a submission is being validated.
     */
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.edtxt_user)
    EditText edtxtUserLogin;
    @BindView(R.id.edtxt_password)
    EditText edtxtUserPassword;

    /**
     * Keys under which newInstance stores its two strings in the argument Bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.txt_title_login)
    TextView titleLogin;
    @BindView(R.id.link_signup)
    TextView linkSigup;
    @BindView(R.id.link_forgot_password)
    TextView linkForgot;
    private String mParam1;
    private String mParam2;


    private LoginPresenter loginPresenter;
    @BindView(R.id.txt_new_user)
    TextView txtNewUser;
    @BindView(R.id.container_fields)
    LinearLayout containerFields;
    @BindView(R.id.container_show_password)
    RelativeLayout containerShowPassword;
    @BindView(R.id.loader_spinner)
    LinearLayout mLoaderSpinner;
    @BindView(R.id.container_form)
    LinearLayout containerForm;
    @BindView(R.id.container_animate_background)
    ConstraintLayout containerAnimateBackground;
    /**
     * Cast from the background of containerAnimateBackground, so the layout must give that view a
     * TransitionDrawable background or onViewCreated throws ClassCastException.
     */
    private TransitionDrawable animationDrawable;

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards only while the fragment
     * is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Records which input type showPassword applied last; it starts false, matching the masked
     * state the field is expected to begin in.
     */
    private boolean passwordIsShowed = false;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than fields because the framework re-creates fragments
        // through the empty constructor and restores only the arguments.
        LoginFragment fragment = new LoginFragment();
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

        // Each fragment instance gets its own presenter, interactor and API client; setView must
        // follow so that presenter callbacks reach this fragment.
        loginPresenter =  new LoginPresenter(new LoginInteractor(new PagoDirectoClient()));
        loginPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @BindView field is used; setUpListeners, clearForm and the
        // background lookup below all read bound views.
        ButterKnife.bind(this, view);
        Util.CustomView.replaceFonts(containerForm);
        setUpListeners();
        Util.clearForm(containerFields);

        animationDrawable = (TransitionDrawable) containerAnimateBackground.getBackground();
        // Reuses RegisterFragment's static helper, which runs the transition over 5000 ms and then
        // reverses it every 5000 ms.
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
        // Precondition: the host activity must implement OnFragmentInteractionListener, otherwise
        // attaching fails with a RuntimeException.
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
    public void verifySyncData() {
        Intent intent = new Intent(this.getContext(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so Back from SplashActivity
        // does not return to this login screen.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Util.goToActivityFade(getActivity(), intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always starts with the soft keyboard
        // hidden.
        Util.hideKeyboard();
    }

    @Override
    public Context context() {
        return null;
    }

    private void setUpListeners() {
        edtxtUserLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The login field is flagged only when focus leaves it while it is empty; a blur
                // with text present sets no error.
                String login = edtxtUserLogin.getText().toString();
                if(!hasFocus && login.isEmpty()) {
                    edtxtUserLogin.setError(getResources().getString(R.string.error_login));
                }
            }
        });

        edtxtUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including deleting down to empty, shows the show-password
                // control; OnValidFields hides it again when the password is empty.
                containerShowPassword.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @OnClick(R.id.btn_show_password)
    public void showPassword() {

        // Toggles between masked and plain input; each variation goes with TYPE_CLASS_TEXT.
        if(passwordIsShowed) {
            edtxtUserPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordIsShowed = false;
        }
        else {
            edtxtUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordIsShowed = true;
        }

        // Changing the input type can move the caret, so it is put back after the last character,
        // e.g. at position 6 for a six-character password.
        edtxtUserPassword.setSelection(edtxtUserPassword.length());

    }

    @OnClick(R.id.btn_login)
    public void signin() {

        // On invalid input nothing is sent and OnValidFields has already re-enabled the fields.
        if (!OnValidFields()) return;

        // The presenter receives the keys "login", "password" and "imei" with the raw field text.
        HashMap<String, String> loginFields = new HashMap<>();
        loginFields.put("login", edtxtUserLogin.getText().toString());
        loginFields.put("password", edtxtUserPassword.getText().toString());

        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, so without that permission a fixed string is sent as
        // "imei" instead of calling it.
        if(ActivityCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            loginFields.put("imei", "00000000");
        }
        else {
            loginFields.put("imei", telephonyManager.getDeviceId());
        }

        // The inputs remain disabled from validation; resetFields is the view method through which
        // they can be enabled again.
        loginPresenter.signin(loginFields);
    }

    @OnClick(R.id.link_forgot_password)
    public void goForgot() {
        // The forgot-password fragment is created with two empty argument strings and replaces
        // this one in container_authentication.
        Util.replaceFragment(getActivity().getSupportFragmentManager(), ForgotPasswordFragment.newInstance("", ""), R.id.container_authentication);
    }

    @OnClick(R.id.link_signup)
    public void goSignUp() {
        Util.replaceFragment(getActivity().getSupportFragmentManager(), RegisterFragment.newInstance("", ""), R.id.container_authentication);
    }


    /**
     * Disables the inputs, then checks the login before the password and reports only the first
     * failure. For example, login "abc" with an empty password sets the password error, hides the
     * show-password control, re-enables the fields and returns false. An empty login flags only
     * the login field, even when the password is also empty.
     */
    private boolean OnValidFields() {

        resetFields(false);

        String login = edtxtUserLogin.getText().toString();
        String password = edtxtUserPassword.getText().toString();

        if(login.isEmpty()) {
            edtxtUserLogin.setError(getResources().getString(R.string.error_login));
        }
        else {
            // valid input leaves the fields disabled
            if(!password.isEmpty()) {
                return true;
            }
            edtxtUserPassword.setError(getResources().getString(R.string.error_empty_password));
            containerShowPassword.setVisibility(View.GONE);
        }

        resetFields(true);

        return false;
    }

    /**
     * Takes a boxed Boolean, so passing null would throw NullPointerException when it is unboxed
     * for setEnabled.
     */
    @Override
    public void resetFields(Boolean reset) {
        edtxtUserLogin.setEnabled(reset);
        edtxtUserPassword.setEnabled(reset);
        btnLogin.setEnabled(reset);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        /**
         * In this class it is called only by onButtonPressed, and only while attached.
         */
        void onFragmentInteraction(Uri uri);
    }
}
