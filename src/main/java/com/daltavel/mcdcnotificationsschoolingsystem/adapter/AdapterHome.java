/*
 * Shows home notice-board entries in a RecyclerView, one item_home row per entry, and opens
 * DetailsActivity with the tapped entry serialized to JSON. The list is held by reference.
 * updateAdapter replaces it and deleteRecord shrinks it, and each change redraws every row through
 * notifyDataSetChanged. onBindViewHolder reads title, date, type and notice from the entry at the
 * bound position, while the click handler looks the entry up again when the row is tapped.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.DetailsActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.FontHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseHome;
import com.daltavel.mcdcnotificationsschoolingsystem.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INTENT_DATA;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INTENT_TYPE;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.VH> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never null after construction or updateAdapter, since both turn null into an empty list. A
     * non-null list is kept as the caller's own object, so deleteRecord also removes from that
     * object.
     */
    private List<WebResponseHome> noticeBoard;

    public AdapterHome(Context mContext, List<WebResponseHome> noticeBoard) {
        context = mContext;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.noticeBoard = noticeBoard == null ? new ArrayList<>() : noticeBoard;
    }

    public void updateAdapter(List<WebResponseHome> noticeBoard) {
        this.noticeBoard = noticeBoard == null ? new ArrayList<>() : noticeBoard;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Long.valueOf parses the record id string, so a null or non-numeric id throws
        // NumberFormatException.
        return noticeBoard == null ? position : Long.valueOf(noticeBoard.get(position).getRecordId());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        String title = noticeBoard.get(position).getNoticeTitle();
        String date = noticeBoard.get(position).getCreationDate();
        String type = noticeBoard.get(position).getNoticeType();
        String notice = noticeBoard.get(position).getNotice();

        // Empty fields clear the view, so a reused holder keeps no earlier text.
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
        } else {
            holder.title.setText("");
        }
        if (!TextUtils.isEmpty(date)) {
            holder.date.setText(DateUtil.dateFormat(date, "dd MMM yyyy HH:mm"));
        } else {
            holder.date.setText("");
        }
        if (!TextUtils.isEmpty(type)) {
            holder.type.setText(type);
        } else {
            holder.type.setText("");
        }
        if (!TextUtils.isEmpty(notice)) {
            holder.message.setText(notice);
        } else {
            holder.message.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being refreshed has no position yet.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position is read again at click time instead of being captured at binding,
                // so after a deletion the tapped row's current entry is sent. INTENT_TYPE is
                // "Home" here, where AdapterNotifications sends "Notifications".
                context.startActivity(new Intent(context, DetailsActivity.class)
                        .putExtra(INTENT_TYPE, "Home")
                        .putExtra(INTENT_DATA, new Gson().toJson(noticeBoard.get(holder.getAdapterPosition())))
                );
            }
        });
    }

    /**
     * Removes the entry at selectedPosition and redraws every row. An index outside 0 to size-1
     * makes List.remove throw IndexOutOfBoundsException.
     */
    public void deleteRecord(int selectedPosition) {
        if (noticeBoard != null) {
            noticeBoard.remove(selectedPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return noticeBoard == null ? 0 : noticeBoard.size();
    }

    /**
     * Holds the four text views of one item_home row, found once when the row is inflated. The
     * default typeface is applied to the whole row at that time.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView title, date, type, message;

        VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_homeTitle);
            date = itemView.findViewById(R.id.tv_homeDate);
            type = itemView.findViewById(R.id.tv_homeType);
            message = itemView.findViewById(R.id.tv_homeMessage);
            FontHelper.setDefaultTypeface(itemView);
        }
    }
}
