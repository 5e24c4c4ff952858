/*
 * Builds a suit photo: the picture in Glob.bitmap is shown under a frame image picked from the
 * "frame" asset folder and made touch-movable with MultiTouchListener. The bottom controls flip
 * the picture, show or hide the frame strip, pick a new picture from the gallery to crop, or open
 * the eraser. Saving draws the frame layout, with the picture and the frame, into one bitmap.
 * Screens exchange bitmaps through static fields, above all Glob.bitmap, which must be set before
 * this activity starts and is cleared when the user backs out.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.MainActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter.SuitAdapter;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface.FrameClick;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.MyTouch.MultiTouchListener;

import java.io.InputStream;
import java.util.ArrayList;

public class SuitActivity extends AppCompatActivity implements FrameClick, View.OnClickListener {
    /**
     * Static results of a gallery pick, read by other screens after this one starts
     * CropImgActivity.
     */
    public static boolean isCrop;
    public static Uri myURI;
    public static Bitmap photo;
    /**
     * Static, so its value outlives this instance until onBackPressed clears it; save and eraser
     * both need it non-null.
     */
    private static Bitmap currentPhoto;
    ImageView back, save;
    ImageView img_flip;
    ImageView img_frame;
    ImageView ivphotoview;
    boolean blnIsSelected1 = false;
    SuitAdapter suitAdapter;
    ArrayList<String> framelist;
    RecyclerView framelistview;
    /**
     * True when the picture is unflipped; each tap on the flip button toggles it.
     */
    private boolean flagForFlip = true;
    LinearLayout layoutSuitContainer;
    LinearLayout layoutSuits;
    LinearLayout lyt_addimage;
    LinearLayout lyt_bottom;
    LinearLayout lyt_eraser;
    FrameLayout lyt_frameview;
    FrameLayout mainframlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_suit);

        init();
        fillframedata("frame");

        back.setOnClickListener(this);
        save.setOnClickListener(this);

        lyt_addimage.setOnClickListener(this);
        lyt_eraser.setOnClickListener(this);
        layoutSuits.setOnClickListener(this);
        img_flip.setOnClickListener(this);


        // Reads the hand-off bitmap that the previous screen put in Glob.bitmap; a null here
        // leaves the view empty and blocks save and erase.
        currentPhoto = Glob.bitmap;
        ivphotoview.setImageBitmap(currentPhoto);
        ivphotoview.setOnTouchListener(new MultiTouchListener());
    }

    private void init() {
        back = findViewById(R.id.ic_back);
        save = findViewById(R.id.btn_save);

        img_flip = findViewById(R.id.img_flip);
        ivphotoview = findViewById(R.id.img1);
        lyt_addimage = findViewById(R.id.lyt_addimage);
        lyt_eraser = findViewById(R.id.lyt_eraser);
        lyt_bottom = findViewById(R.id.lyt_bottom);
        mainframlayout = findViewById(R.id.mainframlayout);
        lyt_frameview = findViewById(R.id.framelayout);
        layoutSuits = findViewById(R.id.layoutSuits);
        layoutSuitContainer = findViewById(R.id.layoutSuitContainer);
        img_frame = findViewById(R.id.img_frame);
        framelistview = findViewById(R.id.framelistview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                // The extra finish() follows the back handling, which has already cleared the
                // shared bitmaps.
                finish();
                break;
            case R.id.btn_save:
                if (currentPhoto != null) {
                    createfinalbitmap();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select image first", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_flip:
                if (flagForFlip) {
                    // A 180-degree turn about Y mirrors the picture left to right; 360 matches 0,
                    // so the next tap shows the picture unflipped again.
                    ivphotoview.setRotationY(180.0f);
                    flagForFlip = false;
                } else {
                    ivphotoview.setRotationY(360.0f);
                    flagForFlip = true;
                }
                break;
            case R.id.layoutSuits:
                if (layoutSuitContainer.getVisibility() == View.VISIBLE) {
                    layoutSuitContainer.setVisibility(View.GONE);
                } else {
                    layoutSuitContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lyt_addimage:
                blnIsSelected1 = true;
                openGallery();
                break;
            case R.id.lyt_eraser:
                if (currentPhoto == null) {
                    Toast.makeText(this, "Please select image first", Toast.LENGTH_SHORT).show();
                } else {
                    // Republishes the current picture in Glob.bitmap so EraseActivity gets the
                    // same bitmap.
                    Glob.bitmap = currentPhoto;
                    startActivity(new Intent(this, EraseActivity.class));
                }
                break;
        }
    }

    /**
     * Each entry becomes an asset path relative to the asset root, e.g. file "f1.png" in "frame"
     * gives "frame/f1.png"; a failed listing leaves the list empty.
     */
    private void fillframedata(String folderName) {

        framelist = new ArrayList<>();
        framelist.clear();
        try {
            String[] list = getResources().getAssets().list(folderName);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    framelist.add(folderName + "/" + list[i]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        framelistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        framelistview.setItemAnimator(new DefaultItemAnimator());
        suitAdapter = new SuitAdapter(this, framelist, this);
        framelistview.setAdapter(suitAdapter);

        try {
            // Shows the first frame by default; with no frames, get(0) throws and the catch below
            // leaves img_frame unset.
            InputStream inputStream = getAssets().open(framelist.get(0));
            img_frame.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the tapped asset again on each tap instead of caching it; a bad index or missing
     * asset is only logged.
     */
    public void onSuitImageClick(int position) {
        try {
            InputStream inputStream = getAssets().open(framelist.get(position));
            img_frame.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        // Request code 1 starts the pick, and onActivityResult handles the returned URI.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, 1);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without changing anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        myURI = data.getData();

        // blnIsSelected1 is set only by the add-image button, so only a pick started from there
        // goes on to cropping.
        if (this.blnIsSelected1) {
            try {
                isCrop = true;
                // Loads the picked image at full size and stores it in both static fields before
                // opening CropImgActivity.
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), myURI);
                MainActivity.imageBitmap = photo;
                Log.e("---uri", "" + myURI);
                startActivity(new Intent(this, CropImgActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void createfinalbitmap() {
        // The captured bitmap is passed through Glob.bitmap, and FinalEraseActivity reads it from
        // there.
        Glob.bitmap = getbitmap(lyt_frameview);
        startActivity(new Intent(this, FinalEraseActivity.class));
    }

    private Bitmap getbitmap(View view) {
        // The view must be laid out, since a zero width or height makes createBitmap throw; at
        // ARGB_8888 each pixel takes 4 bytes, so 1080 x 1080 uses 4,665,600 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view renders its children as well, with their current transforms, so the
        // moved and flipped picture and the frame land in one image.
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public void onBackPressed() {
        // Clears the shared picture so a later visit does not show the old bitmap.
        currentPhoto = null;
        Glob.bitmap = null;
        ivphotoview.setImageBitmap(null);
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
    }
}
