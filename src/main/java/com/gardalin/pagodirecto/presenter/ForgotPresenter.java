package com.gardalin.pagodirecto.presenter;

import android.util.Log;

import com.gardalin.pagodirecto.data.api.callback.OnForgotValidationsCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.interactor.ForgotInteractor;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.Util;

import java.util.HashMap;

public class ForgotPresenter extends Presenter<ForgotPresenter.View> implements OnForgotValidationsCallback {

    private ForgotInteractor interactor;

    public ForgotPresenter(ForgotInteractor interactor){
        this.interactor = interactor;
    }

    /**
     * Loading is always hidden. A message and errors are shown only when the error body could be
     * parsed; otherwise nothing is shown.
     */
    @Override
    public void onError(Throwable e) {
        ResponseError.Error errorResponse = Util.getErrorFromThrowable(e);
        getView().hideLoading();
        if(errorResponse !=null) {
            String error = errorResponse.getDescription();
            Log.e("ERROR: ", error);
            Util.showMessage(error+", porfavor intente de nuevo.");
            getView().showErrors(error);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Data must be a map holding the MESSAGE key; if the key is missing, toString throws.
        HashMap map = (HashMap) data;
        Util.showMessage(map.get(Constants.Params.MESSAGE).toString());
        getView().hideLoading();
        getView().successCheck();
    }

    /**
     * Both recovery steps share the same success and error callbacks, so successCheck fires for
     * either.
     */
    public void forgotPassword(HashMap<String, String> params) {
        getView().showLoading();
        interactor.forgotPassword(params,this);
    }

    public void verifyRecoveryCode(HashMap<String, String> params) {
        getView().showLoading();
        interactor.verifyRecoveryCode(params,this);
    }

    public interface View extends Presenter.View{
        void showErrors(String error);
        void showLoading();
        void hideLoading();
        void successCheck();
    }
}
