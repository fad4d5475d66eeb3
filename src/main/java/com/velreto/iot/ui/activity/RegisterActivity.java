/*
 * Handles sign-up by phone number. The user requests an SMS verification code and enters it
 * together with a password, and the form is then handed to RegisterPresent. The send button is
 * gated by the phone text and by isComplete. isComplete is cleared when a code is requested and
 * set again when the countdown finishes or the SMS request fails. SMS results arrive through an
 * SMSSDK event handler and are passed to handler, which maps error codes to messages and resets
 * the button. showData and showError display a registration result or a network error. The area
 * code shown and sent is read from SharedPref and defaults to 86.
 */
package com.velreto.iot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.velreto.iot.R;
import com.velreto.iot.model.RegisterRequestModel;
import com.velreto.iot.model.RegisterReturnModel;
import com.velreto.iot.present.RegisterPresent;
import com.velreto.iot.view.CountDownButton;
import com.velreto.iot.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import org.json.JSONObject;

import okio.ByteString;

public class RegisterActivity extends XActivity<RegisterPresent> {
    @BindView(R.id.phone_number_edt)
    EditText phoneNumberEdt;
    @BindView(R.id.code_edt)
    EditText codeEdt;
    @BindView(R.id.pwd_visible_iv)
    ImageView pwd_visible_iv;

    private boolean isPwdVisible;
    @BindView(R.id.pwd_edt)
    EditText pwdEdt;
    @BindView(R.id.send_btn)
    CountDownButton SendBtn;
    private ProgressView progressView;
    /**
     * This is false from a code request until the countdown ends or an SMS error is handled. While
     * it is false, typing a number does not re-enable the send button.
     */
    private boolean isComplete = true;//是否完成，用于点击按钮之后控制是否能够点击
    private RegisterRequestModel registerRequestModel;
    //地区选择
    @BindView(R.id.AreaCode)
    TextView AreaCode;
    //获取本地存储参数
    private SharedPref globalVariablesp;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        registerRequestModel = new RegisterRequestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initListener() {
        phoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //选择是否可以点击按钮
                if (s.toString().isEmpty()) {
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                    SendBtn.setText(R.string.RegisterVC_GetVerification);
                    SendBtn.setEnableCountDown(false);
                    SendBtn.setClickable(false);
                } else {
                    if (isComplete) {//是否进行了点击验证码
                        SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                        SendBtn.setEnableCountDown(true);
                        SendBtn.setClickable(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The button starts disabled until the first character is typed.
        SendBtn.setEnableCountDown(false);//先不可点击
        SendBtn.setClickable(false);//显示不给点击
        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNumberEdt.getText().toString().equals("")) {
                    progressView.failed(context.getResources().getString(R.string.RegisterVC_PhoneNumberEmpty));
                } else {//选择最近输入手机号进行发送
                    // It is cleared before the request, so later typing cannot re-enable the
                    // button while the code is pending.
                    isComplete = false;
                    SendBtn.setTextColor(getResources().getColor(R.color.color_edt_gray));
                    String phone = phoneNumberEdt.getText().toString().trim();
                    // The country code is the stored AreaCode as text, for example "86" when none
                    // was chosen.
                    sendCode(globalVariablesp.getInt("AreaCode",86) + "", phone);
                }
            }
        });
        //点击开始计时
        SendBtn.setOnCountDownTimerListener(new CountDownButton.OnCountDownTimerListener() {
            @Override
            public void onCountDownTimer() {
                // When the countdown finishes, the button becomes usable again.
                isComplete = true;
                SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                SendBtn.setText(R.string.RegisterVC_GetVerification);
            }
        });

    }

    /**
     * Requests a verification code for phone in the given country through SMSSDK. A success result
     * is only logged. On an error, data is treated as a Throwable whose message is parsed as JSON,
     * and a positive status with a non-empty detail is posted to handler, with status as what and
     * detail as obj. Any parsing failure, or a missing field, falls through to an empty message
     * with what 0.
     */
    public void sendCode(String country, String phone) {
        // 注册一个事件回调，用于处理发送验证码操作的结果（先注销上一次的，每个结果只处理一次）
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 请注意，此时只是完成了发送验证码的请求，验证码短信还需要几秒钟之后才送达
                    Log.i("RegisterActivity", "result=" + result);
                } else if (result == SMSSDK.RESULT_ERROR) {
                    Log.i("RegisterActivity", "result=" + result + ",data=" + data.toString() + ",event=" + event);
                    try {
                        ((Throwable) data).printStackTrace();
                        Throwable throwable = (Throwable) data;

                        JSONObject object = new JSONObject(throwable.getMessage());
                        //错误描述
                        String des = object.optString("detail");
                        //错误代码
                        int status = object.optInt("status");
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            Message message = Message.obtain();
                            message.obj = des;
                            message.what = status;
                            handler.sendMessage(message);
                            return;
                        }

                    } catch (Exception e) {
                    }
                    handler.sendEmptyMessage(0);   // no status and detail to map: the general SMS error
                }
            }
        });
        // 触发操作
        SMSSDK.getVerificationCode(country, phone);
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.RegisterVC_Title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The handler is created on the thread that builds the activity, so messages posted from the
     * SMS callback run their UI updates on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //按短信错误码显示对应提示
            switch (msg.what) {
                case 478:
                case 477:
                case 476:
                case 465:
                case 464:
                case 463:
                    progressView.failed(getString(R.string.RegisterVC_PhoneMessageOvertop));
                    break;
                case 462:
                case 467:
                case 472:
                    progressView.failed(getString(R.string.RegisterVC_PhoneMessageFrequently));
                    break;
                case 457:
                    progressView.failed(getString(R.string.RegisterVC_PhoneError));
                    break;
                default:
                    progressView.failed(getString(R.string.RegisterVC_PhoneMessageError));
            }
            isComplete = true;//发送验证码错误，可以再次发送
            SendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            SendBtn.setText(R.string.RegisterVC_GetVerification);
            // Every error also stops the countdown and restores the label, so a new code can be
            // requested at once.
            SendBtn.removeCountDown();
        }
    };

    @OnClick({R.id.AreaCode, R.id.pwd_visible_iv, R.id.register_sbt})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.AreaCode) {
            startActivity(new Intent(context, AreaCodeActivity.class));

        } else if (id == R.id.pwd_visible_iv) {
            // Each tap flips isPwdVisible and switches the field between the masked and the
            // visible password input types, changing the icon to match.
            isPwdVisible = !isPwdVisible;
            if (isPwdVisible) {
                pwd_visible_iv.setImageResource(R.mipmap.password_hide);
                pwdEdt.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pwd_visible_iv.setImageResource(R.mipmap.password_show);
                pwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            pwdEdt.setSelection(pwdEdt.length());
        } else if (id == R.id.register_sbt) {
            // The checks run in this order: phone, code, password presence, then password length.
            // The first failure shows its message and stops.
            if(phoneNumberEdt.getText().toString().trim().isEmpty()){
                progressView.failed(getString(R.string.RegisterVC_PhoneNumberEmpty));
                return;
            }
            if(codeEdt.getText().toString().trim().isEmpty()){
                progressView.failed(getString(R.string.RegisterVC_InputVerification));
                return;
            }
            if(pwdEdt.getText().toString().trim().isEmpty()){
                progressView.failed(getString(R.string.LoginVC_PasswordPlaceHolder));
                return;
            }
            // Length is counted without trimming and must be 6 to 16 characters inclusive, so 5
            // characters are rejected and 16 are accepted.
            if(pwdEdt.length() < 6||pwdEdt.length() > 16){
                progressView.failed(getString(R.string.RegisterVC_InputPassword));
                return;
            }
            // The phone text is sent untrimmed as both Username and LoginName, while the code is
            // trimmed.
            registerRequestModel.Username = phoneNumberEdt.getText().toString();
            registerRequestModel.LoginName = phoneNumberEdt.getText().toString();
            registerRequestModel.Password = pwdEdt.getText().toString();
            registerRequestModel.SMSCode = codeEdt.getText().toString().trim();
            registerRequestModel.Zone = globalVariablesp.getInt("AreaCode",86) + "";
            progressView.show();
            getP().register(registerRequestModel);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the SMS handlers here stops SMS results from reaching a destroyed screen.
        super.onDestroy();
        // 注销所有短信事件回调
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    protected void onResume() {
        // AreaCode is read on every resume, so a code picked in AreaCodeActivity is shown when the
        // user returns, for example "+86" by default.
        super.onResume();
        //地区选择
        AreaCode.setText("+"+globalVariablesp.getInt("AreaCode",86));
    }

    public void showError(NetError error) {
        // Any network error shows the same network-failure text, whatever error is passed.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(RegisterReturnModel response) {
        // State 0 means the user is registered. After the success animation, the trimmed phone is
        // saved as LoginName and UserName, result code 100 is set and the screen is closed.
        // Otherwise the server's Message is shown.
        if (response.State == 0) {
            progressView.success(response.Message).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    globalVariablesp.putString("LoginName",phoneNumberEdt.getText().toString().trim());
                    globalVariablesp.putString("UserName",phoneNumberEdt.getText().toString().trim());
                    // Only the password's SHA-256 digest is kept; refreshRegId checks that one is stored.
                    globalVariablesp.putString("pwd", ByteString.encodeUtf8(pwdEdt.getText().toString().trim()).sha256().hex());
                    setResult(100, new Intent());
                    Router.pop(context);
                }
            });
        } else {
            progressView.failed(response.Message);
        }
    }
}
