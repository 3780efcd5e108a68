/*
 * Shows the staff member's messages in two tabs. Tab 1 pages notification items into a ListView
 * inside refreshLayout, and tab 2 pages chat messages into a RecyclerView inside srlRefresh;
 * switchTab swaps the llDef and llQun containers. initView binds the views, then initData requests
 * the first notification page and wires the refresh, load-more, scroll and click listeners.
 * Notification pages flow from requestItems into items and then messageAdapter, and chat pages
 * flow from loadMessages into chatAdapter. Both lists read and advance the same page field, and a
 * successful markAsRead reloads the notification list from page 1.
 */
package com.dorronor.shbstaff.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.adapter.MessageAdapter;
import com.dorronor.shbstaff.adapter.MessageItemAdapter;
import com.dorronor.shbstaff.model.BaseResponse;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.MessageBean;
import com.dorronor.shbstaff.model.MessageListBean;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ApiClient;
import com.dorronor.shbstaff.utils.ApiResultCallback;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shahuniao.waimaistaff.R;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {


    private static final String TAG = "jyw";
    /**
     * True while tab 2 is showing; only switchTab changes it.
     */
    private boolean qunSelected = false;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_chat_title)
    TextView mTvChatTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_message)
    LinearLayout noMessage;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rvChatMessage)
    RecyclerView rvChatMessage;
    @BindView(R.id.ll_qun)
    LinearLayout llQun;
    @BindView(R.id.ll_def)
    LinearLayout llDef;

    /**
     * Renders the notification list. On every successful page it is handed the whole accumulated
     * items list, not just the new rows.
     */
    MessageItemAdapter messageAdapter;

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                StringBuffer buffer = new StringBuffer();
                for (Items item : items) {
                    if (item.is_read.equals("0")) {
                        buffer.append(item.msg_id + ",");
                    }
                }
                markAsRead("staff/mesg/read", buffer.toString());
                break;

        }
    }

    /**
     * Tab 1 highlights titleName and shows llDef, and any other value highlights mTvChatTitle and
     * shows llQun. The selected title gets the underline drawable, 17sp text and white; the other
     * gets 16sp and the unselected colour.
     */
    private void switchTab(int tab) {
        Drawable drawable = getDrawable(R.drawable.msgtitle_bottom_line);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its minimum size before it is attached to either title.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (tab == 1) {
            titleName.setCompoundDrawables(null, null, null, drawable);
            mTvChatTitle.setCompoundDrawables(null, null, null, null);
            titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTvChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleName.setTextColor(ContextCompat.getColor(this, R.color.white));
            mTvChatTitle.setTextColor(ContextCompat.getColor(this, R.color.msglist_unselected_textcolor));
            llDef.setVisibility(View.VISIBLE);
            llQun.setVisibility(View.GONE);
            qunSelected = false;
        } else {
            titleName.setCompoundDrawables(null, null, null, null);
            mTvChatTitle.setCompoundDrawables(null, null, null, drawable);
            titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTvChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleName.setTextColor(ContextCompat.getColor(this, R.color.msglist_unselected_textcolor));
            mTvChatTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            llDef.setVisibility(View.GONE);
            llQun.setVisibility(View.VISIBLE);
            qunSelected = true;
        }
        // Resets the shared page counter, so the next loadMessages call asks for page 1 and clears
        // chatAdapter before adding.
        page = 1;
        srlRefresh.autoRefresh();
    }

    /**
     * Shared by both lists: requestItems and loadMessages each send it as the page to fetch, so a
     * value advanced on one tab carries over to the other.
     */
    int page = 1;
    /**
     * Accumulates notification items across pages. List clicks index into it by position, so it
     * must keep the order that was given to messageAdapter.
     */
    List<Items> items = new ArrayList<>();

    /**
     * Empties the accumulated items before asking for page 1, so a reload never appends onto old
     * rows. Used on first load, on pull-to-refresh and after each successful markAsRead.
     */
    private void reloadItems() {
        if (items.size() != 0) {
            items.clear();
        }
        page = 1;
        requestItems("staff/mesg/items", page);
    }

    /**
     * Gates scroll-to-bottom paging of the notification list: off while a page is requested, on
     * again when a page with rows (or a failure) comes back.
     */
    boolean canLoadMore = true;

    @Override
    public void initData() {
        super.initData();
        // Requests the first notification page. It touches messageList and the refresh views, so
        // initView must already have bound them.
        reloadItems();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadItems();
            }
        });
        titleName.setText(R.string.消息提示);
        titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        mTvChatTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(2);
            }
        });
        mTvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id makes markAsRead add is_all "1", so this marks every message read at
                // once.
                markAsRead("staff/mesg/read", "");
            }
        });
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh on the chat tab restarts at page 1, which makes loadMessages
                // replace the chat list instead of appending.
                page = 1;
                Log.d(TAG, "onRefresh: 请求数据" + page);
                loadMessages();
            }
        });

        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This second listener advances page before loading. The result is then appended,
                // because page is no longer 1.
                page++;
                Log.d(TAG, "onRefresh: 请求数据" + page);
                loadMessages();
            }
        });
        chatAdapter = new MessageAdapter(this);
        rvChatMessage.setLayoutManager(new LinearLayoutManager(this));
        rvChatMessage.setAdapter(chatAdapter);
        // Chat item clicks go to onMessageItemClick with the position and the clicked MessageBean.
        chatAdapter.setItemClickListener((position, messageBean) -> onMessageItemClick(position, messageBean));
        messageAdapter = new MessageItemAdapter(MessageActivity.this);
        messageList.setAdapter(messageAdapter);
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Paging starts only when scrolling stops with the last row visible. For
                    // example, with 20 rows the last visible position must be 19.
                    if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                        Log.d("112233", "ok");
                        if (canLoadMore) {
                            page++;
                            requestItems("staff/mesg/items", page);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only unread items (is_read "0") send a read request; clicking an already read
                // item sends nothing.
                if (items.get(position).is_read.equals("0")) {
                    markAsRead("staff/mesg/read", items.get(position).msg_id);
                }
            }
        });
    }

    private MessageAdapter chatAdapter;

    /**
     * Sends the shared page value as {"page": n}. Page 1 replaces the chat list and later pages
     * append to it.
     */
    private void loadMessages() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.requestSilently(this, "staff/waimai/msg/getmsgstatic", jsonObject.toString(), true, new ApiResultCallback<BaseResponse<MessageListBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }

            @Override
            public void onSuccess(String tip, BaseResponse<MessageListBean> result) {
                super.onSuccess(tip, result);
                if (page == 1) {
                    // Clearing only on page 1 keeps earlier pages when the load-more listener
                    // fetches page 2 or later.
                    chatAdapter.clearItems();
                }
                List<MessageBean> list = result.data.items;
                // A null or empty list adds nothing, so the rows already shown stay in place.
                if (list != null && list.size() > 0) {
                    chatAdapter.addItems(list);
                } else {
                    if (page == 1) {
                    }
                }

                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Logs the order id and hands the MessageBean to AppUtils.openChatForMessage; it always
     * returns null.
     */
    private Unit onMessageItemClick(Integer position, MessageBean messageBean) {
        Log.d(TAG, "initData: 点击了某一项" + messageBean.getOrder_id());
        AppUtils.openChatForMessage(this, messageBean);


        return null;
    }

    /**
     * Fetches one notification page from api. Scroll paging is off and the ListView disabled, which
     * also stops item clicks, until a response is handled; a page with rows, or a failure, turns
     * paging on again.
     */
    private void requestItems(String api, int pageIndex) {
        canLoadMore = false;
        messageList.setEnabled(false);
        JsonObject reqBody = new JsonObject();
        reqBody.addProperty("page", pageIndex);
        ShahuniaoApi.getStaffCall(api, reqBody.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(messageList, getString(R.string.网络出了点小问题), null);
                canLoadMore = true;
                messageList.setEnabled(true);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    StaffResponse rb = response.body();
                    if (rb.error.equals("0")) {
                        // An empty first page only shows noMessage and enables the list. Otherwise
                        // noMessage is hidden, the page is appended to items and the full list is
                        // given to the adapter; pages of 10 and 10 leave 20 rows.
                        if (rb.data.items.size() == 0 && pageIndex == 1) {
                            noMessage.setVisibility(View.VISIBLE);
                            messageList.setEnabled(true);
                            return;
                        } else {
                            noMessage.setVisibility(View.GONE);
                            items.addAll(rb.data.items);
                            messageAdapter.setItems(items);
                            canLoadMore = rb.data.items.size() > 0;
                        }
                    } else {
                        // Any error code other than "0" shows the server's message and keeps the
                        // rows already listed.
                        SnackbarHelper.showSnackbar(messageList, rb.message, null);
                    }
                    messageList.setEnabled(true);
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null field, shows a
                    // generic toast, is written to the exception log and enables the list again.
                    messageList.setEnabled(true);
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * Sends msg_id, and an empty id also sends is_all "1". On success the notification list is
     * reloaded from page 1 to pick up the new read flags; on failure only a snackbar is shown.
     */
    private void markAsRead(String api, String msgId) {
        JsonObject reqBody = new JsonObject();
        reqBody.addProperty("msg_id", msgId);
        if (TextUtils.isEmpty(msgId)) {
            reqBody.addProperty("is_all", "1");
        }
        ShahuniaoApi.getStaffCall(api, reqBody.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(messageList, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse rb = response.body();
                    if (rb.error.equals("0")) {
                        reloadItems();
                    } else {
                        SnackbarHelper.showSnackbar(messageList, rb.message, null);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }
}
