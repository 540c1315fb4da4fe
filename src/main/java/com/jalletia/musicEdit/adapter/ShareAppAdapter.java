/*
 * Shows each ShareItem as one item_share_app row, putting the item's icon drawable in iv_app and
 * its name in tv_name. Implementing DraggableModule lets the BaseQuickAdapter library attach
 * drag-to-reorder support.
 */
package com.jalletia.musicEdit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.bean.ShareItem;

import java.util.List;

public class ShareAppAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> implements DraggableModule {

    public ShareAppAdapter(List<ShareItem> list){
        super(R.layout.item_share_app,list);
    }

    /**
     * Starts with no data, so rows appear only after a list is handed to the adapter.
     */
    public ShareAppAdapter(){
        super(R.layout.item_share_app);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareItem item) {
        holder.setImageDrawable(R.id.iv_app,item.getIcon());
        holder.setText(R.id.tv_name,item.getName());
    }
}
