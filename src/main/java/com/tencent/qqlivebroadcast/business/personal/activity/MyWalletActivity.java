/*
 * Shows the diamond balance and a list of recharge options, starts a Midas payment when an option
 * is tapped, and reloads the balance once the payment succeeds. The shared MyPropertyModel
 * supplies the balance text and reports through onLoadFinish, while DiamondListAdapter supplies
 * the options. reloadBalance asks both for fresh data and runs on creation, on pull-to-refresh and
 * after a successful payment. LoginManager callbacks are watched: a logged-out user triggers a
 * deferred task after creation, and a login result with non-zero business closes the screen. The
 * price and count of the last tapped option are kept for logging the payment result.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.property.MidasPayLauncher;
import com.tencent.qqlivebroadcast.business.property.adapter.DiamondListAdapter;
import com.tencent.qqlivebroadcast.business.personal.reporter.bean.MyWalletChargeButtonClickReportObj;
import com.tencent.qqlivebroadcast.business.personal.reporter.bean.UserConsumeRecordReportObj;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.MyPropertyModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondConsumeItem;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.FileUriUtil;
import com.tencent.qqlivebroadcast.view.TitleBar;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

/**
 * 我的者钻石充值界面<br/>
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoginStateListener,
        IAPMidasPayCallBack, LoadFinishListener, PullScrollStateListener {

    protected View mBtnBack;
    protected TextView mTextTitle;
    protected TextView mRightButton;
    private TextView mTextRemaingBalance;
    private PullToRefreshSimpleListView mRefreshDiamondListView;
    private DiamondListAdapter mDiamondListAdapter;
    private ListView mPropertyDiamondListView;
    private TitleBar titleBar;
    private MyPropertyModel mMyPropertyModel;
    private String mGiftStrid = "";
    /**
     * Taken from the last tapped option so the payment callback can log them; mGiftcount may
     * instead be filled from the payment response.
     */
    private float mGiftprice;
    private int mGiftcount;
    /**
     * Main-thread handler used to defer the login task until onCreate has returned.
     */
    private Handler uiHander = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initViews();
    }


    private void initViews() {
        // The property model is a shared instance, and this activity registers as its listener so
        // balance loads arrive in onLoadFinish.
        mMyPropertyModel = MyPropertyModel.getInstance();
        mMyPropertyModel.addListener(this);
        mBtnBack = findViewById(R.id.rl_back);
        mBtnBack.setOnClickListener(this);
        mRightButton = (TextView) findViewById(R.id.common_bar_text_right);
        mTextTitle = (TextView) findViewById(R.id.textview_title);
        mTextTitle.setText(getString(R.string.my_account));
        mRightButton.setOnClickListener(this);
        mRightButton.setText(getString(R.string.my_consume_reord));
        mRightButton.setVisibility(View.VISIBLE);
        mTextRemaingBalance = (TextView) findViewById(R.id.text_remaining_balance_value);

        mRefreshDiamondListView = (com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView) findViewById(R.id.list_view_diamond_list);
        mRefreshDiamondListView.setRefreshListener(this);
        // The pull-to-refresh view wraps a plain ListView; the header, footer, adapter and click
        // listener are set on that inner list.
        mPropertyDiamondListView = (ListView) mRefreshDiamondListView.getContentView();
        mDiamondListAdapter = new DiamondListAdapter(this);
        mDiamondListAdapter.refresh();
        mDiamondListAdapter.setListener(this);

        View header = LayoutInflater.from(this).inflate(
                R.layout.layout_my_wallet_header_view, null);
        // Header and footer are added before setAdapter, which ListView requires on older Android
        // versions.
        mPropertyDiamondListView.addHeaderView(header);
        View footer = LayoutInflater.from(this).inflate(
                R.layout.layout_my_wallet_footer_view, null);
        TextView mBottomHint = (TextView) footer.findViewById(R.id.my_account_text_bottom_hint);
        // A stored preference string replaces the built-in warning text when present.
        String text = PreferenceUtil.getString("my_acoount_bottom_hint", getResources().getString(
                R.string.diamond_charger_warning_hint));
        mBottomHint.setText(FileUriUtil.decodeOrEmpty(text));
        mPropertyDiamondListView.addFooterView(footer);
        mPropertyDiamondListView.setAdapter(mDiamondListAdapter);
        mPropertyDiamondListView.setOnItemClickListener(this);
        // Shows the model's current text at once, before the reload below returns.
        mTextRemaingBalance.setText(mMyPropertyModel.getPropertyCountText());

        LoginManager.getInstance().addLoginStateListener(this);
        // When the user is logged out, MyWalletLoginTask is posted with a 1 ms delay so it runs
        // after onCreate returns.
        if (!LoginManager.getInstance().isLogined2()) {
            Logger.logInfo("BaseActivity", "");
            uiHander.postDelayed(new MyWalletLoginTask(this), 1);
        }
        // The balance is requested whether or not the user is logged in.
        reloadBalance();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.common_bar_text_right:
                // 上报用户点击行为
                new UserConsumeRecordReportObj().report();

                // Opens the consume record page in the in-app web activity, titled with the same
                // string as the button.
                Intent intent = new Intent(this, BaseJsApiWebActivity.class);
                intent.putExtra("extra_key_web_url", "https://m.video.example/live_account/detail.html");
                intent.putExtra("extra_key_web_page_title",
                        getResources().getString(R.string.my_consume_reord));
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isDrodown, boolean isLoadcache) {
        // The balance text changes only on a successful load, while the header and footer are
        // reset for every result, errors included.
        if (mMyPropertyModel != null && errCode == 0) {
            mTextRemaingBalance.setText(mMyPropertyModel.getPropertyCountText());
        }
        mRefreshDiamondListView.updateFooterWithDelay(isLoadcache, errCode);
        mRefreshDiamondListView.resetHeaderTo(isLoadcache, errCode);
    }


    @Override
    public void onScrollStart() {
        // A pull-to-refresh reloads both the balance and the option list.
        reloadBalance();
    }

    /**
     * 刷新用户余额
     */
    private void reloadBalance() {
        mMyPropertyModel.requestPropertyData();
        if (mDiamondListAdapter != null) {
            mDiamondListAdapter.refresh();
        }
    }


    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mDiamondListAdapter != null) {
            // Uses the row id instead of position, because position counts the header view;
            // ListView gives header and footer rows the id -1.
            DiamondConsumeItem item = mDiamondListAdapter.getItemAt((int) id);
            if (item != null) {
                // Options with a positive count pay that fixed count; a count of 0 or less goes
                // through launchPayWithOptions with true.
                if (item.count > 0) {
                    MidasPayLauncher.launchPay(this, "" + item.count, this);
                } else {
                    MidasPayLauncher.launchPayWithOptions(this, "" + item.count, this, true);
                }

                // Stored after the launch so the payment callback can log the chosen option.
                mGiftprice = item.price;
                mGiftcount = item.count;
                mGiftStrid = item.iapProductId;
                new MyWalletChargeButtonClickReportObj(item.count, item.price).report();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the login listener added in initViews.
        LoginManager.getInstance().removeLoginStateListener(this);
        super.onDestroy();
    }


    @Override
    public void MidasPayNeedLogin() {
        // Midas asks for login, and PROPERTY_PAY marks the source of the request.
        LoginManager.getInstance().login(this, LoginSource.PROPERTY_PAY);
    }

    @Override
    public void MidasPayCallBack(APMidasResponse midasResponse) {
        String logInfo="PayOpenServiceCallBack";
        if(midasResponse!=null){
            logInfo+= midasResponse.resultCode+" "+midasResponse.payState;
        }else{
            logInfo+="null";
        }
        Logger.logInfo("BaseActivity", logInfo);
        // Success needs both resultCode and payState to be 0; anything else, or a null response,
        // is only logged.
        if (midasResponse != null && midasResponse.resultCode == 0 && midasResponse.payState == 0) {
            reloadBalance();
            // A count of 0 means the option had no fixed amount, so the amount actually saved
            // comes from the response. For example, tapping a count-0 option and receiving
            // realSaveNum 60 logs diamondCount 60.
            if (mGiftcount == 0 ) {
                mGiftcount = midasResponse.realSaveNum;
            }
            Logger.logInfo("BaseActivity", "pay sucuess! diamondCount:" + mGiftcount + ",price:" + mGiftprice);
        } else if(midasResponse != null) {
            Logger.logError("BaseActivity",
                    "pay failed! resultCode:" + midasResponse.resultCode + ",payState:" + midasResponse.payState
                            + ",diamondCount:" + mGiftcount + ",price:" + mGiftprice);
        } else{
            Logger.logError("BaseActivity",
                    "pay failed! midasResponse is null"
                            + ",diamondCount:" + mGiftcount + ",price:" + mGiftprice);
        }
    }


    @Override
    public void onLoginCancel(int business) {


    }

    @Override
    public void onLoginFinish(int business, String reason) {

        // Any non-zero business value closes the screen through onBackPressed, while 0 keeps it
        // open.
        if (business != 0) {
            this.onBackPressed();
        }
    }

    @Override
    public void onLogoutFinish(int business, String reason) {

    }

    @Override
    public void onLoginAuthFinish(int business, String reason) {

    }
}
