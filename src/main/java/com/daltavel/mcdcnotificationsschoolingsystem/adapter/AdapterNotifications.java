/*
 * Lists one user's notifications in a RecyclerView, tints each card by its read status, and opens
 * DetailsActivity with the tapped notification serialized to JSON. Tapping an entry whose status
 * is "unread" also sends a mark-read request through WebServiceFactory for the userId given at
 * construction, and broadcasts BROADCAST_COUNT. The request runs asynchronously and its result is
 * only logged. It changes neither the adapter's list nor its colors, so a card keeps its color
 * until updateAdapter supplies new data. The list is held by reference and replaced by
 * updateAdapter with a full redraw.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.DetailsActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.FontHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseNotifications;
import com.daltavel.mcdcnotificationsschoolingsystem.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_READ_NOTIFICATION;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.BROADCAST_COUNT;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INTENT_DATA;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INTENT_TYPE;

public class AdapterNotifications extends RecyclerView.Adapter<AdapterNotifications.VH> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Sent with every mark-read request made from this adapter.
     */
    private final String userId;
    private final String TAG = AdapterNotifications.class.getSimpleName();
    /**
     * Never null after construction or updateAdapter, since both turn null into an empty list.
     */
    private List<WebResponseNotifications> notifications;

    public AdapterNotifications(Context mContext, List<WebResponseNotifications> notifications,
                                String userId) {
        context = mContext;
        this.userId = userId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notifications = notifications == null ? new ArrayList<>() : notifications;
    }

    public void updateAdapter(List<WebResponseNotifications> notifications) {
        this.notifications = notifications == null ? new ArrayList<>() : notifications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Long.valueOf parses the record id, so a null or non-numeric id throws
        // NumberFormatException.
        return notifications == null ? position : Long.valueOf(notifications.get(position).getRecordId());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(R.layout.item_notifications, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Id and status are captured as finals for the click listener, so a click acts on the
        // values seen at binding. The JSON sent to DetailsActivity is taken from the current
        // position instead.
        final String notificationId = notifications.get(position).getRecordId();
        String title = notifications.get(position).getTitle();
        String date = notifications.get(position).getCreationTime();
        String notice = notifications.get(position).getMessage();
        final String status = notifications.get(position).getStatus();


        // Only the exact string "read" sets the white background. Any other status sets the
        // layout's default color again.
        if (!TextUtils.isEmpty(status) && status.equals("read")) {
            holder.mCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            holder.mCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorUnread));
        }

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being refreshed has no position yet.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // This checks for "unread", not for anything other than "read". A status of
                // "unread" triggers the request and the broadcast, and "read" does not. Any other
                // value is tinted as unread above but opens the details without a request.
                if (!TextUtils.isEmpty(status) && status.equals("unread")) {
                    readNotification(ACTION_READ_NOTIFICATION, userId, notificationId);
                    // The broadcast goes out right after the request is enqueued, before the
                    // server answers, and it is sent even if the request later fails.
                    context.sendBroadcast(new Intent().setAction(BROADCAST_COUNT));
                }
                context.startActivity(new Intent(context, DetailsActivity.class)
                        .putExtra(INTENT_TYPE, "Notifications")
                        .putExtra(INTENT_DATA, new Gson().toJson(notifications.get(holder.getAdapterPosition())))
                );
            }
        });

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

        if (!TextUtils.isEmpty(notice)) {
            holder.message.setText(notice);
        } else {
            holder.message.setText("");
        }
    }

    /**
     * Enqueues the mark-read call asynchronously and returns at once. The callback only logs, and
     * treats a missing response, body or status flag as an empty reply.
     */
    private void readNotification(String action, String user_id, String notification_id) {
        Call<WebResponseBase> call = WebServiceFactory.getInstance().markReadNotification(action, user_id, notification_id);
        call.enqueue(new Callback<WebResponseBase>() {
            @Override
            public void onResponse(Call<WebResponseBase> call, Response<WebResponseBase> response) {
                if (response == null || response.body() == null || response.body().getStatus() == null) {
                    Log.e(TAG, "onResponse: empty response return");
                    return;
                }

                if (response.body().getStatus()) {
                    Log.e(TAG, "onResponse: " + response.body().getMessage());

                } else {
                    Log.e(TAG, "onResponse: " + response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<WebResponseBase> call, Throwable t) {
                // Uses the cause's message when the throwable wraps another one, otherwise its own
                // message.
                Log.e(TAG, "onFailure: " + (t.getCause() != null ? t.getCause().getMessage() : t.getMessage()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * Holds the card and three text views of one item_notifications row. The card is both the
     * click target and the view the status color is set on.
     */
    class VH extends RecyclerView.ViewHolder {
        private CardView mCardView;
        private TextView title, date, message;

        VH(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.cardView);
            title = itemView.findViewById(R.id.tv_homeTitle);
            date = itemView.findViewById(R.id.tv_homeDate);
            message = itemView.findViewById(R.id.tv_homeMessage);
            FontHelper.setDefaultTypeface(itemView);
        }
    }
}
