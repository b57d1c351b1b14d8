package com.galrovio.canboss.view.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.cashierjournal.CashierJournalActivity;
import com.galrovio.canboss.view.cashreserve.CashReserveActivity;
import com.galrovio.canboss.view.main.CostStoreLisActivity;
import com.galrovio.canboss.view.more.view.MoreAboutUsActivity;
import com.galrovio.canboss.view.more.view.MoreFeedbackActivity;
import com.galrovio.canboss.view.more.view.MoreMealTimeAccountActivity;
import com.galrovio.canboss.view.more.view.MoreSettingActivity;
import com.galrovio.canboss.view.msg.MsgOutletActivity;
import com.galrovio.canboss.view.reimbursement.ReimbursementActivity;
import com.galrovio.canboss.view.smartmanage.view.SmartIndexActivity;
import com.galrovio.canboss.view.stock.StockIndexActivity;
import com.galrovio.canboss.widget.MarqueeTextView;

import java.util.List;

import javax.inject.Inject;

/**
 * The "More" tab. It shows the user's name, phone and roles, shows each entry only when the
 * matching PermissionsHolder field allows it, and shows a dot when there are unread messages.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener, MoreContract.MoreInnerView {
    Activity mActivity;
    TextView mMealTimeAccount;
    TextView mStoreLis;
    TextView mGiveSuggestions;
    TextView mAboutUs;
    TextView mSettingEntry;
    MarqueeTextView mMoreBossOrShopOwner;
    ImageView mAccountIcon;
    List<LoginBean.RoleResponseListBean> roleNameLis;
    String roleName = "";
    private View mMoreFragmentView;
    private ImageView mMsgIcon;
    @Inject
    MorePresenter morePresenter;
    @Inject
    CanBossAppContext mCanBossAppContext;

    public static final int MORE_MSG_LIST_REQ = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so that morePresenter and mCanBossAppContext are set before
        // onCreateView and onResume use them.
        DaggerMoreComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .morePresenterModule(new MorePresenterModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mMoreFragmentView = inflater.inflate(R.layout.fragment_more, container, false);
        initViews();
        return mMoreFragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used to build intents in the click handlers. The stock and smart-manager entries use
        // getActivity() instead.
        mActivity = activity;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // All visibility below is set once, from PermissionsHolder values read when the view is
        // created. Later changes to those values show only after the view is created again.
        mMealTimeAccount = mMoreFragmentView.findViewById(R.id.fl_more_mealtime_account);
        mStoreLis = mMoreFragmentView.findViewById(R.id.fl_more_storelist);
        mGiveSuggestions = mMoreFragmentView.findViewById(R.id.fl_more_feedback);
        mAboutUs = mMoreFragmentView.findViewById(R.id.fl_more_we);

        TextView mBossName = $(mMoreFragmentView, R.id.tv_more_boss_name);
        mMoreBossOrShopOwner = $(mMoreFragmentView, R.id.tv_more_boss_or_shop);
        TextView mBossPhone = $(mMoreFragmentView, R.id.tv_more_boss_phone);

        TextView txt_reimbursement = $(mMoreFragmentView, R.id.txt_reimbursement);
        TextView txt_cashier_journal = $(mMoreFragmentView, R.id.txt_cashier_journal);
        TextView txt_cash_reserve = $(mMoreFragmentView, R.id.txt_cash_reserve);

        mAccountIcon = $(mMoreFragmentView, R.id.iv_boss);
        mSettingEntry = $(mMoreFragmentView, R.id.fl_more_setting);

        RelativeLayout mLytMassageCenter = $(mMoreFragmentView, R.id.lyt_main_massage_center);
        mMsgIcon = $(mMoreFragmentView, R.id.img_more_msg_icon);


        mBossName.setText(PermissionsHolder.userName);
        mBossPhone.setText(PermissionsHolder.mobile);
        //将新权限保存
        roleNameLis = PermissionsHolder.roleResponseList;
        // The meal-time account entry is always hidden here, so its case in onClick runs only if
        // something else makes it visible.
        mMealTimeAccount.setVisibility(View.GONE);
        mAccountIcon.setImageResource(R.mipmap.icon_normal);

        //权限
        if (PermissionsHolder.reimbursementAuthority == null || PermissionsHolder.reimbursementAuthority.isEmpty()) {
            txt_reimbursement.setVisibility(View.GONE);
        } else {
            txt_reimbursement.setVisibility(View.VISIBLE);
        }
        // The listener is set even when the entry is hidden, but a GONE view receives no clicks.
        txt_reimbursement.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, ReimbursementActivity.class));
        });
        // bankAuthority codes: the cashier journal needs code 1 and the cash reserve below needs
        // code 2. A null or empty list hides both entries.
        if (PermissionsHolder.bankAuthority == null || PermissionsHolder.bankAuthority.isEmpty() || PermissionsHolder.bankAuthority.indexOf(1) == -1) {
            txt_cashier_journal.setVisibility(View.GONE);
        } else {
            txt_cashier_journal.setVisibility(View.VISIBLE);
        }
        txt_cashier_journal.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, CashierJournalActivity.class));
        });

        if (PermissionsHolder.bankAuthority == null || PermissionsHolder.bankAuthority.isEmpty() || PermissionsHolder.bankAuthority.indexOf(2) == -1) {
            txt_cash_reserve.setVisibility(View.GONE);
        } else {
            txt_cash_reserve.setVisibility(View.VISIBLE);
        }
        txt_cash_reserve.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, CashReserveActivity.class));
        });

        // Joins role names, each followed by "/". For example, roles "A" and "B" give "A/B/".
        if (roleNameLis != null && roleNameLis.size() > 0) {
            for (LoginBean.RoleResponseListBean item : roleNameLis) {
                roleName = roleName + item.getName() + "/";
            }
        }

        if (!TextUtils.isEmpty(roleName) && !roleName.equals("")) {
            mMoreBossOrShopOwner.setVisibility(View.VISIBLE);
            // roleName is non-empty here and ends in "/", so this drops the last "/", giving
            // "A/B".
            mMoreBossOrShopOwner.setText(roleName.substring(0, roleName.length() - 1));
        } else {
            mMoreBossOrShopOwner.setVisibility(View.GONE);
            mMoreBossOrShopOwner.setText("");
        }

        // The store list is shown only when operatingAuthority is non-null and non-empty.
        if (PermissionsHolder.operatingAuthority == null || PermissionsHolder.operatingAuthority.size() == 0) {
            mStoreLis.setVisibility(View.GONE);
        } else {
            mStoreLis.setVisibility(View.VISIBLE);
        }

        TextView mSmartManagerTv = $(mMoreFragmentView, R.id.txt_smart_manager);
        TextView mPITv = $(mMoreFragmentView, R.id.txt_pi);
        // The click listener is attached only when the entry is visible.
        if (PermissionsHolder.isMoreShowPi()) {
            mPITv.setVisibility(View.VISIBLE);
            mPITv.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), StockIndexActivity.class));
            });
        } else {
            mPITv.setVisibility(View.GONE);
        }

        if(PermissionsHolder.isMoreShowSmartManager()){
            mSmartManagerTv.setVisibility(View.VISIBLE);
            mSmartManagerTv.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), SmartIndexActivity.class));
            });
        }else{
            mSmartManagerTv.setVisibility(View.GONE);
        }

        // The message center is hidden only when the user has no operating authority and
        // sPiPermission is true. Any operating authority keeps it visible.
        if (((PermissionsHolder.operatingAuthority == null || PermissionsHolder.operatingAuthority.isEmpty()) && PermissionsHolder.sPiPermission)) {
            mLytMassageCenter.setVisibility(View.GONE);
        } else {
            mLytMassageCenter.setVisibility(View.VISIBLE);
        }

        mMoreFragmentView.setOnClickListener(this);
        mMealTimeAccount.setOnClickListener(this);
        mStoreLis.setOnClickListener(this);
        mGiveSuggestions.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mSettingEntry.setOnClickListener(this);

        mLytMassageCenter.setOnClickListener(this);
    }

    /**
     * Guarded so a call before injection does nothing instead of throwing.
     */
    public void requestMsgNum() {
        if (morePresenter != null) {
            morePresenter.getMessageNumber();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.fl_more_mealtime_account:
                Intent mMealTimeIntent = new Intent(mActivity, MoreMealTimeAccountActivity.class);
                mMealTimeIntent.putExtra("isAccount", true);
                // "roleId" is read by MoreMealTimeAccountActivity and passed to its adapter.
                mMealTimeIntent.putExtra("roleId", PermissionsHolder.roleId);
                startActivity(mMealTimeIntent);
                break;
            case R.id.fl_more_storelist:
                if (mCanBossAppContext.isBoss()) {
                    startActivity(new Intent(mActivity, CostStoreLisActivity.class));
                } else {
                    startActivity(new Intent(mActivity, CostStoreLisActivity.class));
                }
                break;
            case R.id.fl_more_feedback:
                Intent mGiveSuggestionsIntent = new Intent(mActivity, MoreFeedbackActivity.class);
                startActivity(mGiveSuggestionsIntent);
                break;
            case R.id.fl_more_we:
                Intent mAboutUsIntent = new Intent(mActivity, MoreAboutUsActivity.class);
                startActivity(mAboutUsIntent);
                break;
            case R.id.fl_more_setting:
                Intent mSettingIntent = new Intent(mActivity, MoreSettingActivity.class);
                startActivity(mSettingIntent);
                break;
            case R.id.lyt_main_massage_center:
                Intent mMsgListIntent = new Intent(mActivity, MsgOutletActivity.class);
                // The unread dot is refreshed by onResume when this fragment comes back to the
                // front.
                startActivityForResult(mMsgListIntent, MORE_MSG_LIST_REQ);
                break;
        }
    }

    @Override
    public void onGetMessageNumber(boolean success, int msgUnReadNumber, String message) {
        // On failure the dot keeps whatever visibility it had before.
        if (success) {
            if (msgUnReadNumber > 0) {
                mMsgIcon.setVisibility(View.VISIBLE);
            } else {
                mMsgIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked for on every resume so the dot reflects messages read in other screens.
        requestMsgNum();
    }


}
