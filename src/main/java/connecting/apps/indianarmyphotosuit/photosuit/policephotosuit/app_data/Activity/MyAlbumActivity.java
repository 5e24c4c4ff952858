/*
 * Lists the saved pictures in the app's folder on external storage and lets the user open, rename,
 * share, delete or inspect each one. The activity rebuilds the list from disk in setAdapter, which
 * fills the shared utils.ImageGallery list, sorts it and hands that same list object to
 * MyAlbumAdapter. The adapter reads paths from the list and changes it in place on delete. Rename
 * changes the file on disk and then calls setAdapter again, so the list is rebuilt and a fresh
 * adapter is attached. Leaving always goes back to MainActivity.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.MainActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View.EmptyRecyclerView;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyAlbumActivity extends AppCompatActivity {

    ImageView icBack;
    ImageView noImage;
    MyAlbumAdapter adapter;
    Utils utils;
    /**
     * Shows one row per picture path, or is hidden in favour of noImage when the list is empty.
     */
    private EmptyRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView so the layout is measured without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mycreation);

        utils = new Utils(MyAlbumActivity.this);
        noImage = findViewById(R.id.empty_view);
        icBack = findViewById(R.id.back);

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows are fixed height relative to the list's size, so RecyclerView can skip re-measuring
        // itself when items change.
        recyclerView.setHasFixedSize(true);

        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the back icon and the system back key take the
                // same path to MainActivity.
                onBackPressed();

            }
        });
        setAdapter();

    }

    /**
     * Clears first because listAllImages adds to the existing list; without the clear, each
     * refresh would duplicate every entry.
     */
    private void fetchImage() {
        utils.ImageGallery.clear();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.app_name + "/");
        utils.listAllImages(file);
    }

    /**
     * Must run after recyclerView and noImage are bound in onCreate, and runs again after every
     * rename to reflect the new file name.
     */
    private void setAdapter() {
        fetchImage();
        // Sorting then reversing gives descending order of full path strings, e.g. ".../a.jpeg",
        // ".../c.jpeg", ".../b.jpeg" becomes c, b, a; the index shown here is the one passed to
        // the full-screen viewer.
        Collections.sort(utils.ImageGallery);
        Collections.reverse(utils.ImageGallery);
        // The adapter gets the same ArrayList object as utils.ImageGallery, so removals in the
        // adapter change that list too.
        adapter = new MyAlbumAdapter(MyAlbumActivity.this, utils.ImageGallery);
        recyclerView.setAdapter(adapter);
        // The empty check swaps visibility so that only one of the list and the empty view shows
        // at a time.
        if (utils.ImageGallery.size() <= 0) {
            noImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        // Sets a shared flag in Glob before going back; MainActivity reads Glob, this screen only
        // writes it.
        Glob.isRateUSClicked = true;

        Intent intent = new Intent(MyAlbumActivity.this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the back stack and removes the screens
        // above it, and finish() drops this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Holds a path list shared with the activity; each row binds one absolute file path and wires
     * five actions to it.
     */
    public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.MyViewHolder> {

        private Context mContext;
        ArrayList<String> data;

        public MyAlbumAdapter(Context mContext, ArrayList<String> data) {
            this.mContext = mContext;
            this.data = data;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgPhoto, cre_rename, cre_share, cre_delete, cre_detail;
            TextView tvImageName;

            public MyViewHolder(View view) {
                super(view);
                imgPhoto = view.findViewById(R.id.imgPhoto);
                tvImageName = view.findViewById(R.id.tvImageName);
                cre_rename = view.findViewById(R.id.cre_rename);
                cre_share = view.findViewById(R.id.cre_share);
                cre_delete = view.findViewById(R.id.cre_delete);
                cre_detail = view.findViewById(R.id.cre_detail);
            }
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_creation, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Decodes the full file at its stored size for every bind, with no downscaling; a path
            // that no longer decodes gives a null bitmap and an empty image.
            Bitmap bmp = BitmapFactory.decodeFile(data.get(position));
            holder.imgPhoto.setImageBitmap(bmp);
            holder.tvImageName.setText(new File(data.get(position)).getName());
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, FullScreenViewActivity.class);
                    // Only the index is sent, so the receiving screen must order the pictures the
                    // same way for it to point at the same file.
                    intent.putExtra("ImagePosition", position);
                    mContext.startActivity(intent);
                }
            });


            holder.cre_rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Custom untitled dialog with a transparent window, so only the rename
                    // layout's own background shows.
                    final Dialog dialog = new Dialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.rename_dialog);
                    // Not cancelable: the dialog closes only through OK after a valid name, or
                    // through Cancel.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final EditText etRename = dialog.findViewById(R.id.etRename);
                    final TextView renameOk = dialog.findViewById(R.id.ren_ok);
                    final TextView renameCancel = dialog.findViewById(R.id.ren_cancel);

                    renameOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The folder here comes from the string resource app_name, joined with
                            // the external storage root.
                            File direct = new File(Environment.getExternalStorageDirectory() + "/" + mContext.getResources().getString(R.string.app_name) + "/");
                            // The check runs on the trimmed text, as the name used below is
                            // trimmed. The name of another picture is refused too.
                            if (TextUtils.isEmpty(etRename.getText().toString().trim())) {
                                etRename.setError("Please Enter File Name");
                            } else if (new File(direct, etRename.getText().toString().trim() + ".jpeg").exists()) {
                                etRename.setError("File Name Already Exists");
                            } else {
                                // The dialog closes before the file work, so a rename that finds
                                // no file still leaves the dialog closed.
                                dialog.dismiss();
                                if (direct.exists()) {
                                    // Find the selected image among the .jpeg files in the app folder
                                    String fname = null;
                                    for (File f : direct.listFiles()) {
                                        // Names match case-insensitively, so a row path ending in
                                        // "Photo1.jpeg" matches a file "photo1.jpeg"; if several
                                        // match, the last one listed wins.
                                        if (f.isFile() && f.getName().contains(".jpeg") && f.getName().equalsIgnoreCase(new File(data.get(position)).getName())) {
                                            fname = f.getName();
                                        }
                                    }
                                    File from = new File(direct, fname);
                                    // The new name is the trimmed input plus ".jpeg", e.g. " trip
                                    // " becomes "trip.jpeg" in the same folder.
                                    File file = new File(direct, etRename.getText().toString().trim() + ".jpeg");
                                    if (from.exists()) {
                                        from.renameTo(file);
                                        // The whole list is re-read from disk instead of patching
                                        // one entry, because the renamed path may sort to a
                                        // different place.
                                        setAdapter();
                                    }
                                }

                            }
                        }
                    });
                    renameCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            holder.cre_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    // The caption is the app name, a line break, then "Created By : " and the app
                    // link from Glob.
                    share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + "\nCreated By : " + Glob.app_link);
                    // Builds a content URI through the FileProvider with this authority, so the
                    // receiving app gets a content URI instead of a raw file path; the file must
                    // sit under a path that the provider is set up to serve.
                    Uri uri = FileProvider.getUriForFile(
                            mContext, "connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.provider",
                            new File(data.get(position)));
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    mContext.startActivity(Intent.createChooser(share, "Share Image using"));

                }
            });

            holder.cre_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog can be dismissed with back or an outside tap, which deletes
                    // nothing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Are you sure to delete ?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Uses the position captured when this row was bound, so it reads
                            // whichever path is at that index when DELETE is pressed.
                            File file = new File(data.get(position));
                            if (file.exists()) {
                                file.delete();
                                // Removes by value, which takes out the first equal path string in
                                // the shared list.
                                data.remove(data.get(position));
                            }
                            // Refreshes every row, which rebinds all listeners with their current
                            // positions after the removal.
                            notifyDataSetChanged();

                        }
                    });

                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    builder.create().show();
                }
            });

            holder.cre_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read-only dialog that shows the file name and absolute path, and closes only
                    // through its OK button.
                    final Dialog dialogDetails = new Dialog(mContext);
                    dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDetails.setContentView(R.layout.image_details_dialog);
                    dialogDetails.setCancelable(false);
                    dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView btnOk = dialogDetails.findViewById(R.id.btn_ok);
                    TextView tvImageName = dialogDetails.findViewById(R.id.tvImageName);
                    TextView tvImagePath = dialogDetails.findViewById(R.id.tvImagePath);
                    tvImageName.setText("Image Name : " + new File(data.get(position)).getName());
                    tvImagePath.setText("Location : " + new File(data.get(position)).getAbsolutePath());
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDetails.dismiss();
                        }
                    });
                    dialogDetails.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }
}
