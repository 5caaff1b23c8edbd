/*
 * Hosts the authentication screens. onCreate reads "AUTHENTICATION_TYPE" from the launching intent
 * and adds RegisterFragment for "SIGNUP" or LoginFragment for "SIGNIN", compared
 * case-insensitively, into container_authentication; any other value, or none at all, leaves the
 * container empty. The activity serves as the interaction listener for five fragments through a
 * single empty onFragmentInteraction, and onResume hands itself to Util.
 */
package com.gardalin.pagodirecto.view.activity;

import android.net.Uri;
import android.os.Bundle;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.fragment.ForgotConfirmationFragment;
import com.gardalin.pagodirecto.view.fragment.ForgotPasswordFragment;
import com.gardalin.pagodirecto.view.fragment.LoginFragment;
import com.gardalin.pagodirecto.view.fragment.RegisterFragment;
import com.gardalin.pagodirecto.view.fragment.ResetPasswordFragment;

public class AuthenticationActivity extends BaseActivity implements RegisterFragment.OnFragmentInteractionListener,LoginFragment.OnFragmentInteractionListener,ForgotPasswordFragment.OnFragmentInteractionListener,ForgotConfirmationFragment.OnFragmentInteractionListener,ResetPasswordFragment.OnFragmentInteractionListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        String type = getIntent().getStringExtra("AUTHENTICATION_TYPE");
        // A missing extra becomes "", so the equalsIgnoreCase checks below cannot throw and simply
        // match nothing.
        type = type == null ? "" : type;
        // A recreated activity gets its fragment back from the fragment manager, so none is added.
        if(savedInstanceState != null) return;
        if(type.equalsIgnoreCase("SIGNUP")){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_authentication, RegisterFragment.newInstance("", ""))
                    .commit();
        } else if(type.equalsIgnoreCase("SIGNIN")){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_authentication , LoginFragment.newInstance("",""))
                    .commit();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Registers this activity with Util again after each resume.
        Util.setActivity(this);
    }

    /**
     * Satisfies all five listener interfaces with one method, and every call is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
