/*
 * Mediates the home screen: navigation requests go straight to the attached view, while
 * loadUserInfo asks the HomeInteractor for the user with this presenter as callback, and the User
 * that arrives in onSuccess is passed back to the view to display. Pending payments only shows a
 * message and does not navigate.
 */
package com.gardalin.pagodirecto.presenter;

import com.gardalin.pagodirecto.data.api.callback.OnServerCallback;
import com.gardalin.pagodirecto.data.model.User;
import com.gardalin.pagodirecto.interactor.HomeInteractor;
import com.gardalin.pagodirecto.util.Util;

public class HomePresenter extends Presenter<HomePresenter.View> implements OnServerCallback{

    private HomeInteractor interactor;

    public interface View extends Presenter.View {
        void showErrors();
        void hideLoading();
        void showLoading();
        void launchCommerces();
        void launchParking();
        void launchPendingPayments();
        void loadUserInfo(User user);
    }//iview

    //constructor
    public HomePresenter(HomeInteractor interactor) {
        this.interactor = interactor;
    }//constructor

    public void launchParking() {
        getView().launchParking();
    }

    public void launchPendingPayments() {
        Util.showMessage("En construcción...");
    }//launchPendingPayments

    public void launchCommerces() {
        getView().launchCommerces();
    }

    public void loadUserInfo() {
        interactor.getUserInfo(this);
    }//loadUserInfo

    @Override
    public void onSuccess(Object data) {
        // The callback data is cast to User, so the interactor must deliver a User here or a
        // ClassCastException is thrown.
        getView().loadUserInfo((User) data);
    }

    @Override
    public void onError(Throwable error) {

    }


}//class
