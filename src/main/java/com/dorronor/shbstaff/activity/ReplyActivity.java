/*
 * Loads one comment by its id, shows it, and lets the staff member send a reply to it. initData
 * reads the comment_id extra, requests the comment detail and sets up the photo grid. The detail
 * response fills the header views and stores the result in comment, which the grid's click handler
 * later reads to open the full photo list. Pressing confirm trims the typed text, rejects it when
 * empty, and sends it with the same id to the reply endpoint. A reply response whose error is "0"
 * sets result -1 (Activity.RESULT_OK) with a type extra and closes the screen.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.adapter.PicAdapter;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.CircleImageTransform;
import com.dorronor.shbstaff.widget.GridViewForScrollView;
import com.shahuniao.waimaistaff.R;

import com.bumptech.glide.Glide;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData uses views that only exist after the ButterKnife.bind call in initView, so initView
 * must have run before initData.
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.reply_content)
    EditText replyContentEt;
    @BindView(R.id.confirm_reply)
    TextView confirmReply;
    @BindView(R.id.evaluation_head)
    ImageView evaluationHead;
    @BindView(R.id.evaluation_name)
    TextView evaluationName;
    @BindView(R.id.evaluation_time)
    TextView evaluationTime;
    @BindView(R.id.evaluation_content)
    TextView evaluationContent;
    @BindView(R.id.evaluation_star)
    RatingBar evaluationStar;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.comment_pics)
    GridViewForScrollView commentPics;
    /**
     * Starts empty and is replaced by the intent extra in initData. If the extra is absent it
     * becomes null, and JSONObject.put with a null value then leaves comment_id out of both
     * request bodies.
     */
    String commentId = "";
    PicAdapter photoAdapter;
    String replyText = "";
    /**
     * Stays null until a detail response with error "0". The photo grid only gets items in that
     * same branch, so a tap on the grid can always read comment.photos.
     */
    Data comment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_reply);
        // Must follow setContentView, because binding looks up every annotated id in the inflated
        // layout and fails on any required view that is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.回复);
        commentId = getIntent().getStringExtra("comment_id");
        loadCommentDetail("staff/comment/detail", commentId);
        photoAdapter = new PicAdapter(this);
        commentPics.setAdapter(photoAdapter);
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReplyActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole photo list plus the tapped index under "page", so the viewer
                // receives both the list and the starting position.
                bundle.putStringArrayList("pics", comment.photos);
                intent.putExtras(bundle);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
    }

    private void loadCommentDetail(String url, String commentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed, and the request still goes out with whatever the
            // object already holds.
            jsonObject.put("comment_id", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onFailure only shows the network snackbar and leaves the progress view on screen.
        // onResponse reads response.body() as the StaffResponse and does all the UI work.
        ShahuniaoApi.getStaffCall(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable throwable) {
                SnackbarHelper.showSnackbar(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse data = response.body();
                    // Hidden for every response handled in onResponse, including server errors, but
                    // not in onFailure.
                    progressWheel.setVisibility(View.GONE);
                    // "0" marks success and any other code shows the server's message. A null body
                    // or null error throws, and the catch below toasts and logs the exception.
                    if (data.error.equals("0")) {
                        comment = data.data;
                        evaluationName.setText(data.data.member_name);
                        evaluationContent.setText(data.data.content);
                        // score must be an integer string. For example, "4" sets progress 4, while
                        // "4.5" throws NumberFormatException after name and content are already
                        // set, so time, avatar and photos are skipped.
                        evaluationStar.setProgress(Integer.parseInt(data.data.score));
                        evaluationTime.setText(AppUtils.formatTimestampString(data.data.dateline, "yyyy-MM-dd HH:mm"));
                        // Appending "" turns a null member_face into the text "null" instead of
                        // passing null on.
                        Glide.with(ReplyActivity.this).load(data.data.member_face + "").transform(new CircleImageTransform(ReplyActivity.this)).into(evaluationHead);
                        // An empty list hides the grid. A null list throws here and ends in the
                        // catch.
                        if (data.data.photos.size() == 0) {
                            commentPics.setVisibility(View.GONE);
                        } else {
                            photoAdapter.setPaths(data.data.photos);
                        }
                    } else {
                        SnackbarHelper.showSnackbar(confirmReply, data.message, confirmReply);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * Same body shape as the detail request plus the reply text. There is no progress view to hide
     * on this path.
     */
    private void submitReply(String url, String commentId, String replyText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_id", commentId);
            jsonObject.put("reply", replyText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.getStaffCall(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable throwable) {
                SnackbarHelper.showSnackbar(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse data = response.body();
                    if (data.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("type", getString(R.string.回复评论成功));
                        // The caller gets the success string under "type".
                        ReplyActivity.this.setResult(RESULT_OK, intent);
                        EventBus.getDefault().post(getString(R.string.回复评论成功), "reply_ok");
                        // Reached only on error "0". Any other code keeps the screen and its typed
                        // text, so the reply can be edited and sent again.
                        finish();
                    } else {
                        SnackbarHelper.showSnackbar(confirmReply, data.message, confirmReply);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * The generated binder routes both ids here through debouncing listeners. Any other id falls
     * through to default and does nothing.
     */
    @OnClick({R.id.title_back, R.id.confirm_reply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_reply:
                // Trimming makes whitespace-only input count as empty. For example, "   " becomes
                // "" and is rejected before any request is sent.
                replyText = replyContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(replyText)) {
                    SnackbarHelper.showSnackbar(confirmReply, getString(R.string.回复内容不能为空), confirmReply);
                    return;
                }
                submitReply("staff/comment/reply", commentId, replyText);
                break;
            default:
                break;
        }

    }
}
