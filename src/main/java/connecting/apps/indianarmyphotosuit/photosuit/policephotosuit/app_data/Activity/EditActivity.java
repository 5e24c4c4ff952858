/*
 * Runs the photo-suit editor: the suit bitmap from Glob.bitmap is shown in a movable image over a
 * background picked from the assets "bg" folder, and the user can add resource stickers, text
 * stickers and photo filters. onCreate runs init, then the background list, then the sticker
 * dialog, then the filter strip, and onClick switches the bottom panels, each time first clearing
 * the edit state of the selected sticker. Stickers live in two layers: StickerView children added
 * to framelayout and tracked in mStickers, and DrawableSticker items held by sticker_view. Saving
 * renders mainframlayout to a bitmap, trims its fully transparent edges, writes a JPEG to external
 * storage and opens ShareActivity with the same bitmap through a static field.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter.BgAdapter;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter.StickerAdapter;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Adapter.TextureAdapter;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface.BgClick;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface.FrameClick;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.MyTouch.MultiTouchListener;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.StickerView.StickerView;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo.FontList_Adapter;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo.GradientManager;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo.OnTouch;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.View.HorizontalListView;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.instafilter.AppConst;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.instafilter.InstaFilterAdapter;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata.DrawableSticker;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata.Sticker;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class EditActivity extends AppCompatActivity implements BgClick, FrameClick, View.OnClickListener {
    ArrayList<String> bglist;
    BgAdapter bgAdapter;
    RecyclerView bglistview;
    /**
     * Toolbar buttons; their clicks are routed through onClick by view id.
     */
    ImageView frame, bgbtn, sticker, text, effect, back, save;
    ImageView img_frame, img1, img2;
    /**
     * The StickerView in framelayout that currently shows its edit state. It is null until the
     * first sticker is added, and setCurrentEdit and each sticker's onEdit callback replace it so
     * only one sticker is in edit at a time.
     */
    StickerView stickerImageView;
    public ImageView btn;
    LinearLayout lyt_bg, linearlayout, ll;
    ImageView iv_closebg;
    ImageView bgimageview;
    FrameLayout mainframlayout;
    public ArrayList<Typeface> fontList;
    ImageView btn_flip;
    /**
     * These two flags choose which crop request code onActivityResult uses: 6 when the first is
     * set, 7 when only the second is set. Both start false.
     */
    boolean blnIsSelected1 = false;
    boolean blnIsSelected2 = false;
    boolean isvisiblebgbtn = true;
    boolean isvisiblesticker = true;
    /**
     * Sticker picker dialog built by setSticker. Several onClick cases call dismiss on it, so
     * setSticker has to run before any click is handled; onCreate ensures this.
     */
    Dialog dialog;
    FrameLayout framelayout;
    StickerAdapter mStickerAdapter;
    /**
     * Stacking order of the StickerView children of framelayout. onTop moves an entry to the end,
     * and onDeleteClick removes it together with the view.
     */
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * Drawable ids shown in the sticker grid. A grid position is used directly as an index into
     * this list.
     */
    private ArrayList<Integer> stickerList = new ArrayList<>();
    private int stickerId;
    /**
     * Static crop inputs. isCrop, myURI and photo are filled in onActivityResult just before
     * CropImgActivity starts, so that screen can read them without extras.
     */
    public static boolean isCrop = false;//Crop image
    public static Uri myURI;
    public static Bitmap photo;
    RecyclerView rvInstaFilter;
    public ArrayList<String> textureList;
    private InstaFilterAdapter instaFilterAdapter;
    /**
     * Set in init to the live instance, giving other classes a handle on this activity.
     */
    public static EditActivity editActivity;
    ArrayList<ThumbnailItem> thumbnailItemList;
    LinearLayout layoutInstaFilter;
    /**
     * Second sticker layer, holding the DrawableSticker items made from TextActivity's rendered
     * text.
     */
    connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata.StickerView sticker_view;
    public static Bitmap finalbitmap;
    /**
     * Asset paths that onSuitImageClick indexes by the clicked position.
     */
    ArrayList<String> imagelist;

    public HorizontalListView hlvfont;


    public HorizontalListView hlvTexture;
    public TextureAdapter textureAdapter;

    //Dailog For Text
    public EditText ET_text;
    public LinearLayout ll_Editlayer;
    public TextView ed_done, TV_Text, dailog_close;
    public LinearLayout setdata;
    public ImageView imageView1;

    public String etData;
    public SeekBar size;
    /**
     * Text size in scaled pixels, because TextView.setTextSize(float) uses sp. It starts at 30 and
     * the size seek bar overwrites it with its progress, 0 to 100.
     */
    public int textSize = 30;

    //Dailog For Text
    private int currentBackgroundColor = Color.WHITE;
    public ImageView colorpic, text_back_color, edittxt;

    public RadioGroup mRG;
    public FrameLayout FLText;
    public Bitmap finalBitmapText;
    public Shader shader;
    /**
     * Measured size of TV_Text when the gradient button is pressed, passed to GradientManager as
     * the bounds of the random gradient.
     */
    public int mWidth, mHeight;
    public GradientManager mGradientManager;
    public String enteredText;
    public Random mRandom = new Random();
    //shadow
    public SeekBar shadowpoistion, shadowradius;
    public ImageView colorshadow;
    /**
     * Shadow offset, radius and colour applied to TV_Text through setShadowLayer. They start at
     * zero, and the seek bars get their progress before their listeners are attached, so no shadow
     * is drawn until a bar is moved.
     */
    int textshadowdx = 0;
    int textshadowdy = 0;
    int textshadowradius = 0;
    String textshadowc = "#944cec";
    int textshadowcolor = Color.parseColor(textshadowc);

    // Clears the edit state of the selected sticker
    OnTouch ontouch = new BorderClearer();

    Dialog dialogAddText;
    public FontList_Adapter adapterFont;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        init();
        fillbgdata("bg");
        setSticker();

        frame.setOnClickListener(this);
        bgbtn.setOnClickListener(this);
        sticker.setOnClickListener(this);
        text.setOnClickListener(this);
        effect.setOnClickListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        btn_flip.setOnClickListener(this);
        iv_closebg.setOnClickListener(this);

        // The filter panel views are looked up here rather than in init, so onClick relies on
        // onCreate having reached this point.
        layoutInstaFilter = findViewById(R.id.layoutInstaFilter);
        rvInstaFilter = findViewById(R.id.rvInstaFilter);
        rvInstaFilter.setHasFixedSize(true);
        // This vertical layout manager is replaced by a horizontal one inside setInstaEffect.
        rvInstaFilter.setLayoutManager(new LinearLayoutManager(this));
        // The photofilters FilterPack filters run through this native library, so it is loaded
        // before setInstaEffect processes thumbnails with them.
        System.loadLibrary("NativeImageProcessor");
        setInstaEffect();


        sticker_view = findViewById(R.id.sticker_view);
        // Only a click on a text sticker does something. It calls hideControlIcons(true), while
        // removeBorder calls it with false.
        sticker_view.setOnStickerOperationListener(new connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata.StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                if (sticker_view != null) {
                    sticker_view.hideControlIcons(true);
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
    }

    private void init() {
        // The static handle is set before any view lookups so it is in place as soon as init
        // starts.
        editActivity = EditActivity.this;
        img_frame = findViewById(R.id.img_frame);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        // Each movable image gets its own MultiTouchListener instance.
        img1.setOnTouchListener(new MultiTouchListener());
        img2.setOnTouchListener(new MultiTouchListener());
        lyt_bg = findViewById(R.id.lyt_bg);
        iv_closebg = findViewById(R.id.iv_closebg);
        bgimageview = findViewById(R.id.bgimageview);
        bgimageview.setBackgroundColor(Color.WHITE);
        btn_flip = findViewById(R.id.btn_flip);
        linearlayout = findViewById(R.id.linearlayout);
        ll = findViewById(R.id.ll);
        framelayout = findViewById(R.id.framelayout);
        mainframlayout = findViewById(R.id.mainframlayout);
        bglistview = findViewById(R.id.bglistview);
        // The bottom panel stays hidden until the background or effect button opens it.
        linearlayout.setVisibility(View.GONE);

        frame = findViewById(R.id.frame);
        bgbtn = findViewById(R.id.bgbtn);
        sticker = findViewById(R.id.sticker);
        text = findViewById(R.id.textbtn);
        effect = findViewById(R.id.effect);
        back = findViewById(R.id.ic_back);
        save = findViewById(R.id.btn_save);
        // Glob.bitmap has to be set before this activity starts. The same bitmap becomes
        // AppConst.orignalBitmap, the base that every filter is applied to.
        img_frame.setImageBitmap(Glob.bitmap);
        AppConst.orignalBitmap = Glob.bitmap;
        img_frame.setOnTouchListener(new MultiTouchListener());
        // Tapping the background clears the edit state on both sticker layers through
        // removeBorder.
        bgimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
            }
        });


    }

    //Effect
    private void setInstaEffect() {
        // Thumbnails are scaled to 100 by 80 pixels. Passing false skips bilinear filtering when
        // scaling.
        int SIZE = 100;
        Bitmap thumbImage = BitmapFactory.decodeResource(getResources(), R.drawable.gallryimg);
        Bitmap bitmap_none = BitmapFactory.decodeResource(getResources(), R.drawable.gallryimgnone);
        thumbImage = Bitmap.createScaledBitmap(thumbImage, SIZE, 80, false);
        bitmap_none = Bitmap.createScaledBitmap(bitmap_none, SIZE, 80, false);
        if (thumbImage == null)
            return;

        // ThumbnailsManager keeps its pending items in static state, so it is cleared first.
        // Otherwise a second call would add to what the first left.
        ThumbnailsManager.clearThumbs();
        thumbnailItemList = new ArrayList<>();
        thumbnailItemList.clear();


        // The "none" item has no filter and is added first, so it is position 0 in the strip and
        // maps to the restore branch of onFilterClick.
        ThumbnailItem tNone = new ThumbnailItem();
        tNone.image = bitmap_none;
        ThumbnailsManager.addThumb(tNone);

        List<Filter> filters = FilterPack.getFilterPack(EditActivity.this);

        for (Filter filter : filters) {
            ThumbnailItem tI = new ThumbnailItem();
            tI.image = thumbImage;
            tI.filter = filter;
            ThumbnailsManager.addThumb(tI);
        }
        // Applies each pending item's filter to its thumbnail image. The items come back in the
        // order they were added, so strip positions line up with the FilterPack order after the
        // none item.
        List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(this);
        thumbnailItemList.addAll(thumbs);
        rvInstaFilter.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvInstaFilter.setItemAnimator(new DefaultItemAnimator());
        instaFilterAdapter = new InstaFilterAdapter(this, thumbnailItemList, new InstaFilterAdapter.FilterClick() {
            @Override
            public void onFilterClick(Filter filter, int position) {
                // Every filter starts from a fresh mutable ARGB_8888 copy of
                // AppConst.orignalBitmap, because processFilter draws into the bitmap it is given.
                // For example, tapping filter 3 and then filter 5 shows only filter 5, and
                // position 0 shows the untouched original. Exceptions from copying or filtering
                // are printed, and the image keeps its previous bitmap.
                try {
                    if (position == 0) {
                        img_frame.setImageBitmap(AppConst.orignalBitmap);
                    } else {
                        final Bitmap bitmap = AppConst.orignalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        img_frame.setImageBitmap(filter.processFilter(bitmap));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvInstaFilter.setAdapter(instaFilterAdapter);
    }


    /**
     * Lists the asset folder and prefixes each name so AssetManager.open can use it. For example,
     * "bg" with a file "a.jpg" gives "bg/a.jpg". If listing fails, the list stays empty and the
     * adapter is still attached.
     */
    private void fillbgdata(String folderName) {
        bglist = new ArrayList<>();
        bglist.clear();
        try {
            String[] list = getResources().getAssets().list(folderName);

            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    bglist.add(folderName + "/" + list[i]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        bglistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        bglistview.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this activity as its BgClick, so taps arrive in onBGClick.
        bgAdapter = new BgAdapter(this, bglist, this);
        bglistview.setAdapter(bgAdapter);

    }

    @Override
    public void onClick(View v) {
        // Each case first clears the edit state of the selected StickerView through ontouch; text
        // stickers in sticker_view are untouched here. Cases that open a panel also close the
        // other panels.
        switch (v.getId()) {
            case R.id.bgbtn:
                ontouch.removeBorder();
                linearlayout.setVisibility(View.VISIBLE);
                lyt_bg.setVisibility(View.VISIBLE);
                // Also dismisses the sticker dialog, which is safe to call even when it is not
                // showing.
                dialog.dismiss();
                layoutInstaFilter.setVisibility(View.GONE);
                bglistview.setVisibility(View.VISIBLE);
                isvisiblebgbtn = true;
                break;
            case R.id.textbtn:
                ontouch.removeBorder();
                linearlayout.setVisibility(View.GONE);
                lyt_bg.setVisibility(View.GONE);
                layoutInstaFilter.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                dialog.dismiss();
                // Request code 777 is the one onActivityResult matches to add the rendered text as
                // a sticker.
                startActivityForResult(new Intent(getApplicationContext(), TextActivity.class), 777);
                break;
            case R.id.effect:
                // The effect button toggles the filter panel: a second tap hides it, leaving the
                // other panels as they were.
                if (layoutInstaFilter.getVisibility() == View.VISIBLE) {
                    layoutInstaFilter.setVisibility(View.GONE);
                } else {
                    ontouch.removeBorder();
                    linearlayout.setVisibility(View.VISIBLE);
                    lyt_bg.setVisibility(View.GONE);
                    dialog.dismiss();
                    bglistview.setVisibility(View.GONE);
                    layoutInstaFilter.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sticker:
                ontouch.removeBorder();
                linearlayout.setVisibility(View.GONE);
                lyt_bg.setVisibility(View.GONE);
                layoutInstaFilter.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                dialog.show();
                isvisiblesticker = true;
                break;
            case R.id.ic_back:
                ontouch.removeBorder();
                // Runs the default back handling and then calls finish.
                EditActivity.this.onBackPressed();
                finish();
                break;
            case R.id.btn_save:
                ontouch.removeBorder();
                // Saving clears the selection here, and createfinalbitmap clears both layers again
                // before capturing.
                createfinalbitmap();
                break;
            case R.id.iv_closebg:
                ontouch.removeBorder();
                lyt_bg.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Builds the sticker picker once. Each grid tap creates a new StickerView on framelayout,
     * makes it the edited sticker and closes the dialog.
     */
    private void setSticker() {
        // Appends to stickerList, so calling setSticker a second time would list every sticker
        // twice.
        setArraylistForSticker();
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        mStickerAdapter = new StickerAdapter(this, stickerList);
        ImageView ic_close = dialog.findViewById(R.id.ic_close);
        ic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        GridView gridview = dialog.findViewById(R.id.gridStickerList);
        gridview.setAdapter(mStickerAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // Each tap makes a new view, and the listener below captures that view so delete
                // and reorder act on the right one.
                final StickerView stickerView = new StickerView(EditActivity.this);
                stickerId = stickerList.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both the stacking list and the layout so the
                        // two stay in step.
                        mStickers.remove(stickerView);
                        framelayout.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Turns off the edit state on the old sticker before switching.
                        // stickerImageView is non-null here because every sticker passes through
                        // setCurrentEdit when added.
                        stickerImageView.setInEdit(false);
                        stickerImageView = stickerView;
                        stickerImageView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the sticker to the end of mStickers unless it is already last. For
                        // example, with three stickers and index 0, remove returns it and add
                        // places it at index 2.
                        int position = mStickers.indexOf(stickerView);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        mStickers.add(mStickers.remove(position));
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                framelayout.addView(stickerView, params);
                mStickers.add(stickerView);
                // Makes the new sticker the edited one and clears the edit state of the previous
                // one.
                setCurrentEdit(stickerView);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the grid with 102 drawable ids in display order. A grid position is the index into
     * this list.
     */
    private void setArraylistForSticker() {
        stickerList.add(R.drawable.cap1);
        stickerList.add(R.drawable.cap2);
        stickerList.add(R.drawable.cap4);
        stickerList.add(R.drawable.cap5);
        stickerList.add(R.drawable.cap6);
        stickerList.add(R.drawable.cap7);
        stickerList.add(R.drawable.cap8);
        stickerList.add(R.drawable.cap9);
        stickerList.add(R.drawable.cap10);
        stickerList.add(R.drawable.cap11);
        stickerList.add(R.drawable.cap12);
        stickerList.add(R.drawable.cap13);
        stickerList.add(R.drawable.dgun1);
        stickerList.add(R.drawable.dgun2);
        stickerList.add(R.drawable.dgun3);
        stickerList.add(R.drawable.dgun4);
        stickerList.add(R.drawable.dgun5);
        stickerList.add(R.drawable.dgun6);
        stickerList.add(R.drawable.gun1);
        stickerList.add(R.drawable.gun2);
        stickerList.add(R.drawable.gun3);
        stickerList.add(R.drawable.gun4);
        stickerList.add(R.drawable.gun5);
        stickerList.add(R.drawable.gun6);
        stickerList.add(R.drawable.gun7);
        stickerList.add(R.drawable.gun8);
        stickerList.add(R.drawable.dgun7);
        stickerList.add(R.drawable.dgun8);
        stickerList.add(R.drawable.str9);
        stickerList.add(R.drawable.str10);
        stickerList.add(R.drawable.str11);
        stickerList.add(R.drawable.str12);
        stickerList.add(R.drawable.car3);
        stickerList.add(R.drawable.st19);
        stickerList.add(R.drawable.st20);
        stickerList.add(R.drawable.st21);
        stickerList.add(R.drawable.st22);
        stickerList.add(R.drawable.st23);
        stickerList.add(R.drawable.st24);
        stickerList.add(R.drawable.st25);
        stickerList.add(R.drawable.st26);
        stickerList.add(R.drawable.st27);
        stickerList.add(R.drawable.st28);
        stickerList.add(R.drawable.st29);
        stickerList.add(R.drawable.st30);
        stickerList.add(R.drawable.st31);
        stickerList.add(R.drawable.st32);
        stickerList.add(R.drawable.st33);
        stickerList.add(R.drawable.h1);
        stickerList.add(R.drawable.h12);
        stickerList.add(R.drawable.h22);
        stickerList.add(R.drawable.hair5);
        stickerList.add(R.drawable.hair6);
        stickerList.add(R.drawable.girlhair1);
        stickerList.add(R.drawable.girlhair2);
        stickerList.add(R.drawable.girlhair3);
        stickerList.add(R.drawable.girlhair4);
        stickerList.add(R.drawable.girlhair5);
        stickerList.add(R.drawable.girlhair6);
        stickerList.add(R.drawable.girlhair8);
        stickerList.add(R.drawable.girlhair9);
        stickerList.add(R.drawable.girlhair10);
        stickerList.add(R.drawable.g5);
        stickerList.add(R.drawable.g7);
        stickerList.add(R.drawable.girlg1);
        stickerList.add(R.drawable.girlg2);
        stickerList.add(R.drawable.girlg3);
        stickerList.add(R.drawable.girlg4);
        stickerList.add(R.drawable.girlg6);
        stickerList.add(R.drawable.girlg8);
        stickerList.add(R.drawable.girlg9);
        stickerList.add(R.drawable.girlg10);
        stickerList.add(R.drawable.st41);
        stickerList.add(R.drawable.st42);
        stickerList.add(R.drawable.st43);
        stickerList.add(R.drawable.st44);
        stickerList.add(R.drawable.st45);
        stickerList.add(R.drawable.st46);
        stickerList.add(R.drawable.st47);
        stickerList.add(R.drawable.st48);
        stickerList.add(R.drawable.st49);
        stickerList.add(R.drawable.st50);
        stickerList.add(R.drawable.st51);
        stickerList.add(R.drawable.st52);
        stickerList.add(R.drawable.st53);
        stickerList.add(R.drawable.st54);
        stickerList.add(R.drawable.st55);
        stickerList.add(R.drawable.st1);
        stickerList.add(R.drawable.st2);
        stickerList.add(R.drawable.st3);
        stickerList.add(R.drawable.st4);
        stickerList.add(R.drawable.st6);
        stickerList.add(R.drawable.st8);
        stickerList.add(R.drawable.st9);
        stickerList.add(R.drawable.st10);
        stickerList.add(R.drawable.st11);
        stickerList.add(R.drawable.st12);
        stickerList.add(R.drawable.st13);
        stickerList.add(R.drawable.st14);
        stickerList.add(R.drawable.st16);
        stickerList.add(R.drawable.st17);
        stickerList.add(R.drawable.st18);
    }

    /**
     * Keeps at most one StickerView in edit state. The null check covers the first sticker, when
     * there is no previous selection.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (stickerImageView != null) {
            stickerImageView.setInEdit(false);
        }
        stickerImageView = stickerView;
        stickerImageView.setInEdit(true);
    }

    /**
     * Replaces the suit image with the asset at the tapped position. AppConst.orignalBitmap is not
     * replaced here, so a filter chosen afterwards starts from the bitmap set in init. Decode or
     * open failures are printed and the image keeps its old bitmap.
     */
    @Override
    public void onSuitImageClick(int position) {
        try {
            img_frame.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(imagelist.get(position))));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Position 0 clears the image, which leaves the white background colour from init visible. Any
     * other position decodes the listed asset and then closes its stream. A failure keeps the
     * previous background.
     */
    @Override
    public void onBGClick(int position) {
        if (position == 0) {
            bgimageview.setImageBitmap(null);
        } else {
            try {
                InputStream inputStream = getAssets().open(bglist.get(position));
                bgimageview.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Clears the edit state on both sticker layers, unlike BorderClearer, which only covers the
     * StickerView layer. The background tap and the save path use this one.
     */
    public void removeBorder() {
        if (stickerImageView != null) {
            stickerImageView.setInEdit(false);

        }

        if (sticker_view != null) {
            sticker_view.hideControlIcons(false);
        }

    }


    /**
     * Opens the system image picker with request code 1.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. The crop branches check the selection flags, not the
        // request code; the text branch checks for 777.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("----reeee", requestCode + "::" + resultCode);
        if (resultCode == RESULT_OK) {
            myURI = data.getData();
            // The picked image is decoded into the static photo field before CropImgActivity
            // starts, with request code 6 for the first flag and 7 for the second.
            if (blnIsSelected1) {
                try {
                    isCrop = true;
                    photo = MediaStore.Images.Media.getBitmap(getContentResolver(), myURI);
                    Log.e("---uri", myURI + "");
                    Intent intent = new Intent(this, CropImgActivity.class);
                    startActivityForResult(intent, 6);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (blnIsSelected2) {
                try {
                    isCrop = true;
                    photo = MediaStore.Images.Media.getBitmap(getContentResolver(), myURI);
                    Intent intent = new Intent(this, CropImgActivity.class);
                    startActivityForResult(intent, 7);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            //Text
            if (requestCode == 777) {
                if (data != null) {
                    addDrawableSticker(new BitmapDrawable(getResources(), TextActivity.finalBitmapText));
                }
            }
            //Text
        }

    }

    //text
    private void addDrawableSticker(Drawable drawable) {
        DrawableSticker drawableSticker = new DrawableSticker(drawable);
        sticker_view.addSticker(drawableSticker);
        sticker_view.hideControlIcons(true);
    }

    private void createfinalbitmap() {
        // Hides the bottom panel and clears both sticker layers' edit state so those controls are
        // not captured in the saved image.
        linearlayout.setVisibility(View.GONE);
        removeBorder();
        // Captures everything under mainframlayout: the background, the suit image, both sticker
        // layers and the text stickers.
        // It is kept in a static field so ShareActivity, started just after, can use the same
        // bitmap.
        finalbitmap = getbitmap(mainframlayout);
        saveImage(finalbitmap);
        // ShareActivity is started before the interstitial ad is requested, so the ad appears over
        // the share screen.
        startActivity(new Intent(EditActivity.this, ShareActivity.class));
        SplashActivity.showAdmobInterstitial();
    }

    //Text Dialog
    private void SetTextEditDialog() {
        dialogAddText = new Dialog(EditActivity.this, R.style.MyDialog);
        dialogAddText.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
        final View messageView = inflater.inflate(R.layout.textcustom_dailog, null, false);

        dialogAddText.setCanceledOnTouchOutside(false);
        dialogAddText.setContentView(messageView);
        dialogAddText.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        ET_text = dialogAddText.findViewById(R.id.ET_text);
        ll_Editlayer = dialogAddText.findViewById(R.id.ll_Editlayer);
        ed_done = dialogAddText.findViewById(R.id.ed_done);
        TV_Text = dialogAddText.findViewById(R.id.TV_Text);
        dailog_close = dialogAddText.findViewById(R.id.dailog_close);
        colorpic = dialogAddText.findViewById(R.id.colorpic);
        text_back_color = dialogAddText.findViewById(R.id.text_back_color);
        edittxt = dialogAddText.findViewById(R.id.edittxt);
        btn = dialogAddText.findViewById(R.id.btn);
        mRG = dialogAddText.findViewById(R.id.rg);
        FLText = dialogAddText.findViewById(R.id.FLText);
        setdata = dialogAddText.findViewById(R.id.setdata);
        imageView1 = dialogAddText.findViewById(R.id.imageView1);


        ed_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is refused with an error on the field. Otherwise the keyboard is
                // hidden, the editing row is swapped for the styling controls, and getDataText
                // copies the text.
                if (ET_text.getText().toString().isEmpty()) {
                    ET_text.setError("Please Enter Text");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_done.getWindowToken(), 0);
                    ll_Editlayer.setVisibility(View.GONE);
                    dailog_close.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.VISIBLE);
                    setdata.setVisibility(View.VISIBLE);
                    getDataText();
                }
            }
        });

        dailog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLText is captured and trimmed of transparent edges before the layout switches
                // back, and addTextStickerView then uses this bitmap.
                finalBitmapText = getbitmap(FLText);
                setdata.setVisibility(View.GONE);
                ll_Editlayer.setVisibility(View.VISIBLE);
                addTextStickerView();

                dialogAddText.dismiss();
            }
        });

        colorpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TV_Text.getText().toString().isEmpty()) {
                    Toast.makeText(EditActivity.this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    textColorDialog();
                }
            }
        });

        text_back_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TV_Text.getText().toString().isEmpty()) {
                    Toast.makeText(EditActivity.this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    textBackgroundColorDialog();
                }
            }
        });

        // Returns to the editing row without clearing TV_Text, so the current styling stays in
        // place.
        edittxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_Editlayer.setVisibility(View.VISIBLE);
                dailog_close.setVisibility(View.GONE);
                setdata.setVisibility(View.GONE);
            }
        });

        colorshadow = dialogAddText.findViewById(R.id.colorshadow);
        shadowpoistion = dialogAddText.findViewById(R.id.shadowpostion);
        shadowradius = dialogAddText.findViewById(R.id.shadowradius);
        hlvTexture = dialogAddText.findViewById(R.id.hlvTexture);

        // Both shadow bars run from 0 to 10. Their starting progress is set before the listeners
        // are attached, so setting it changes no shadow values.
        shadowpoistion.setMax(10);
        shadowpoistion.setProgress(5);

        shadowradius.setMax(10);
        shadowradius.setProgress(2);

        TV_Text.setShadowLayer(textshadowradius, textshadowdx, textshadowdx, textshadowcolor);


        shadowpoistion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset bar drives both offsets with the same value. For example, progress 4
                // gives a shadow 4 pixels right and 4 pixels down.
                textshadowdx = progress;
                textshadowdy = textshadowdx;
                TV_Text.setShadowLayer(textshadowradius, textshadowdx, textshadowdx, textshadowcolor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shadowradius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textshadowradius = progress;
                TV_Text.setShadowLayer(textshadowradius, textshadowdx, textshadowdx, textshadowcolor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(EditActivity.this)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                // The shadow colour is stored as soon as the wheel changes, but it
                                // is only applied when OK is pressed. A cancel leaves the stored
                                // colour changed for the next seek bar move.
                                textshadowcolor = selectedColor;
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                TV_Text.setShadowLayer(textshadowradius, textshadowdx, textshadowdx, textshadowcolor);

                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color == null)
                                            continue;
                                        if (sb == null)
                                            sb = new StringBuilder("Color List:");
                                        sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }
                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                        .build()
                        .show();
            }
        });


        dailog_close.setVisibility(View.VISIBLE);

        // Asset folder name as given. Index 0 of the list is handled as "no texture".
        listTexture("textture");
        textureAdapter = new TextureAdapter(textureList, this);
        hlvTexture.setAdapter(textureAdapter);
        hlvTexture.setVisibility(View.VISIBLE);


        hlvTexture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 removes the shader, and setting the same text again makes TV_Text
                // redraw without it. Other positions decode the asset and fill the glyphs with it.
                // Open failures are printed and the text keeps its current fill.
                if (position == 0) {
                    TV_Text.getPaint().setShader(null);
                    TV_Text.setText(TV_Text.getText().toString());
                } else {
                    AssetManager assets = getAssets();
                    InputStream inputStream;
                    try {

                        inputStream = assets.open(textureList.get(position));
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        innerTexture(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        hlvfont = dialogAddText.findViewById(R.id.hlvfont);
        adapterFont = new FontList_Adapter(this, fontList, "Font");
        hlvfont.setAdapter(adapterFont);
        hlvfont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });


        // Captures the label's text at setup, before any user input reaches it.
        etData = TV_Text.getText().toString();

        size = dialogAddText.findViewById(R.id.size);
        // The size bar runs 0 to 100 and starts at 70, but textSize stays 30 until the bar is
        // moved, because the listener is attached afterwards.
        size.setMax(100);
        size.setProgress(70);

        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                TV_Text.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the label's current size as the gradient bounds. mRandom.nextInt(3) gives
                // 0, 1 or 2, choosing a linear, radial or sweep gradient; each branch resets the
                // text to enteredText.
                mWidth = TV_Text.getWidth();
                mHeight = TV_Text.getHeight();
                Point point = new Point(mWidth, mHeight);
                mGradientManager = new GradientManager(EditActivity.this, point);
                int seed = mRandom.nextInt(3);
                if (seed == 0) {
                    shader = mGradientManager.getRandomLinearGradient();
                    TV_Text.setText(enteredText);
                } else if (seed == 1) {
                    shader = mGradientManager.getRandomRadialGradient();
                    TV_Text.setText(enteredText);
                } else {
                    shader = mGradientManager.getRandomSweepGradient();
                    TV_Text.setText(enteredText);
                }
                // Draws the label in a software layer and sets the gradient as the shader that
                // fills the text.
                TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TV_Text.getPaint().setShader(shader);
            }
        });

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddText.dismiss();
            }
        });
    }

    /**
     * Builds texture asset paths the same way fillbgdata builds background paths, for example
     * "textture/x.png". A listing failure leaves the list empty.
     */
    private void listTexture(String folderName) {
        textureList = new ArrayList<>();
        textureList.clear();
        AssetManager assets = getResources().getAssets();
        try {
            String[] list = assets.list(folderName);
            if (list != null) {
                for (String s : list) {
                    textureList.add(folderName + "/" + s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * REPEAT in both directions tiles the texture, so a small image fills text of any size.
     */
    private void innerTexture(Bitmap image) {
        Shader shader = new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TV_Text.getPaint().setShader(shader);
    }

    /**
     * Keeps the typed text in enteredText for the gradient button, then clears the input so the
     * next edit starts empty.
     */
    private void getDataText() {
        enteredText = ET_text.getText().toString();
        TV_Text.setText(ET_text.getText().toString());
        ET_text.getText().clear();
    }

    //Text Dialog
    private void textBackgroundColorDialog() {
        ColorPickerDialogBuilder
                .with(EditActivity.this)
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        TV_Text.getPaint().setMaskFilter(null);
                        TV_Text.getPaint().setShader(null);
                        TV_Text.setBackgroundColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * On OK, clears the shader before setting the text colour, because a paint with a shader
     * ignores its colour except for alpha. A gradient or texture therefore has to be removed for
     * the picked colour to show.
     */
    private void textColorDialog() {
        ColorPickerDialogBuilder
                .with(EditActivity.this)
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        TV_Text.getPaint().setMaskFilter(null);
                        TV_Text.getPaint().setShader(null);
                        TV_Text.setTextColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * Wraps the captured text bitmap in a StickerView centred in framelayout, with the same
     * delete, edit and reorder handling as resource stickers, and makes it the edited one.
     */
    private void addTextStickerView() {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(finalBitmapText);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(stickerView);
                framelayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                stickerImageView.setInEdit(false);
                stickerImageView = stickerView;
                stickerImageView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                mStickers.add(mStickers.remove(position));
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        framelayout.addView(stickerView, params);
        mStickers.add(stickerView);
        setCurrentEdit(stickerView);
    }


    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, then trims its transparent
     * border. The view must already be laid out: a width or height of 0 makes createBitmap throw.
     */
    private Bitmap getbitmap(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return CropBitmapTransparency(b);
    }


    /**
     * Finds the bounding box of all pixels whose alpha is above 0 by reading every pixel, so the
     * cost grows with width times height. For example, in a 10 by 10 bitmap with visible pixels
     * only at (2,3) and (5,7), the box is x 2 to 5 and y 3 to 7, giving a 4 by 5 crop at (2,3). It
     * returns null when no pixel has any alpha.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the packed ARGB colour right by 24 bits and masking with 255 leaves
                // only its alpha byte.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Writes the bitmap at JPEG quality 100 into a folder named by Glob.app_name on external
     * storage and stores the absolute path in Glob._url for later screens. Names come from the
     * time to the second, so two saves in the same second share one name and the second save
     * overwrites the first.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.app_name);
        myDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";

        File file = new File(myDir, fname);

        String uri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.app_name + "/" + fname;
        Glob._url = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.app_name + "/" + fname;

        Log.d("cache uri=", uri);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The stream is closed on every path. Any exception from opening, compressing or
            // closing is caught and printed, and the media scan is then skipped.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media scan broadcast makes the gallery see the new file.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the edit state only on the StickerView layer. onClick uses it through the ontouch
     * field, while removeBorder also covers sticker_view.
     */
    class BorderClearer implements OnTouch {

        @Override
        public void removeBorder() {
            if (stickerImageView != null) {
                stickerImageView.setInEdit(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
