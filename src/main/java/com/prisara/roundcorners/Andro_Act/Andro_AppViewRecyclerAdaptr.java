/*
 * Feeds a list of Andro_IsCornerInfo items to a RecyclerView, one row per item. Each row gets an
 * Andro_AppViewHoldr built with the same listener, and binding a position just hands that item to
 * the holder's update.
 */
package com.prisara.roundcorners.Andro_Act;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisara.roundcorners.Andro_CornerFrags.Andro_AppSettingsFrag;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.prisara.roundcorners.R;

import java.util.ArrayList;
import java.util.List;

public class Andro_AppViewRecyclerAdaptr extends RecyclerView.Adapter<Andro_AppViewHoldr> {
    private List<Andro_IsCornerInfo> androIsCornerInfos = new ArrayList<>();
    private Andro_AppSettingsFrag.OnFragmentInteractionListener listener;

    /**
     * The given list reference becomes the data source as is; its size sets the row count.
     */
    public Andro_AppViewRecyclerAdaptr(List<Andro_IsCornerInfo> androIsCornerInfos, Andro_AppSettingsFrag.OnFragmentInteractionListener listener) {
        this.androIsCornerInfos = androIsCornerInfos;
        this.listener = listener;
    }

    /**
     * Swaps in a whole new list and redraws every row, since no finer-grained change notice is
     * sent.
     */
    public void setAndroIsCornerInfos(List<Andro_IsCornerInfo> androIsCornerInfos) {
        this.androIsCornerInfos = androIsCornerInfos;
        notifyDataSetChanged();
    }

    @Override
    public Andro_AppViewHoldr onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the next line supplies full-width, content-height row
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_installed_apps, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Andro_AppViewHoldr(itemView, listener);
    }

    @Override
    public void onBindViewHolder(Andro_AppViewHoldr holder, int position) {
        holder.update(androIsCornerInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return androIsCornerInfos.size();
    }
}
