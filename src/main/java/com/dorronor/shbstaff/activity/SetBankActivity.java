/*
 * Lets a staff user pick a bank from a server-supplied list in a drop-down popup, enter the holder
 * name and account number, and save them. initData first calls submitAccount with empty values to
 * load the bank list. The response to that call fills the adapter and creates popupWindow, and
 * initData also pre-fills the form from the stored user's account info. Clicking choose_bank
 * toggles the popup, and the popupShowing flag and the arrow icon follow it. ok_btn checks the
 * three fields, then calls submitAccount with real values, which on success returns RESULT_OK and
 * finishes.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.adapter.BankAdapter;
import com.dorronor.shbstaff.model.AccountInfo;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.shahuniao.waimaistaff.R;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetBankActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.arrow)

    ImageView arrow;
    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;
    @BindView(R.id.holder)
    EditText holder;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.ok_btn)
    Button okBtn;
    /**
     * userData comes from the stored "user" value in initData; accountInfo is read again inside
     * the list callback to decide whether to preselect a default bank.
     */
    Data userData;
    AccountInfo accountInfo;

    /**
     * True from showAsDropDown until dismissPopup; the choose_bank click uses it to decide between
     * opening and closing.
     */
    boolean popupShowing = false;
    View contentView;
    ListView listView;
    BankAdapter bankAdapter;
    /**
     * Replaced by the server list on load; onItemClick indexes it by position, so it must hold the
     * same items the adapter shows.
     */
    List<Items> banks = new ArrayList<>();
    /**
     * bankValue is the bank code sent as account_type; it comes from the saved account, the first
     * list item or the user's pick.
     */
    String bankValue;
    String bankTitleText;
    String holderText;
    String numberText;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.title_back, R.id.choose_bank, R.id.ok_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.choose_bank:
                // Before the bank list arrives popupWindow is still null, so a click on
                // choose_bank does nothing.
                if (popupShowing) {
                    dismissPopup();
                } else if (popupWindow != null) {
                    arrow.setImageResource(R.mipmap.arrowup);
                    popupWindow.showAsDropDown(chooseBank);
                    popupShowing = true;
                }

                break;

            case R.id.ok_btn:
                holderText = holder.getText().toString().trim();
                numberText = number.getText().toString().trim();
                bankTitleText = bank.getText().toString().trim();
                // Any empty field shows an error snackbar anchored on number and sends no request.
                if (TextUtils.isEmpty(holderText) || TextUtils.isEmpty(numberText) || TextUtils.isEmpty(bankTitleText)) {
                    SnackbarHelper.showSnackbar(number, getResources().getString(R.string.资料填写不正确), number);
                    return;
                }
                // bankValue goes out as account_type and the visible bank title as account_title;
                // numberText is non-empty here, so the request carries a body and takes the save
                // branch.
                submitAccount("staff/account/account_set", bankValue, holderText, numberText, bankTitleText);

                break;
        }
    }

    /**
     * Any touch that reaches the activity closes an open bank popup before the default handling
     * runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismissPopup();
        return super.onTouchEvent(event);

    }

    /**
     * Acts only when the popup is really showing, so the flag and the arrow icon are reset only on
     * an actual dismiss.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupShowing = false;
            arrow.setImageResource(R.mipmap.arrowdown);
            popupWindow.dismiss();
        }
    }


    /**
     * Stays null until the bank list response arrives; every use checks for null first.
     */
    PopupWindow popupWindow;

    @Override
    public void initData() {

        // Empty account values make this a list request, sent before the title and fields are set
        // up.
        submitAccount("staff/account/account_set", "", "", "", "");

        titleName.setText(R.string.开户行设置);
        // The stored "user" value is cast to Data; its account_info drives pre-filling.
        userData = Hawk.get("user");
        accountInfo = userData.account_info;
        // A saved account is recognised by a non-empty account_name; keeping its account_value
        // lets OK save again without reselecting a bank.
        if (!TextUtils.isEmpty(accountInfo.account_name)) {
            bank.setText(accountInfo.account_title);
            holder.setText(accountInfo.account_name);
            number.setText(accountInfo.account_number);
            bankValue = accountInfo.account_value;
        }

        // The list view is inflated once here; the PopupWindow that wraps it is built only when
        // the list response comes back.
        contentView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        listView = contentView.findViewById(R.id.bank_list);
        bankAdapter = new BankAdapter(this);
        listView.setAdapter(bankAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick copies the title to the label and the code to bankValue, then closes the
                // popup.
                bank.setText(banks.get(position).title);
                bankValue = banks.get(position).title_value;
                bankTitleText = banks.get(position).title;
                dismissPopup();
            }
        });


    }

    // An empty account only loads the bank list; otherwise the account is saved.
    private void submitAccount(String url, String account_type, String account_name, String account, String account_title) {
        // The four arguments are handed to jsonObject under the keys the server expects.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account_type", account_type);
        jsonObject.addProperty("account_name", account_name);
        jsonObject.addProperty("account", account);
        jsonObject.addProperty("account_title", account_title);
        String json = "";
        // Only a non-empty account sends the body: initData passes "" so json stays "", while OK
        // with number "123" sends the serialized object.
        if (!account.equals("")) {
            json = jsonObject.toString();
        }
        ShahuniaoApi.getStaffCall(url, json).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On failure of the call, only a network-error snackbar is shown; the state is
                // left unchanged.
                SnackbarHelper.showSnackbar(number, getResources().getString(R.string.网络出了点小问题), number);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // The server signals success with error equal to "0"; any other value shows
                    // its message.
                    if (staffResponse.error.equals("0")) {

                        // The captured account argument tells the list load apart from a save.
                        if (account.equals("")) {
                            banks = staffResponse.data.items;
                            bankAdapter.setItems(banks);
                            // With no saved account the first bank becomes the default; an empty
                            // list throws at get(0) and ends in the catch below.
                            if (TextUtils.isEmpty(accountInfo.account_name)) {
                                bank.setText(banks.get(0).title);
                                bankValue = banks.get(0).title_value;
                            }
                            // The popup takes the width of chooseBank at this moment and wraps its
                            // height; creating it here is what enables the choose_bank toggle.
                            popupWindow = new PopupWindow(contentView, chooseBank.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

                        } else {

                            // A successful save reports RESULT_OK to the caller and closes the
                            // screen.
                            setResult(RESULT_OK);
                            finish();
                        }

                    } else {
                        SnackbarHelper.showSnackbar(number, staffResponse.message, number);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }


            }
        });
    }

}
