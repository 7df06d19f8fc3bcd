/*
 * Shows the account-and-security page: it colours its custom top bar from configuration, lists
 * which third-party accounts are bound, and lets the user bind or unbind three of them or open the
 * password screen. initView sizes and colours the bar, hides the password row for some accounts,
 * then calls refreshAccountBindings, which fills the rows from UserAccountManager. A click on a
 * bindable row goes through bindOrUnbindAccount, which asks for confirmation only before unbinding
 * and refreshes the rows again after a successful reply. The unbindConfirmed flag carries the
 * confirmation across the one recursive call that follows the dialog.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.userBindOtherBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.account2.UserAccountManager;
import callback.DataCallback;
import click.ClickUtils;
import toast.ToastUtils;

//账号与安全
public class UserSafetyActivity extends BaseActivity {

    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.wx_name)
    TextView wx_name;
    @BindView(R.id.wx_line)
    View wx_line;
    @BindView(R.id.wx_right_icon)
    View wx_right_icon;
    @BindView(R.id.wx_layout)
    RelativeLayout wx_layout;
    @BindView(R.id.qq_name)
    TextView qq_name;
    @BindView(R.id.qq_line)
    View qq_line;
    @BindView(R.id.qq_right_icon)
    View qq_right_icon;
    @BindView(R.id.qq_layout)
    RelativeLayout qq_layout;
    @BindView(R.id.wb_name)
    TextView wb_name;
    @BindView(R.id.wb_line)
    View wb_line;
    @BindView(R.id.wb_right_icon)
    View wb_right_icon;
    @BindView(R.id.third_layout)
    LinearLayout third_layout;
    @BindView(R.id.wb_layout)
    RelativeLayout wb_layout;
    @BindView(R.id.apple_name)
    TextView apple_name;
    @BindView(R.id.harmony_name)
    TextView harmony_name;
    @BindView(R.id.btn_password_layout)
    RelativeLayout btn_password_layout;

    /**
     * Set only by the confirmation dialog's success callback and cleared as soon as the request is
     * sent, so every unbind asks exactly once.
     */
    private boolean unbindConfirmed = false;
    @Override
    protected String ActivityTitle() {
        return "账号与安全";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_safety_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_user_safety_older_layout;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected void initView() {
        setupNavigationBarBehavior(findViewById(R.id.layout_setting_content));
        ScreenUtils.setImmersiveStatusBar(this);
        // view1 acts as a spacer under the immersive status bar, so its height is set to the
        // status bar height stored on readApp.
        ViewGroup.LayoutParams mviewLayoutParams = view1.getLayoutParams();
        mviewLayoutParams.height = readApp.staBarHeight;
        view1.setLayoutParams(mviewLayoutParams);
        //判断顶部标题颜色是否是主题色
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            // When the configured toolbar colour is the theme colour, both bar views take
            // dialogColor and the title and back icon keep their layout colours.
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
        } else {
            //通过传递进来的字符串获得一个颜色值
            view1.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            // A gray theme (themeGray == 1) overrides only the spacer with dialogColor and leaves
            // the bar itself in the configured colour.
            if(themeData.themeGray == 1){
                view1.setBackgroundColor(dialogColor);
            }
            // With a non-theme bar colour, the title and back arrow are tinted with dialogColor
            // instead.
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }

        // A white bar, e.g. toolbar_bg "#FFFFFF", would hide light status icons, so dark ones are
        // requested.
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            //顶部背景为白色时，需要手动设置状态栏图标颜色
            ScreenUtils.setStatusBarDarkIcons(this);
        }
        String mobile = getAccountInfo().getMobile();
        // The password row is hidden for hybrid logins and for accounts without a mobile number,
        // since the password screen is handed that number as forgetPhone.
        if (UserAccountManager.hybridLoggedIn || StringUtils.isEmpty(mobile)){
            btn_password_layout.setVisibility(View.GONE);
        }

        refreshAccountBindings();
    }

    @OnClick({R.id.wx_layout, R.id.qq_layout, R.id.wb_layout, R.id.btn_password_layout,R.id.left_back})
    public void onClick(View view) {
        // Drops clicks that ClickUtils treats as too fast, before any dialog or request starts.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.wx_layout:
                // The arrow's visibility also works as the enable switch: refreshAccountBindings
                // hides it when the account's uType is 3, and then the wx row does nothing. A
                // bound account picks unbind, otherwise bind, both with platform code "3".
                if (wx_right_icon.getVisibility() == View.VISIBLE) {
                    if (UserAccountManager.getInstance().isWechatBound()){
                        bindOrUnbindAccount("3", "unbind",UserAccountManager.getInstance().getWxCode(), UserAccountManager.getInstance().getWxName());
                    }else {
                        bindOrUnbindAccount("3", "bind",UserAccountManager.getInstance().getWxCode(), UserAccountManager.getInstance().getWxName());
                    }
                }
                break;
            case R.id.qq_layout:
                // Same rule with code "2" and uType 2 for the qq row.
                if (qq_right_icon.getVisibility() == View.VISIBLE) {
                    if (UserAccountManager.getInstance().isQqBound()){
                        bindOrUnbindAccount("2", "unbind",UserAccountManager.getInstance().getQqCode(), UserAccountManager.getInstance().getQqName());
                    }else {
                        bindOrUnbindAccount("2", "bind",UserAccountManager.getInstance().getQqCode(), UserAccountManager.getInstance().getQqName());
                    }

                }
                break;
            case R.id.wb_layout:
                // Same rule with code "1" and uType 1 for the wb row.
                if (wb_right_icon.getVisibility() == View.VISIBLE) {
                    if (UserAccountManager.getInstance().isWeiboBound()){
                        bindOrUnbindAccount("1", "unbind",UserAccountManager.getInstance().getWbCode(), UserAccountManager.getInstance().getWbName());
                    }else {
                        bindOrUnbindAccount("1", "bind",UserAccountManager.getInstance().getWbCode(), UserAccountManager.getInstance().getWbName());
                    }

                }
                break;
            case R.id.btn_password_layout:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // isForgetOrRegist 3 and, when account info exists, the mobile number as
                // forgetPhone are the extras handed to NewRegisterActivity2.
                bundle.putInt("isForgetOrRegist", 3);
                if (getAccountInfo()!=null){
                    bundle.putString("forgetPhone",getAccountInfo().getMobile());
                }
                intent.putExtras(bundle);
                intent.setClass(mContext, NewRegisterActivity2.class);
                startActivity(intent);
                break;
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定/解绑第三方账号
     * @param platform 平台类型
     * @param Operation "bind" 或 "unbind"
     * @param pp 第三方账号标识
     * @param puserName 第三方账号名称
     */
    private void bindOrUnbindAccount(String platform,String Operation,String pp,String puserName){

        // First pass of an unbind: it shows the confirmation dialog and returns. Confirming calls
        // this method again with the same arguments and the flag set, which skips this block.
        // Binding never asks.
        if ("unbind".equals(Operation) && !unbindConfirmed){
            customEasyDalog(this,dialogColor,"","取消","确定要解除绑定吗？","确定",true, new DataCallback<Object>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object data) {
                    //已确认，再次调用时不再弹窗
                    unbindConfirmed = true;
                    //执行上传解绑操作
                    bindOrUnbindAccount(platform,Operation,pp,puserName);
                }

                @Override
                public void onFail(Object data) {

                }

            },null);
            return;
        }
        // Cleared before the request so that the next unbind asks again, whatever the outcome of
        // this one.
        unbindConfirmed = false;


        // Operation is passed through as "bind" or "unbind"; pp and puserName are
        // UserAccountManager's stored code and name for the clicked platform.
        UserAccountManager.getInstance().bindOtherAccount(mContext, platform, pp, puserName, Operation,
                new DataCallback<userBindOtherBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(userBindOtherBean userBindOther) {
                        // A null result on success shows nothing and leaves the rows as they are.
                        // Otherwise the server message, or "设置成功" when it is empty, is shown and
                        // the rows are rebuilt from UserAccountManager.
                        if (userBindOther!=null){
                            ToastUtils.show(StringUtils.isEmpty(userBindOther.getMsg())?"设置成功": userBindOther.getMsg());
                            refreshAccountBindings();
                        }
                    }

                    @Override
                    public void onFail(userBindOtherBean userBindOther) {
                        // Every failure path shows a toast and falls back to "操作失败" when the
                        // result or its message is missing.
                        if (userBindOther!=null){
                            if (StringUtils.isEmpty(userBindOther.getMsg())){
                                ToastUtils.show("操作失败");
                            }else{
                                ToastUtils.show(userBindOther.getMsg());
                            }
                        }else {
                            ToastUtils.show("操作失败");
                        }
                    }
                });
    }

    private  void refreshAccountBindings(){
        // The third-party block is shown only when the FenceSetting open_single_phone flag is
        // true; the rows below are filled either way.
        third_layout.setVisibility(readApp.configBean.FenceSetting.open_single_phone ? View.VISIBLE : View.GONE);
        // With no account info, the labels keep whatever text the layout gives them.
        if (UserAccountManager.accountInfo!=null) {
            int uType = UserAccountManager.accountInfo.getuType();
            if (UserAccountManager.getInstance().isWechatBound()){
                wx_name.setText(UserAccountManager.getInstance().getWxName());
            }else{
                wx_name.setText("未绑定");
            }
            // INVISIBLE rather than GONE keeps the row's layout unchanged while disabling the row,
            // since onClick acts only when the arrow is VISIBLE.
            wx_right_icon.setVisibility(uType == 3 ? View.INVISIBLE : View.VISIBLE);

            if (UserAccountManager.getInstance().isQqBound()){
                qq_name.setText(UserAccountManager.getInstance().getQqName());
            }else{
                qq_name.setText("未绑定");
            }
            qq_right_icon.setVisibility(uType == 2 ? View.INVISIBLE : View.VISIBLE);

            if (UserAccountManager.getInstance().isWeiboBound()){
                wb_name.setText(UserAccountManager.getInstance().getWbName());
            }else{
                wb_name.setText("未绑定");
            }
            wb_right_icon.setVisibility(uType == 1 ? View.INVISIBLE : View.VISIBLE);

            //苹果，鸿蒙
            if (UserAccountManager.getInstance().isAppleBound()){
                // The apple and harmony rows only display bound names; they have no arrow and no
                // click handling on this screen.
                apple_name.setText(UserAccountManager.getInstance().getAppleName());
            }else{
                apple_name.setText("未绑定");
            }
            if (UserAccountManager.getInstance().isHuaweiBound()){
                harmony_name.setText(UserAccountManager.getInstance().getHwName());
            }else{
                harmony_name.setText("未绑定");
            }
        }
    }

}
