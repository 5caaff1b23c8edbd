/*
 * Feeds a list adapter with payment items: the adapter asks getItemsCount for the row count and
 * calls onBindItemRowViewAtPosition to fill each ItemViewHolder with the item's name and formatted
 * price.
 */
package com.gardalin.pagodirecto.presenter;

import com.gardalin.pagodirecto.callback.OnPayResumeCallback;
import com.gardalin.pagodirecto.data.model.Item;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PayResumePresenter extends Presenter<PayResumePresenter.View> implements OnPayResumeCallback {

    private List<Item> items;

    public interface View extends Presenter.View {
        void notifyItemsDataSetChanged();
    }//iview

    //constructor
    public PayResumePresenter(ArrayList<Item> items) {
        // The list passed in is kept as is, so later changes by the caller are seen here.
        this.items = items;
    }//constructor

    public void onBindItemRowViewAtPosition(int position, ItemViewHolder holder) {
        // The position must lie between 0 and getItemsCount() - 1, or List.get throws.
        Item item = items.get(position);
        holder.setName(item.getName());
        // The price is converted with toString and then formatted as money by Util.formatMoney.
        holder.setPrice(Util.formatMoney(item.getPrice().toString()));
    }

    public int getItemsCount() {
        return items.size();
    }


    @Override
    public void onSuccess(Object data) { }

    @Override
    public void onError(Throwable error) {

    }
}//PayResumePresenter
