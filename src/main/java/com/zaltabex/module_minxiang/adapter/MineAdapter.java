/*
 * Binds MineBean items to cells showing an image and a name, and reports a tapped cell's index to
 * a listener. Only the image is clickable. The index sent is the position passed to
 * onBindViewHolder.
 */
package com.zaltabex.module_minxiang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.module_minxiang.bean.MineBean;
import com.zaltabex.module_minxiang.databinding.ItemMineBinding;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.MyViewHolder> {
    /**
     * Must be non-null; its size is the row count.
     */
    List<MineBean> mineData;

    public MineAdapter(List<MineBean> mineData) {
        this.mineData = mineData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMineBinding binding = ItemMineBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MineBean bean = mineData.get(position);
        holder.binding.ivRes.setImageResource(bean.res);
        holder.binding.tvName.setText(bean.name);

        holder.binding.ivRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position from bind time, so the third item reports 2. There is no null
                // check here, so a listener has to be set before any tap.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mineData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemMineBinding binding;

        public MyViewHolder(ItemMineBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /**
     * Set through setOnItemClickListener and read at tap time.
     */
    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(int index);
    }
}
