/*
 * Shows a list of audio file paths as rows, each with the file name, a play/pause button and a
 * tappable area that opens an options dialog. One MediaPlayer per adapter plays at most one row at
 * a time, and selectedPosition records which row that is. After each play tap,
 * notifyDataSetChanged makes getView and updatePlayIcon redraw every icon from selectedPosition.
 * The options dialog deletes, shares, renames or sets the file as the default ringtone. After a
 * delete or rename, MyRingtoneList.getFromSdcard() refreshes the list, and Set_Ringtone writes the
 * MediaStore entry that the system ringtone setting points to.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class RingtoneAdapter extends BaseAdapter {
    final int THUMBSIZE=110;
    ArrayList<String> pathList = new ArrayList<String>();
    LayoutInflater inflater;
    File[] listFile;
    File currentFile;
    Context mcontext;
    String pathstr,name,name1,renamestr,applicationname,intrestialid;
    SimpleCursorAdapter mAdapter;
    LayoutInflater inf;
    View dialogView,renameView;
    MyRingtoneList ringtone_act;
    Typeface face;
    /**
     * Holds -1 when no row is playing, otherwise the position whose audio started last. A tap on
     * the same row clears it, and so does a playback-completion callback; getView and
     * updatePlayIcon read it to choose between the pause and play icons.
     */
    int selectedPosition = -1;
    AssetManager asset;
    /**
     * Null until the first play tap. After a tap on the playing row it is stopped and reset but
     * kept, and it is released only when the next play replaces it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Static, so every adapter instance sees the list given to the most recently constructed one;
     * the assignment shares the same list object rather than copying it.
     */
    static ArrayList<String> sharedPathList = new ArrayList<String>();
    public RingtoneAdapter(Context c) {
        mcontext = c;
    }

    @SuppressLint("WrongConstant")
    public RingtoneAdapter(Context c, ArrayList<String> pathList){
        // Only this constructor sets the inflater and font that getView uses to build rows.
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mcontext = c;
        this.pathList = pathList;
        sharedPathList = pathList;
        asset = c.getAssets();
        // The font is loaded once here and then applied to each row title and to the dialog texts.
        face = Typeface.createFromAsset(asset,"fonts/AvenirLTStd-Medium.otf");

    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public String getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot rather than the file when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi= convertView;
        // A row's name and listeners belong to the position it was made for, so a view is reused
        // only for that same position.
        if (convertView != null && ((ViewHolder) vi.getTag()).position == position) {
            // The play listener calls notifyDataSetChanged, so a reused row must refresh its icon
            // here or it would keep a stale play or pause state.
            updatePlayIcon((ViewHolder) vi.getTag(), position);
            return vi;
        } else {
            final ViewHolder holder=new ViewHolder();
            holder.position = position;
            vi = inflater.inflate(R.layout.item_ring_list, null);
            // currentFile is a field shared by all rows, so each getView call and each dialog
            // opening overwrites it.
            currentFile = new File(pathList.get(position));
            name = currentFile.getName();
            holder.textview = (TextView) vi.findViewById(R.id.text1);
            holder.btn_play = (ImageView) vi.findViewById(R.id.button1);
            holder.textview.setText(name);
            holder.textview.setTypeface(face);
            holder.diolog = (LinearLayout) vi.findViewById(R.id.diolog);
            holder.btn_play.setImageResource(R.drawable.play);
            // Only the row at selectedPosition shows pause; every other row shows play.
            if(selectedPosition == position){
                holder.btn_play.setImageResource(R.drawable.pause);
            }else{
                holder.btn_play.setImageResource(R.drawable.play);
            }
            holder.btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Tapping the playing row stops it and clears the selection. The player is
                        // kept after reset, but it is no longer playing, so the next tap on any
                        // row takes the last branch, which releases it and gets a new player.
                        if (selectedPosition == position) {

                            mediaPlayer.stop();
                            mediaPlayer.reset();

                            selectedPosition = -1;
                        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = MediaPlayer.create(mcontext, Uri.fromFile(new File(pathList.get(position))));
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.start();
                            selectedPosition = position;
                            mediaPlayer
                                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer arg0) {
                                            // Playback has ended, so no row is playing.
                                            holder.btn_play.setImageResource(R.drawable.play);
                                            selectedPosition = -1;
                                       }
                                    });
                        } else {
                            // Reached when no audio is playing, because no player exists yet, the
                            // last one was reset by a same-row tap, or it finished. The old
                            // player, if any, is released before it is replaced.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            // MediaPlayer.create returns null if the file cannot be prepared. The
                            // next call then throws, and the catch below leaves selectedPosition
                            // unchanged.
                            mediaPlayer = MediaPlayer.create(mcontext, Uri.fromFile(new File(pathList.get(position))));
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.start();
                            selectedPosition = position;
                            mediaPlayer
                                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer arg0) {
                                            // Only this row's icon is changed directly, and
                                            // selectedPosition goes back to -1 so later redraws
                                            // show play everywhere.
                                            holder.btn_play.setImageResource(R.drawable.play);
                                            selectedPosition = -1;
                                        }
                                    });
                       }

                      } catch (Exception e) {
                        // Any failure while stopping or creating a player is printed and
                        // swallowed, so the icon refresh below still runs.
                        e.printStackTrace();
                    }


                    Log.d("ss",selectedPosition+"");
                    // Redraws every row, so the previously playing row returns to the play icon
                    // and the newly selected row shows pause.
                    notifyDataSetChanged();

                }
            });
            holder.diolog.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                     // A fresh full-screen translucent dialog is built on every tap; its actions
                     // all act on this row's file.
                     final Dialog dialog = new Dialog(mcontext,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                     inf = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                     dialogView = inf.inflate(R.layout.ringtonelistdiolog,null);
                     LinearLayout Delete = (LinearLayout) dialogView.findViewById(R.id.delete1);
                     LinearLayout Share = (LinearLayout) dialogView.findViewById(R.id.share1);
                     LinearLayout Rename = (LinearLayout) dialogView.findViewById(R.id.rename1);
                     LinearLayout DefoultRing = (LinearLayout) dialogView.findViewById(R.id.defoultring1);
                     TextView Delete_txt = (TextView) dialogView.findViewById(R.id.delete);
                     TextView topbar = (TextView) dialogView.findViewById(R.id.topbar);
                     TextView Share_txt = (TextView) dialogView.findViewById(R.id.share);
                     TextView rename_txt = (TextView) dialogView.findViewById(R.id.rename);
                     TextView defoultring_txt = (TextView) dialogView.findViewById(R.id.defoultring);
                     // The Delete, Share and set-default handlers below read currentFile when
                     // their button is clicked.
                     currentFile = new File(pathList.get(position));
                     name1 = currentFile.getName();
                     Delete_txt.setTypeface(face);
                     topbar.setTypeface(face);
                     Share_txt.setTypeface(face);
                     rename_txt.setTypeface(face);
                     defoultring_txt.setTypeface(face);
                     topbar.setText(name1);
                     dialog.setContentView(dialogView);
                     dialog.show();
                     Delete.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             pathstr = currentFile.getPath();
                             // The raw duration 2000 takes the place of a Toast.LENGTH constant;
                             // the SuppressLint annotation on this method keeps lint quiet about
                             // it.
                             Toast.makeText(mcontext, pathstr, 2000).show();
                             File f = new File(pathstr);
                             // When the file is already gone nothing happens and the dialog stays
                             // open.
                             if (f.exists()) {
                                 f.delete();
                                 MyRingtoneList.getFromSdcard();
                                try {
                                    // getContentUriForPath picks the internal or external audio
                                    // table from the path, and the delete then removes the rows
                                    // whose DATA column equals this path.
                                    Uri uri =  MediaStore.Audio.Media.getContentUriForPath(pathstr);
                                    Log.e("","====="+"Enter"+" ===="+uri);
                                    mcontext.getContentResolver().delete(
                                            uri,
                                            MediaStore.MediaColumns.DATA + "=?",
                                            new String[]{pathstr});
                                    // The dialog is dismissed only if the MediaStore delete does
                                    // not throw; exceptions are swallowed silently.
                                    dialog.dismiss();
                                }catch (Exception e){
                                }
                             }
                         }
                     });

                     Share.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             pathstr = currentFile.getPath();
                             Uri audiuri = Uri.fromFile(new File(pathstr));
                             Intent shareIntent = new Intent(Intent.ACTION_SEND);
                             shareIntent.setType("audio/*");
                             shareIntent.putExtra(Intent.EXTRA_STREAM, audiuri);
                             ((Activity)mcontext).startActivity(Intent.createChooser(shareIntent, "Share File"));
                             dialog.dismiss();
                         }
                     });

                     Rename.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             // Rename re-reads the path from pathList by position instead of using
                             // the shared currentFile.
                             currentFile = new File(pathList.get(position));
                             renamestr = currentFile.getName();
                             final Dialog renameDialog = new Dialog(mcontext,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                             inf = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                             renameView = inf.inflate(R.layout.rename_diolog,null);
                             TextView ok = (TextView) renameView.findViewById(R.id.butt);
                             TextView cancelbtn = (TextView) renameView.findViewById(R.id.button2);
                             final EditText edit_text = (EditText) renameView.findViewById(R.id.editText1);
                             // The field starts with the full current name, extension included,
                             // and whatever the user leaves becomes the whole new file name.
                             edit_text.setText(renamestr);
                             ok.setTypeface(face);
                             cancelbtn.setTypeface(face);
                             renameDialog.setContentView(renameView);
                             renameDialog.show();
                             ok.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     File sd = new File(pathList.get(position));
                                     String path = pathList.get(position);
                                     // Keeps the directory part: "/sdcard/Ringtones/a.mp3" becomes
                                     // "/sdcard/Ringtones". A path with no "/" gives lastIndexOf
                                     // -1, and substring throws.
                                     path = path.substring(0, path.lastIndexOf("/"));
                                     // The boolean returned by renameTo is ignored, so the list is
                                     // refreshed and both dialogs close whether or not the rename
                                     // worked.
                                     sd.renameTo(new File(path + "/" + edit_text.getText().toString()));
                                     MyRingtoneList.getFromSdcard();
                                     renameDialog.dismiss();
                                     dialog.dismiss();
                                 }
                             });
                             cancelbtn.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     renameDialog.dismiss();
                                 }
                             });

                         }
                     });

                     DefoultRing.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             pathstr = currentFile.getPath();
                             // Hands the path to Set_Ringtone, which registers the file with
                             // MediaStore and makes it the default ringtone.
                             Set_Ringtone(pathstr);
                             dialog.dismiss();

                         }
                     });
                 }
            });
            vi.setTag(holder);
        }

        return vi;
    }
    /**
     * Sets the pause icon when the holder's row is the playing one and the play icon otherwise.
     */
    public void updatePlayIcon(ViewHolder mholder, int position) {

        if(selectedPosition == position){
            mholder.btn_play.setImageResource(R.drawable.pause);
        }else{
            mholder.btn_play.setImageResource(R.drawable.play);
        }
    }

    /**
     * Builds a content URI by appending the _ID of the cursor's current row to the external audio
     * table URI.
     */
    private Uri getSongURI(){
        Cursor cursor = mAdapter.getCursor();
        return ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
    }
    /**
     * Keeps a row's views and the position it was built for; getView compares that position before
     * reusing the row.
     */
    class ViewHolder
    {
        TextView textview;
        ImageView btn_play;
        ImageView pause;
        LinearLayout diolog;
        int position;

    }
    @SuppressLint("WrongConstant")
    public void Set_Ringtone(String ringPath) {

        // Marks the entry as a ringtone only, not a notification, alarm or music, with the app
        // name as artist; the MIME type is fixed at audio/mp3 whatever the file is.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringPath);
        values.put(MediaStore.MediaColumns.SIZE, new File(ringPath).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, mcontext.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringPath);
            // Any existing row for this path is deleted before the insert, so repeated calls do
            // not leave duplicate entries for one file.
            mcontext.getContentResolver().delete(
                    uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{ringPath});
            Uri newUri = mcontext.getContentResolver().insert(uri, values);
            Log.e("","====="+"Enter"+" ===="+newUri);
            // Points the system default ringtone at the newly inserted row. Any exception along
            // the way is logged, and then the toast is not shown.
            RingtoneManager.setActualDefaultRingtoneUri(mcontext, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(mcontext, "Changed default ringtone", Toast.LENGTH_SHORT).show();
        }catch (Exception e){ Log.e("", "Error" +e.getMessage());}
    }

}
