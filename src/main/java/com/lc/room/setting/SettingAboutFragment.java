/*
 * Settings page showing the current enterprise account. bindAccount fills the room name and
 * account details, and shows an expiry banner when the video product's remaining amount is 30 or
 * less. It also hides the account button when the account's aid equals the given account's id. A
 * click on that button passes the remembered account's aid and name to HxClient.setAccount; the
 * close button only hides the banner. Views are injected in onCreateView, so bindAccount works
 * only after it has run.
 */
package com.lc.room.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.meeting.HxClient;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.setting.view.AccountView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置 ： 关于
 */
public class SettingAboutFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.expire_view)
    LinearLayout expireView;
    @BindView(R.id.hm_set_room_name)
    TextView roomName;
    @BindView(R.id.hm_set_room_number)
    TextView roomNumber;
    @BindView(R.id.accountView)
    AccountView accountView;

    @BindView(R.id.hm_set_user_account)
    TextView accountBtn;

    private EnterpriseAccount enterpriseAccount;

    /**
     * Removes every non-digit character and parses the rest, so "a12b3" gives 123 and a minus sign
     * is dropped. If what remains cannot be parsed as an int (no digits, or too many), the
     * exception is printed and 0 is returned, which bindAccount then treats as at most 30.
     */
    private int parseDigits(String content) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        int i = 0;
        try {
            i = Integer.parseInt(m.replaceAll(""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    public void hideAccountButton() {
        accountBtn.setVisibility(View.INVISIBLE);
    }

    public void bindAccount(EnterpriseAccount account, Account enterprise) {
        enterpriseAccount = account;

        roomName.setText(account.getAcctname());
        accountView.bindDetails(account);

        // Each detail whose product matches the video label sets the banner again, so when several
        // match, the last one decides.
        for (EnterpriseAccount.Detail detail : account.getDetails()) {
            if (getString(R.string.mt_type_vedio).equals(detail.getProduct())) {
                int remainder = parseDigits(detail.getRemainder());
                if (remainder <= 30) {
                    expireView.setVisibility(View.VISIBLE);
                } else {
                    expireView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // A null enterprise leaves the button visible.
        if (enterprise != null && account.getAid().equals(enterprise.getId())) {
            accountBtn.setVisibility(View.INVISIBLE);
        } else {
            accountBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.expire_close, R.id.hm_set_user_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hm_set_user_account:
                if (enterpriseAccount != null) {
                    HxClient.getInstance().setAccount(enterpriseAccount.getAid(), enterpriseAccount.getAcctname());
                }
                break;

            case R.id.expire_close:
                expireView.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_about, container, false);
        ButterKnife.bind(this, root);
        return root;
    }
}
