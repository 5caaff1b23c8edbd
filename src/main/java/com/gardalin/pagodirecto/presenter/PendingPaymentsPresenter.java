package com.gardalin.pagodirecto.presenter;

import android.util.Log;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.callback.OnCommerceSearchCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Commerce;
import com.gardalin.pagodirecto.data.model.Item;
import com.gardalin.pagodirecto.data.model.Order;
import com.gardalin.pagodirecto.interactor.PendingPaymentsInteractor;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.adapter.holder.PendingPaymentViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter for the pending payments: loads the user's orders, keeps them grouped by commerce
 * (the orders of one shop are listed together) and filters the shown rows by the search text,
 * either over the whole order (pending tab) or over the shop alone (commerce tab).
 */
public class PendingPaymentsPresenter extends Presenter<PendingPaymentsPresenter.View> implements OnCommerceSearchCallback {

    private PendingPaymentsInteractor interactor;

    /** Every pending order, grouped by commerce. */
    private List<Order> orders = new ArrayList<>();
    /** The rows shown: the orders that match the current search. */
    private List<Order> orderCommerces = new ArrayList<>();

    private String query = "";
    private boolean searchByCommerce = false;

    public interface View extends Presenter.View {
        void notifyOrderCommerceDataSetChanged();
        void setOrdersCount(int count);
        void showLoading();
        void hideLoading();
        void showErrors();
        void showOrderCommerceEmptyState();
        void launchOrderDetail(Order order);
    }

    public PendingPaymentsPresenter(PendingPaymentsInteractor interactor) {
        this.interactor = interactor;
    }

    public void getOrders() {
        if (getView() != null) getView().showLoading();
        interactor.getOrders(this);
    }

    /**
     * Shows the orders whose shop name, shop description or item names contain the text; an
     * empty text shows every order.
     */
    public void searchOrders(String text) {
        query = text == null ? "" : text;
        searchByCommerce = false;
        applyFilter();
    }

    /**
     * Shows the orders of the shops whose name or description contain the text, as the
     * interactor's server search finds them.
     */
    public void searchCommerces(final String text) {
        query = text == null ? "" : text;
        searchByCommerce = true;
        interactor.searchCommerces(query, new OnCommerceSearchCallback() {
            @Override
            public void onSuccess(List<Order> found) {
                // An answer for an older query, or after switching to the order search, is dropped.
                if (!searchByCommerce || !query.equals(text == null ? "" : text)) return;
                orderCommerces = groupByCommerce(found);
                notifyRows();
            }

            @Override
            public void onSuccess() { }

            @Override
            public void onSuccess(Object response) { }

            @Override
            public void onError(Throwable error) {
                ResponseError.Error err = Util.getErrorFromThrowable(error);
                Log.e("ERROR: ", err != null ? String.valueOf(err.getDescription()) : String.valueOf(error));
            }

            @Override
            public void onNoInternetConnection() {
                PendingPaymentsPresenter.this.onNoInternetConnection();
            }
        });
    }

    public void onBindOrderCommerceRowViewAtPosition(int position, PendingPaymentViewHolder holder) {
        final Order order = orderCommerces.get(position);
        holder.setTitle(getCommerceName(order));
        holder.setDescription(getOrderSummary(order));
        holder.setItemClickListener(v -> {
            if (getView() != null) getView().launchOrderDetail(order);
        });
    }

    public int getOrderCommercesCount() {
        return orderCommerces.size();
    }

    @Override
    public void onSuccess(List<Order> orderList) {
        orders = groupByCommerce(orderList);
        if (getView() != null) getView().hideLoading();
        // The current search stays applied, so coming back to the screen keeps the filtered list.
        applyFilter();
    }

    @Override
    public void onSuccess() { }

    @Override
    public void onSuccess(Object response) { }

    @Override
    public void onError(Throwable error) {
        if (getView() != null) getView().hideLoading();
        ResponseError.Error err = Util.getErrorFromThrowable(error);
        if (err != null && err.getId() != null) {
            Util.showErrorMessage(err);
        } else {
            Util.showMessage("Ha ocurrido un error inesperado, intente de nuevo");
        }
        if (getView() != null) getView().showErrors();
    }

    private void applyFilter() {
        String text = query.trim().toLowerCase(Locale.getDefault());
        List<Order> rows = new ArrayList<>();
        for (Order order : orders) {
            if (text.isEmpty() || matches(order, text)) rows.add(order);
        }
        orderCommerces = rows;
        notifyRows();
    }

    private boolean matches(Order order, String text) {
        Commerce commerce = order.getCommerce();
        if (commerce != null && commerce.getProperties() != null) {
            if (contains(commerce.getProperties().getName(), text)) return true;
            if (contains(commerce.getProperties().getShortDescription(), text)) return true;
        }
        if (!searchByCommerce && order.getItems() != null) {
            for (Item item : order.getItems()) {
                if (item != null && contains(item.getName(), text)) return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
    }

    /**
     * Orders of the same commerce are put together, shops in the order they first appear and
     * each shop's orders in the order received. Orders without a commerce go last.
     */
    private static List<Order> groupByCommerce(List<Order> list) {
        Map<String, List<Order>> groups = new LinkedHashMap<>();
        List<Order> withoutCommerce = new ArrayList<>();
        if (list != null) {
            for (Order order : list) {
                if (order == null) continue;
                String key = getCommerceKey(order.getCommerce());
                if (key == null) {
                    withoutCommerce.add(order);
                    continue;
                }
                List<Order> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }
                group.add(order);
            }
        }
        List<Order> grouped = new ArrayList<>();
        for (List<Order> group : groups.values()) grouped.addAll(group);
        grouped.addAll(withoutCommerce);
        return grouped;
    }

    private static String getCommerceKey(Commerce commerce) {
        if (commerce == null) return null;
        if (commerce.getId() != null) return commerce.getId();
        if (commerce.getProperties() != null) return commerce.getProperties().getName();
        return null;
    }

    private void notifyRows() {
        if (getView() == null) return;
        // The counter shows every pending order; it hides only when there are none at all.
        if (orders.isEmpty()) {
            getView().showOrderCommerceEmptyState();
        } else {
            getView().setOrdersCount(orders.size());
        }
        getView().notifyOrderCommerceDataSetChanged();
    }

    private String getCommerceName(Order order) {
        Commerce commerce = order.getCommerce();
        if (commerce != null && commerce.getProperties() != null && commerce.getProperties().getName() != null) {
            return commerce.getProperties().getName();
        }
        return "Comercio";
    }

    /**
     * For example "Total: Bs. 1.234,50 · 3 productos".
     */
    private String getOrderSummary(Order order) {
        int count = order.getItems() == null ? 0 : order.getItems().size();
        String total = order.getTotal() == null ? "0" : order.getTotal().toString();
        return "Total: " + Util.getResources().getString(R.string.bfs_text) + Util.formatMoney(total)
                + " · " + count + (count == 1 ? " producto" : " productos");
    }
}
