/*
 * Shows a paged list of mall products that can be redeemed with coins, and opens a bottom popup
 * where the user picks a specification combination and a quantity and then places an order.
 * Product pages come from a GET search request in loadData; the results go through updateView,
 * which either replaces the list (page 1) or appends to it via the refresh/load-more base class.
 * Tapping an in-stock item runs showPopUp, which builds one tag group per standard name of the
 * entity's first product. Each tag click updates selectedTag, and refreshPop then resolves the
 * matching Product into productid_choose. toCharge checks storid, selectedTag, tagCount and
 * productid_choose before posting the order, and after a successful order the state is reset and
 * the list is reloaded.
 */
package cn.gz.iletao.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.activity.LemeiMallActivity;
import cn.gz.iletao.adapter.MallproductsAdapter;
import cn.gz.iletao.base.LeYaoBaseActivity;
import cn.gz.iletao.model.LxProductListModel;
import cn.gz.iletao.model.Product;
import cn.gz.iletao.model.ProductStandard;
import cn.gz.iletao.net.entity.request.ChargeProductReq;
import cn.gz.iletao.net.entity.request.GetProductListReq;
import cn.gz.iletao.net.entity.response.ChargeProductResp;
import cn.gz.iletao.net.entity.response.GetProductListResp;
import cn.gz.iletao.utils.Constant;
import cn.gz.iletao.utils.DialogFactory;
import cn.gz.iletao.utils.TimeUtil;
import cn.gz.iletao.view.ProductListInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallProductListFragment extends RefreshAndLoadFragment implements ProductListInterface, MallproductsAdapter.OnItemClickListener {
    /**
     * Integer constant with package visibility; the shown code never reads it.
     */
    static final int ACTION_NONE = 0;
    private RecyclerView mRecyclerView;
    /**
     * Upper price bound sent with every search; a non-zero value also makes loadData drop entries
     * whose total stock is zero.
     */
    private double priceMax = 0L;
    /**
     * Read once when the fragment is constructed; an empty value stops onFragmentCreate from
     * sending any request.
     */
    private String areaId = Constant.getAreaId();
    /**
     * Purchase quantity driven by the plus/minus buttons and the text field; it starts at 1, never
     * drops below 1 through the buttons, and is not reset between popups.
     */
    private int tableNum = 1;
    private MallproductsAdapter mAdapter;
    private PopupWindow popupWindow;
    private TextView tv_cancharge;
    private TextView tv_price;
    private TextView tv_coins;
    private EditText et_table_num;
    private String coins;
    private LeYaoBaseActivity mainActivity;
    /**
     * Available products of the entity whose popup was opened last; the tag lookups in
     * sortProductByTag search this list.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Standards of the first available product; they decide which tag groups are built and which
     * list hasValue checks.
     */
    private List<ProductStandard> productStandards;

    private List<String> standartsName = new ArrayList<>();
    /**
     * Popup content height, set to three quarters of the screen height in onFragmentCreate.
     */
    private int popHeight;
    private String price = "";
    /**
     * Id of the product matched by the current tag selection; an empty string means there is no
     * match, and toCharge refuses to order in that case.
     */
    private String productid_choose = "";
    private String storid = "";

    /**
     * Current selection, mapping each standard name to its chosen value; because the key is the
     * name, choosing another value in the same group replaces the old one.
     */
    private Map<String, String> selectedTag = new HashMap<>();
    /**
     * Number of tag groups in the open popup; toCharge requires selectedTag to have exactly this
     * many entries.
     */
    private int tagCount;
    private String[] tmpchoose;

    /**
     * Arguments go into a Bundle so that onFragmentCreate reads the same price cap and coin text
     * after the fragment is recreated.
     */
    public static Fragment newInstance(double priceMax, String couns) {
        Bundle b = new Bundle();
        b.putDouble("priceMax", priceMax);
        b.putString("coins", couns);
        Fragment fragment = new MallProductListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Assumes the host is a LeYaoBaseActivity; any other host fails here with a
        // ClassCastException.
        mainActivity = (LeYaoBaseActivity) context;
    }


    @Override
    protected void onFragmentLoadMore() {
        // Load-more reuses the same area and price cap and asks for the base class's current page,
        // 100 items per page.
        loadMore(areaId, priceMax, this.getCurrentPage());
    }

    @Override
    void onRefreshData() {
        refresh(areaId, priceMax);
    }

    @Override
    protected void onFragmentCreate() {
        super.onFragmentCreate();
        Bundle b = getArguments();
        // The price cap and coin text from newInstance overwrite the field defaults here.
        priceMax = b.getDouble("priceMax");
        coins = b.getString("coins");
        mRecyclerView = getRecyclerView();
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MallproductsAdapter(getActivity());
        this.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Starts with load-more enabled; the base class is expected to change it as pages arrive.
        mAdapter.setHasMoreData(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without an area id no request is sent: the tip asks the user to choose an area first,
        // and an empty list is shown so the tip appears.
        if (areaId.equals("")) {
            setTip("请先在i乐摇App中选择商圈");
            showRefreshData(new ArrayList<LxProductListModel>());
        } else {
            setTip("很遗憾,目前还没有可兑换的商品,下次再来吧！");
            autoRefresh();
        }
        // Integer division happens first, so for a 1920-pixel-high screen this gives 1920 / 4 * 3
        // = 1440.
        popHeight = (getResources().getDisplayMetrics().heightPixels) / 4 * 3;
    }

    /**
     * Delays the first load by 600 ms, then starts the refresh indicator and loads page 1 with 100
     * items; it also runs again after a successful order.
     */
    private void autoRefresh() {
        getSwipeRefreshWidget().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the base class's currentState before loading; showError sets it back to 0.
                currentState = 2;
                getSwipeRefreshWidget().autoRefresh();
                loadData(areaId, priceMax, 1, 100);
            }
        }, 600);
    }


    @Override
    public void showError() {
        // Only resets currentState; the null check on the host does not change anything
        // afterwards.
        currentState = 0;
        if (mainActivity == null)
            return;
    }

    @Override
    public void refreshView(List<LxProductListModel> entities) {
        showRefreshData(entities);
    }

    @Override
    public void loadMoreView(List<LxProductListModel> entities) {
        showMoreData(entities);
    }


    //按下规格确定以后 随之遍历数据 查找合适的商品

    private boolean findPriceAndID() {
        for (Product tmp : products) {
            List<ProductStandard> prs = tmp.getProductStandards();
            for (int i = 0; i < prs.size(); i++) {
                if (prs.get(i).getStandardName().equals(tmpchoose[i])) {
                    price = tmp.getSalePrice();
                    productid_choose = tmp.getProductId();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new popup on every call. It records the store id, fills price, coins and stock from
     * the first available product, and builds one TagFlowLayout group per standard name with
     * duplicate values removed. It then wires the quantity controls and the order button, and
     * shows the popup centred while dimming the window.
     */
    private void showPopUp(View v, LxProductListModel entity) {
        storid = entity.getStoreId();
        final View layout = LayoutInflater.from(holder).inflate(R.layout.item_pop_charge, null);
        LinearLayout ll_item = (LinearLayout) layout.findViewById(R.id.ll_item);
        ViewGroup.LayoutParams lp_content = ll_item.getLayoutParams();
        lp_content.height = popHeight;
        ll_item.setLayoutParams(lp_content);
        tv_price = (TextView) layout.findViewById(R.id.item_pop_charge_needcoins);
        LinearLayout propertyContainer = (LinearLayout) layout.findViewById(R.id.property_container);
        tv_cancharge = (TextView) layout.findViewById(R.id.item_pop_charge_canchargenum);
        tv_coins = (TextView) layout.findViewById(R.id.item_pop_charge_coins);
        //规格 默认取第一个商品的规格
        products = entity.getAvailableProducts();
        // Returns early with no popup when the entity has no available products or the first one
        // has no standards; storid has already been set by then.
        if (products == null || products.size() <= 0) return;
        productStandards = products.get(0).getProductStandards();
        if (productStandards == null) return;
        // Shown price is the sale price times 100, rounded; for example a sale price of "1.5" is
        // shown as 150.0. A sale price that is not numeric throws here.
        tv_price.setText("乐淘币 :" + (double) Math.round(Double.valueOf(products.get(0).getSalePrice()) * 100));
        tv_coins.setText("剩余乐淘币 :" + coins);
        tv_cancharge.setText("剩余可兑换数 :" + products.get(0).getProductStock() + "件");
        //生成tagFloayout视图
        Map<String, List<ProductStandard>> stadards = new HashMap<>();
        final int size = productStandards.size();
        // Both the array and the group count are sized by the first product's standards, so
        // products with extra standard names add no groups.
        tmpchoose = new String[size];
        tagCount = size;
        // For each standard name of the first product, this collects every distinct value of that
        // name across all available products. setProductIndex records the index of the first
        // product that offered the value.
        for (int i = 0; i < size; i++) {
            stadards.put(productStandards.get(i).getStandardName(), new ArrayList<ProductStandard>());
            for (int j = 0; j < products.size(); j++) {
                for (ProductStandard sta : products.get(j).getProductStandards()) {
                    if (sta.getStandardName().equals(productStandards.get(i).getStandardName())) {
                        if (!hasValue(stadards, i, sta)) {
                            sta.setProductIndex(j);
                            stadards.get(productStandards.get(i).getStandardName()).add(sta);
                        }
                    }
                }
            }
        }
        // Values in the size group are sorted in descending numeric order, so "42" comes before
        // "38". Every value in that group must parse as an int, or the sort throws.
        if (stadards.get("尺寸") != null) {
            Collections.sort(stadards.get("尺寸"), new Comparator<ProductStandard>() {

                @Override
                public int compare(ProductStandard lhs, ProductStandard rhs) {
                    int lhsms = Integer.valueOf(lhs.getStandardValue());
                    int rhsms = Integer.valueOf(rhs.getStandardValue());
                    if (lhsms > rhsms) {
                        return -1;
                    } else if (lhsms < rhsms) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        // HashMap iteration decides the order of the groups, so it can differ from the order of
        // the product's standards.
        for (final String tag : stadards.keySet()) {
            final List<ProductStandard> productStandards = stadards.get(tag);
            ViewGroup item = (ViewGroup) LayoutInflater.from(holder).inflate(R.layout.item_property, null);
            final TagFlowLayout properLayout = (TagFlowLayout) item.findViewById(R.id.property_layout);
            ((TextView) item.findViewById(R.id.property_name)).setText(tag);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 6;
            // This anonymous adapter shadows the outer productStandards field with the group's own
            // list, so positions in the click listener refer to this group's values.
            properLayout.setAdapter(new TagAdapter<ProductStandard>(productStandards) {


                @Override
                public View getView(FlowLayout parent, int position, ProductStandard productStandard) {
                    TextView tv = (TextView) LayoutInflater.from(holder).inflate(R.layout.item_tv,
                            properLayout, false);
                    // Values of up to four characters are padded with four spaces on each side so
                    // that short tags get a wider chip.
                    if (productStandard.getStandardValue() != null && productStandard.getStandardValue().length() <= 4) {
                        tv.setText("    " + productStandard.getStandardValue() + "    ");
                    } else {
                        tv.setText(productStandard.getStandardValue());
                    }
                    return tv;
                }
            });
            properLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The checked state is read from the child view when the click is handled. A
                    // checked tag stores its name/value pair and an unchecked one removes the
                    // name. The product match is then recomputed.
                    if (((TagView) properLayout.getChildAt(position)).isChecked()) {
                        selectedTag.put(productStandards.get(position).getStandardName(), productStandards.get(position).getStandardValue());
                    } else {
                        selectedTag.remove(productStandards.get(position).getStandardName());
                    }
                    refreshPop();
                    // Returning false leaves the click open to further handling.
                    return false;
                }
            });
            propertyContainer.addView(item);
        }

        layout.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tableNum++;
                et_table_num.setText("" + tableNum);
            }
        });
        // Lowers the quantity only while it is above 1, so the buttons can never set it below 1.
        layout.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableNum > 1) {
                    tableNum--;
                    et_table_num.setText("" + tableNum);
                }
            }
        });
        et_table_num = (EditText) layout.findViewById(R.id.et_table_num);
        et_table_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Digits-only text is parsed into tableNum, and 0 is turned into 1. Any other text
                // is replaced with the last valid quantity; that setText runs this watcher again,
                // this time with digits.
                if (isNumeric(s.toString().trim())) {
                    tableNum = Integer.valueOf(s.toString().trim());
                    if (tableNum == 0)
                        tableNum = 1;
                } else
                    et_table_num.setText("" + tableNum);
            }
        });
        Glide.with(holder).load(products.get(0).getProductCover()).error(R.drawable.avatar).into((ImageView) layout.findViewById(R.id.iv_img));
        layout.findViewById(R.id.bt_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders the quantity shown in the text field, parsed again here, rather than the
                // tableNum field.
                toCharge(Integer.valueOf(et_table_num.getText().toString()));
            }
        });
        // Tapping the outer parent layout dismisses the popup if it is showing.
        layout.findViewById(R.id.item_pop_charge_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener below, which restores the window alpha and
                // clears the tag selection.
                popupWindow.dismiss();
                standartsName.clear();
            }
        });
        // Focusable so the quantity field can take keyboard input; outside touches close the
        // popup.
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.slide_inout_style);

        // 设置好参数之后再show
        int[] location = new int[2];

        v.getLocationOnScreen(location);
        v.getWidth();
        v.getHeight();
        // Centred on the window that contains the tapped view, with no offset.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each dismissal, whether from cancel, the outer tap, an outside touch or a
                // successful order, undims the window and empties selectedTag.
                backgroundAlpha(1.0f);
                selectedTag.clear();
            }
        });
        // Dims the activity window to 80% while the popup is open.
        backgroundAlpha(0.8f);
    }

    /**
     * Returns true if the list already built for the i-th standard name of the first product holds
     * a value equal to sta's value, so each value appears only once per group.
     */
    private boolean hasValue(Map<String, List<ProductStandard>> stadards, int i, ProductStandard sta) {
        for (ProductStandard s : stadards.get(productStandards.get(i).getStandardName())) {
            if (s.getStandardValue().equals(sta.getStandardValue()))
                return true;
        }
        return false;
    }

    /**
     * Finds the product that matches every selected name/value pair. With no match the price
     * labels keep their old values and productid_choose is cleared, so an order is refused until a
     * valid combination is chosen.
     */
    private void refreshPop() {
        Product p = sortProductByTag(selectedTag);
        if (p == null) {
            productid_choose = "";
            return;
        }
        // Uses the same times-100 rounding as the first product's price when the popup opened.
        tv_price.setText("乐淘币 :" + (double) Math.round(Double.valueOf(p.getSalePrice()) * 100));
        tv_coins.setText("剩余乐淘币 :" + coins);
        tv_cancharge.setText("剩余可兑换数 :" + p.getProductStock() + "件");
        productid_choose = p.getProductId();
    }

    /**
     * Checks run in order: a store id must exist, every tag group must have a selection, and a
     * product must match that selection. Only when all three pass does it POST an order with the
     * buyer id, product id, store id and quantity.
     */
    public void toCharge(int productNum) {
        if (storid.equals("")) {
            Toast.makeText(mainActivity, "无法获取到商店id", Toast.LENGTH_SHORT).show();
        } else if (selectedTag.size() != tagCount) {
            Toast.makeText(mainActivity, "请选择商品的" + tagCount + "个条件", Toast.LENGTH_SHORT).show();
        } else if (productid_choose.equals("")) {
            Toast.makeText(mainActivity, "暂无该规格组合的商品", Toast.LENGTH_SHORT).show();
        } else {
            ChargeProductReq req = new ChargeProductReq();
            req.setBuyerId(Constant.getUserid_letao());
            req.setProductId(productid_choose);
            req.setStoreId(storid);
            req.setProductNum(productNum);
            req.setKey("YOUR_API_KEY");
            executePostRequest(BuildConfig.SERVER + "/app/rest/thirdInterface/order/create", ChargeProductResp.class, req,
                    new Response.Listener<ChargeProductResp>() {
                        @Override
                        public void onResponse(ChargeProductResp response) {
                            System.out.println("----response-----" + response);
                            if (response == null) {
                                ((LeYaoBaseActivity) getActivity()).showToast("请求失败！");
                            } else {
                                // Each known negative code maps to its own message; code -4 shows
                                // the server's message, and any unknown code leaves the message
                                // empty.
                                if (!response.isSuccess()) {
                                    String error = "";
                                    if (response.getCode().equals("-1")) {
                                        error = "参数错误";
                                    } else if (response.getCode().equals("-2")) {
                                        error = "请先登录";
                                    } else if (response.getCode().equals("-3")) {
                                        error = "该商铺还未上线";
                                    } else if (response.getCode().equals("-4")) {
                                        error = response.getMsg();
                                    } else if (response.getCode().equals("-5")) {
                                        error = "选择的商铺异常";
                                    } else if (response.getCode().equals("-6")) {
                                        error = "库存不足";
                                    } else if (response.getCode().equals("-7")) {
                                        error = "乐淘币不足";
                                    } else if (response.getCode().equals("-8")) {
                                        error = "系统错误";
                                    } else if (response.getCode().equals("-9")) {
                                        error = "订单异常";
                                    }
                                    ((LeYaoBaseActivity) getActivity()).showToast(error);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity).setTitle("提示");
                                    builder.setMessage("恭喜您兑换成功");
                                    builder.setNeutralButton(R.string.dialog_action_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Resets the popup state, closes the dialog and the
                                            // popup, and reloads page 1. It also asks the host
                                            // activity, which must be a LemeiMallActivity, to
                                            // reload user info so the coin balance updates.
                                            tagCount = 0;
                                            storid = "";
                                            productid_choose = "";
                                            dialog.dismiss();
                                            popupWindow.dismiss();
                                            autoRefresh();
                                            ((LemeiMallActivity) mainActivity).getUserInfo();
                                        }
                                    }).create().show();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure only resets currentState through showError, and no
                            // message is shown.
                            showError();
                        }
                    });
        }
    }


    @Override
    public void onItemClick(View v, LxProductListModel entity, int productStock) {
        // Only items with stock above zero open the popup; otherwise a dialog reports that stock
        // is insufficient.
        if (productStock > 0) {
            showPopUp(v, entity);
        } else {
            DialogFactory.createSimpleOkErrorDialog(mainActivity, "提示", "商品库存不足").show();
        }
    }


    @Override
    public void onViewClick(String productId) {

        // Starts an explicit component with the clicked product id as an extra. If starting it
        // throws, for example because the component does not exist, a toast asks the user to
        // update the app.
        try {
            Intent intent = new Intent();
            intent.putExtra("productSortId", productId);
            final ComponentName comp = new ComponentName("cn.gz.iletao", "cn.gz.iletao.ui.SpecialBrowserActivity");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.LAUNCHER");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "请检查您的i乐淘app是否为最新版", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs the list update after the given delay on a Handler created on the calling thread. Page
     * 1 replaces the list and any other page is appended.
     */
    private void updateView(final List<LxProductListModel> entities, int delay, final int page) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    refreshView(entities);
                } else {
                    loadMoreView(entities);
                }
            }
        }, delay);
    }

    /**
     * Stores a new price cap, shows the host's progress dialog (the host must be a
     * LemeiMallActivity) and reloads from page 1.
     */
    public void checkData(double priceMax) {
        this.priceMax = priceMax;
        ((LemeiMallActivity) getActivity()).showProgressDialog();
        getSwipeRefreshWidget().autoRefresh();
        refresh(areaId, priceMax);
    }

    /**
     * Sends the product search with the area, page, price cap and page size. On success it may
     * hold the UI update back and filter by stock, then hands the list to updateView with the
     * request's page number.
     */
    private void loadData(String areaId, final double priceMax, final int pageNo, int pageSize) {
        final long current_time = TimeUtil.getCurrentTimeInmills();
        GetProductListReq req = new GetProductListReq();
        req.setAreaId(areaId);
        req.setPageNo(pageNo);
        req.setPriceMax(priceMax);
        req.setPageSize(pageSize);
        req.setKey("YOUR_API_KEY");
        executeGetRequest(BuildConfig.SERVER + "/app/rest/thirdInterface/product/search", GetProductListResp.class, req, new Response.Listener<GetProductListResp>() {
            @Override
            public void onResponse(GetProductListResp response) {
                System.out.println("-------METHOD_GETPRODUCTLIST---------" + response);
                getHolder().hideProgressDialog();
                int delay = 0;
                // 请求返回过快时延迟刷新界面
                if ((TimeUtil.getCurrentTimeInmills() - current_time) < 1000) {
                    delay = 1000;
                }
                if (response == null) {
                    ((LeYaoBaseActivity) getActivity()).showToast("请求失败！");
                } else {
                    if (!response.isSuccess()) {
                        ((LeYaoBaseActivity) getActivity()).showToast("请求失败");
                    } else {
                        List<LxProductListModel> tmp = response.getData().getResults();
                        // With a non-zero price cap, an entity is kept only when its available
                        // products' stock adds up to more than zero; stocks of 0 and 0 drop it,
                        // while 2 and 0 keep it.
                        if (priceMax != 0) {
                            List<LxProductListModel> tmpp = new ArrayList<>();
                            int stock;
                            for (LxProductListModel model : tmp) {
                                stock = 0;
                                for (Product p : model.getAvailableProducts()) {
                                    stock += p.getProductStock();
                                }
                                if (stock != 0) tmpp.add(model);
                            }
                            updateView(tmpp, delay, pageNo);
                        } else {
                            updateView(tmp, delay, pageNo);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is hidden on both success and failure, so checkData's dialog
                // always closes.
                getHolder().hideProgressDialog();
                showError();
            }
        });
    }

    public void loadMore(String areaId, final double priceMax, final int page) {
        loadData(areaId, priceMax, page, 100);
    }

    public void refresh(String areaId, double priceMax) {
        loadData(areaId, priceMax, 1, 100);

    }

    /**
     * True only for a non-empty string made only of ASCII digits 0 to 9, checked from the end. For
     * example "12" is true, while "-1", "1.5", "" and null are false. A digits-only string too
     * long for an int still passes.
     */
    public static boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = str.length(); --i >= 0; ) {
                int chr = str.charAt(i);
                if (chr < 48 || chr > 57) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 根据规格名和规格值 确定商品
     */
    private Product sortProductByTag(String tag, String value) {
        for (Product product : products) {
            for (ProductStandard ps : product.getProductStandards()) {
                if (ps.getStandardName().equals(tag) && ps.getStandardValue().equals(value))
                    return product;
            }
        }
        return products.get(0);
    }

    /**
     * 根据选择的规格列表来确定商品
     */
    private Product sortProductByTag(Map<String, String> map) {
        int count = map.keySet().size();
        int now = 0;
        for (Product product : products) {
            for (ProductStandard ps : product.getProductStandards()) {
                if (map.containsKey(ps.getStandardName())) {
                    if (ps.getStandardValue().equals(map.get(ps.getStandardName())))
                        now++;
                }
            }
            if (now == count)
                return product;
            now = 0;
        }
        return null;
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

}
