/*
 * Runs a background-eraser screen. After layout it takes the image in Glob.bitmap, resizes it to
 * fit main_rel, and stacks two DrawingView layers: dv, which is edited, and dv1, which sits behind
 * it and is shown only by the restore tool. The bottom tool buttons switch dv's mode and touch
 * erasing. Three seek bars feed offset, radius and threshold into dv. Save writes dv's final
 * bitmap back to Glob.bitmap and opens EditActivity. The listeners and click cases all use dv, so
 * they rely on importImageFromBitmap having already run from the posted runnable.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Eraser.DrawingView;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Eraser.ImageUtils;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.MyTouch.MultiTouchListener;

/**
 * Registers itself as the click listener for every button, so one onClick handles them all by
 * switching on view id.
 */
public class FinalEraseActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_Back;
    ImageView iv_save;
    TextView tt_zoom;
    TextView tt_auto;
    TextView tt_bg;
    TextView tt_restore;
    TextView tt_manual;
    public LinearLayout iv_Zoom;
    public LinearLayout iv_Auto;
    public LinearLayout iv_BG;
    public LinearLayout iv_Restore;
    public LinearLayout iv_Manual;
    ImageView iv_Undo;
    ImageView iv_Redo;
    LinearLayout rootview;
    private FrameLayout bootmlayer;
    /**
     * The editable layer that every tool, seek bar, undo/redo and save act on; it is created only
     * in importImageFromBitmap.
     */
    private DrawingView dv;
    /**
     * A second layer added behind dv and kept hidden except while the restore tool is active.
     */
    private DrawingView dv1;
    private RelativeLayout main_rel;
    /**
     * Row of backdrop buttons (transparent, white, black), made visible only by the background
     * tool.
     */
    private LinearLayout lyt_bg;
    /**
     * Panel holding offset_seekbar; manual and restore show it, and callvisibility hides it.
     */
    private LinearLayout lay_offset_seek;
    private SeekBar offset_seekbar;
    private SeekBar radius_seekbar;
    private SeekBar threshold_seekbar;
    /**
     * Panel for the auto tool holding threshold_seekbar and offset_seekbar1.
     */
    private LinearLayout lay_threshold_seek;
    private SeekBar offset_seekbar1;
    public static Bitmap bitmap;
    ImageView iv_bg_trans;
    ImageView iv_bg_white;
    ImageView iv_bg_black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window can no
        // longer take it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);

        Bind();
    }

    private void Bind() {
        iv_Back = findViewById(R.id.iv_Back);
        iv_save = findViewById(R.id.iv_save);
        iv_Zoom = findViewById(R.id.iv_Zoom);
        iv_Restore = findViewById(R.id.iv_Restore);
        iv_Auto = findViewById(R.id.iv_Auto);
        iv_BG = findViewById(R.id.iv_background);
        iv_Manual = findViewById(R.id.iv_Manual);
        iv_Redo = findViewById(R.id.iv_Redo);
        iv_Undo = findViewById(R.id.iv_Undo);
        tt_manual = findViewById(R.id.tt_manual);
        tt_auto = findViewById(R.id.ttauto);
        tt_restore = findViewById(R.id.ttrestore);
        tt_bg = findViewById(R.id.ttbg);
        tt_zoom = findViewById(R.id.ttzoom);
        rootview = findViewById(R.id.rootview);
        lyt_bg = findViewById(R.id.lyt_bg_buttons);
        lay_offset_seek = findViewById(R.id.lay_offset_seek);
        radius_seekbar = findViewById(R.id.radius_seekbar);
        offset_seekbar = findViewById(R.id.offset_seekbar);
        lay_threshold_seek = findViewById(R.id.lay_threshold_seek);
        threshold_seekbar = findViewById(R.id.threshold_seekbar);
        offset_seekbar1 = findViewById(R.id.offset_seekbar1);

        iv_bg_trans = findViewById(R.id.iv_bg_trans);
        iv_bg_white = findViewById(R.id.iv_bg_white);
        iv_bg_black = findViewById(R.id.iv_bg_black);

        iv_Back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_Zoom.setOnClickListener(this);
        iv_Restore.setOnClickListener(this);
        iv_Auto.setOnClickListener(this);
        iv_BG.setOnClickListener(this);
        iv_Manual.setOnClickListener(this);
        iv_Redo.setOnClickListener(this);
        iv_Undo.setOnClickListener(this);

        iv_bg_trans.setOnClickListener(this);
        iv_bg_white.setOnClickListener(this);
        iv_bg_black.setOnClickListener(this);

        // Seek bar progress is centred on 300, giving an offset range around zero
        final SeekBar.OnSeekBarChangeListener offsetChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 400 gives offset 100, progress 300 gives 0, and progress 0
                // gives -300.
                dv.setOffset(progress - 300);
                dv.invalidate();
            }
        };

        // Both offset bars share this listener, so moving either one writes the same offset into
        // dv.
        offset_seekbar1.setOnSeekBarChangeListener(offsetChangeListener);
        offset_seekbar.setOnSeekBarChangeListener(offsetChangeListener);

        radius_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 10 so the radius is at least 10; the default progress of 18 gives a radius
                // of 28.
                dv.setRadius(progress + 10);
                dv.invalidate();
            }
        });

        threshold_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 10 like the radius bar, so the default progress of 20 gives a threshold of
                // 30; unlike the other bars, it requests no redraw.
                dv.setThreshold(seekBar.getProgress() + 10);
            }
        });
        bootmlayer = findViewById(R.id.bootmlayer);

        main_rel = findViewById(R.id.main_rel);

        // Wait for layout so the container has its final size
        main_rel.post(new Runnable() {
            @Override
            public void run() {
                // Glob.bitmap is the image handed over by the previous screen.
                importImageFromBitmap(Glob.bitmap);
            }
        });


    }

    private void importImageFromBitmap(Bitmap importedBmp) {

        dv = new DrawingView(this);
        dv1 = new DrawingView(this);

        // Fits the image to main_rel's measured width and height, which are only known once layout
        // has finished.
        Bitmap resizedBmp = ImageUtils.resizeBitmap(importedBmp, main_rel.getWidth(), main_rel.getHeight());

        dv.setImageBitmap(resizedBmp);
        // Starts with touch erasing off, so touches do nothing to the image until an erase tool is
        // picked.
        dv.enableTouchClear(false);

        dv.setMODE(0);
        dv.invalidate();
        // Each setProgress call fires the listeners above when the value changes, pushing offset
        // 100, radius 28 and threshold 30 into dv.
        offset_seekbar.setProgress(400);
        radius_seekbar.setProgress(18);
        threshold_seekbar.setProgress(20);


        RelativeLayout mainRelParent = findViewById(R.id.main_rel_parent);

        // Pins the parent to the size it has now, so adding the layers below does not resize it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainRelParent.getWidth(), mainRelParent.getHeight());

        // Clears any earlier layers and resets scale to 1 so the fresh layers start unscaled.
        main_rel.removeAllViews();

        main_rel.setScaleX(1.0f);
        main_rel.setScaleY(1.0f);

        // Adding dv1 first puts it underneath, so dv draws on top of it.
        main_rel.addView(dv1);
        main_rel.addView(dv);

        mainRelParent.setLayoutParams(params);

        // dv1 is set to mode 5 with touch clearing off and hidden; only the restore case makes it
        // visible.
        dv1.setMODE(5);
        dv1.enableTouchClear(false);
        dv.invalidate();
        dv1.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Animation anim;
        // A slide-up from 200 pixels below, reused by the tools that animate the bottom layer into
        // view.
        anim = new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {
            // Leaves without touching Glob.bitmap; only the system back path in onBackPressed
            // clears it.
            case R.id.iv_Back: {
                callvisibility();

                dv1.setVisibility(View.GONE);
                finish();
                break;
            }
            case R.id.iv_save: {
                callvisibility();

                lyt_bg.setVisibility(View.GONE);
                // Glob.bitmap must be replaced before EditActivity starts so that the next screen
                // reads the erased result.
                Glob.bitmap = dv.getFinalBitmap();
                dv1.setVisibility(View.GONE);
                finish();
                startActivity(new Intent(getApplicationContext(), EditActivity.class));


                break;
            }

            case R.id.iv_Redo: {
                // Shows a non-cancelable dialog, posts redoChange to the UI thread, and lets a
                // worker thread dismiss the dialog after the sleep.
                final ProgressDialog ringProgressDialog = ProgressDialog.show(FinalEraseActivity.this, "", getString(R.string.redoing) + "...", true);
                ringProgressDialog.setCancelable(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dv.redoChange();
                                }
                            });

                            // The 500 ms pause keeps the dialog on screen briefly, even though the
                            // redo itself is only posted.
                            Thread.sleep(500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ringProgressDialog.dismiss();
                    }

                }).start();
                break;
            }
            case R.id.iv_Undo: {
                // Mirrors redo: a non-cancelable dialog, undoChange posted to the UI thread, and
                // dismissal after a 500 ms worker sleep.
                final ProgressDialog ringProgressDialog = ProgressDialog.show(FinalEraseActivity.this, "", getString(R.string.undoing) + "...", true);
                ringProgressDialog.setCancelable(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dv.undoChange();
                                }
                            });

                            Thread.sleep(500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ringProgressDialog.dismiss();
                    }

                }).start();
                break;
            }

            // The three backdrop cases only change rootview's background behind the image; dv's
            // bitmap is left as it is.
            case R.id.iv_bg_trans: {

                rootview.setBackgroundResource(R.drawable.bg_trans);
                break;
            }
            case R.id.iv_bg_white: {
                rootview.setBackgroundResource(R.drawable.bg_white);
                break;
            }
            case R.id.iv_bg_black: {

                rootview.setBackgroundResource(R.drawable.bg_black);
                break;
            }

            // Auto tool: mode 2 with the threshold panel. Adding 300 inverts the offset listener,
            // so an offset of 100 sets offset_seekbar1 to 400, and the bar shows dv's current
            // offset.
            case R.id.iv_Auto: {
                callvisibility();
                setButtonSelected();
                tt_auto.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                dv1.setVisibility(View.GONE);
                offset_seekbar1.setProgress(300 + dv.getOffset());
                lay_threshold_seek.setVisibility(View.VISIBLE);
                anim.setDuration(500);
                anim.setFillAfter(true);
                bootmlayer.startAnimation(anim);
                dv.enableTouchClear(true);
                // Removes any MultiTouchListener installed by zoom, so touches reach dv instead of
                // moving main_rel.
                main_rel.setOnTouchListener(null);
                dv.setMODE(2);
                dv.invalidate();
                break;
            }
            // Manual tool: mode 1 with the offset panel. offset_seekbar is synced from dv the same
            // way as in auto.
            case R.id.iv_Manual: {
                callvisibility();
                setButtonSelected();
                tt_manual.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                dv1.setVisibility(View.GONE);
                offset_seekbar.setProgress(300 + dv.getOffset());
                dv.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                dv.setMODE(1);
                dv.invalidate();
                lay_offset_seek.setVisibility(View.VISIBLE);
                anim.setDuration(500);
                anim.setFillAfter(true);
                bootmlayer.startAnimation(anim);
                break;
            }
            // Zoom is the only tool that installs MultiTouchListener on main_rel. It turns erasing
            // off, uses mode 0, and starts no animation and opens no panel.
            case R.id.iv_Zoom: {
                callvisibility();
                setButtonSelected();
                tt_zoom.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                dv1.setVisibility(View.GONE);
                dv.enableTouchClear(false);
                main_rel.setOnTouchListener(new MultiTouchListener());
                dv.setMODE(0);
                dv.invalidate();
                break;
            }
            // Background tool: mode 0 with erasing off. It syncs the offset bar but keeps its
            // panel hidden, and shows the backdrop row instead.
            case R.id.iv_background: {
                callvisibility();
                setButtonSelected();
                tt_bg.setTextColor(getResources().getColor(R.color.selected));
                dv1.setVisibility(View.GONE);
                offset_seekbar.setProgress(300 + dv.getOffset());
                lay_offset_seek.setVisibility(View.GONE);
                anim.setDuration(500);
                anim.setFillAfter(true);
                bootmlayer.startAnimation(anim);
                dv.enableTouchClear(false);
                main_rel.setOnTouchListener(null);
                dv.setMODE(0);
                dv.invalidate();
                lyt_bg.setVisibility(View.VISIBLE);
                break;
            }
            // Restore tool: mode 4 with the offset panel. It is the only case that shows dv1 under
            // dv.
            case R.id.iv_Restore: {
                callvisibility();
                setButtonSelected();
                tt_restore.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                dv1.setVisibility(View.VISIBLE);

                offset_seekbar.setProgress(300 + dv.getOffset());
                lay_offset_seek.setVisibility(View.VISIBLE);

                anim.setDuration(500);
                anim.setFillAfter(true);
                bootmlayer.startAnimation(anim);
                dv.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                dv.setMODE(4);
                dv.invalidate();
                break;
            }
        }
    }

    /**
     * Resets all five tool labels to white; each tool case calls this first and then colours its
     * own label, so the order matters.
     */
    public void setButtonSelected() {

        tt_manual.setTextColor(getResources().getColor(R.color.white));
        tt_auto.setTextColor(getResources().getColor(R.color.white));
        tt_restore.setTextColor(getResources().getColor(R.color.white));
        tt_bg.setTextColor(getResources().getColor(R.color.white));
        tt_zoom.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Hides both seek panels; each tool case calls this first and then reshows only the panel it
     * needs.
     */
    private void callvisibility() {
        lay_offset_seek.setVisibility(View.GONE);
        lay_threshold_seek.setVisibility(View.GONE);
    }

    /**
     * The system back button finishes through super and then drops the shared image by nulling
     * Glob.bitmap.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Glob.bitmap = null;
    }
}
