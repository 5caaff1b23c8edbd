/*
 * Shows a commerce's product catalogue beside a shopping cart inside one horizontally scrolled
 * container, acting as the view for CommerceProductsPresenter. The presenter owns all product and
 * cart data, and the activity redraws the list adapters when the presenter reports changes through
 * the View methods. Buying a product adds a new cart row or increases an existing one, then
 * updates the subtotal and the toolbar badge. The cart panel is reached only by scrolling the
 * container in code from the toolbar cart icon, never by swiping. Layout-dependent setup is
 * delayed until the container has been measured.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.data.model.Commerce;
import com.gardalin.pagodirecto.data.model.Product;
import com.gardalin.pagodirecto.interactor.CommerceProductsInteractor;
import com.gardalin.pagodirecto.presenter.CommerceProductsPresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.adapter.CommerceProductsRecyclerViewAdapter;
import com.gardalin.pagodirecto.view.adapter.ProductsCartRecyclerViewAdapter;
import com.gardalin.pagodirecto.view.widget.BadgeDrawable;
import com.gardalin.pagodirecto.view.widget.LockableHorizontalScrollView;

public class CommerceProductsActivity extends BaseActivity implements CommerceProductsPresenter.View {

    @BindView(R.id.btn_detail_buy)
    Button mainButton;

    @BindView(R.id.product_list)
    RecyclerView recyclerView;

    @BindView(R.id.cart_list)
    RecyclerView cartListRecyclerView;

    @BindView(R.id.scroll_horizontal)
    LockableHorizontalScrollView scrollHorizontal;
    @BindView(R.id.scroll_container)
    LinearLayout scrollContainer;
    @BindView(R.id.container_hide_cart)
    LinearLayout containerShowCart;
    @BindView(R.id.container_main)
    LinearLayout containerMain;

    @BindView(R.id.product_detail)
    LinearLayout productDetail;

    @BindView(R.id.product_image)
    ImageView productImage;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_description)
    TextView productDescription;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.btn_cart_send)
    Button btnCartSent;
    @BindView(R.id.btn_cart_pay)
    Button btnCartPay;
    @BindView(R.id.sub_total_amount)
    TextView subTotalAmount;
    @BindView(R.id.cart_items_count_label)
    TextView cartItemsCountLabel;

    /**
     * True while the scroller sits on the cart panel. Only cartIconClick changes it, and it
     * decides which way the next toggle scrolls.
     */
    private boolean isShowingCart = false;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.content_toolbar)
    AppBarLayout appBarLayout;

    private CommerceProductsPresenter presenter;
    /**
     * Replaced with a new badge showing the presenter's count each time the options menu is
     * prepared. The badge methods write into it, so the menu must already be prepared before a
     * product is added.
     */
    BadgeDrawable badge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerce_products);
        ButterKnife.bind(this);

        // The commerce arrives as JSON under the "COMMERCE" intent extra. The same object goes to
        // the presenter's constructor and to setCommerce.
        Commerce commerce = new Gson().fromJson(getIntent().getStringExtra("COMMERCE"), Commerce.class);
        presenter = new CommerceProductsPresenter(new CommerceProductsInteractor(new PagoDirectoClient()),commerce);
        presenter.setView(this);
        presenter.setCommerce(commerce);

        // Posting to the container runs this after the container has been laid out, so its
        // measured width and height are real values when the panel widths are computed. The
        // adapters, and therefore the product request, are also delayed until then.
        scrollContainer.post(new Runnable() {
            @Override
            public void run() {
                setupScrollViews();
                setUpMainView();
            }
        });
    }

    private void setupScrollViews() {
        // Each LinearLayout child gets a fixed pixel width equal to its weight's share of this
        // sum, and the container's full measured height. For example, with a weight sum of 2, a
        // child of weight 1 and a width of 1080, the child becomes 540 wide. This lets each panel
        // fill the scroll viewport.
        float scrollViewContainerWeightSum = scrollContainer.getWeightSum();

        for (int i = 0; i < scrollContainer.getChildCount(); i++) {
            if (scrollContainer.getChildAt(i) instanceof LinearLayout) {
                LinearLayout childLayout =
                (LinearLayout) scrollContainer.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                childLayout.getLayoutParams();
                // Children that are not LinearLayouts are skipped and keep their own layout
                // params.
                float widthRatio = (params.weight / scrollViewContainerWeightSum);
                childLayout.setLayoutParams(new LinearLayout.LayoutParams(new
                Double(scrollContainer.getMeasuredWidth() * widthRatio).intValue(),
                        scrollContainer.getMeasuredHeight()));
            }
        }

        //Disable scroll by hand
        scrollHorizontal.setScrollingEnabled(false);
    }


    /**
     * Sets up the toolbar first, then the product adapter, which also asks the presenter for
     * products, and then the cart adapter.
     */
    private void setUpMainView() {
        setUpToolbar();
        setupRecyclerView();
        setupCart();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs whenever the menu is prepared, so the badge is rebuilt from the presenter's count.
        badge = Util.CustomView.setActionBarBadgeCount(this, String.valueOf(presenter.getCartItemsCount()), menu, R.id.action_cart);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            cartIconClick();
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    /**
     * Switches between the product panel on the left and the cart panel on the right. The
     * container_hide_cart overlay is shown only while the cart is visible, and clicking it calls
     * this same toggle to scroll back.
     */
    private void cartIconClick() {
        if (isShowingCart) {
            scrollHorizontal.fullScroll(View.FOCUS_LEFT);
            isShowingCart = false;
            containerShowCart.setVisibility(View.GONE);
        } else {
            scrollHorizontal.fullScroll(View.FOCUS_RIGHT);
            isShowingCart = true;
            containerShowCart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(CommerceProductsActivity.this);
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open product detail. Only when no detail is shown does it
        // leave the activity.
        if (productDetail.getVisibility() == View.VISIBLE){
            productDetail.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
            finish();
            // After finishing, CommerceActivity is opened with a fade transition.
            Util.goToActivityFade(this, new Intent(this, CommerceActivity.class));
        }

    }


    @Override
    public Context context() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showErrors() {
    }

    @Override
    public void populateRecyclerView() {
        // Redraws the whole product list from the presenter's data. The cast relies on
        // setupRecyclerView having attached a CommerceProductsRecyclerViewAdapter.
        CommerceProductsRecyclerViewAdapter adapter = (CommerceProductsRecyclerViewAdapter) recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProductDetail(Product product) {
        // Loads the product photo into the detail image, with product_default_image as the
        // fallback drawable.
        Util.CustomView.setGlidePhoto(product.getPhotoUrl(),this,productImage,R.drawable.product_default_image);
        productName.setText(product.getName());
        productDescription.setText(product.getDescription());
        productPrice.setText(String.valueOf(product.getPrice()));
        mainButton.setText(getResources().getString(R.string.action_buy));
        productDetail.setVisibility(View.VISIBLE);
        // The detail panel takes the list's place, and mainButton is relabelled so a click buys
        // the product shown.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setSubtotalAmount(String amount) {
        subTotalAmount.setText(amount);
    }

    @Override
    public void notifyCartAdapterItemChanged(int position) {
        ProductsCartRecyclerViewAdapter adapter = (ProductsCartRecyclerViewAdapter) cartListRecyclerView.getAdapter();
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyCartAdapterItemRemoved(int position) {
        ProductsCartRecyclerViewAdapter adapter = (ProductsCartRecyclerViewAdapter) cartListRecyclerView.getAdapter();
        adapter.notifyItemRemoved(position);
        // The rows below rebind, so their buttons act on their new positions.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }

    @Override
    public void increaseCartItemsBadge() {
        // The presenter holds the count and the badge only displays it, so both must change
        // together here.
        presenter.increaseCartItemCount();
        showCartItemsCount();
    }

    @Override
    public void decreaseCartItemsBadge() {
        presenter.decreaseCartItemCount();
        showCartItemsCount();

    }

    @Override
    public void deleteItemBadge() {
        // Lowers the count like decreaseCartItemsBadge.
        presenter.decreaseCartItemCount();
        showCartItemsCount();
    }

    /** Shows the presenter's count on the badge and on the cart's item-count label. */
    private void showCartItemsCount() {
        badge.setCount(String.valueOf(presenter.getCartItemsCount()));
        cartItemsCountLabel.setText(getResources().getString(R.string.txt_cart_items_count, presenter.getCartItemsCount()));
    }

    private void setUpToolbar() {
        ActionBar actionBar = Util.CustomView.setupToolbar(this, toolbar, appBarLayout, containerMain);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_back);
        }
        titleToolbar.setText(getResources().getString(R.string.title_activity_commerce_products));
    }

    @OnClick(R.id.container_hide_cart)
    public void hideCart() {
        cartIconClick();
    }

    @OnClick(R.id.btn_detail_buy)
    public void mainButton(View v) {
        // Adds whatever product the presenter currently marks as current, via the same path as
        // attemptAddProduct.
        Product currentProduct = presenter.getCurrentProduct();
        attemptAddProduct(currentProduct);
    }

    @Override
    public void attemptAddProduct(Product currentProduct){
        ProductsCartRecyclerViewAdapter adapter = (ProductsCartRecyclerViewAdapter) cartListRecyclerView.getAdapter();
        // A new product goes into the cart as its own Product instance, built from the same values
        // with 1 in the argument after the rating. The catalogue object is therefore not stored in
        // the cart.
        if (!presenter.existInCart(currentProduct.getId())){
            Product cartProduct = new Product(currentProduct.getId(),currentProduct.getUpdatedAt(),currentProduct.getCreatedAt(),
                    currentProduct.getName(),currentProduct.getPhotoUrl(),currentProduct.getPrice(),currentProduct.getDescription(),
                    currentProduct.getCommerce(),currentProduct.getRating(),1,currentProduct.getV(),currentProduct.getStatus());
            presenter.addProductToCart(cartProduct);
            // The insert position assumes addProductToCart appends at the end. For example, with 2
            // rows already present, the count becomes 3 and row 2 is inserted and scrolled to.
            adapter.notifyItemInserted(presenter.getProductCartRowsCount()-1);
            cartListRecyclerView.scrollToPosition(presenter.getProductCartRowsCount()-1);
            presenter.increaseSubtotalCart(cartProduct.getPrice());
            increaseCartItemsBadge();
        }else{
            // For a product already in the cart, its row is found by id, the subtotal grows by
            // that row's price, the row's details are increased, and only that row is redrawn. The
            // badge counts units, not rows, so buying one product twice gives one row and a badge
            // of 2.
            int index = presenter.getIndexForItem(currentProduct.getId());
            //Update count items and amount
            presenter.increaseSubtotalCart(presenter.getCartProduct(index).getPrice());
            presenter.increaseCartItemDetails(index);
            notifyCartAdapterItemChanged(index);
            increaseCartItemsBadge();
        }
    }

    /**
     * The adapter must be attached before loadProducts, because populateRecyclerView casts the
     * list's adapter when the presenter reports data.
     */
    private void setupRecyclerView() {
        // Setup Recycler View
        CommerceProductsRecyclerViewAdapter adapter = new CommerceProductsRecyclerViewAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
        // Populate data
        loadProducts();
    }

    /**
     * The cart adapter reads its rows from the same presenter. attemptAddProduct and the notify
     * methods cast this adapter.
     */
    private void setupCart() {
        // Setup Cart List
       ProductsCartRecyclerViewAdapter adapter = new ProductsCartRecyclerViewAdapter(this, presenter);
        cartListRecyclerView.setAdapter(adapter);
    }

    private void loadProducts() {
        presenter.getProducts();
    }

}
