package com.jalletia.musicEdit.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.musicEdit.R;

import java.util.ArrayList;

/**
 * Effect names in a row with one highlighted chip.
 */
public class EffectMusicStyleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int index;

    public EffectMusicStyleAdapter(ArrayList<String> data) {
        super(R.layout.item_effect, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void notifyIndex(int pos) {
        index = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
        // Selection is shown through isSelected, so the chip layout drives the look.
        holder.itemView.setSelected(index == holder.getAdapterPosition());
    }
}
