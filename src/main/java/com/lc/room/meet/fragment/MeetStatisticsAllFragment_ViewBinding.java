/*
 * Connects MeetStatisticsAllFragment's annotated fields to views in its inflated layout and later
 * releases them. The constructor looks up every view by id inside the source view and assigns it
 * to the matching field. unbind clears the same fields. Each binding object may be unbound only
 * once: a second call finds no target and throws.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.room.R;
import com.lc.room.meet.view.TwoColRowView;

public class MeetStatisticsAllFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which marks this binding as
     * cleared.
     */
    private MeetStatisticsAllFragment target;

    @UiThread
    public MeetStatisticsAllFragment_ViewBinding(MeetStatisticsAllFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the stated
        // class. The quoted text names the field in that error. The rows are bound as
        // TwoColRowView, whose secondTextView the fragment writes.
        target.firstRowView = Utils.findRequiredViewAsType(source, R.id.first_row, "field 'firstRowView'", TwoColRowView.class);
        target.secondRowView = Utils.findRequiredViewAsType(source, R.id.second_row, "field 'secondRowView'", TwoColRowView.class);
        target.thirdRowView = Utils.findRequiredViewAsType(source, R.id.third_row, "field 'thirdRowView'", TwoColRowView.class);
        target.fourthRowView = Utils.findRequiredViewAsType(source, R.id.fourth_row, "field 'fourthRowView'", TwoColRowView.class);
        target.fifthRowView = Utils.findRequiredViewAsType(source, R.id.fifth_row, "field 'fifthRowView'", TwoColRowView.class);
        target.sixthRowView = Utils.findRequiredViewAsType(source, R.id.sixth_row, "field 'sixthRowView'", TwoColRowView.class);
        target.seventhRowView = Utils.findRequiredViewAsType(source, R.id.seventh_row, "field 'seventhRowView'", TwoColRowView.class);
        // The remaining lookups bind the plain text views and the four progress bars that
        // showStatistics updates. A layout without any one of these ids makes binding fail here,
        // before any statistics arrive.
        target.cpuText = Utils.findRequiredViewAsType(source, R.id.tv_cpu, "field 'cpuText'", TextView.class);
        target.memoryText = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'memoryText'", TextView.class);
        target.appcpuPercentageText = Utils.findRequiredViewAsType(source, R.id.tv_appcpu_percentage, "field 'appcpuPercentageText'", TextView.class);
        target.appcpuPercentagePg = Utils.findRequiredViewAsType(source, R.id.pg_appcpu_percentage, "field 'appcpuPercentagePg'", ProgressBar.class);
        target.appMemoryText = Utils.findRequiredViewAsType(source, R.id.tv_app_memory, "field 'appMemoryText'", TextView.class);
        target.appMemoryPg = Utils.findRequiredViewAsType(source, R.id.pg_app_memory, "field 'appMemoryPg'", ProgressBar.class);
        target.allPercentageText = Utils.findRequiredViewAsType(source, R.id.tv_allcpu_percentage, "field 'allPercentageText'", TextView.class);
        target.allcpuPercentagePg = Utils.findRequiredViewAsType(source, R.id.pg_allcpu_percentage, "field 'allcpuPercentagePg'", ProgressBar.class);
        target.allMemoryText = Utils.findRequiredViewAsType(source, R.id.tv_all_memory, "field 'allMemoryText'", TextView.class);
        target.allMemoryPg = Utils.findRequiredViewAsType(source, R.id.pg_all_memory, "field 'allMemoryPg'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the method clear this.target first and still null the fragment's
        // fields afterward. A repeated unbind then sees null and throws.
        MeetStatisticsAllFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the fragment's references to the old view tree. After
        // that, any code that writes these fields must not run until a new binding is made.
        target.firstRowView = null;
        target.secondRowView = null;
        target.thirdRowView = null;
        target.fourthRowView = null;
        target.fifthRowView = null;
        target.sixthRowView = null;
        target.seventhRowView = null;
        target.cpuText = null;
        target.memoryText = null;
        target.appcpuPercentageText = null;
        target.appcpuPercentagePg = null;
        target.appMemoryText = null;
        target.appMemoryPg = null;
        target.allPercentageText = null;
        target.allcpuPercentagePg = null;
        target.allMemoryText = null;
        target.allMemoryPg = null;
    }
}
