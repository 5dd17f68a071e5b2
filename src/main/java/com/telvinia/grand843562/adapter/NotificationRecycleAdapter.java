/*
 * Shows each notification as a row of title, date and description, bound from a list shared with
 * its owner. Rows can be taken out one at a time with remove, which edits that list and animates
 * only the gap. Scroll paging comes from the base class.
 */
package com.telvinia.grand843562.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.Notification;

import java.util.ArrayList;

/**
 * Lists the customer's notifications. Each row holds its content and, as second child, the
 * delete/undo container that a swipe reveals (NotificationsFragment's swipe-to-dismiss).
 */
public class NotificationRecycleAdapter extends PagedRecyclerAdapter<NotificationRecycleAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in, so removals here change the caller's list.
     */
    private ArrayList<Notification> notificationArrayList;
    Context context;

    public NotificationRecycleAdapter(Context context, ArrayList<Notification> notificationArrayList, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        this.notificationArrayList = notificationArrayList;
    }

    /**
     * Drops a dismissed notification. The list is the fragment's own, so its canDismiss sees the
     * change too.
     */
    public void remove(int position) {
        // The list shrinks before the notify, so getItemCount already matches what the
        // RecyclerView is told; a position outside the list throws.
        notificationArrayList.remove(position);
        // notifyItemRemoved shifts the rows below without rebinding the whole list; positions of
        // later rows drop by one.
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_recycler_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notification notification = notificationArrayList.get(position);
        holder.title.setText(notification.getTitle());
        holder.date.setText(notification.getDate());
        holder.description.setText(notification.getDescription());
    }

    @Override
    public int getItemCount() {
        return notificationArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, description;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            date = (TextView) itemView.findViewById(R.id.txt_date);
            description = (TextView) itemView.findViewById(R.id.txt_description);
        }
    }
}
