/*
 * Runs sign-in. signin shows the loading indicator and passes the form data to the LoginInteractor
 * with this presenter as callback. A valid login stores the token, email, id, username and the
 * user as JSON through Util, then asks the view to check its synced data. A failed call hides the
 * loading indicator and, when the error carries an id, shows it and resets the form.
 */
package com.gardalin.pagodirecto.presenter;

import com.google.gson.Gson;
import com.gardalin.pagodirecto.data.api.callback.OnLoginValidationsCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Authenticate;
import com.gardalin.pagodirecto.interactor.LoginInteractor;
import com.gardalin.pagodirecto.util.Util;

import java.util.HashMap;

public class LoginPresenter extends Presenter<LoginPresenter.View> implements OnLoginValidationsCallback {
    private LoginInteractor interactor;

    public interface View extends Presenter.View {
        void resetFields(Boolean reset);
        void showErrors();
        void hideLoading();
        void showLoading();
        void verifySyncData();
    }//iview

    //constructor
    public LoginPresenter(LoginInteractor interactor) {
        this.interactor = interactor;
    }//constructor

    public void signin (HashMap<String, String> data) {
        getView().showLoading();
        interactor.signin(data, this);
    }//signin

    @Override
    public void onValidLogin(Authenticate authenticate) {
        // Every session value is saved before verifySyncData is called, and loading is hidden only
        // after that call.
        Util.saveToken(authenticate.getToken());
        Util.saveEmail(authenticate.getUser().getEmail());
        Util.saveId(authenticate.getUser().getId());
        Util.saveUserName(authenticate.getUser().getUsername());
        Util.saveUser((new Gson()).toJson(authenticate.getUser()));
        getView().verifySyncData();
        getView().hideLoading();
    }

    public void onInvalidLogin(){

    }

    @Override
    public void onError(Throwable error) {
        // Loading is hidden on every error, including ones that cannot be parsed.
        getView().hideLoading();
        ResponseError.Error err = Util.getErrorFromThrowable(error);
        // The message and field reset happen only when the parsed error and its id are non-null,
        // so any other failure leaves the typed fields as they were.
        if (err != null && err.getId() != null) {
            Util.showErrorMessage(err);
            getView().resetFields(true);
        }
    }

    @Override
    public void onSuccess(Object data) { }
}//LoginPresenter
