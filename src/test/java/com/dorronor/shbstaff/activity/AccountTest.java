/*
 * Drives the account screens as a user would, by typing into fields, clicking views, answering
 * popups and feeding back activity results, and then checks the outcome by calling the staff API
 * directly rather than trusting the screen. newStaff builds each account through that same API
 * (image code, SMS code, combine, login) and stores its token in Hawk and Api.TOKEN, so screens
 * opened afterwards act as that staff. smsCode and imageCode read the codes the server actually
 * issued. setUp must run TestApp.startServer before anything else, because it points the app at a
 * fresh server and drops the last test's screens and event bus subscribers.
 */
package com.dorronor.shbstaff.activity;

import static com.dorronor.shbstaff.TestApp.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.TestApp;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.shahuniao.waimaistaff.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StaffServer;

/** Sign-up, password reset, the account screens and settings; account jobs run on a fresh staff account of the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static, so numbers keep growing across the tests of this class: the first newStaff gives
     * 13700000001, the next 13700000002.
     */
    private static int accounts;
    private StaffServer server;
    /**
     * Phone of the account made by the last newStaff; tests that read it must call newStaff first.
     */
    private String mobile;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        // Every test starts signed out; only newStaff puts a token back.
        Api.TOKEN = "";
    }

    @Test
    public void registerTakesImageAndSmsCodesAndCreatesTheAccount() {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.register_user_name, "Lee");
        // smsCode types the phone, passes the image-code popup and returns the SMS code the server
        // issued, which then fills the code box.
        type(a, R.id.login_user_code, smsCode(a, R.id.register_user_phone, "13600000001"));
        type(a, R.id.login_user_pwd, "abc123");
        type(a, R.id.login_user_again_pwd, "abc123");
        click(a, R.id.tv_chooseCity);
        // Choosing a city opens an alert dialog; its positive button takes the city the dialog
        // offers.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(a, R.id.tv_chooseCity).equals("安徽省-合肥市"));
        click(a, R.id.register_btn);
        // The screen finishes only once the register call is accepted; the login below then proves
        // the account really exists with that password.
        await(a::isFinishing);
        assertEquals("0", login("13600000001", "abc123").error);
    }

    @Test
    public void registerSkillsShowAsPickedHoweverTheirRowsAreRedrawn() {
        RegisterActivity a = open(RegisterActivity.class);
        for (String title : new String[]{"保洁", "维修"}) {
            Items skill = new Items();
            skill.cate_id = skill.title = title;
            a.skillItems.add(skill);
        }
        a.skillAdapter.setItems(a.skillItems);
        // Picks position 0; the adapter must then mark that item as chosen.
        a.skillGv.performItemClick(null, 0, 0);
        // The same row view is bound to position 0 and then to position 1, as a recycling list
        // does; the close mark must follow the item, not stay from the earlier bind.
        View row = a.skillAdapter.getView(0, null, a.skillGv);
        a.skillAdapter.getView(0, row, a.skillGv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.skill_close).getVisibility());
        a.skillAdapter.getView(1, row, a.skillGv);
        assertEquals(View.GONE, row.findViewById(R.id.skill_close).getVisibility());
    }

    @Test
    public void forgotPasswordSetsANewOneAndReturnsToLogin() {
        newStaff("Fay");
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class);
        type(a, R.id.update_user_code, smsCode(a, R.id.update_user_phone, mobile));
        type(a, R.id.update_user_pwd, "654321");
        type(a, R.id.update_user_again_pwd, "654321");
        click(a, R.id.update_btn);
        // A reset password leads to the login screen with no stored token, and the new password
        // works against the server.
        assertTrue(TestApp.next() instanceof NewLoginActivity);
        assertNull(Hawk.get("token"));
        assertEquals("0", login(mobile, "654321").error);
    }

    @Test
    public void accountScreenShowsTheStaffAndANameEditedFromIt() {
        newStaff("Ann");
        UserManagerActivity account = open(UserManagerActivity.class);
        await(() -> shown(account, R.id.user_name).equals("Ann"));
        // The title row opens a menu screen whose set_name row starts the name editor.
        click(account, R.id.user_title_layout);
        click(TestApp.next(), R.id.set_name);
        Activity edit = TestApp.next();
        type(edit, R.id.set_name_et, "Bob");
        click(edit, R.id.title_right);
        // The account screen shows the saved name without being reopened, and the editor closes
        // itself.
        await(() -> shown(account, R.id.user_name).equals("Bob"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void accountRowsOpenNothingWhileTheAccountCouldNotBeFetched() {
        newStaff("Ned");
        // A token the server refuses; its refusal text is fetched first so the screen can be
        // checked for that exact message.
        Api.TOKEN = "0-expired";
        String refusal = call("staff/account/index", "").message;
        UserManagerActivity a = open(UserManagerActivity.class);
        seen(a, refusal);
        click(a, R.id.set_identity);
        // With no account loaded, tapping the identity row must start no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void newMobileTakesTheImageAndSmsCodes() {
        newStaff("Max");
        // The current mobile is the extra the screen reads.
        UpdateMobileActivity a = open(UpdateMobileActivity.class, "mobile", mobile);
        type(a, R.id.update_user_code, smsCode(a, R.id.update_user_phone, "13600000003"));
        click(a, R.id.register_btn);
        await(a::isFinishing);
        assertEquals("13600000003", account().mobile);
    }

    @Test
    public void bankPickedFromTheServersListIsSaved() {
        newStaff("Ida");
        SetBankActivity a = open(SetBankActivity.class);
        // Waits for the bank list to arrive; its first entry is shown by default.
        await(() -> shown(a, R.id.bank).equals("中国工商银行"));
        click(a, R.id.choose_bank);
        ((ListView) popup().getContentView().findViewById(R.id.bank_list)).performItemClick(null, 1, 1);
        type(a, R.id.holder, "Ida");
        type(a, R.id.number, "6222020200112233445");
        // Idles the main looper once so ButterKnife's click debounce from the earlier click is
        // reset before ok_btn is clicked; the same idle recurs between clicks below.
        await(() -> true);
        click(a, R.id.ok_btn);
        await(a::isFinishing);
        assertEquals("中国建设银行", account().account_info.account_title);
    }

    @Test
    public void identityPhotoFromTheGalleryIsUploaded() throws IOException {
        // The verify object from newStaff is the extra the identity screen needs.
        SetIdentityActivity a = open(SetIdentityActivity.class, "verify", newStaff("Eve").verify);
        type(a, R.id.true_name, "Eve");
        type(a, R.id.user_card, "340104199001011234");
        pickCard(a, R.id.woman, new byte[] {1, 2, 3});
        click(a, R.id.ok_btn);
        await(a::isFinishing);
        assertEquals("0", account().verify.verify);
    }

    @Test
    public void identityPhotoTakenAfterAGalleryPickIsTheOneUploaded() throws IOException {
        SetIdentityActivity a = open(SetIdentityActivity.class, "verify", newStaff("Uma").verify);
        type(a, R.id.true_name, "Uma");
        type(a, R.id.user_card, "340104199001011234");
        pickCard(a, R.id.woman, new byte[] {1, 2, 3});
        // A second pick replaces the first; the bytes downloaded below must be the second ones.
        pickCard(a, R.id.man, new byte[] {4, 5, 6});
        click(a, R.id.ok_btn);
        await(a::isFinishing);
        Request photo = new Request.Builder().url(account().verify.id_photo).build();
        // Downloads the photo from the URL the server stored and compares it byte for byte.
        assertArrayEquals(new byte[] {4, 5, 6}, io(() -> new OkHttpClient().newCall(photo).execute().body().bytes()));
    }

    /** Opens the photo popup, takes the camera or gallery option and returns a file with these bytes. */
    private static void pickCard(Activity a, int option, byte[] bytes) throws IOException {
        // Each call writes its own file, named after the option id, so a later pick never
        // overwrites an earlier one.
        click(a, R.id.add_card);
        popup().getContentView().findViewById(option).performClick();
        File photo = new File(a.getCacheDir(), "card" + option + ".png");
        Files.write(photo.toPath(), bytes);
        // Answers the started picker intent with RESULT_OK and a file URI, as the gallery or
        // camera would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> true);
    }

    @Test
    public void faceFromTheGalleryIsUploadedAndShown() throws IOException {
        BaseDataActivity a = open(BaseDataActivity.class, "verify", newStaff("Kim").verify);
        ImageView head = a.findViewById(R.id.head);
        Drawable before = head.getDrawable();
        click(a, R.id.set_head);
        popup().getContentView().findViewById(R.id.woman).performClick();
        File photo = new File(a.getCacheDir(), "face.png");
        // A real 8x8 PNG, because the screen decodes the picked image and shows it in head.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits for a new drawable, not just a non-null one, since head may already have a
        // placeholder.
        await(() -> head.getDrawable() != null && head.getDrawable() != before);
        assertFalse(account().face.isEmpty());
    }

    @Test
    public void workStatusToggleIsSentToTheServer() {
        newStaff("Tom");
        SettingActivity a = open(SettingActivity.class);
        // A new staff starts at rest; one click on remind must switch the state on the server to
        // "1" and change the label.
        await(() -> shown(a, R.id.work_status).equals(a.getString(R.string.休息)));
        click(a, R.id.remind);
        seen(a, a.getString(R.string.开始工作));
        assertEquals("1", account().status);
    }

    @Test
    public void speechEngineIsShutDownWhenReplacedAndWhenTheScreenCloses() {
        newStaff("Gus");
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        ((ToggleButton) a.findViewById(R.id.speech)).setChecked(false);
        click(a, R.id.speech);
        TextToSpeech first = a.tts;
        // Two more clicks, off then on, each after an idle so the debounce lets them through;
        // turning speech on again must shut the first engine and keep the new one.
        for (int i = 0; i < 2; i++) {
            await(() -> true);
            click(a, R.id.speech);
        }
        assertTrue(shadowOf(first).isShutdown());
        assertFalse(shadowOf(a.tts).isShutdown());
        // Destroying the screen must shut the current engine as well.
        c.destroy();
        assertTrue(shadowOf(a.tts).isShutdown());
    }

    @Test
    public void phoneLinkOnAHelpPageOpensTheDialerWithThatNumber() {
        WhatSpeechActivity a = open(WhatSpeechActivity.class, "url", server.url() + "/page/help");
        WebView web = a.findViewById(R.id.web);
        // Calls the page's web view client as WebView would for a tel: link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800000000");
        assertEquals("tel:13800000000", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        newStaff("Sam");
        // Kept to ask the server, after logout, whether this token still works.
        String token = Api.TOKEN;
        click(open(SettingActivity.class), R.id.exit_login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.next() instanceof NewLoginActivity);
        assertEquals("", Api.TOKEN);
        assertNull(Hawk.get("token"));
        // The server now answers "101" to the old token, so logout ended the session there and not
        // only on the device.
        Api.TOKEN = token;
        assertEquals("101", call("staff/account/index", "").error);
    }

    @Test
    public void registerRefusesDifferentPasswordsAndAWrongImageCode() {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.register_user_name, "Lee");
        type(a, R.id.register_user_phone, "13600000002");
        type(a, R.id.login_user_code, "123456");
        type(a, R.id.login_user_pwd, "abc123");
        type(a, R.id.login_user_again_pwd, "abc124");
        click(a, R.id.register_btn);
        // The mismatch is shown on the screen itself, without a dialog or a server call.
        seen(a, a.getString(R.string.两次密码输入不一致));
        assertNull(ShadowDialog.getLatestDialog());
        click(a, R.id.verification);
        // A suffix of "0" makes the entered image code wrong; the server then drops its code and
        // sends no SMS.
        imageCode("0");
        await(() -> server.imageCode() == null);
        assertNull(server.smsCode("13600000002"));
    }

    @Test
    public void accountEditsRefuseAWrongSmsCodeAndAMissingPhoto() {
        Data user = newStaff("Ray");
        UpdateMobileActivity phone = open(UpdateMobileActivity.class, "mobile", mobile);
        type(phone, R.id.update_user_phone, "13600000004");
        type(phone, R.id.update_user_code, "000000");
        click(phone, R.id.register_btn);
        // The server's refusal text for the wrong SMS code is what the screen must show.
        seen(phone, "短信验证码错误");
        SetIdentityActivity identity = open(SetIdentityActivity.class, "verify", user.verify);
        type(identity, R.id.true_name, "Ray");
        type(identity, R.id.user_card, "340104199001011234");
        // No photo was picked, so the identity form must refuse before sending.
        click(identity, R.id.ok_btn);
        seen(identity, identity.getString(R.string.请填写正确的信息));
        assertFalse(phone.isFinishing() || identity.isFinishing());
        assertEquals("3", account().verify.verify);
    }

    private Data newStaff(String name) {
        // Eight-digit zero-padded counter after 137: accounts 12 gives 13700000012.
        mobile = String.format("137%08d", ++accounts);
        // Asks for an image code through the app's cookie jar; the body is read only to complete
        // the call.
        io(() -> new OkHttpClient.Builder().cookieJar(BaseApplication.getCookieJar()).build().newCall(new Request.Builder()
                .url(server.url() + "/api.php").post(new FormBody.Builder().add("API", "magic/verify").build()).build()).execute().body().bytes());
        // sendsms needs the image code the server just issued.
        call("magic/sendsms", json("mobile", mobile, "img_code", server.imageCode()));
        // combine registers the staff with the SMS code the server sent to that mobile.
        call("staff/entry/combine", json("uname", name, "mobile", mobile, "passwd", StaffServer.PASSWORD, "city_id", "0551",
                "sms_code", server.smsCode(mobile)));
        Data user = login(mobile, StaffServer.PASSWORD).data;
        // Stores the user and token where the screens read them, so screens opened next act as
        // this staff.
        Hawk.put("user", user);
        Hawk.put("token", user.token);
        Api.TOKEN = user.token;
        return user;
    }

    /**
     * The account as the server sees it for the current Api.TOKEN.
     */
    private static Data account() {
        return call("staff/account/index", "").data;
    }

    private static StaffResponse login(String mobile, String passwd) {
        return call("staff/entry/login", json("mobile", mobile, "passwd", passwd));
    }

    /**
     * Synchronous call; the reply body is parsed as a StaffResponse.
     */
    private static StaffResponse call(String api, String data) {
        return io(() -> ShahuniaoApi.getStaffCall(api, data).execute().body());
    }

    /**
     * Any exception becomes an AssertionError so the test fails at that step.
     */
    private static <T> T io(Callable<T> task) {
        try {
            return task.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Arguments are key, value pairs: json("a", "1") gives {"a":"1"}; an odd count throws at kv[i
     * + 1].
     */
    private static String json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o.toString();
    }

    /**
     * Only the first pair of extras is used, and extra[0] must be a String key; setup runs the
     * screen through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Serializable... extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extra.length > 0) {
            intent.putExtra((String) extra[0], extra[1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicking verification opens the image-code popup; imageCode("") enters the right code, and
     * the wait lasts until the server has an SMS code for this phone.
     */
    private String smsCode(Activity a, int phoneId, String phone) {
        type(a, phoneId, phone);
        click(a, R.id.verification);
        imageCode("");
        await(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    private void imageCode(String suffix) {
        // Waits until the popup shows and the server has made a code, then types that code plus
        // the suffix and confirms.
        await(() -> popup() != null && popup().isShowing() && server.imageCode() != null);
        ((EditText) popup().getContentView().findViewById(R.id.ImagecodeEd)).setText(server.imageCode() + suffix);
        popup().getContentView().findViewById(R.id.trueButton).performClick();
    }

    /**
     * The latest popup of the application, which may still be one an earlier step opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls until some visible text view on the screen shows this text, failing after await's
     * 15-second limit.
     */
    private static void seen(Activity a, String text) {
        await(() -> TestApp.visibleTexts(a).contains(text));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
