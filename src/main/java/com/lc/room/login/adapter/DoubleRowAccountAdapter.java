/*
 * Shows accounts in a RecyclerView and keeps the selection in each Account's own flag rather than
 * in the adapter. selectPosition clears every flag, sets the chosen one and refreshes. Row clicks
 * go through one adapter-wide listener, which reads the row's position tag, calls selectPosition
 * and then reports to the item listener.
 */
package com.lc.room.login.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.login.entity.Account;

import java.util.List;

public class DoubleRowAccountAdapter extends RecyclerView.Adapter<DoubleRowAccountAdapter.DoubleRowAccountHolder> implements View.OnClickListener {

    private List<Account> accounts;

    private OnItemClickListener itemClickListener;

    public DoubleRowAccountAdapter(List<Account> accounts) {
        this.accounts = accounts;
    }

    /**
     * A position at or past the end is ignored, leaving the flags and views unchanged; with 3
     * accounts, selectPosition(3) does nothing.
     */
    public void selectPosition(int position) {
        if(position<accounts.size()) {
            for (int i = 0; i < accounts.size(); i++) {
                // Every flag is cleared first so that only the chosen account stays selected.
                accounts.get(i).setSelected(false);
            }
            accounts.get(position).setSelected(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DoubleRowAccountHolder holder, int position) {
        Account account = accounts.get(position);
        holder.titleText.setText(account.getUsername());
        // Selection is shown through the background view's selected state. That state is reapplied
        // from the account flag on each bind, so recycled rows show the right state.
        holder.backView.setSelected(account.isSelected());
        //设置tag
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public DoubleRowAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_double_row_account, parent, false);
        DoubleRowAccountHolder holder = new DoubleRowAccountHolder(v);
       // The listener sits on the row root, the same view that receives the position tag in
       // onBindViewHolder.
       v.setOnClickListener(this);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onClick(View view) {
        // With no item listener set, taps neither select a row nor report one.
        if(itemClickListener!=null){
            int position = (int) view.getTag();
            Account account = accounts.get(position);
            // The selection is updated before the listener runs, so the listener already sees the
            // new flags.
            selectPosition(position);
            itemClickListener.onItemClick(view,position,account);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, Account account);
    }

    public static class DoubleRowAccountHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView subtitleText;
        private ConstraintLayout backView;

        public DoubleRowAccountHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.account_title);
            subtitleText = itemView.findViewById(R.id.account_subtitle);
            backView = itemView.findViewById(R.id.account_backview);
        }
    }
}
