/*
 * Binds a list of HuyanBean items to cells showing a name and image, and reports the tapped item's
 * pId to a single listener. Both the whole cell and the ivBf button send the same pId. The
 * listener is read at tap time, so it may be set after the adapter is attached to the list.
 */
package com.zaltabex.module_minxiang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.module_minxiang.bean.HuyanBean;
import com.zaltabex.module_minxiang.databinding.ItemHuyanJcBinding;

import java.util.List;

// 护眼基础的adapter
public class HuyanJcAdapter extends RecyclerView.Adapter<HuyanJcAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference; may be null, which getItemCount treats as no rows.
     */
    List<HuyanBean> data;

    public HuyanJcAdapter(List<HuyanBean> huYanData) {
        data = huYanData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHuyanJcBinding binding = ItemHuyanJcBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HuyanBean huyanBean = data.get(position);
        holder.binding.tvName.setText(huyanBean.name);
        holder.binding.ivRes.setImageResource(huyanBean.res);

        // Click handlers are replaced on every bind, so a recycled holder reports the item it now
        // shows.
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(huyanBean.pId);
                }
            }
        });
        // Same action as tapping the cell, so either target opens the same item.
        holder.binding.ivBf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(huyanBean.pId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty data both give 0 rows.
        return (data != null && data.size()>0) ? data.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemHuyanJcBinding binding;

        public MyViewHolder(ItemHuyanJcBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /**
     * Null until set; taps are then ignored by the checks in onBindViewHolder.
     */
    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(String id);
    }
}
