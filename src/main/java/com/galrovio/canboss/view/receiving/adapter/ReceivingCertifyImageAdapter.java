/*
 * Shows local image files as 65 dp square thumbnails, each with a delete icon. Tapping a thumbnail
 * opens the preview screen with the whole path list and the tapped index. Tapping delete passes
 * the row position to the action supplied by the owner, which is responsible for changing the
 * list.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.receiving.ReceivingCertifyPreviewImgActivity;

import java.util.ArrayList;

public class ReceivingCertifyImageAdapter extends RecyclerView.Adapter<ReceivingCertifyImageAdapter.ReceivingCertifyImageHolder> {
    /**
     * Holds file paths. setmData swaps the reference without redrawing, so callers must notify the
     * adapter themselves.
     */
    ArrayList<String> mData;
    Action1<Integer> mSelectedAction;
    Context mContext;

    public ArrayList<String> getmData() {
        return mData;
    }

    public void setmData( ArrayList<String> data) {
        this.mData = data;
    }

    public ReceivingCertifyImageAdapter(Action1<Integer> mSelectedAction,Context mContext,ArrayList<String> mData) {
        this.mSelectedAction = mSelectedAction;
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ReceivingCertifyImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingCertifyImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_certify_image, parent, false));
    }

    /**
     * Each bind decodes the whole file from its path and scales it to a 65 by 65 dp thumbnail.
     */
    @Override
    public void onBindViewHolder(ReceivingCertifyImageHolder holder, int position) {
        //设置图片

        holder.imgReceivingCertifyItem.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(mData.get(position)), DensityUtils.dp2px(mContext,65), DensityUtils.dp2px(mContext,65)));
        // Both listeners capture the bind-time position; the preview receives this same list
        // object together with that index.
        holder.imgReceivingCertifyItem.setOnClickListener(view ->
            mContext.startActivity(new Intent(mContext,ReceivingCertifyPreviewImgActivity.class)
                    .putStringArrayListExtra("preview_img_paths_list",mData)
                    .putExtra("preview_select_index",position)
            )
        );
        // The delete action receives the captured position, so after a removal the owner must
        // rebind the rows for the positions to stay correct.
        holder.imgReceivingCertifyDel.setOnClickListener(view -> mSelectedAction.call(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ReceivingCertifyImageHolder extends RecyclerView.ViewHolder {
        ImageView imgReceivingCertifyItem;
        ImageView imgReceivingCertifyDel;

        public ReceivingCertifyImageHolder(View itemView) {
            super(itemView);
            imgReceivingCertifyItem = itemView.findViewById(R.id.img_receiving_certify);
            imgReceivingCertifyDel = itemView.findViewById(R.id.img_receiving_certify_del);
        }
    }



}
