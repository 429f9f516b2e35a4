/*
 * Drives a RecyclerView that shows several row types, each with its own layout and its own set of
 * clickable child views. A subclass registers every type in setupLayouts through addItemLayout,
 * which fills a type-to-layout map and a per-type map from child ids to ClickMode bits.
 * refreshItems stores the data list, derives a parallel list that holds only each row's type, and
 * notifies the view. The row count and view types come from that parallel list, while binding
 * reads the data list at the same index. Each BaseViewHolder caches its child views and attaches
 * click handlers in its constructor, so listeners must be set before rows are created to have any
 * effect.
 */
package com.lc.room.meet.view.dragtreelist.adapter;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.meet.view.tree.item.ChildItem;
import com.lc.room.meet.view.tree.item.Item;
import com.lc.room.meet.view.tree.item.TypedItem;

import java.util.ArrayList;

public abstract class BaseTypeAdapter extends RecyclerView.Adapter<BaseTypeAdapter.BaseViewHolder> {
    /**
     * Data rows as given to refreshItems; each element is cast to Item when read, and the field
     * stays null until the first refresh, so getItem cannot be used before then.
     */
    @Nullable
    private ArrayList items = null;
    /**
     * Holds one TypedItem per entry of items, in the same order, carrying only the row type;
     * getItemCount and getItemViewType read this list.
     */
    @Nullable
    private ArrayList typedItems = null;
    /**
     * Maps each registered item type to its layout resource; SparseIntArray returns 0 for a type
     * that was never registered.
     */
    @Nullable
    private SparseIntArray layoutIds = null;
    /**
     * 每个itemType拥有不同的子view
     */
    @Nullable
    private SparseArray<SparseIntArray> childFlags = null;
    /**
     * 监听器，每种只能设置一次，之后的设置会被忽略
     */
    @Nullable
    protected ItemClickListener itemClickListener = null;
    @Nullable
    protected ItemLongClickListener itemLongClickListener = null;
    @Nullable
    protected ChildClickListener childClickListener = null;
    @Nullable
    protected ChildLongClickListener childLongClickListener = null;

    /**
     * setupLayouts runs inside the base constructor, before a subclass's own field initializers
     * have run, so the subclass's registration code cannot use those fields yet.
     */
    public BaseTypeAdapter() {
        super();
        setupLayouts();
    }

    private void putLayoutId(int itemType, @LayoutRes int layoutId) {
        if (layoutIds == null)
            layoutIds = new SparseIntArray();
        layoutIds.put(itemType, layoutId);
    }

    /**
     * Creates the child map for the type even when childIds is empty, and pairs childIds[i] with
     * childFlag[i]. When childFlag is given it must be at least as long as childIds, or the loop
     * indexes past its end. With a null childFlag every child gets NONE, so it is cached but no
     * handler is attached. A repeated id keeps the last flag.
     */
    @SuppressLint("UseSparseArrays")
    private void putChildIds(int itemType, @NonNull @IdRes int[] childIds, @Nullable int[] childFlag) {
        //新建对象
        if (childFlags == null)
            childFlags = new SparseArray<>();
        if (childFlags.get(itemType) == null)
            childFlags.put(itemType, new SparseIntArray());
        for (int i = 0; i < childIds.length; i++) {
            final int id = childIds[i];
            final int flag = (childFlag == null) ? ClickMode.NONE : childFlag[i];
            childFlags.get(itemType).put(id, flag);
        }
    }

    /**
     * A subclass can override this to return its own BaseViewHolder subclass and replace the click
     * hooks; the holder receives the child map registered for its type, or null if the type
     * registered none.
     */
    @NonNull
    protected BaseViewHolder createViewHolder(@NonNull View view, int itemType) {
        return new BaseViewHolder(view, getChildIds(itemType));
    }

    @NonNull
    protected Item getItem(int position) {
        return (Item) items.get(position);
    }

    @NonNull
    protected ArrayList getItems() {
        return items;
    }

    @NonNull
    protected TypedItem getTypedItem(int position) {
        return (TypedItem) typedItems.get(position);
    }

    @NonNull
    protected ArrayList getTypedItems() {
        return typedItems;
    }

    /**
     * 获取其所有的子控件的ID，采用SparseIntArray存储
     *
     * @param itemType 用于查找的控件type
     * @return 所有子控件ID，每个id单独对应与一个int，以表示其应监听哪些事件
     */
    @Nullable
    protected final SparseIntArray getChildIds(int itemType) {
        return (childFlags == null) ? null : childFlags.get(itemType);
    }

    /**
     * Throws if the RecyclerView asks for the count before refreshItems or setTypedItems has
     * supplied the type list.
     */
    @Override
    public final int getItemCount() {
        return getTypedItems().size();
    }

    @Override
    public final int getItemViewType(int position) {
        return getTypedItem(position).getItemType();
    }

    /**
     * 刷新itemLists，由于Adapter是独立的，因此先把列表设置好，再进行通知
     *
     * @param items 新的列表
     */
    public final void refreshItems(@NonNull ArrayList items) {
        setItems(items);
        rebuildTypedItems();
        this.notifyDataSetChanged();
    }

    /**
     * Builds one TypedItem per item and copies only its type; for items of types [1, 2, 1] the
     * result holds types [1, 2, 1] and getItemCount becomes 3. An override must keep the result
     * index-aligned with items, because binding looks up items by the same position.
     */
    protected void rebuildTypedItems() {
        ArrayList list = new ArrayList< TypedItem >();
        for (int i = 0; i < getItems().size(); i++) {
            TypedItem typedItem = new TypedItem();
            typedItem.setItemType(getItem(i).getItemType());
            list.add(typedItem);
        }
        setTypedItems(list);
    }

    /**
     * The data row comes from items, while the view type for this position came from typedItems,
     * so both lists must share indexes.
     */
    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // layoutIds.get yields 0 for an unregistered type, and inflating resource 0 throws, so
        // every type that getItemViewType can return must have been passed to addItemLayout.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutIds.get(viewType), parent, false);
        return createViewHolder(v, viewType);
    }

    /**
     * 绑定数据到holder上时调用
     *
     * @param holder   存储View和数据
     * @param item     item的数据
     * @param position item的位置
     */
    protected abstract void convert(@NonNull BaseViewHolder holder, @NonNull Item item, int position);

    /**
     * 设置 holder的布局，在构造函数中会调用
     */
    protected abstract void setupLayouts();

    /**
     * @param itemType         相对应的数据类型
     * @param layoutId         布局文件Id
     * @param childIds         视图的主要子控件（通常至少是选择一个作为主要控件的，例如选择卡片容器的标题或内容作为主控件）
     * @param childClickEvents 点击功能，其仅有以下值，通过“|”协调：<br>
     *                         {@link ClickMode#NONE}, 不使用该控件<br>
     *                         {@link ClickMode#CHILD_CLICK}, 子控件监听子点击事件<br>
     *                         {@link ClickMode#CHILD_LONG_CLICK} 子控件监听长按事件<br>
     *                         {@link ClickMode#BOTH} 单击事件和长按事件都监听
     */
    protected final void addItemLayout(int itemType,
                                       @LayoutRes int layoutId,
                                       @Nullable @IdRes int[] childIds,
                                       @Nullable @IntRange(from = ClickMode.NONE, to = ClickMode.BOTH) int[] childClickEvents) {
        // Calling this again for the same type replaces its layout and merges the new child ids
        // into the existing map. Holders read these maps only when they are created, so a
        // registration made later affects only holders created after it.
        putLayoutId(itemType, layoutId);
        putChildIds(itemType, childIds, childClickEvents);
    }

    protected void setItems(@NonNull ArrayList items) {
        this.items = items;
    }

    /**
     * The first listener wins and later calls are ignored. A listener reaches only holders created
     * after it is set, because handlers are attached in the holder constructor. If
     * childClickListener is null when a holder is built, its CHILD_CLICK children get no click
     * handler.
     */
    public final void setChildClickListener(@NonNull ChildClickListener listener) {
        if (childClickListener == null)
            childClickListener = listener;
    }

    public final void setChildLongClickListener(@NonNull ChildLongClickListener listener) {
        if (childLongClickListener == null)
            childLongClickListener = listener;
    }

    public final void setItemClickListener(@NonNull ItemClickListener listener) {
        if (itemClickListener == null)
            itemClickListener = listener;
    }

    public final void setItemLongClickListener(@NonNull ItemLongClickListener listener) {
        if (itemLongClickListener == null)
            itemLongClickListener = listener;
    }

    protected void setTypedItems(@NonNull ArrayList typedItems) {
        this.typedItems = typedItems;
    }

    //点击的有效参数，由下列静态量组合获得
    protected final static class ClickMode {
        /**
         * Bit flags combined with |: CHILD_CLICK is bit 0 and CHILD_LONG_CLICK is bit 1, so BOTH
         * is 3. bindChildListeners tests each bit separately.
         */
        public final static int NONE = 0;
        public final static int CHILD_CLICK = 1;
        public final static int CHILD_LONG_CLICK = 2;
        public final static int BOTH = CHILD_CLICK | CHILD_LONG_CLICK;
    }

    //------------------------------- 子类们------------------------------//
    public interface ItemClickListener {
        void onItemClick(@NonNull View view, int position, @NonNull Item item);
    }

    public interface ItemLongClickListener {
        /**
         * The returned boolean becomes the view's long-click result, so true consumes the event.
         */
        boolean onItemLongClick(@NonNull View view, int position);
    }

    public interface ChildClickListener {
        void onChildClick(@NonNull View view, int position, @NonNull ChildItem childItem);
    }

    public interface ChildLongClickListener {
        boolean onChildLongClick(@NonNull View view, int position);
    }

    /**
     * BaseViewHolder，在onCreateViewHolder时创建
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches child views by view id, filling the cache once in the constructor; it stays null
         * when the type registered no child ids.
         */
        @Nullable
        private SparseArray<View> viewCache = null;
        @Nullable
        protected SparseIntArray childIds = null;

        /**
         * This is an inner, non-static class, so it reads the adapter's listener fields directly.
         * Views must be cached before bindChildListeners runs, because that method looks them up
         * in the cache. A listener that is absent at this moment is never attached to this holder.
         */
        protected BaseViewHolder(@NonNull View itemView, @Nullable SparseIntArray childIds) {
            super(itemView);
            this.childIds = childIds;
            //为child缓存子view，为后续绑定点击事件做准备
            if (childIds != null)
                for (int i = 0; i < this.childIds.size(); i++)
                    cacheView(childIds.keyAt(i));
            bindItemClick();
            bindItemLongClick();
            bindChildListeners();
        }

        /**
         * 获取控件并缓存, 如果ID值记载错误，会产生闪退
         *
         * @param viewId 控件ID
         */
        private void cacheView(@IdRes int viewId) {
            if (viewCache == null)
                viewCache = new SparseArray<>();
            //如果不重复才添加
            if (!(viewCache.indexOfKey(viewId) > -1))
                viewCache.put(viewId, itemView.findViewById(viewId));
        }

        //-------------------------------- 监听器们--------------------------------------//
        //子控件单击事件
        private void bindChildClick(@NonNull final View v) {
            if (childClickListener != null)
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A holder that is being removed or is not yet laid out reports
                        // NO_POSITION, so such clicks are dropped instead of being passed on as
                        // -1.
                        final int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            onChildClick(v, position);
                    }
                });
        }

        private void bindChildListeners() {
            if (childIds != null) {
                for (int i = 0; i < childIds.size(); i++) {
                    View childView = getChildView(childIds.keyAt(i));
                    final int childClickEvents = childIds.valueAt(i);
                    if (childClickEvents != ClickMode.NONE) {
                        // A flag of 3 (BOTH) passes both tests and gets click and long-click
                        // handlers; 1 gets only the click handler and 2 only the long-click
                        // handler. onChildBound still runs for children flagged NONE.
                        if ((childClickEvents & ClickMode.CHILD_CLICK) == ClickMode.CHILD_CLICK)
                            bindChildClick(childView);
                        if ((childClickEvents & ClickMode.CHILD_LONG_CLICK) == ClickMode.CHILD_LONG_CLICK)
                            bindChildLongClick(childView);
                    }
                    //提供回调事件
                    onChildBound(childView);
                }
            }
        }

        //子控件长按事件
        private void bindChildLongClick(@NonNull View v) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final int position = getAdapterPosition();
                    return onChildLongClick(v, position);
                }
            });
        }

        //项单击事件
        private void bindItemClick() {
            // The handler is attached only when an item click listener exists; it looks up the
            // clicked row's Item in items at the current adapter position.
            if (itemClickListener != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(itemView, getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                });
        }

        //项长按事件
        private void bindItemLongClick() {
            if (itemLongClickListener != null)
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return onItemLongClick(itemView, getAdapterPosition());
                    }
                });
        }

        /**
         * Hook called once for each registered child while the holder is being constructed, after
         * that child's handlers are attached.
         */
        protected void onChildBound(@NonNull View view) {
            //用户暂时不处理
        }

        //通知子控件单击监听器
        protected void onChildClick(@NonNull View view, int childPosition) {
            childClickListener.onChildClick(view, childPosition, null);
        }

        protected boolean onChildLongClick(@NonNull View view, int childPosition) {
            return childLongClickListener.onChildLongClick(view, childPosition);
        }

        //------------- 子view绑定事件交互 ---------------//
        @NonNull
        public final View getChildView(@IdRes int viewId) {
            // Returns only views cached from the registered child ids; an id that was not
            // registered for this type yields null.
            return viewCache.get(viewId);
        }

        /**
         * Called only from the handler that bindItemClick attaches, which exists only if
         * itemClickListener was set, and that field is never cleared, so the listener is non-null
         * here.
         */
        protected void onItemClick(@NonNull View view, int position, @NonNull Item item) {
            itemClickListener.onItemClick(view, position, item);
        }

        protected boolean onItemLongClick(@NonNull View view, int position) {
            return itemLongClickListener.onItemLongClick(view, position);
        }
    }
}
