/*
 * Generic RecyclerView adapter that inflates one item layout and hands each row's item to two
 * subclass hooks. The data sits in an untyped mList that may be an ArrayList or a String, Integer,
 * Float, Long or Double array. getCount and both binding passes test for these six types in the
 * same order, and any other type, or null, yields no rows. Binding calls bindAction, attaches
 * click and long-click forwarding when a listener is set, then calls bindData. The notify helpers
 * only signal RecyclerView, so callers must change mList's contents first.
 */
package com.welteza.watch.hl.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerView<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected IRecyclerViewListener recyclerViewListener;

    /**
     * Layout resource inflated for every row, whatever the view type.
     */
    protected int resLayout;
    protected Context mContext;
    /**
     * Held by reference, so changes made to the same ArrayList outside the adapter show up after a
     * notify call.
     */
    protected Object mList;


    public BaseRecyclerView(Context mContext, Object mList, int resLayout) {
        this.mContext = mContext;
        this.mList = mList;
        this.resLayout = resLayout;
    }

    //加载item布局
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //定义view
        View view = LayoutInflater.from(mContext).inflate(resLayout, parent, false);
        //实例化viewholder
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(mContext, view);
        return viewHolder;
    }

    //加载数据
    @Override
    public void onBindViewHolder(final RecyclerViewHolder viewHolder, int position) {

        // bindAction receives the item at the holder's layout position, while bindData below
        // receives the item at the position argument.
        if (mList instanceof ArrayList) {
            bindAction(viewHolder, (T) ((ArrayList) mList).get(viewHolder.getLayoutPosition()), position);
        } else if (mList instanceof String[]) {
            bindAction(viewHolder, (T) ((String[]) mList)[viewHolder.getLayoutPosition()], position);
        } else if (mList instanceof Integer[]) {
            bindAction(viewHolder, (T) ((Integer[]) mList)[viewHolder.getLayoutPosition()], position);
        } else if (mList instanceof Float[]) {
            bindAction(viewHolder, (T) ((Float[]) mList)[viewHolder.getLayoutPosition()],  position);
        } else if (mList instanceof Long[]) {
            bindAction(viewHolder, (T) ((Long[]) mList)[viewHolder.getLayoutPosition()],  position);
        } else if (mList instanceof Double[]) {
            bindAction(viewHolder, (T) ((Double[]) mList)[viewHolder.getLayoutPosition()],  position);
        }

        //空指针
        if (recyclerViewListener != null) {
            // Handlers are attached only if a listener was registered before this row was bound.
            // The position is read when the row is clicked, so it reflects moves made since
            // binding.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerViewListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    recyclerViewListener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    // Consumed, so the click listener does not also fire on release.
                    return true;
                }
            });
        }

        // Runs after the row-level handlers are attached, so bindData can replace them on
        // itemView.
        if (mList instanceof ArrayList) {
            bindData(viewHolder, (T) ((ArrayList) mList).get(position), position);
        } else if (mList instanceof String[]) {
            bindData(viewHolder, (T) ((String[]) mList)[position], position);
        } else if (mList instanceof Integer[]) {
            bindData(viewHolder, (T) ((Integer[]) mList)[position], position);
        } else if (mList instanceof Float[]) {
            bindData(viewHolder, (T) ((Float[]) mList)[position], position);
        } else if (mList instanceof Long[]) {
            bindData(viewHolder, (T) ((Long[]) mList)[position], position);
        } else if (mList instanceof Double[]) {
            bindData(viewHolder, (T) ((Double[]) mList)[position], position);
        }

    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    //获取list长度
    private int getCount() {
        // Null gives 0 rows, as does any type outside the six checked, such as a LinkedList or an
        // int[].
        if (mList != null) {
            if (mList instanceof ArrayList) {
                return ((ArrayList) mList).size();
            } else if (mList instanceof String[]) {
                return ((String[]) mList).length;
            } else if (mList instanceof Integer[]) {
                return ((Integer[]) mList).length;
            } else if (mList instanceof Float[]) {
                return ((Float[]) mList).length;
            } else if (mList instanceof Long[]) {
                return ((Long[]) mList).length;
            } else if (mList instanceof Double[]) {
                return ((Double[]) mList).length;
            }
        }
        return 0;
    }

    public void setIRecyclerViewListener(IRecyclerViewListener mIRecyclerViewListener) {
        this.recyclerViewListener = mIRecyclerViewListener;
    }

    public interface IRecyclerViewListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    /**
     * 给view赋值
     */
    public abstract void bindData(RecyclerViewHolder viewHolder, T item, int position);

    /**
     * 初始化view
     */
    public abstract void bindAction(RecyclerViewHolder viewHolder, T item, int position);

    /**
     * 刷新数据
     */
    public void setList() {
        // Only notifies; call it after changing the list that mList already points to.
        notifyDataSetChanged();
    }

    /*
     * 刷新当前数据【用于动画更新】
    */
    public void refresh(int positon) {
        // Rebinds the single row at that position.
        notifyItemChanged(positon);
    }

    /*
   * 刷新数据【用于动画更新】
    */
    public void setListAnimator(List<T> list) {
        // Removal is reported with the old count before the swap, and insertion with the new count
        // after it, so RecyclerView sees matching counts. A List that is not an ArrayList makes
        // getCount return 0.
        notifyItemRangeRemoved(0, getCount());
        mList = list;
        notifyItemRangeInserted(0, getCount());
    }

    /*
      * 刷新数据【用于动画更新】
       */
    public void addAllList(int start, int itemCount) {
        // The caller must already have inserted itemCount items at start in mList; e.g. after
        // appending 5 items to a list of 10, call addAllList(10, 5).
        notifyItemRangeInserted(start, itemCount);
    }

    /*
      * 单个刷新数据【用于动画更新】
       */
    public void addList(int positon) {
        // The item must already be in mList at that position.
        notifyItemInserted(positon);
    }

    /*
      * 移除数据【用于动画更新】
       */
    public void removed(int positon) {
        // The item must already be gone from mList.
        notifyItemRemoved(positon);
    }
}
