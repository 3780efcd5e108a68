/*
 * The chat of one order: lists the order's messages, oldest first, and sends the typed text, then
 * lists them again. Opened through start by AppUtils.openChatForMessage (the chat list) and
 * openChatForItems (the order list). Rows are MessageBeans shown by MessageAdapter.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.adapter.MessageAdapter;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.BaseResponse;
import com.dorronor.shbstaff.model.MessageListBean;
import com.dorronor.shbstaff.utils.ApiClient;
import com.dorronor.shbstaff.utils.ApiResultCallback;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.shahuniao.waimaistaff.R;

/**
 * Depends on BaseActivity.onCreate calling initView before initData. initView sets the content
 * view and finds chatList, which initData then wires to the adapter before the first load.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Read once in initData and sent as order_id with both the load request and the send request.
     */
    private String orderId;
    private RecyclerView chatList;
    private EditText chatInput;
    private MessageAdapter adapter;

    /**
     * Opens the chat of orderId; an empty title shows the order id instead.
     */
    public static void start(Context context, String orderId, String title) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("title", title);
        // Starting from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_chat);
        chatList = findViewById(R.id.chat_list);
        chatInput = findViewById(R.id.chat_input);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.chat_send).setOnClickListener(v -> sendText());
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_name)).setText(TextUtils.isEmpty(title) ? orderId : title);
        adapter = new MessageAdapter(this);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(adapter);
        // Messages load only here and after a send; the list does not refresh on resume.
        loadMessages();
    }

    private void loadMessages() {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        // The load sends only {"order_id": …}, and ApiResultCallback parses the reply body into
        // BaseResponse<MessageListBean>.
        ApiClient.requestSilently(this, Api.GET_ORDER_MSG, data.toString(), false, new ApiResultCallback<BaseResponse<MessageListBean>>() {
            @Override
            public void onSuccess(String tip, BaseResponse<MessageListBean> result) {
                // A non-zero error or a missing payload shows the server's message and keeps the
                // current rows.
                if (result.error != 0 || result.data == null || result.data.items == null) {
                    ToastUtils.showToast(ChatActivity.this, tip);
                    return;
                }
                // Replaces the whole list rather than merging, so a reload after a send shows each
                // message once.
                adapter.clearItems();
                adapter.addItems(result.data.items);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() > 0) {
                    // Scrolls to the last, newest row: with 12 messages, that is position 11.
                    chatList.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(ChatActivity.this, getString(R.string.网络出了点小问题));
            }
        });
    }

    /**
     * Sends the trimmed text (nothing for an empty box); once the server takes it, the box is
     * cleared and the messages are listed again.
     */
    private void sendText() {
        // The text is trimmed first, so "  hi " sends "hi" and a box of spaces sends nothing.
        String text = chatInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("content", text);
        ApiClient.requestSilently(this, Api.SEND_TEXT_MSG, data.toString(), true, new ApiResultCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(String tip, BaseResponse<Object> result) {
                if (result.error != 0) {
                    ToastUtils.showToast(ChatActivity.this, tip);
                    return;
                }
                // The box is cleared only after the server accepts the text; on an error or a
                // failure the text stays for another try.
                chatInput.setText("");
                // Reloads the full list so the sent message appears from the server's copy.
                loadMessages();
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(ChatActivity.this, getString(R.string.网络出了点小问题));
            }
        });
    }
}
