/*
 * A LinearLayout that inflates the meet-info layout with seven stacked AccountRowView rows,
 * restyles them once, and fills them from an EnterpriseAccount's detail list. The constructor
 * binds the fields first and then styles the rows, because applyRowStyles reads those fields. The
 * first row is styled all in hint color and bindDetails never sets its text. Rows two to seven
 * each take one detail and stay hidden unless a detail fills them. Because bindDetails resets
 * visibility on every call, it can be called again with a new account.
 */
package com.lc.room.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.meet.view.AccountRowView;

import java.util.List;

public class AccountView extends LinearLayout {


    @BindView(R.id.llay_meet_info)
    LinearLayout meetInfoLlay;

    @BindView(R.id.first_row)
    AccountRowView firstRowView;

    @BindView(R.id.second_row)
    AccountRowView secondRowView;

    @BindView(R.id.third_row)
    AccountRowView thirdRowView;

    @BindView(R.id.fourth_row)
    AccountRowView fourthRowView;

    @BindView(R.id.fifth_row)
    AccountRowView fifthRowView;

    @BindView(R.id.sixth_row)
    AccountRowView sixthRowView;

    @BindView(R.id.seventh_row)
    AccountRowView seventhRowView;

    public AccountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout as children of this view. Binding must
        // come before applyRowStyles, or every bound field is still null and the first dereference
        // throws.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_meet_info, this));
        applyRowStyles();
    }

    //设置内页样式
    private void applyRowStyles() {
        // The cast only holds while llay_meet_info sits inside a RelativeLayout in the inflated
        // layout. Any other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) meetInfoLlay.getLayoutParams();
        mParams.width = getResources().getDimensionPixelOffset(R.dimen.out_meeting_set_width);
        meetInfoLlay.setLayoutParams(mParams);
        meetInfoLlay.setPadding(0, 0, 0, 0);
        // Backgrounds alternate transparent and set_item_bg, starting transparent on row one, so
        // rows two, four and six are the shaded ones.
        firstRowView.setBackgroundColor(getResources().getColor(R.color.transparent));
        secondRowView.setBackgroundColor(getResources().getColor(R.color.set_item_bg));
        thirdRowView.setBackgroundColor(getResources().getColor(R.color.transparent));
        fourthRowView.setBackgroundColor(getResources().getColor(R.color.set_item_bg));
        fifthRowView.setBackgroundColor(getResources().getColor(R.color.transparent));
        sixthRowView.setBackgroundColor(getResources().getColor(R.color.set_item_bg));
        seventhRowView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // All four columns of the first row use the hint color, unlike the data rows, where only
        // the first column does.
        firstRowView.firstTextView.setTextColor(getResources().getColor(R.color.plan_text_hint));
        firstRowView.secondTextView.setTextColor(getResources().getColor(R.color.plan_text_hint));
        firstRowView.threeTextView.setTextColor(getResources().getColor(R.color.plan_text_hint));
        firstRowView.fourTextView.setTextColor(getResources().getColor(R.color.plan_text_hint));
        setAccountRowView(secondRowView);
        setAccountRowView(thirdRowView);
        setAccountRowView(fourthRowView);
        setAccountRowView(fifthRowView);
        setAccountRowView(sixthRowView);
        setAccountRowView(seventhRowView);

    }

    /**
     * In a data row the first column uses the hint color and the other three use white.
     */
    private void setAccountRowView(AccountRowView accountRowView) {
        accountRowView.firstTextView.setTextColor(getResources().getColor(R.color.plan_text_hint));
        accountRowView.secondTextView.setTextColor(getResources().getColor(R.color.app_white));
        accountRowView.threeTextView.setTextColor(getResources().getColor(R.color.app_white));
        accountRowView.fourTextView.setTextColor(getResources().getColor(R.color.app_white));
    }

    /**
     * Every data row is hidden first so rows from an earlier, longer list don't stay on screen.
     * For example, after showing four details and then binding two, rows four and five return to
     * GONE. A null account or a null details list throws NullPointerException.
     */
    public void bindDetails(EnterpriseAccount account) {
        secondRowView.setVisibility(View.GONE);
        thirdRowView.setVisibility(View.GONE);
        fourthRowView.setVisibility(View.GONE);
        fifthRowView.setVisibility(View.GONE);
        sixthRowView.setVisibility(View.GONE);
        seventhRowView.setVisibility(View.GONE);
        List<EnterpriseAccount.Detail> details = account.getDetails();
        // Index i goes to row i+2, so i=0 fills the second row and i=5 the seventh. Details at
        // index 6 and beyond match no branch and are not shown. An empty list leaves all six data
        // rows hidden.
        for (int i = 0; i < details.size(); i++) {
            if (i == 0) {
                secondRowView.setVisibility(View.VISIBLE);
                secondRowView.firstTextView.setText(details.get(i).getProduct());
                secondRowView.secondTextView.setText(details.get(i).getType());
                secondRowView.threeTextView.setText(details.get(i).getAbility());
                secondRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i == 1) {
                thirdRowView.setVisibility(View.VISIBLE);
                thirdRowView.firstTextView.setText(details.get(i).getProduct());
                thirdRowView.secondTextView.setText(details.get(i).getType());
                thirdRowView.threeTextView.setText(details.get(i).getAbility());
                thirdRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i == 2) {
                fourthRowView.setVisibility(View.VISIBLE);
                fourthRowView.firstTextView.setText(details.get(i).getProduct());
                fourthRowView.secondTextView.setText(details.get(i).getType());
                fourthRowView.threeTextView.setText(details.get(i).getAbility());
                fourthRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i == 3) {
                fifthRowView.setVisibility(View.VISIBLE);
                fifthRowView.firstTextView.setText(details.get(i).getProduct());
                fifthRowView.secondTextView.setText(details.get(i).getType());
                fifthRowView.threeTextView.setText(details.get(i).getAbility());
                fifthRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i == 4) {
                sixthRowView.setVisibility(View.VISIBLE);
                sixthRowView.firstTextView.setText(details.get(i).getProduct());
                sixthRowView.secondTextView.setText(details.get(i).getType());
                sixthRowView.threeTextView.setText(details.get(i).getAbility());
                sixthRowView.fourTextView.setText(details.get(i).getRemainder());
            }
            if (i == 5) {
                seventhRowView.setVisibility(View.VISIBLE);
                seventhRowView.firstTextView.setText(details.get(i).getProduct());
                seventhRowView.secondTextView.setText(details.get(i).getType());
                seventhRowView.threeTextView.setText(details.get(i).getAbility());
                seventhRowView.fourTextView.setText(details.get(i).getRemainder());
            }
        }
    }
}
