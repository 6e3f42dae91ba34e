/*
 * Gives each row of a video list its menu actions: play, delete, view properties, rename and
 * share. Static methods build dialogs, intents and a popup from one VideoItem. showPopupMenu is
 * the entry point and hands each picked menu title to confirmDelete, showProperty or showRename,
 * or starts a player or share intent itself. Delete and rename change the file first, then patch
 * the static lists and adapters of the folder screen, the search screen and the shared all-videos
 * list, chosen by the fromAct string, so the lists update without a reload. The class also holds
 * shared static state: a preferences handle set by initPreferences, a video list, key strings and
 * two small limits.
 */
package common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.maxvideo.hd.videoplayer.Activities.FolderVideoActivity;
import app.maxvideo.hd.videoplayer.Activities.SearchActivity;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import app.maxvideo.hd.videoplayer.R;

import core.util.FormatUtils;

import app.main.adapters.LocalVideoAdapter;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;
import app.main.models.VideoItem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Stateless helpers apart from the public static fields below, which any caller can read or
 * overwrite.
 */
public class VideoActions {

    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Stays null until initPreferences runs, so code reading it must run after that call.
     */
    public static SharedPreferences prefs;
    public static String encodedText = "bGlmZWNoYW5nZWluZ3ZpZGVv";
    public static String appPrefix = "saxvideoplayer";
    public static int sizeLimit = 8;

    public static String sortByKey = "sortby";
    public static String sortColumnKey = "sort_column";

    public static String rateUsKey = "rate_us";

    public static String appUseCountKey = "appusedcount";

    public static String interShowCountKey = "intershowcount";
    public static int interShowLimit = 2;

    public static String firstTimeKey = "is_first_time";

    /**
     * Fills the property dialog from the item's fields and shows it with a single OK button that
     * only closes it.
     */
    public static void showProperty(final Activity activity, final VideoItem item) {

        LayoutInflater factory = LayoutInflater.from(activity.getApplicationContext());
        View propertyDialogView = factory.inflate(R.layout.property_dialog, null, false);
        TextView path = propertyDialogView.findViewById(R.id.text_path_value);
        TextView videoSize = propertyDialogView.findViewById(R.id.text_video_size_value);
        TextView resolution = propertyDialogView.findViewById(R.id.text_resolution_value);

        //text_date_value
        TextView date = propertyDialogView.findViewById(R.id.text_date_value);
        //text_duration
        TextView durationText = propertyDialogView.findViewById(R.id.text_duration);

        path.setText(item.path);

        // item.dateTaken and item.duration must be numeric millisecond strings, or Long.parseLong
        // throws and no dialog appears.
        long dateMillis = Long.parseLong(item.dateTaken);
        // The date shows as day-month-year, so 0 ms since the epoch would show as 01-01-1970 in a
        // UTC time zone.
        date.setText(DateFormat.format("dd-MM-yyyy", new Date(dateMillis)).toString());
        resolution.setText(item.resolution);

        // The size text is worked out by FormatUtils from the file at item.path, not from a stored
        // field.
        String sizeOfVideo = FormatUtils.formatFileSize(item.path);

        videoSize.setText(sizeOfVideo);

        //video duration
        long millSec = Long.parseLong(item.duration);
        // Each unit is the whole count in that unit, reduced by its modulus; for example, 3725000
        // ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millSec) % 24;
        int min = (int) TimeUnit.MILLISECONDS.toMinutes(millSec) % 60;
        int sec = (int) TimeUnit.MILLISECONDS.toSeconds(millSec) % 60;

       String duration =   String.format("%02d:%02d:%02d", hours, min, sec);
       durationText.setText(duration);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("Property");

        alertDialogBuilder.setView(propertyDialogView);

        alertDialogBuilder.setPositiveButton("OK", null);

        alertDialogBuilder.show();
    }

    /**
     * Asks before deleting, then removes the item from the list of the screen named by fromAct and
     * from the shared all-videos list, refreshing each adapter it touches.
     */
    public static void confirmDelete(Activity activity, VideoItem item, String fromAct)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.remove_dialog_title) + " ";
        builder.setTitle(title);

        // Only the part after the last "/" is shown, and htmlEncode escapes it, so a name such as
        // b&c.mp4 is shown as written instead of being read as markup.
        builder.setMessage(
                Html.fromHtml("The following video will be deleted permanentily <br><br><font color='#515151' size='12px'>"+
                        TextUtils.htmlEncode(item.path.substring(item.path.lastIndexOf("/")+1)) +"</font>"));

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // The lists are changed only when deleteVideo reports success, so a failed
                    // delete leaves every list as it was.
                    if (FormatUtils.deleteVideo(activity, item.id, item.path)) {

                        //for folder
                        RecyclerView.Adapter mAdapter = null;

                        // fromAct picks the screen: "folder" or "search" patch that screen's
                        // adapter, and any other value patches only the shared list below.
                        if(fromAct.equals("folder")) {
                            FolderVideoActivity.adapter.videos.remove(item);
                            mAdapter = FolderVideoActivity.adapter;
                            mAdapter.notifyDataSetChanged();
                        }else if(fromAct.equals("search")) {
                            SearchActivity.adapter.videos.remove(item);
                            mAdapter = SearchActivity.adapter;
                            mAdapter.notifyDataSetChanged();
                        }

                        //for all
                        if(LocalVideoAdapter.videoList.contains(item))
                        {
                            LocalVideoAdapter.videoList.remove(item);
                            mAdapter = LocalVideoFragment.videoAdapter;
                            mAdapter.notifyDataSetChanged();

                        }

                        Toast.makeText(activity, "video remove successfully", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(activity, "video can't delete!", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){
                    // Any exception in this handler, whether from the delete or from the list
                    // updates after it, ends in this toast.
                    Toast.makeText(activity, "video can't delete!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        AlertDialog mDialog = builder.create();

        mDialog.show();

    }

    /**
     * Lets the user type a new base name; the file keeps its old extension, and on success the
     * MediaStore row and the in-memory lists get the new name and path.
     */
    public static void showRename(VideoItem item, Activity activity, String fromAct) {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View promptView = layoutInflater.inflate(R.layout.rename_dialog, null);

        final EditText input = promptView.findViewById(R.id.titleEdit);

        // A null title throws at length(), and the empty catch lets the dialog open anyway.
        try {
            String title = item.title;
            input.setText(title);
            input.setSelection(title.length());
        }catch (Exception e){

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.rename);

        builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The text is trimmed, so input made only of spaces counts as empty and is
                // refused.
                String userText = input.getText().toString().trim();

                if (TextUtils.isEmpty(userText)) {
                    Toast.makeText(activity, "Enter Text", Toast.LENGTH_SHORT).show();
                } else {

                    boolean renameOk = false;
                    try {
                        if (!TextUtils.isEmpty(userText)) {

                            try {

                                // Strips the typed extension: "my.video.mp4" becomes "my.video".
                                // With no "." the index is -1, substring throws, and the text is
                                // kept as typed. Only the trailing suffix is cut.
                                int index = userText.lastIndexOf(".");
                                String typedExtension = userText.substring(index);

                                // remove extension
                                userText = userText.substring(0, userText.length() - typedExtension.length());
                            } catch
                            (Exception e) {
                                e.printStackTrace();

                            }

                            // Binds the video id to the "?" in the MediaStore update's where
                            // clause.
                            String[] whereVal = {item.id};

                            File file = new File(item.path);


                            // If the file is gone, nothing is renamed and renameOk stays false, so
                            // the failure toast shows.
                            if (file.exists()) {

                                // file name with its leading separator
                               String oldName = item.path.substring(item.path.lastIndexOf("/"), item.path.length());

                                // original file in its parent directory
                                File oldFile = new File(file.getParentFile(), oldName);

                                // rename the file
                                String extension = oldName.substring(oldName.lastIndexOf("."));
                                // The extension always comes from the old name. Old "/clip.mkv"
                                // with typed "holiday.mp4" becomes "holiday" + ".mkv". An old name
                                // with no "." throws at substring and ends in the failure toast.
                                String newName = userText + extension;
                                file = new File(file.getParentFile(), newName);

                                // A name that another file holds is refused, as renameTo would
                                // replace that file; a failed rename changes nothing else.
                                if (file.exists() && !file.getName().equalsIgnoreCase(oldFile.getName()) || !oldFile.renameTo(file)) {
                                    // The case-insensitive name test lets a rename that only
                                    // changes letter case go ahead, even when the file system
                                    // reports the target as existing.
                                    throw new IOException("can't rename " + oldFile + " to " + file);
                                }
                                // This is set as soon as the file is moved. An exception in the
                                // MediaStore update or the list refresh below resets it to false
                                // in the catch.
                                renameOk = true;


                                ContentResolver contentResolver = activity.getContentResolver();
                                ContentValues values = new ContentValues();

                                // TITLE and DISPLAY_NAME both get the full new name with its
                                // extension, and DATA gets the new absolute path.
                                values.put(MediaStore.Video.Media.TITLE, newName);
                                values.put(MediaStore.Video.Media.DISPLAY_NAME, newName);
                                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

                                // item.id must parse as a long; otherwise the update throws after
                                // the file has already been renamed.
                                contentResolver.update(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(item.id)), values, MediaStore.Video.Media._ID + " = ?", whereVal);

                                RecyclerView.Adapter mAdapter = null;


                                if(fromAct.equals("folder")) {
                                    // indexOf matches by equals. If the item is not found, the
                                    // index is -1 and get(-1) throws, which lands in the outer
                                    // catch.
                                    int id = FolderVideoActivity.adapter.videos.indexOf(item);

                                    item.title =newName;
                                    FolderVideoActivity.adapter.videos.get(id).title =newName;
                                    FolderVideoActivity.adapter.videos.get(id).path =file.getAbsolutePath();
                                    mAdapter = FolderVideoActivity.adapter;

                                    mAdapter.notifyItemChanged(id);
                                }else if(fromAct.equals("search")) {
                                    int id = SearchActivity.adapter.videos.indexOf(item);

                                    item.title =newName;
                                    SearchActivity.adapter.videos.get(id).title =newName;
                                    SearchActivity.adapter.videos.get(id).path =file.getAbsolutePath();
                                    mAdapter = SearchActivity.adapter;
                                    mAdapter.notifyItemChanged(id);
                                }
                                // The all-videos list holds the same video (equal by id) too.
                                if(LocalVideoAdapter.videoList.contains(item))
                                {
                                    // Same patch as for the screen lists: the title and path of
                                    // the matching entry are updated and only that row is redrawn.
                                    int id =   LocalVideoAdapter.videoList.indexOf(item);

                                    item.title =newName;
                                    LocalVideoAdapter.videoList.get(id).title =newName;
                                    LocalVideoAdapter.videoList.get(id).path =file.getAbsolutePath();

                                    mAdapter = LocalVideoFragment.videoAdapter;

                                    mAdapter.notifyItemChanged(id);
                                    }

                            }
                        }
                    } catch (Exception e) {
                        Log.e("exception..rename", e.getMessage() + "..");
                        e.printStackTrace();
                        renameOk = false;
                    }

                    // One toast reports the outcome for every path through the rename, including
                    // the case where the file was missing.
                    String message = renameOk ? "rename successfully" : "video can't rename";
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        builder.setView(promptView);


        builder.show();

    }


    /**
     * Shows the row's popup menu with icons where possible and runs the action matching the tapped
     * title; position is only passed on to the player.
     */
    public static void showPopupMenu(View view, Activity activity, VideoItem item, int position, String fromAct) {


        // inflate menu
        PopupMenu popup = new PopupMenu(activity, view);

        // force the popup to show menu icons
        try {
            // PopupMenu has no public switch for icons, so this looks for its private "mPopup"
            // field and calls setForceShowIcon(true) on the helper it holds. If any step fails,
            // the menu still shows, just without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                // Actions are chosen by the visible title text, so the titles in popup_menu must
                // match these strings exactly.
                if (menuItem.getTitle().equals("Watch")) {


                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("videoFilePath", item.path);
                    intent.putExtra("pos", position);
                    intent.putExtra("title", item.title);

                    activity.startActivity(intent);

                } else if (menuItem.getTitle().equals("Delete")) {

                    VideoActions.confirmDelete(activity, item, fromAct);

                } else if (menuItem.getTitle().equals("Property")) {

                    VideoActions.showProperty(activity, item);

                } else if (menuItem.getTitle().equals("Rename")) {

                    try {

                        VideoActions.showRename(item, activity, fromAct);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (menuItem.getTitle().equals("Share")) {

                    File sharingFile = new File(item.path);
                    // The authority must match a FileProvider declared for the app, and
                    // getUriForFile throws IllegalArgumentException for a file outside that
                    // provider's configured paths.
                    Uri fileUri = FileProvider.getUriForFile(activity, "app.maxvideo.hd.videoplayer.provider",
                            sharingFile);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(share, "Share Video"));
                }

                // Returning false reports the click as not consumed; the chosen action has already
                // been started above.
                return false;
            }
        });
    }

    /**
     * Returns false when there is no active network, and true while a network is connecting as
     * well as once it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void initPreferences(Context context) {
        // Opens the private preferences file named "preference" and keeps it in the static prefs
        // field for later reads.
        prefs = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

}
