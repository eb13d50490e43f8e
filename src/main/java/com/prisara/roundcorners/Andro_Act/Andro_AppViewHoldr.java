/*
 * Shows one app's rounded-corner setting as a list row and saves changes to it. update fills the
 * icon, name, switch and status text from an Andro_IsCornerInfo and keeps that item, which both
 * click handlers then read. Tapping the row passes the item's identifier to the listener. Tapping
 * the switch marks the item custom, copies the switch state into it and saves it through
 * Andro_DbRepository; on success it tells the listener and redraws the row. update must run before
 * either click, since both handlers read the stored item.
 */
package com.prisara.roundcorners.Andro_Act;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisara.roundcorners.Andro_CornerFrags.Andro_AppSettingsFrag;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.prisara.roundcorners.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class Andro_AppViewHoldr extends RecyclerView.ViewHolder {
    private ImageView iconImageView;
    private TextView nameTextView;
    private SwitchCompat applySwitchView;
    private TextView statusTextView;
    private Context context;
    /**
     * Receives row selections and a notice after each saved change; the adapter hands the same
     * listener to every row it creates.
     */
    private Andro_AppSettingsFrag.OnFragmentInteractionListener listener;
    private Andro_IsCornerInfo androIsCornerInfo;

    public Andro_AppViewHoldr(View itemView, final Andro_AppSettingsFrag.OnFragmentInteractionListener listener) {
        super(itemView);
        this.listener = listener;
        context = itemView.getContext();
        iconImageView = itemView.findViewById(R.id.image_view_app_icon);
        nameTextView = itemView.findViewById(R.id.text_view_app_name);
        applySwitchView = itemView.findViewById(R.id.switch_apply);
        statusTextView = itemView.findViewById(R.id.text_view_status);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item stored by the latest update call, so a recycled row reports the
                // app it currently shows.
                listener.onSelectedApp(androIsCornerInfo.identifier);
            }
        });
        applySwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are captured before any change so the error handler below can put
                // them back.
                final boolean wasCustom = androIsCornerInfo.isCustom;
                final boolean wereCornersEnabled = androIsCornerInfo.areCornersEnabled;
                // After any switch tap the item counts as custom, whatever state the switch is
                // left in.
                if (!androIsCornerInfo.isCustom) {
                    androIsCornerInfo.isCustom = true;
                }
                androIsCornerInfo.areCornersEnabled = applySwitchView.isChecked();
                // The _id comes from the identifier's string hash, so repeated saves for the same
                // app carry the same _id.
                androIsCornerInfo._id = androIsCornerInfo.identifier.hashCode();
                Andro_DbRepository.getInstance(context).put(androIsCornerInfo)
                        .subscribe(new SingleObserver<Andro_IsCornerInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Andro_IsCornerInfo androIsCornerInfo) {
                                // The listener hears of the change first, then the row redraws
                                // from the item returned by the save.
                                listener.onModifiedRoundableStatus();
                                update(androIsCornerInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Nothing was saved, so the item and the row show the old state.
                                androIsCornerInfo.isCustom = wasCustom;
                                androIsCornerInfo.areCornersEnabled = wereCornersEnabled;
                                update(androIsCornerInfo);
                            }
                        });
            }
        });
    }

    public void update(Andro_IsCornerInfo androIsCornerInfo) {
        this.androIsCornerInfo = androIsCornerInfo;
        iconImageView.setImageDrawable(androIsCornerInfo.iconDrawable);
        nameTextView.setText(androIsCornerInfo.name);
        applySwitchView.setChecked(androIsCornerInfo.areCornersEnabled);

        // The status reads as the label, a space, then either the custom or the default wording,
        // chosen by isCustom.
        String statusString = context.getString(R.string.installed_app_option_status_label) + " ";
        if (androIsCornerInfo.isCustom) {
            statusString += context.getString(R.string.installed_app_option_status_custom);
        } else {
            statusString += context.getString(R.string.installed_app_option_status_default);
        }
        statusTextView.setText(statusString);
        this.androIsCornerInfo._id = androIsCornerInfo.hashCode();
    }
}
