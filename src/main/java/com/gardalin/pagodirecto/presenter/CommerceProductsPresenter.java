package com.gardalin.pagodirecto.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.callback.CommerceProductsCallback;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.api.response.ResponseProducts;
import com.gardalin.pagodirecto.data.model.Commerce;
import com.gardalin.pagodirecto.data.model.Product;
import com.gardalin.pagodirecto.interactor.CommerceProductsInteractor;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.adapter.holder.CartProductViewHolder;
import com.gardalin.pagodirecto.view.adapter.holder.CommerceProductViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Presenter for a commerce's products and its cart. The subtotal and the badge count are kept
 * alongside the cart list, not derived from it.
 */
public class CommerceProductsPresenter extends Presenter<CommerceProductsPresenter.View> implements CommerceProductsCallback {

    private CommerceProductsInteractor interactor;
    private Commerce commerce;
    private ArrayList<Product> mProducts;
    private Product currentProduct;
    private ArrayList<Product> cartItems;
    /**
     * The running subtotal is adjusted step by step on each cart action, kept to the cent, and is
     * never recomputed from the items.
     */
    private Double subTotal;
    private int cartItemsCount = 0;

    public CommerceProductsPresenter(CommerceProductsInteractor interactor, Commerce commerce) {
        this.interactor = interactor;
        this.commerce = commerce;
        mProducts = new ArrayList<>();
        cartItems = new ArrayList<>();
        subTotal =0.0;
    }

    @Override
    public void onError(Throwable e) {
        ResponseError.Error errorResponse = Util.getErrorFromThrowable(e);
        if (errorResponse != null) {
            Log.e("ERROR: ", errorResponse.getDescription());
        } else {
            Util.showMessage("Ha ocurrido un error inesperado, intente de nuevo");
        }
    }

    @Override
    public void onSuccess(Object data) {
        Log.e("SUCCESS: ", data.toString());
        ArrayList<Product> auxProducts = ((ResponseProducts) data).getProducts();
        productsListFetched(auxProducts);
    }

    private void productsListFetched(ArrayList<Product> auxProducts) {
        setProducts(auxProducts);
        if (getView() == null) {
            return;
        }

        if (shouldDisplayEmptyState()) {
            getView().showEmptyState();
        } else {
            getView().populateRecyclerView();
        }
    }

    private boolean shouldDisplayEmptyState() {
        return mProducts.isEmpty();
    }

    public void setCommerce(Commerce commerce) {
        this.commerce = commerce;
    }

    public void onBindCommerceProductRowViewAtPosition(final int position, CommerceProductViewHolder holder, Activity activity) {
        final Product product = mProducts.get(position);
        holder.setProductImage(product.getPhotoUrl(), activity);
        holder.setProductName(product.getName());

        // Prices are formatted as currency for the Latin American Spanish locale ("es", "419").
        NumberFormat money = NumberFormat.getCurrencyInstance( new Locale ("es","419"));
        holder.setProductPrice(money.format(product.getPrice()));
        holder.getBtnDetail().setOnClickListener(view -> showProductDetail(product));
        holder.getBtnBuy().setOnClickListener(view -> addProduct(product));
    }

    private void showProductDetail(Product product) {
        setCurrentProduct(product);
        getView().showProductDetail(product);
    }

    private void setCurrentProduct(Product product) {
        this.currentProduct = product;
    }

    private void addProduct(Product product) {
        Log.d("ADD-PRODUCTS", "addProduct: ");
        getView().attemptAddProduct(product);
    }

    public int getProductsRowsCount() {
        return mProducts.size();
    }

    public void getProducts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("commerce", commerce.getId());
        interactor.getProducts(params, this);
    }

    public void setProducts(ArrayList<Product> products) {
        this.mProducts = products;
    }

    public Product getCurrentProduct() {
        return currentProduct;
    }

    public void onBindProductCartRowViewAtPosition(final int position, CartProductViewHolder holder, Context context) {
        Product cartProduct = cartItems.get(position);
        holder.setProductCartImage(cartProduct.getPhotoUrl(), context);
        holder.setItemTitle(cartProduct.getName());
        // The row total is unit price times quantity, e.g. 2.5 × 3 = 7.5, shown after the currency
        // label string.
        holder.setItemPrice(context.getResources().getString(R.string.bfs_text)+Util.formatMoney(String.valueOf(cartProduct.getPrice() * cartProduct.getQty())));
        holder.setItemQty(cartProduct.getQty().toString());
        setCartQty(holder,cartProduct);
        holder.getBtnInc().setOnClickListener(view -> incrementProduct(position));
        holder.getBtnDec().setOnClickListener(view -> decrementProduct(position));
        holder.getBtnDelete().setOnClickListener(view -> deleteProduct(position));
    }

    private void incrementProduct(int position) {
        // Both guards ignore clicks whose bound position no longer exists after the cart shrank.
        if(cartItems.size()>0) {
            if(position<cartItems.size()){
                increaseSubtotalCart(cartItems.get(position).getPrice());
                increaseCartItemDetails(position);
                getView().increaseCartItemsBadge();
                getView().notifyCartAdapterItemChanged(position);
            }
        }
    }

    private void decrementProduct(int position) {
        if (cartItems.size() > 0) {
            if (position < cartItems.size()) {
                decreaseSubtotalCart(cartItems.get(position).getPrice());
                decreaseCartItemDetails(position);
                getView().notifyCartAdapterItemChanged(position);
                getView().decreaseCartItemsBadge();
            }
        }
    }

    /**
     * Subtracts the stored price once, whatever the quantity, then removes the row and notifies by
     * position.
     */
    private void deleteProduct(int position) {
        if (cartItems.size() > 0) {
            if (position < cartItems.size()) {
                decreaseSubtotalCart(cartItems.get(position).getPrice());
                cartItems.remove(position);
                getView().notifyCartAdapterItemRemoved(position);
                getView().deleteItemBadge();
            }
        }
    }

    public void increaseCartItemDetails(int position) {
        cartItems.get(position).setQty(cartItems.get(position).getQty() + 1);
    }

    private void decreaseCartItemDetails(int position) {
        // The stored price stays the unit price; the row shows it times the quantity.
        cartItems.get(position).setQty(cartItems.get(position).getQty() - 1);
    }

    /**
     * The delete control shows only at quantity 1 or less; above that, the row offers decrement
     * instead.
     */
    private void setCartQty(CartProductViewHolder holder, Product cartProduct) {
        if(cartProduct.getQty()>1){
            holder.hideDeleteView();
        }else{
            holder.showDeleteView();
        }
    }

    /**
     * The id match here ignores case.
     */
    public boolean existInCart(String id) {
        boolean inCart = false;
        for(int x=0 ; x<cartItems.size();x++){
            if(cartItems.get(x).getId().equalsIgnoreCase(id)){
                inCart = true;
                break;
            }
        }
        return inCart;
    }

    public void addProductToCart(Product product) {
        cartItems.add(product);
    }

    public int getProductCartRowsCount() {
        return cartItems.size();
    }

    /**
     * The subtotal is shown as a raw Double string, e.g. "10.5", without currency formatting.
     */
    public void increaseSubtotalCart(Double price) {
        subTotal = Math.round((subTotal + price) * 100) / 100.0;
        getView().setSubtotalAmount(String.valueOf(subTotal));
    }

    public void decreaseSubtotalCart(Double price) {
        subTotal = Math.round((subTotal - price) * 100) / 100.0;
        getView().setSubtotalAmount(String.valueOf(subTotal));
    }

    public interface View extends Presenter.View {

        void populateRecyclerView();

        void hideLoading();

        void showLoading();

        void showEmptyState();

        void showProductDetail(Product product);

        void attemptAddProduct(Product product);

        void showErrors();

        void setSubtotalAmount(String price);

        void increaseCartItemsBadge();

        void decreaseCartItemsBadge();

        void deleteItemBadge();

        void notifyCartAdapterItemRemoved(int position);

        void notifyCartAdapterItemChanged(int position);
    }

    public Product getCartProduct(int position) {
        return cartItems.get(position);
    }

    public Product getProduct(int position) {
        return mProducts.get(position);
    }

    public boolean cartIsEmpty() {
        return cartItems.isEmpty();
    }

    /**
     * Uses an exact, case-sensitive match. When no id matches it returns 0, so check existInCart
     * first.
     */
    public int getIndexForItem(String id) {
        for(int x = 0; x<cartItems.size();x++){
            if(cartItems.get(x).getId().equals(id)){
                return x;
            }
        }
        return 0;
    }

    /**
     * The badge counter changes only through the two methods below, never through cart edits in
     * this class.
     */
    public int getCartItemsCount() {
        return cartItemsCount;
    }

    public void increaseCartItemCount() {
        cartItemsCount++;
    }

    public void decreaseCartItemCount() {
        cartItemsCount--;
    }
}
