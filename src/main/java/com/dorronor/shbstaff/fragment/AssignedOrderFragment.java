/*
 * The orders the system dispatched to this staff member (is_paidan "1"), shown by OrderListActivity: the grab list
 * (staff/paotui/order/index, status 1) narrowed to those rows, with pull-to-refresh and load-more. Each row offers
 * reject (staff/waimai/order/cancel) and grab (staff/waimai/order/qiang, counting down to the dispatch's end); the
 * list reloads after either, on every resume and when a countdown ends. A row tap opens the order's detail.
 */
package com.dorronor.shbstaff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.adapter.OrderListAdapter;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.GrabOrder;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.OrderOperation;
import com.dorronor.shbstaff.utils.RejectOrder;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.StaffCallback;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two hooks, shows and titleRes, are what a subclass changes: TransferOrderFragment keeps the
 * loading, paging and actions here and only picks other rows and another title.
 */
public class AssignedOrderFragment extends Fragment {
    private TwinklingRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    /** The last page that brought rows. */
    private int page = 1;

    /** Whether this list shows the given row of the grab list. */
    protected boolean shows(Items item) {
        // Calling equals on the constant keeps a null is_paidan from throwing; such a row is not
        // shown.
        return "1".equals(item.is_paidan);
    }

    protected int titleRes() {
        return R.string.系统派单;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Sets the host activity's title each time the view is built.
        requireActivity().setTitle(titleRes());
        RecyclerView list = root.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(requireContext());
        // The adapter's listeners are Kotlin function types, so each lambda returns Unit.INSTANCE.
        adapter.setOnOperatorListener(operation -> {
            onOperation(operation);
            return Unit.INSTANCE;
        });
        adapter.setOnCountdownFinishListener(() -> {
            // refreshLayout is assigned further down; the lambda reads the field only when a
            // countdown ends, and a countdown needs loaded rows.
            refreshLayout.startRefresh();
            return Unit.INSTANCE;
        });
        adapter.setItemClickListener((position, item) -> {
            openDetail(item);
            return Unit.INSTANCE;
        });
        list.setAdapter(adapter);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                super.onRefresh(layout);
                // A refresh always restarts from page 1.
                loadOrders(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                // Load-more asks for the page after the last one that brought rows.
                loadOrders(page + 1);
            }
        });
        // Load-more starts by itself when the list is scrolled to its end.
        refreshLayout.setAutoLoadMore(true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 whenever the fragment resumes, for example after coming back from an
        // order's detail.
        refreshLayout.startRefresh();
    }

    /** Page 1 replaces the rows, a later page appends the ones this list shows. */
    private void loadOrders(final int pageNumber) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", pageNumber);
            // Status 1 asks for the grab list; the narrowing to this list's rows happens on the
            // client, in shows.
            params.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.requestStaff("staff/paotui/order/index", params.toString(), new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                // Both calls are made because either a refresh or a load-more may be running, so
                // whichever one started is ended; the rows stay as they were.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                List<Items> rows = new ArrayList<>();
                // Filtering is done per page, so a page whose rows are all of another kind adds
                // nothing even though the server sent rows.
                for (Items item : response.data.items) {
                    if (shows(item)) {
                        rows.add(item);
                    }
                }
                if (pageNumber == 1) {
                    adapter.clearItems();
                }
                // page follows the server's rows, not the shown ones. With page at 3, a load-more
                // that gets rows on page 4 sets page to 4 even if none of them are shown. An empty
                // page 4 leaves page at 3, so the next load-more asks for page 4 again.
                if (pageNumber == 1 || !response.data.items.isEmpty()) {
                    page = pageNumber;
                }
                adapter.addItems(rows);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The rows of these lists offer only grab and reject (OrderOperatorHelper: dispatched or transferred to me). */
    private void onOperation(OrderOperation operation) {
        if (operation instanceof GrabOrder) {
            // Grab and reject go to the takeout order endpoints; any other operation is ignored.
            postAction("staff/waimai/order/qiang", operation.getOrderId(), R.string.抢单成功);
        } else if (operation instanceof RejectOrder) {
            postAction("staff/waimai/order/cancel", operation.getOrderId(), R.string.拒接成功);
        }
    }

    private void postAction(String api, String orderId, final int successText) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog is dismissed on both the success path and the failure path.
        LoadingDialog.showDialog(getActivity());
        ShahuniaoApi.requestStaff(api, params.toString(), new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                ToastUtils.showToastRes(getActivity(), successText);
                // Reloads from page 1 so the list shows the order's state after the action.
                refreshLayout.startRefresh();
            }
        });
    }

    private void openDetail(Items item) {
        // A type of "waimai" opens the takeout detail; any other type, null included, opens the
        // run-order detail.
        Intent intent = new Intent(getContext(), "waimai".equals(item.type) ? TakeOutFoodOrderDetailActivity.class : RunOrderDetailActivity.class);
        intent.putExtra("order_id", item.order_id);
        startActivity(intent);
    }
}
