/*
 * Shows the registration form, checks username and email availability whenever those fields lose
 * focus, and validates all fields on submit. After the user confirms a notice dialog, it sends the
 * data to a RegisterPresenter built in onCreate. The presenter reports back through
 * setUserNameError, setEmailError, showLoading, hideLoading, resetFields and showHomeActivity;
 * showHomeActivity starts SplashActivity in a cleared task. The static
 * initializeBackgroundAnimation is shared with LoginFragment and loops the background
 * TransitionDrawable forwards and back.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.interactor.RegisterInteractor;
import com.gardalin.pagodirecto.presenter.RegisterPresenter;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.FontChangeCrawler;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.SplashActivity;

import java.util.HashMap;

public class RegisterFragment extends Fragment implements RegisterPresenter.View {

    @BindView(R.id.edtxt_user_name)
    EditText edtxtUserName;
    @BindView(R.id.edtxt_user_id)
    EditText edtxtUserId;
    @BindView(R.id.edtxt_password)
    EditText edtxtPassword;
    @BindView(R.id.edtxt_confirm_password)
    EditText edtxtConfirmPassword;
    @BindView(R.id.container_form)
    LinearLayout containerForm;
    @BindView(R.id.loader_spinner)
    LinearLayout mLoaderSpinner;
    @BindView(R.id.edtxt_email)
    EditText edtxtEmail;
    @BindView(R.id.container_animate_background)
    ConstraintLayout containerAnimateBackground;
    private TransitionDrawable animationDrawable;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.doc_id_spinner)
    Spinner mDocTypeSpinner;

    /**
     * The only choices in the document-type spinner; the selected string is sent unchanged as
     * "doc_type".
     */
    String[] docTypeSpinnerData = {"V" , "E"};

    private RegisterPresenter registerPresenter;

    private OnFragmentInteractionListener mListener;

    public RegisterFragment() {
        // Required empty public constructor
    }
    
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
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
        // follow so callbacks such as setEmailError reach this fragment.
        registerPresenter = new RegisterPresenter(new RegisterInteractor(new PagoDirectoClient()));
        registerPresenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupListeners, initView and the background lookup, which all read bound
        // views.
        ButterKnife.bind(this, view);
        setupListeners();
        Util.CustomView.replaceFonts(containerForm);
        Util.hideKeyboard();
        initView();
        // The layout must give containerAnimateBackground a TransitionDrawable background or this
        // cast throws ClassCastException.
        animationDrawable = (TransitionDrawable) containerAnimateBackground.getBackground();
        RegisterFragment.initializeBackgroundAnimation(containerAnimateBackground, animationDrawable);
    }

    private void initView() {
        addDocTypeSpinnerItems();
    }

    private void addDocTypeSpinnerItems() {
        // item_spinner_text draws the closed spinner and the platform dropdown layout draws the
        // open list; with two items the spinner shows "V" first.
        ArrayAdapter adapter = new ArrayAdapter<>(Util.getActivity(), R.layout.item_spinner_text, docTypeSpinnerData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDocTypeSpinner.setAdapter(adapter);
    }

    private void setupListeners() {

        // Each time focus leaves the field, its current text, even an empty one, is sent to the
        // presenter's existence check, so repeated blurs repeat the request.
        edtxtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String username = ((EditText)v).getText().toString();
                    registerPresenter.checkUserNameExistence(username);
                }
            }
        });

        // Same pattern as the username check: every blur sends the current email text for an
        // existence check.
        edtxtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String email = ((EditText)v).getText().toString();
                    registerPresenter.checkEmailExistence(email);
                }
            }
        });

        edtxtConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        edtxtUserId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * Applies the font at Constants.FONT_LATOREGULAR_PATH, loaded from the activity's assets, to
     * the views under container; it needs an attached activity.
     */
    public void replaceFonts(LinearLayout container) {
        FontChangeCrawler.replaceFonts(getActivity().getAssets(), Constants.FONT_LATOREGULAR_PATH, container);
    }

    /**
     * Needs a thread with a Looper, normally the main thread, because the Handler binds to the
     * caller's looper. Trace: at 0 ms the drawable starts its 5000 ms forward transition. At 5000
     * ms the runnable reverses it and reposts itself, so the direction flips every 5000 ms with no
     * end condition.
     */
    public static void initializeBackgroundAnimation(ConstraintLayout container, final TransitionDrawable animationDrawable) {

        animationDrawable.startTransition(5000);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                animationDrawable.reverseTransition(5000);
                handler.postDelayed(this, 5000);
            }
        }, 5000);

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
    public void setUserNameError() {
        // Called by the presenter when the username check fails; the message comes from string
        // resources, so it needs an attached activity.
        edtxtUserName.setError(getActivity().getResources().getString(R.string.username_already_exists_error));
    }

    @Override
    public void setEmailError() {
        edtxtEmail.setError(getActivity().getResources().getString(R.string.email_already_exists_error));
    }

    @Override
    public void showHomeActivity() {
        Intent intent = new Intent(this.getContext(), SplashActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Util.goToActivityFade(getActivity(), intent);
    }

    @Override
    public Context context() {
        return null;
    }

    /**
     * The lint warning is suppressed because the click handler below checks READ_PHONE_STATE
     * explicitly before calling getDeviceId.
     */
    @SuppressLint("MissingPermission")
    @OnClick(R.id.btn_signup)
    public void signup(View view) {

        // Validation disables the fields and leaves them disabled on success, so they stay locked
        // while the dialog is open; cancelling the dialog enables them again.
        if (!OnValidFields()) return;

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.signup_dialog_layout);
        dialog.setOnCancelListener(d -> resetFields(true));
        dialog.setTitle("Importante");
        TextView text = dialog.findViewById(R.id.text);
        // LinkMovementMethod makes links in the dialog text clickable.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        Button dismissButton = dialog.findViewById(R.id.dismiss_btn);
        // confirming the dialog sends the registration and closes it
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys sent: "username", "email", "password", "role" (always "customer"),
                // "doc_type", "doc_id", "ip" and "imei".
                HashMap<String, String> signupFields = new HashMap<>();
                signupFields.put("username", edtxtUserName.getText().toString());
                signupFields.put("email", edtxtEmail.getText().toString());
                signupFields.put("password", edtxtPassword.getText().toString());
                signupFields.put("role", "customer");
                // The adapter has two items, so the spinner always has a selection and
                // getSelectedItem returns "V" or "E".
                signupFields.put("doc_type", mDocTypeSpinner.getSelectedItem().toString());
                signupFields.put("doc_id", edtxtUserId.getText().toString());

                String ip = Util.Network.getIPAddress(true);

                signupFields.put("ip", ip);

                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // As on the login screen, a fixed string replaces the device id when
                // READ_PHONE_STATE is not granted, since getDeviceId would otherwise throw
                // SecurityException.
                if(ActivityCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    signupFields.put("imei", "00000000");
                }
                else {
                    signupFields.put("imei",telephonyManager.getDeviceId());
                }

                registerPresenter.attemptRegister(signupFields);

                // dismiss does not fire the cancel listener, so after confirming, the fields stay
                // disabled until resetFields is called again.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Disables the inputs, then checks username, spaces in the username, email format, document
     * id, password and confirmation in that order, stopping at the first failure. For example, "ab
     * c" sets only the spaces error, and passwords "abc1" and "abc2" set the mismatch error; both
     * re-enable the fields and return false. An empty confirmation with a non-empty password
     * counts as a mismatch.
     */
    private boolean OnValidFields() {

        resetFields(false);

        String userName = edtxtUserName.getText().toString();
        String email = edtxtEmail.getText().toString();
        String userId = edtxtUserId.getText().toString();
        String password = edtxtPassword.getText().toString();
        String passwordConfirm = edtxtConfirmPassword.getText().toString();

        if(userName.isEmpty()) {
            edtxtUserName.setError(getResources().getString(R.string.error_empty_user_name));
        }
        else {
            if(userName.contains(" ")) {
                edtxtUserName.setError(getResources().getString(R.string.error_spaces_in_username));
            }
            else {
                if(!Util.isValidEmail(email)) {
                    edtxtEmail.setError(getResources().getString(R.string.error_email));
                }
                else {
                    if(userId.isEmpty()) {
                        edtxtUserId.setError(getResources().getString(R.string.error_user_id));
                    }
                    else {
                        if(password.isEmpty()) {
                            edtxtPassword.setError(getResources().getString(R.string.error_empty_password));
                        }
                        else {
                            // valid input leaves the fields disabled
                            if(passwordConfirm.equals(password)) {
                                return true;
                            }
                            edtxtConfirmPassword.setError(getResources().getString(R.string.error_passwords_not_match));
                        }
                    }
                }
            }
        }

        resetFields(true);

        return false;
    }

    /**
     * Only the five text inputs are toggled; the spinner and the signup button stay enabled.
     * Passing null would throw NullPointerException when it is unboxed.
     */
    @Override
    public void resetFields(Boolean reset) {
        edtxtUserName.setEnabled(reset);
        edtxtEmail.setEnabled(reset);
        edtxtUserId.setEnabled(reset);
        edtxtPassword.setEnabled(reset);
        edtxtConfirmPassword.setEnabled(reset);
    }


    @OnClick(R.id.link_signin)
    public void goSignIn() {
        // The login fragment is created with two empty argument strings and replaces this one in
        // container_authentication.
        Util.replaceFragment(getActivity().getSupportFragmentManager(), LoginFragment.newInstance("", ""), R.id.container_authentication);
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
