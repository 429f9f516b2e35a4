/*
 * Shows a dialog-style window where group templates fetched through the HxClient singleton are
 * viewed, edited and chosen, and returns the chosen template as a result extra. Each template is a
 * tab; selecting one loads its groups into the adapter, sorted by descending gindex. Group adds,
 * renames, deletes and drag reorders are kept in local lists and flags until a save sends either a
 * createTemplate or an update carrying only those changes. Each create, delete or update success
 * triggers a refetch, and the GET_TEMPLATE notification then either rebuilds the tabs or, if the
 * use button started the save, closes with the chosen template. While edits are pending, switching
 * tabs, creating a template or closing asks for confirmation, and leaving discards the edits by
 * refetching.
 */
package com.lc.room.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meet.WindowActivity;
import com.lc.room.meet.adapter.GroupTemplateAdapter;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupTemplateActivity extends WindowActivity implements GroupTemplateAdapter.TemplateListener, SocketCallback {
    /**
     * Intent extra key used both to read the caller's current template in onCreate and to return
     * the chosen template in closeWindow.
     */
    public static final String KEY_TEMPLATE_CHOOSED = "key_template_choosed";

    /**
     * Template handed in by the caller and handed back on close; it is cleared when that template
     * is deleted and replaced when the user uses a template.
     */
    private HxTemplateInfo chosenTemplate;

    @BindView(R.id.llay_build_template)
    LinearLayout buildTemplateLlay;

    @BindView(R.id.llay_template_tab)
    LinearLayout templateTabLlay;

    @BindView(R.id.tv_template_name)
    TextView templateNameText;

    @BindView(R.id.edit_template_name)
    EditText templateNameEdit;

    @BindView(R.id.edit_group_count)
    EditText groupCountEdit;

    @BindView(R.id.tv_title_header)
    TextView titleText;

    @BindView(R.id.tv_template_count)
    TextView templateCountText;

    @BindView(R.id.tab_layout_template)
    TabLayout tabLayout;

    @BindView(R.id.recycler_view_template)
    RecyclerView recyclerView;

    /**
     * 拖拽起止位置
     */
    private int dragStartPosition = -1;
    /**
     * dragStartPosition is recorded in onItemLongClick and dragEndPosition in clearView; the two
     * are compared to decide whether a drag changed the order.
     */
    private int dragEndPosition = -1;

    private GroupTemplateAdapter adapter;
    private List<HxGroupInfo> groups;//分组列表
    private List<HxTemplateInfo> templates;//模板列表 原始值
    private ItemTouchHelper itemTouchHelper;

    /**
     * Template shown in the selected tab; selectTemplate and addTemplate take the groups list from
     * it, and saving and deleting use its tid and name.
     */
    private HxTemplateInfo currentTemplate;
    /**
     * saveTemplate compares this with the current name, so a new name is sent only when it
     * differs.
     */
    private String originalTemplateName = "";//原来模板名称

    /**
     * True while the shown template exists only locally, after addTemplate and before a save; in
     * this mode group edits are not tracked one by one because saving sends the whole group list
     * with createTemplate.
     */
    private boolean isCreatingTemplate;
    private boolean hasChanges;//是否对模板进行过修改
    private boolean orderChanged;//分组顺序是否改变
    private boolean isUsingTemplate;//是否使用该模板

    private List<HxGroupInfo> addedGroups;//新增分组
    private Map<String, HxGroupInfo> deletedGroups;//正常模式删除的分组
    private List<HxGroupInfo> updatedGroups;//正常模式修改的分组

    /**
     * Kept so that confirmLeave and the close button can check isShowing and never open a second
     * confirm dialog on top of the first.
     */
    private OptionDialog dialog;//提示挽留对话框
    private OptionDialog.OptionBuilder dialogBuilder;
    /**
     * Tab that refreshTabs selects after a rebuild; it is taken from the tab layout before saves
     * and group edits, set to the target tab by confirmLeave, and set to 0 after a delete.
     */
    private int selectedTabPosition = 0;

    /**
     * Registers for socket notifications before requesting templates, so the GET_TEMPLATE reply
     * reaches onNotify, which also dismisses the loading indicator. The adapter starts empty and
     * receives groups later in selectTemplate.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        HxClient.getInstance().addListener(this);
        addedGroups = new ArrayList<>();
        updatedGroups = new ArrayList<>();
        deletedGroups = new HashMap<>();
        titleText.setText(R.string.mt_group_template);
        showLoadingCancelable(R.string.cm_loading, true);
        HxClient.getInstance().getTemplate();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GroupTemplateAdapter(activity);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 判断模板名称是否重复
     */
    private boolean isNameTaken(String templateName) {
        for (HxTemplateInfo item : templates) {
            if (item.getTname().equals(templateName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 默认创建模板
     */
    private void createGroupBatch() {

        String countStr = groupCountEdit.getText().toString();
        // Input that is not a number, or is too long for an int, counts as 0 and is rejected.
        // Only 1–99 groups are accepted.
        int size;
        try {
            size = TextUtils.isEmpty(countStr) ? 0 : Integer.parseInt(countStr);
        } catch (NumberFormatException e) {
            size = 0;
        }
        // 判断组数是否为空且在1-99之间
        if (!TextUtils.isEmpty(countStr) && size <= 99 && size >= 1) {
            String tname = templateNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(tname)) {
                // A blank or whitespace-only name falls back to a fixed default template name.
                tname = "默认模板";
            }
            showLoadingCancelable(R.string.cm_sending, true);
            List<HxGroupInfo> groups = new ArrayList<>();
            // Indices count down so that after the descending sort the first group comes first;
            // for size 3, 分组1 gets gindex 2, 分组2 gets 1 and 分组3 gets 0.
            for (int i = 1; i <= size; i++) {
                HxGroupInfo group = new HxGroupInfo();
                group.setGname("分组" + i);
                group.setGindex(size - i + "");
                groups.add(group);
            }
            HxClient.getInstance().createTemplate(tname, groups);
        } else {
            Navigator.showToastResource(activity, R.string.mt_create_template_fail);
        }
    }

    /**
     * 分组进行排序
     */
    private void sortGroups() {
        if (groups == null || groups.size() <= 0) {
            return;
        }
        Collections.sort(groups, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // The raw Comparator receives Object, so the type is checked before casting.
                if (!(o1 instanceof HxGroupInfo && o2 instanceof HxGroupInfo)) {
                    throw new ClassCastException("不能转换为HxGroupInfo类型");
                }
                HxGroupInfo n1 = (HxGroupInfo) o1;
                HxGroupInfo n2 = (HxGroupInfo) o2;

                if (n1.getGindex().equals(n2.getGindex())) {
                    return n2.getGid().compareTo(n1.getGid());
                } else {
                    return Integer.parseInt(n2.getGindex()) - Integer.parseInt(n1.getGindex());
                }
            }
        });
    }


    /**
     * 刷新分组tab
     */
    @SuppressLint("ClickableViewAccessibility")
    private void refreshTabs() {
        if (templates == null || templates.size() == 0) {
            buildTemplateLlay.setVisibility(View.VISIBLE);
            templateTabLlay.setVisibility(View.GONE);
        } else {
            buildTemplateLlay.setVisibility(View.GONE);
            templateTabLlay.setVisibility(View.VISIBLE);
            // The listener is detached while tabs are rebuilt and reselected, so those
            // programmatic selections do not run onTabSelected; selectTemplate is then called once
            // directly for the saved position.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            if (!isCreatingTemplate && !hasChanges && !orderChanged) {
                tabLayout.removeAllTabs();
                for (int i = 0; i < templates.size(); i++) {
                    String tabTitle = buildTabTitle(i);
                    TabLayout.Tab tab = tabLayout.newTab().setText(tabTitle);
                    tabLayout.addTab(tab, i);
                }
            }
            tabLayout.getTabAt(selectedTabPosition).select();
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
            selectTemplate(selectedTabPosition);
            // Each tab view intercepts the finger release while edits are pending: returning true
            // consumes ACTION_UP so the tab is not selected, and confirmLeave asks first.
            // Returning false otherwise lets TabLayout select the tab as usual.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                final TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    final int position = i;
                    tab.view.setOnTouchListener((v, event) -> {
                        // 处理tab项的点击事件
                        if ((event.getAction() == MotionEvent.ACTION_UP)) {
                            if (isCreatingTemplate || hasChanges || orderChanged) {
                                confirmLeave(position, false);
                                return true;
                            }
                        }
                        return false;
                    });
                }
            }
        }
    }

    /**
     * 拖拽排序监听
     */
    private void setupDragSort() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                //响应拖拽的事件包含上下
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                //不响应左右滑动
                final int swipeFlags = 0;
                // Only up and down drags are allowed; the swipe flags are zero.
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //滑动方向标志为0，不处理滑动

            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Moving row 1 to row 4 swaps (1,2), (2,3) and (3,4), carrying the item down one
                // step at a time while the rows between keep their order, which matches the
                // notifyItemMoved call.
                int targetPosition = target.getAdapterPosition();
                int sourcePosition = source.getAdapterPosition();
                //下滑数据依次交换
                if (sourcePosition < targetPosition) {
                    for (int i = sourcePosition; i < targetPosition; i++) {
                        Collections.swap(groups, i, i + 1);
                    }
                } else {
                    for (int i = sourcePosition; i > targetPosition; i--) {
                        Collections.swap(groups, i, i - 1);
                    }
                }
                //更新数据
                adapter.notifyItemMoved(sourcePosition, targetPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //关闭长按拖拽，拖拽由adapter中的长按回调触发
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                //拖拽完成后的背影消除
                holder.itemView.setPressed(false);

                // A drop at a new position counts as a reorder only when a group sits at the drop
                // slot and has a neighbour, the previous one for the last slot and the next one
                // otherwise. A drop back at the start position leaves orderChanged as it was.
                dragEndPosition = holder.getAdapterPosition();
                if (dragStartPosition != dragEndPosition) {
                    //判断是否位于移动到邻近位置
                    HxGroupInfo start = adapter.getGroup(dragEndPosition);
                    HxGroupInfo end = null;
                    if (start != null) {
                        if (dragEndPosition == groups.size() - 1) {
                            end = adapter.getGroup(dragEndPosition - 1);
                        } else {
                            end = adapter.getGroup(dragEndPosition + 1);
                        }
                    }
                    if (end != null) {
                        orderChanged = true;
                    }
                }
            }

            @Override
            public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
                // Haptic feedback and the pressed look appear only when there is more than one
                // group to reorder; clearView removes the pressed look after the drop.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && groups.size() > 1) {
                    //拖拽开始
                    Vibrator vibrator = (Vibrator) activity.getSystemService(VIBRATOR_SERVICE);
                    // 设置振动时长
                    long duration = 70;
                    // 启动振动
                    vibrator.vibrate(duration);

                    viewHolder.itemView.setPressed(true);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 重置状态
     */
    private void resetState() {
        originalTemplateName = "";
        isCreatingTemplate = false;
        hasChanges = false;
        orderChanged = false;
        isUsingTemplate = false;
        addedGroups.clear();
        deletedGroups.clear();
        updatedGroups.clear();
    }

    /**
     * 选择模板（tab点击事件）
     */
    private void selectTemplate(int position) {
        if (templates == null) {
            return;
        }
        if (position > -1 && position < templates.size()) {
            currentTemplate = templates.get(position);
            if (chosenTemplate != null && chosenTemplate.getTid().equals(currentTemplate.getTid())) {
                isUsingTemplate = true;
            } else {
                isUsingTemplate = false;
            }
            originalTemplateName = currentTemplate.getTname();
            groups = currentTemplate.getGroupinfo();
            templateNameText.setText(currentTemplate.getTname());
            templateCountText.setText(String.format(getString(R.string.mt_group_count), groups.size()));
            adapter.setGroupList(groups);
            //排序
            sortGroups();
        }
    }

    /**
     * 创建组
     *
     * @param name
     */
    private void addGroup(String name) throws NumberFormatException {
        if (currentTemplate == null) {
            Navigator.showToast(activity, "数据出错");
            return;
        }
        int index = 0;
        if (groups.size() > 0) {// 获取第一个的索引值加一作为新增一个组的索引值
            index = Integer.parseInt(groups.get(0).getGindex()) + 1;
        }
        HxGroupInfo item = new HxGroupInfo();
        item.setGname(name);
        item.setGindex(index + "");
        groups.add(0, item);
        if (!isCreatingTemplate) {
            addedGroups.add(item);
            hasChanges = true;
        }
        // 刷新列表
        adapter.setGroupList(groups);
        // 更新tab
        selectedTabPosition = tabLayout.getSelectedTabPosition();
        if (selectedTabPosition > -1) {
            templates.get(selectedTabPosition).setGroupinfo(groups);
            //组数量
            selectTemplate(selectedTabPosition);
            String tabTitle = buildTabTitle(selectedTabPosition);
            tabLayout.getTabAt(selectedTabPosition).setText(tabTitle);
        }
    }

    /**
     * 新建模板
     *
     * @param tname
     */
    private void addTemplate(String tname) {
        if (isNameTaken(tname)) {
            Navigator.showToastResource(activity, R.string.mt_template_name_cannot_duplicate);
        } else {
            HxTemplateInfo newItem = new HxTemplateInfo();
            newItem.setTname(tname);
            newItem.setGroupinfo(new ArrayList<>());
            templates.add(newItem);
            String tabTitle = buildTabTitle(templates.size() - 1);
            TabLayout.Tab tab = tabLayout.newTab().setText(tabTitle);
            tabLayout.addTab(tab);
            int size = tabLayout.getTabCount();
            tabLayout.getTabAt(size - 1).select();
            currentTemplate = newItem;
            groups = newItem.getGroupinfo();
            resetState();
            isCreatingTemplate = true;//创建模板
        }
    }

    /**
     * 移除组
     *
     * @param item
     */
    private void removeGroup(HxGroupInfo item) {
        groups.remove(item);
        if (!isCreatingTemplate) {
            hasChanges = true;
            if (updatedGroups.contains(item)) {
                updatedGroups.remove(item);
            }
            if (addedGroups.contains(item)) {
                addedGroups.remove(item);
            } else {
                deletedGroups.put(item.getGid(), item);
            }
            if (addedGroups.size() == 0 && deletedGroups.size() == 0 && updatedGroups.size() == 0) {
                hasChanges = false;
            }
        }
        // 刷新tab
        selectedTabPosition = tabLayout.getSelectedTabPosition();
        if (selectedTabPosition > -1) {
            selectTemplate(selectedTabPosition);
            String tabTitle = buildTabTitle(selectedTabPosition);
            tabLayout.getTabAt(selectedTabPosition).setText(tabTitle);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 删除模板
     */
    private void deleteTemplate() {
        if (isCreatingTemplate) {
            String tname = currentTemplate.getTname();
            for (int i = 0; i < templates.size(); i++) {
                HxTemplateInfo item = templates.get(i);
                if (item.getTname().equals(tname)) {
                    templates.remove(item);
                    tabLayout.removeTabAt(i);
                    break;
                }
            }
            // If tabs remain, the first one is selected; with none left, refreshTabs shows the
            // create panel.
            if (tabLayout.getTabCount() > 0) {
                resetState();
                tabLayout.getTabAt(0).select();
            } else {
                selectedTabPosition = 0;
                refreshTabs();
                resetState();
            }
        } else {
            // The list that follows has one tab fewer; its first tab is selected, as above.
            selectedTabPosition = 0;
            HxClient.getInstance().deleteTemplate(currentTemplate.getTid());
        }
        if (isUsingTemplate) {
            chosenTemplate = null;
            isUsingTemplate = false;
        }
    }

    /**
     * 修改模板名称
     *
     * @param tname
     */
    private void renameTemplate(final String tname, InputDialog.InputBuilder builder) {
        if (isNameTaken(tname)) {
            Navigator.showToastResource(activity, R.string.mt_template_name_cannot_duplicate);
        } else {
            if (builder != null) {
                builder.dismiss();
            }
            currentTemplate.setTname(tname);
            int position = templates.indexOf(currentTemplate);
            if (position > -1) {
                String tabTitle = buildTabTitle(position);
                tabLayout.getTabAt(position).setText(tabTitle);
                templateNameText.setText(currentTemplate.getTname());
                templateCountText.setText(String.format(getString(R.string.mt_group_count), groups.size()));
            }

            // 已有模板需记录修改
            if (!isCreatingTemplate) {
                hasChanges = true;
            }
        }
    }


    /**
     * Builds a title of the template name and its group count in full-width parentheses, such as a
     * name followed by （3）; a position outside templates yields an empty string.
     */
    private String buildTabTitle(int position) {
        String tabTitle = "";
        if (position > -1 && position < templates.size()) {
            tabTitle = templates.get(position).getTname() + "（" + templates.get(position).getGroupinfo().size() + "）";
        }
        return tabTitle;
    }

    /**
     * 重命名分组
     *
     * @param tname
     * @param item
     */
    private void renameGroup(String tname, HxGroupInfo item, int position) {
        if (!groups.contains(item)) {
            return;
        }
        item.setGname(tname);
        if (!isCreatingTemplate) {
            hasChanges = true;
            if (updatedGroups.contains(item) || addedGroups.contains(item)) {
                int pos = updatedGroups.indexOf(item);
                if (pos > -1 && pos < updatedGroups.size()) {
                    updatedGroups.remove(pos);
                    updatedGroups.add(item);
                }
            } else {
                updatedGroups.add(item);
            }
        }
        // Putting the same object back at its position and notifying the adapter redraws the
        // renamed row.
        if (position > -1 && position < groups.size()) {
            groups.remove(position);
            groups.add(position, item);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 确定保存模板名称和分组
     */
    private void saveTemplate() {
        showLoadingCancelable(R.string.cm_loading, true);
        selectedTabPosition = tabLayout.getSelectedTabPosition();
        if (isCreatingTemplate) {
            String tname = currentTemplate.getTname();
            HxClient.getInstance().createTemplate(tname, groups);
        } else {
            if (hasChanges || orderChanged) {
                String tname = "";
                if (!originalTemplateName.equals(currentTemplate.getTname())) {
                    tname = currentTemplate.getTname();
                }
                List<HxGroupInfo> deteletedGroupList = new ArrayList<>(deletedGroups.values());
                // After a drag, each group in the adapter's order gets gindex count - i, so three
                // groups get 3, 2 and 1. That list replaces updatedGroups so that every group's
                // new index is sent.
                if (orderChanged) {
                    List<HxGroupInfo> newGroups = adapter.getGroupList();
                    if (newGroups != null && newGroups.size() > 0) {
                        for (int i = 0, count = newGroups.size(); i < count; i++) {
                            newGroups.get(i).setGindex(count - i + "");
                        }
                    }
                    updatedGroups = newGroups;
                }
                HxClient.getInstance().updateTemplateWithChanges(tname, currentTemplate.getTid(), addedGroups, updatedGroups, deteletedGroupList);
            } else {
                dismissLoading();
                if (isUsingTemplate) {
                    chosenTemplate = currentTemplate;
                    closeWindow();
                }
            }
        }
    }

    /**
     * 已作出修改，离开需确认是否保存
     *
     * @param position 需要选中的索引
     */
    private void confirmLeave(final int position, final boolean showCreate) {
        // Only one confirm dialog is shown at a time.
        boolean noDialogShowing = dialog == null || !dialog.isShowing();
        if (noDialogShowing) {
            dialogBuilder = new OptionDialog.OptionBuilder(activity);
            dialog = dialogBuilder.setTitle(R.string.mt_save_hint)
                    .setMessage(R.string.mt_leave_to_sure)
                    .setLeftText(R.string.cm_cancel, null)
                    .setRightText(R.string.mt_meeting_quit, (dlg, which) -> {
                        if (!TextUtils.isEmpty(selectedTabText)) {
                            tabLayout.getTabAt(selectedTabPosition).setText(selectedTabText);
                        }
                        HxClient.getInstance().getTemplate();
                        selectedTabPosition = position;
                        if (showCreate) {
                            showNewTemplateDialog();
                        }
                    }).show();
        }

    }


    /**
     * 显示模板对话框  创建模板
     */
    private void showNewTemplateDialog() {
        final InputDialog.InputBuilder builder = new InputDialog.InputBuilder(activity);
        builder.setTitle(getString(R.string.mt_new_group_template));
        builder.setDescription(R.string.mt_input_group_template_name);
        builder.setHint(R.string.mt_no_more_than_fifty_words);
        builder.setMaxLength(50);
        builder.setPositiveButton(
                getString(R.string.mt_new),
                (dialog1, which, text) -> {
                    addTemplate(text);
                    builder.dismiss();
                });
        builder.setNegativeButton(R.string.cm_cancel, null);
        builder.show();
    }


    /**
     * GET_TEMPLATE replaces the whole template list. CREATE, DELETE and UPDATE successes only
     * request the list again, so the loading indicator stays until that reply arrives, while
     * errors dismiss it and show the server's message. Any exception thrown here is caught and
     * printed, so it does not pass back to the socket caller.
     */
    @Override
    public void onNotify(HxNotifyInfo ntyInfo, EventType type) {
        try {
            HxInfo info = ntyInfo.getInfo();
            switch (type) {
                case GET_TEMPLATE:
                    dismissLoading();
                    if (TextUtils.isEmpty(info.getErrormsg())) {
                        templates = info.getTemplateinfo();
                        // Set by the use button. After the save and refetch, the refetched copy of
                        // the current template is returned and the window closes.
                        if (isUsingTemplate) {
                            chosenTemplate = currentTemplate;
                            for (int i = 0; templates != null && i < templates.size(); i++) {
                                HxTemplateInfo item = templates.get(i);
                                // The entry is found by tid, or by name when the current template
                                // had no tid because this save created it; if nothing matches, the
                                // local copy is returned.
                                boolean sameTid = currentTemplate.getTid() != null && currentTemplate.getTid().equals(item.getTid());
                                if (sameTid || (currentTemplate.getTid() == null && currentTemplate.getTname().equals(item.getTname()))) {
                                    chosenTemplate = item;
                                    break;
                                }
                            }
                            closeWindow();
                        } else {
                            // Flags are cleared before refreshTabs because it rebuilds the tabs
                            // only when no edits are pending.
                            resetState();
                            refreshTabs();
                        }
                    } else {
                        Navigator.showToast(activity, info.getErrormsg());
                    }

                    break;
                case CREATE_TEMPLATE:
                case DELETE_TEMPLATE:
                case UPDATE_TEMPLATE:
                    if (TextUtils.isEmpty(info.getErrormsg())) {
                        HxClient.getInstance().getTemplate();
                    } else {
                        dismissLoading();
                        Navigator.showToast(activity, info.getErrormsg());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(HxResponseInfo responseInfo, CommandType type) {

    }

    @Override
    public void onDisconnected() {

    }

    @OnClick({R.id.iv_close_header,
            R.id.llay_save_template,
            R.id.llay_create_template,
            R.id.img_template_add,
            R.id.img_template_delete,
            R.id.img_template_edit,
            R.id.tv_use_template,
            R.id.tv_create})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_use_template:
                    // The flag is set before saving, so either saveTemplate closes at once when
                    // there is nothing to send, or the GET_TEMPLATE that follows a successful save
                    // closes the window.
                    isUsingTemplate = true;
                    saveTemplate();
                    break;

                case R.id.img_template_add:
                    final InputDialog.InputBuilder builder = new InputDialog.InputBuilder(activity);
                    builder.setTitle(getString(R.string.mt_new_group));
                    builder.setDescription(R.string.mt_input_group_name);
                    builder.setHint(R.string.mt_no_more_than_ten_words);
                    // Group names are capped at 10 characters and trimmed before addGroup.
                    builder.setMaxLength(10);
                    builder.setPositiveButton(
                            getString(R.string.mt_new),
                            (dialog1, which, text) -> {
                                addGroup(text.trim());
                                builder.dismiss();
                            });
                    builder.setNegativeButton(R.string.cm_cancel, null);
                    builder.show();
                    break;

                case R.id.img_template_delete:
                    // The confirmation message includes the template name shown in the header.
                    String message = getString(R.string.mt_delate_group_template_content, templateNameText.getText());
                    new OptionDialog.OptionBuilder(activity)
                            .setTitle(R.string.mt_delate_group_template_title)
                            .setMessage(message)
                            .setLeftText(R.string.cm_cancel, null)
                            .setRightText(R.string.cm_delete, true, (dialog, which) -> deleteTemplate())
                            .show();
                    break;

                case R.id.img_template_edit:
                    final InputDialog.InputBuilder builder1 = new InputDialog.InputBuilder(activity);
                    builder1.setTitle(getString(R.string.mt_update_group_template));
                    builder1.setDescription(R.string.mt_group_template_name);
                    builder1.setInitialText(currentTemplate.getTname());
                    builder1.setHint(R.string.mt_no_more_than_fifty_words);
                    builder1.setMaxLength(50);
                    builder1.setPositiveButton(getString(R.string.mt_update_name),
                            (dialog12, which, text) -> renameTemplate(text.trim(), builder1));
                    builder1.setNegativeButton(R.string.cm_cancel, null);
                    builder1.show();
                    break;

                case R.id.llay_create_template:
                    // With pending edits, confirming discards them and then opens the new-template
                    // dialog; the current tab stays the target.
                    if (isCreatingTemplate || hasChanges || orderChanged) { // 正在创建模板
                        confirmLeave(selectedTabPosition, true);
                    } else {
                        showNewTemplateDialog();
                    }
                    break;

                case R.id.llay_save_template:
                    new OptionDialog.OptionBuilder(activity).setTitle(R.string.mt_save_group_template)
                            .setMessage(R.string.mt_save_group_template_hint)
                            .setLeftText(R.string.cm_cancel, null)
                            .setRightText(R.string.cm_save, (dialog, which) -> saveTemplate())
                            .show();
                    break;

                case R.id.iv_close_header:
                    // Closing with pending edits asks first; confirming closes without saving and
                    // returns chosenTemplate as it stands.
                    if (isCreatingTemplate || hasChanges || orderChanged) {
                        boolean noDialogShowing = dialog == null || !dialog.isShowing();
                        if (noDialogShowing) {
                            dialogBuilder = new OptionDialog.OptionBuilder(activity);
                            dialog = dialogBuilder.setTitle(R.string.mt_save_hint)
                                    .setMessage(R.string.mt_leave_to_sure)
                                    .setLeftText(R.string.cm_cancel, null)
                                    .setRightText(
                                            R.string.mt_meeting_quit,
                                            (dialog13, which) -> closeWindow()
                                    ).show();
                        }
                    } else {
                        closeWindow();
                    }
                    break;

                case R.id.tv_create:
                    createGroupBatch();
                    break;


                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeWindow() {
        Intent intent = new Intent();
        intent.putExtra(KEY_TEMPLATE_CHOOSED, chosenTemplate);
        setResult(RESULT_OK, intent);
        super.closeWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_acti_group_template);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            chosenTemplate = (HxTemplateInfo) intent.getSerializableExtra(KEY_TEMPLATE_CHOOSED);
        }
        setCenteredSize(0.9F, 0.6F);
        initView();
        setupDragSort();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the HxClient singleton so that it no longer calls back into this
        // destroyed activity.
        super.onDestroy();
        HxClient.getInstance().removeListener(this);
    }

    /**
     * Title of the tab the user last selected; confirmLeave restores it before refetching.
     */
    private String selectedTabText;
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(final TabLayout.Tab tab) {
            // Loads the selected template's groups and remembers the tab title.
            selectTemplate(tab.getPosition());
            selectedTabText = tab.getText().toString();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

    };


    @Override
    public void onItemLongClick(GroupTemplateAdapter.TemplateHolder holder, HxGroupInfo item, int position) {
        itemTouchHelper.startDrag(holder);
        dragStartPosition = position;
    }

    @Override
    public void onDeleteClick(View view, HxGroupInfo item, int position) {
        if (!groups.contains(item)) {
            return;
        }

        final String groupName = getString(R.string.mt_delate_group_content, item.getGname());
        new OptionDialog.OptionBuilder(activity)
                .setTitle(R.string.mt_delete_group)
                .setMessage(groupName)
                .setLeftText(R.string.cm_cancel, null)
                .setRightText(R.string.cm_delete, true, (dialog, which) -> removeGroup(item))
                .show();
    }


    @Override
    public void onEditClick(View view, HxGroupInfo item, int position) {
        final InputDialog.InputBuilder builder1 = new InputDialog.InputBuilder(activity);
        builder1.setTitle(getString(R.string.mt_update_group));
        builder1.setDescription(R.string.mt_group_name);
        builder1.setInitialText(item.getGname());
        builder1.setHint(R.string.mt_no_more_than_ten_words);
        builder1.setMaxLength(10);
        builder1.setPositiveButton(getString(R.string.mt_update_name), (dialog, which, text) -> {
            renameGroup(text.trim(), item, position);
            builder1.dismiss();
        });
        builder1.setNegativeButton(R.string.cm_cancel, null);
        builder1.show();
    }
}
