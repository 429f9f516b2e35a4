package com.lc.room.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.base.BaseActivity;
import com.lc.room.home.adapter.ChooseGroupAdapter;
import com.lc.room.meet.entity.HxGroupInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows a list of groups passed in under KEY_GROUP_LIST and returns the one the user picks.
 * onCreate reads the list, and initRecyclerView sorts it and hands it to ChooseGroupAdapter. The
 * adapter reports taps through onGroupSelected, and tapping join sends the last selection back
 * under KEY_GROUP_CHOOSED with RESULT_OK.
 */
public class ChooseGroupActivity extends BaseActivity implements ChooseGroupAdapter.OnGroupSelectListener {
    protected static final String KEY_GROUP_LIST = "key_group_list";
    protected static final String KEY_GROUP_CHOOSED = "key_group_choosed";

    @BindView(R.id.recycler_group)
    RecyclerView recyclerView;

    private List<HxGroupInfo> groupList;

    private ChooseGroupAdapter groupAdapter;

    private HxGroupInfo selectedGroup;

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Sorting happens before the adapter is created, so rows appear in sorted order from the
        // first draw.
        sortGroups();
        groupAdapter=new ChooseGroupAdapter(activity,groupList);
        recyclerView.setAdapter(groupAdapter);

        groupAdapter.setOnGroupSelectListener(this);
    }


    private void sortGroups() {
        if (groupList==null || groupList.size()<=0) {
            return;
        }
        // Orders groups by gindex as an integer, highest first, and breaks ties by gid, also
        // descending. For example, gindex "3" against "1" gives 1 - 3 = -2, so "3" comes first. A
        // gindex that is not a number throws NumberFormatException.
        Collections.sort(groupList, new Comparator() {
            @Override
            public int compare(Object paramT1, Object paramT2) {

                if ((paramT1 instanceof HxGroupInfo) && (paramT2 instanceof HxGroupInfo)) {
                    HxGroupInfo info1 = (HxGroupInfo) paramT1;
                    HxGroupInfo info2 = (HxGroupInfo) paramT2;
                    if(info1.getGindex().equals(info2.getGindex())) {
                        return info2.getGid().compareTo(info1.getGid());
                    }
                    return Integer.parseInt(info2.getGindex()) - Integer.parseInt(info1.getGindex());
                } else {
                    throw new ClassCastException("不能转换为HxGroupInfo类型");
                }

            }

        });
    }

    @OnClick({R.id.iv_close,R.id.tv_join_now})
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.iv_close){
                // Closing finishes without setResult, so the caller gets RESULT_CANCELED.
                finish();
            } else if (id == R.id.tv_join_now){
                Intent intent=new Intent();
                // selectedGroup is null when no row was tapped, so the caller receives a null
                // extra in that case.
                intent.putExtra(KEY_GROUP_CHOOSED,selectedGroup);
                setResult(RESULT_OK,intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_group);
        ButterKnife.bind(this);

        Intent intent=getIntent();
        if(intent!=null){
            // Without this extra, groupList stays null and sortGroups returns early.
            groupList=(List<HxGroupInfo>) intent.getSerializableExtra(KEY_GROUP_LIST);
        }

        initRecyclerView();
    }

    @Override
    public void onGroupSelected(int pos, HxGroupInfo info) {
        selectedGroup=info;
    }



}
