/*
 * Binds the search fragment's list and no-result text to their views by id, and clears both fields
 * again on unbind.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;

public class ContactSearchTabFragment_ViewBinding implements Unbinder {
  private ContactSearchTabFragment target;

  @UiThread
  public ContactSearchTabFragment_ViewBinding(ContactSearchTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type; the
    // quoted field name is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.tv_no_result_search, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchTabFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
  }
}
