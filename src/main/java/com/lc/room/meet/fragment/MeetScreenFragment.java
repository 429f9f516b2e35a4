/*
 * Shows two selectable images for the meeting's name-amplification mode and keeps exactly one of
 * them selected. The mode string comes from MeetingManager when the view is created, or is pushed
 * in through setScreenMode; both paths only update the images. A tap on either image selects it
 * and sends 0 for small or 1 for large to HxClient.
 */
package com.lc.room.meet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.meeting.HxClient;

/**
 * 画面
 */
public class MeetScreenFragment extends BaseFragment {

    @BindView(R.id.iv_screen_small)
    ImageView smallImage;

    @BindView(R.id.iv_screen_large)
    ImageView largeImage;

    /**
     * Last known mode: "0" means the small image and any other value means the large one. It must
     * be non-null before refreshScreenSelection runs.
     */
    private String screenMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mt_setting_screen, container, false);
        ButterKnife.bind(this, contentView);

        loadScreenMode();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Passes shouldSend as false, so restoring state from MeetingManager or from setScreenMode
     * never calls HxClient.
     */
    private void refreshScreenSelection() {
        if (screenMode.equals("0")) {
            applyScreenSelection(true, false);
        } else {
            applyScreenSelection(false, false);
        }
    }

    private void loadScreenMode() {
        screenMode = MeetingManager.getInstance().getNameAmplification();

        refreshScreenSelection();
    }

    /**
     * Selection is always set as a pair, so one image is on and the other off. For example,
     * applyScreenSelection(false, true) selects the large image and sends "1".
     */
    private void applyScreenSelection(boolean smallSelected, boolean shouldSend) {
        smallImage.setSelected(smallSelected);
        largeImage.setSelected(!smallSelected);

        if (shouldSend) {
            int mirrorMode = smallSelected ? 0 : 1;
            HxClient.getInstance().amplificationName(mirrorMode+"");
        }
    }

    @OnClick({R.id.iv_screen_small, R.id.iv_screen_large})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_screen_small:
                applyScreenSelection(true, true);
                break;
            case R.id.iv_screen_large:
                applyScreenSelection(false, true);
                break;
        }
    }

    /**
     * A null mode is ignored and the current selection is kept; any other mode is shown without
     * being sent.
     */
    public void setScreenMode(String mode){
        if (mode != null){
            this.screenMode = mode;
            refreshScreenSelection();
        }
    }
}
