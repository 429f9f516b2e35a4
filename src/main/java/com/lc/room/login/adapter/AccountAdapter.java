/*
 * Lists accounts by username in a RecyclerView and highlights the one last tapped. Each row view
 * stores its position as a tag. One click handler on the adapter reads that tag, records the
 * selection, redraws every row and reports the account to the registered listener.
 */
package com.lc.room.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.login.entity.Account;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountHolder> implements View.OnClickListener {

    private List<Account> accounts;
    private Context context;
    /**
     * -1 means no row is highlighted. Any tap made while a listener is set replaces it.
     */
    private int selectedPosition = -1;

    private OnAccountClickListener onAccountClickListener;

    public AccountAdapter(Context context, List<Account> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        Account account = accounts.get(position);

        // Rows are recycled, so both colours are set explicitly to clear a highlight left over
        // from another position.
        if (selectedPosition == position) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.app_blue));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.app_white));
        }
        holder.nameText.setText(account.getUsername());
        //设置tag
        holder.itemView.setTag(position);
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_account, parent, false);
        AccountHolder holder = new AccountHolder(v);
        // One adapter-wide listener serves all rows. The tag set in onBindViewHolder tells it
        // which row was tapped.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void setOnAccountClickListener(OnAccountClickListener onAccountClickListener) {
        this.onAccountClickListener = onAccountClickListener;
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the position at the last bind; tapping the third row gives 2.
        int position = (int) view.getTag();
        if (accounts != null && accounts.size() > 0) {
            Account account = accounts.get(position);
            // Without a listener the tap changes nothing, not even the highlight.
            if (onAccountClickListener != null) {
                selectedPosition = position;
                // A full refresh redraws both the previously highlighted row and the new one.
                notifyDataSetChanged();
                onAccountClickListener.onAccountClick(this, position, account);
            }
        }
    }

    public interface OnAccountClickListener {
        public void onAccountClick(AccountAdapter adapter, int position, Account account);
    }

    public static class AccountHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private TextView nameText;
        private TextView phoneText;

        public AccountHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.llay_choose_account);
            nameText = itemView.findViewById(R.id.tv_account_name);
            phoneText = itemView.findViewById(R.id.tv_account_phone);

        }
    }
}
