/*
 * Shows folders in a RecyclerView, one row per folder with its name and video count, and opens a
 * folder's videos when its row is tapped. The folder list and the click listener are static
 * fields, so every instance shares them, and the three-argument constructor replaces the list for
 * all instances; its context and activity arguments are not kept. Binding reads that static list.
 * A tap goes through the static listener, which the code casts to
 * FolderActivity.FolderClickHandler; the activity it holds supplies both the interstitial ad and
 * the folder list used to build the intent.
 */
package app.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.models.FolderItem;
import app.maxvideo.hd.videoplayer.Activities.FolderActivity;
import app.maxvideo.hd.videoplayer.Activities.FolderVideoActivity;
import app.maxvideo.hd.videoplayer.R;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every instance; while null the adapter reports zero rows.
     */
    public static ArrayList<FolderItem> folders;
    /**
     * Taps are ignored while this is null.
     */
    public static FolderCallback folderListener;

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type and layout.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder, viewGroup, false);
        return new FolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        folderViewHolder.folderNameText.setText(folders.get(position).name);
        // For example, a videoCount of 3 is shown as "3 Videos".
        folderViewHolder.videoCountText.setText(folders.get(position).videoCount + " Videos");
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView folderNameText, videoCountText;
        public RelativeLayout folderLayout;

        public FolderViewHolder(View v) {
            super(v);

            folderNameText = v.findViewById(R.id.text_folder_name);
            videoCountText = v.findViewById(R.id.text_video_count);
            folderLayout = itemView.findViewById(R.id.relative_folder);
            folderLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (folderListener != null) {
                // This position indexes the activity's folderList rather than this adapter's
                // folders list, so the two lists must be in the same order.
                int position = getLayoutPosition();
                // the listener belongs to the folder screen: show its interstitial, else open the folder
                FolderActivity folderActivity = ((FolderActivity.FolderClickHandler) folderListener).activity;
                if (folderActivity.interstitialAd.isAdLoaded()) {
                    folderActivity.interstitialAd.show();
                } else {
                    Intent intent = new Intent(folderActivity.context, FolderVideoActivity.class);
                    intent.putExtra("bucket_id", folderActivity.folderList.get(position).getBucketId());
                    intent.putExtra("bucket_name", folderActivity.folderList.get(position).name);
                    folderActivity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Declares no methods, so the click handler casts it to FolderActivity.FolderClickHandler to
     * reach the activity.
     */
    public interface FolderCallback {
    }

    @Override
    public int getItemCount() {
        return (folders == null) ? 0 : folders.size();
    }

    public FolderAdapter() {
    }

    public FolderAdapter(Context context, Activity activity, ArrayList<FolderItem> folderArrayList) {
        // Writes the static field, so any other FolderAdapter now shows this list too.
        folders = folderArrayList;
    }
}
