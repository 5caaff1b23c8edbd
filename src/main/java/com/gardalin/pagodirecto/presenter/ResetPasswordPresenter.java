/*
 * Sends the new password through the interactor, which answers through onSuccess or onError on
 * this presenter. Both callbacks hide the loading that resetPassword shows, and both check that a
 * view is still attached before touching it. The view must be set before resetPassword is called.
 */
package com.gardalin.pagodirecto.presenter;

import android.util.Log;

import com.gardalin.pagodirecto.data.api.callback.OnResetPasswordCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.interactor.ResetPasswordInteractor;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the last password recovery step: sends the new password with the recovery code
 * and shows the server's message.
 */
public class ResetPasswordPresenter extends Presenter<ResetPasswordPresenter.View> implements OnResetPasswordCallback {

    private ResetPasswordInteractor interactor;

    public interface View extends Presenter.View {
        void showLoading();
        void hideLoading();
        void showErrors();
        void successCheck();
        void resetFields(Boolean status);
    }

    public ResetPasswordPresenter(ResetPasswordInteractor interactor) {
        this.interactor = interactor;
    }

    public void resetPassword(HashMap<String, String> params) {
        getView().showLoading();
        interactor.resetPassword(params, this);
    }

    @Override
    public void onSuccess(Object data) {
        // The message is read only when the answer is a Map with a "message" key; any other answer
        // skips the Toast but still completes the step.
        Object message = data instanceof Map ? ((Map) data).get(Constants.Params.MESSAGE) : null;
        if (message != null) Util.showMessage(message.toString());
        // The Toast comes before this check, so the server's message still shows after the view
        // has gone.
        if (getView() == null) return;
        getView().hideLoading();
        getView().successCheck();
    }

    /**
     * The field checks left the form disabled, so it is enabled again for another try.
     */
    @Override
    public void onError(Throwable e) {
        ResponseError.Error errorResponse = Util.getErrorFromThrowable(e);
        if (getView() == null) return;
        getView().hideLoading();
        getView().resetFields(true);
        // A network failure also takes this branch, carrying the no-connection description. Other
        // throwables, or an HTTP body without an id, get the generic message.
        if (errorResponse != null) {
            String error = errorResponse.getDescription();
            Log.e("ERROR: ", String.valueOf(error));
            Util.showMessage(error + ", porfavor intente de nuevo.");
            getView().showErrors();
        } else {
            Util.showMessage("Ha ocurrido un error inesperado, intente de nuevo");
        }
    }
}
