/*
 * Binds SleepBean items to cells that show an image with the bean's type as the label, and reports
 * that type string when the image is tapped. The same value is both display text and click
 * payload, so the caller receives the label the user saw.
 */
package com.zaltabex.module_minxiang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.module_minxiang.bean.SleepBean;
import com.zaltabex.module_minxiang.databinding.ItemSleepBinding;

import java.util.List;

public class SleepAdapter extends RecyclerView.Adapter<SleepAdapter.MyViewHolder> {
    /**
     * Must be non-null; getItemCount reads its size directly.
     */
    List<SleepBean> data;

    public SleepAdapter(List<SleepBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSleepBinding binding = ItemSleepBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SleepBean sleepBean = data.get(position);
        holder.binding.ivRes.setImageResource(sleepBean.res);
        holder.binding.tvName.setText(sleepBean.type);

        // Only the image is clickable, and taps with no listener set are ignored.
        holder.binding.ivRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(sleepBean.type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemSleepBinding binding;

        public MyViewHolder(ItemSleepBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(String type);
    }
}
