package com.gardalin.pagodirecto.presenter;

import com.google.gson.Gson;
import com.gardalin.pagodirecto.data.api.callback.OnRegisterValidationsCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Authenticate;
import com.gardalin.pagodirecto.interactor.RegisterInteractor;
import com.gardalin.pagodirecto.util.Util;

import java.util.HashMap;

/**
 * Presenter for sign-up: checks whether the user name and email are taken, sends the registration
 * and, on success, saves the session as a sign-in does before sending the user on.
 */
public class RegisterPresenter extends Presenter<RegisterPresenter.View> implements OnRegisterValidationsCallback {

    private RegisterInteractor interactor;

    public interface View extends Presenter.View {
        void showLoading();
        void hideLoading();
        void showErrors();
        void setUserNameError();
        void setEmailError();
        void showHomeActivity();
        void resetFields(Boolean reset);
    }

    public RegisterPresenter(RegisterInteractor interactor) {
        this.interactor = interactor;
    }

    public void checkUserNameExistence(String userName) {
        interactor.checkUserNameExistence(userName, this);
    }

    public void checkEmailExistence(String email) {
        interactor.checkEmailExistence(email, this);
    }

    public void attemptRegister(HashMap<String, String> params) {
        // Loading is shown before the request so that both onValidLogin and onError can hide it.
        getView().showLoading();
        interactor.attemptRegister(params, this);
    }

    @Override
    public void onInvalidUsername() {
        if (getView() != null) getView().setUserNameError();
    }

    @Override
    public void onValidUsername() { }

    @Override
    public void onInvalidEmail() {
        if (getView() != null) getView().setEmailError();
    }

    @Override
    public void onValidEmail() { }

    @Override
    public void onValidLogin(Authenticate authenticate) {
        // The same session data a sign-in saves, so the rest of the app sees a logged-in user.
        Util.saveToken(authenticate.getToken());
        Util.saveEmail(authenticate.getUser().getEmail());
        Util.saveId(authenticate.getUser().getId());
        Util.saveUserName(authenticate.getUser().getUsername());
        Util.saveUser((new Gson()).toJson(authenticate.getUser()));
        if (getView() == null) return;
        getView().hideLoading();
        getView().showHomeActivity();
    }

    /**
     * The form was disabled by the field checks, so it is enabled again whatever the error.
     */
    @Override
    public void onError(Throwable error) {
        if (getView() == null) return;
        getView().hideLoading();
        getView().resetFields(true);
        ResponseError.Error err = Util.getErrorFromThrowable(error);
        if (err != null && err.getId() != null) {
            Util.showErrorMessage(err);
            getView().showErrors();
        } else {
            Util.showMessage("Ha ocurrido un error inesperado, intente de nuevo");
        }
    }

    @Override
    public void onSuccess(Object response) { }
}
