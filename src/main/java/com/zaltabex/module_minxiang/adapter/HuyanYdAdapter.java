/*
 * Binds HuyanBean items to single-column rows with a name, image and description, and reports a
 * tapped row's url to the registered listener. Only the row container is clickable. The listener
 * is looked up at tap time, so taps before setOnItemClickListener are dropped.
 */
package com.zaltabex.module_minxiang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.module_minxiang.bean.HuyanBean;
import com.zaltabex.module_minxiang.databinding.ItemHuyanYdBinding;

import java.util.List;

public class HuyanYdAdapter extends RecyclerView.Adapter<HuyanYdAdapter.MyViewHolder> {
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    List<HuyanBean> huyanYdData;

    public HuyanYdAdapter(List<HuyanBean> huyanYdData) {
        this.huyanYdData = huyanYdData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHuyanYdBinding binding = ItemHuyanYdBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HuyanBean huyanBean = huyanYdData.get(position);
        holder.binding.tvName.setText(huyanBean.name);
        holder.binding.ivRes.setImageResource(huyanBean.res);
        holder.binding.tvDesc.setText(huyanBean.desc);

        // Rebound on each bind so a reused holder reports the url of its current item.
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(huyanBean.url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return huyanYdData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemHuyanYdBinding binding;

        public MyViewHolder(ItemHuyanYdBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /**
     * Null until set; the click handler checks it before calling.
     */
    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(String url);
    }
}
