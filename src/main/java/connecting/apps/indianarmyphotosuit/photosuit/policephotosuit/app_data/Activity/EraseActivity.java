/*
 * Lets the user cut the background out of the picture held in Glob.bitmap, using one of several
 * touch tools, with undo/redo and preview backgrounds, and on save passes the result on to
 * SuitActivity. onCreate sets up a full-screen layout and calls Bind, which looks up the views,
 * registers listeners and posts importImageFromBitmap so it runs only after main_rel has been
 * measured. importImageFromBitmap creates the two DrawingViews. From then on, the seekbar
 * listeners and onClick drive dv through its mode, radius, offset and threshold setters.
 * Glob.bitmap is shared with other screens: it is read at start, overwritten on save and cleared
 * on system back.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class EraseActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView iv_save;
    public static Bitmap bitmap;

    private FrameLayout bootmlayer;
    private LinearLayout lay_offset_seek;
    private LinearLayout lay_threshold_seek;
    private SeekBar offset_seekbar;
    private SeekBar offset_seekbar1;
    private SeekBar radius_seekbar;
    private SeekBar threshold_seekbar;
    LinearLayout rootview;
    public LinearLayout iv_Auto;
    ImageView iv_bg_black;
    ImageView iv_bg_trans;
    ImageView iv_bg_white;
    public LinearLayout iv_BG;
    ImageView iv_Back;
    ImageView iv_Redo;
    public LinearLayout iv_Restore;
    ImageView iv_Undo;
    public LinearLayout iv_Manual;
    public LinearLayout iv_Zoom;

    private RelativeLayout main_rel;
    /**
     * The view the user edits. Like dv1, it is null until importImageFromBitmap runs, and every
     * seekbar listener and most click cases dereference it.
     */
    private DrawingView dv;
    /**
     * A second DrawingView stacked underneath dv, kept hidden except while the Restore tool is
     * active.
     */
    private DrawingView dv1;
    private LinearLayout lyt_bg;
    TextView tt_auto;
    TextView tt_manual;
    TextView tt_bg;
    TextView tt_restore;
    TextView tt_zoom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);

        Bind();

    }

    /**
     * Wires every button to this activity's onClick and attaches the seekbar listeners. It
     * finishes by deferring the image import until layout has happened.
     */
    private void Bind() {

        iv_Back = findViewById(R.id.iv_Back);
        iv_save = findViewById(R.id.iv_save);
        iv_Zoom= findViewById(R.id.iv_Zoom);
        iv_Restore= findViewById(R.id.iv_Restore);
        iv_Auto = findViewById(R.id.iv_Auto);
        iv_BG = findViewById(R.id.iv_background);
        iv_Manual = findViewById(R.id.iv_Manual);
        iv_Redo = findViewById(R.id.iv_Redo);
        iv_Undo= findViewById(R.id.iv_Undo);

        tt_manual= findViewById(R.id.tt_manual);
        tt_auto= findViewById(R.id.ttauto);
        tt_restore= findViewById(R.id.ttrestore);
        tt_bg= findViewById(R.id.ttbg);
        tt_zoom= findViewById(R.id.ttzoom);
        rootview = findViewById(R.id.rootview);

        lyt_bg =  findViewById(R.id.lyt_bg_buttons);
        lay_offset_seek =  findViewById(R.id.lay_offset_seek);

        radius_seekbar = findViewById(R.id.radius_seekbar);
        offset_seekbar = findViewById(R.id.offset_seekbar);

        lay_threshold_seek = findViewById(R.id.lay_threshold_seek);
        threshold_seekbar = findViewById(R.id.threshold_seekbar);
        offset_seekbar1 = findViewById(R.id.offset_seekbar1);

        iv_bg_trans =  findViewById(R.id.iv_bg_trans);
        iv_bg_white =  findViewById(R.id.iv_bg_white);
        iv_bg_black =  findViewById(R.id.iv_bg_black);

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

        // One listener serves both offset bars, so whichever bar is visible drives the same dv
        // offset. The offset is progress minus 300, so progress 400 gives an offset of 100. The
        // click handlers write getOffset() + 300 back to the bars to keep both in step with dv.
        SeekBar.OnSeekBarChangeListener offsetChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                dv.setOffset(progress-300);
                dv.invalidate();
            }
        };

        offset_seekbar1.setOnSeekBarChangeListener(offsetChangeListener);
        offset_seekbar.setOnSeekBarChangeListener(offsetChangeListener);

        radius_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekbar) {
            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // The radius is progress plus 10, so it never goes below 10. The initial progress
                // of 18 gives a radius of 28.
                dv.setRadius(progress + 10);
                dv.invalidate();
            }
        });

        threshold_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The threshold is progress plus 10, so the initial 20 gives 30. No invalidate is
                // needed because, unlike radius and offset, nothing is redrawn here.
                dv.setThreshold(seekBar.getProgress() + 10);
            }
        });

        bootmlayer = findViewById(R.id.bootmlayer);

        main_rel = findViewById(R.id.main_rel);

        // Posting to main_rel delays the import until after the first layout pass. Called directly
        // from onCreate, getWidth and getHeight would still return 0.
        main_rel.post(new Runnable() {
            @Override
            public void run() {
                importImageFromBitmap(Glob.bitmap);
            }
        });
    }

    /**
     * Builds the editing views from the shared bitmap and places them in main_rel.
     */
    private void importImageFromBitmap(Bitmap importedBmp) {

        dv = new DrawingView(this);
        dv1 = new DrawingView(this);

        // The picture is resized to main_rel's measured size.
        Bitmap resizedBmp = ImageUtils.resizeBitmap(importedBmp, main_rel.getWidth(), main_rel.getHeight());
        dv.setImageBitmap(resizedBmp);
        dv.enableTouchClear(false);
        dv.setMODE(0);
        dv.invalidate();
        // If these values differ from the bars' current progress, setProgress fires the listeners
        // above. Since dv already exists at this point, this pushes offset 100, radius 28 and
        // threshold 30 into it.
        offset_seekbar.setProgress(400);
        radius_seekbar.setProgress(18);
        threshold_seekbar.setProgress(20);
        RelativeLayout mainRelParent = findViewById(R.id.main_rel_parent);
        // The parent's layout params are fixed to the width and height it has right now.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                mainRelParent.getWidth(),
                mainRelParent.getHeight());
        // Clearing the children and resetting scale to 1 makes the container start unzoomed with
        // only the two new views. dv1 is added first, so it sits below dv in drawing order.
        main_rel.removeAllViews();
        main_rel.setScaleX(1f);
        main_rel.setScaleY(1f);
        main_rel.addView(dv1);
        main_rel.addView(dv);
        mainRelParent.setLayoutParams(layoutParams);
        dv1.setMODE(5);
        dv1.enableTouchClear(false);
        dv.invalidate();
        // dv1 stays hidden until the Restore case makes it visible.
        dv1.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Slides a panel up 200 pixels from below into place. It is created on every click but
        // only started by the Auto, Manual, Restore and Background cases.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(0, 0, 200, 0);

        // The tool cases follow one pattern: hide both seek panels, reset all labels to white and
        // highlight their own, hide the background buttons, set dv1's visibility, sync a bar to
        // dv's offset, set touch clearing and the container's touch listener, then set dv's mode
        // and redraw.
        switch (view.getId()) {

            case R.id.iv_Back:
                // Leaves without touching Glob.bitmap, so the picture that was passed in stays
                // there.
                callvisibility();
                dv1.setVisibility(View.GONE);
                finish();
                break;
            case R.id.iv_save:
                callvisibility();
                lyt_bg.setVisibility(View.GONE);
                // The edited bitmap replaces the shared one before SuitActivity starts, so the
                // next screen reads the erased result.
                Glob.bitmap = dv.getFinalBitmap();
                dv1.setVisibility(View.GONE);
                finish();
                startActivity(new Intent(getApplicationContext(), SuitActivity.class));
                break;

            case R.id.iv_Zoom:
                callvisibility();
                setButtonSelected();
                tt_zoom.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                dv1.setVisibility(View.GONE);
                dv.enableTouchClear(false);
                // Only this case gives main_rel a MultiTouchListener. Touch clearing is turned off
                // here, and every other tool case sets the container listener back to null.
                main_rel.setOnTouchListener(new MultiTouchListener());
                dv.setMODE(0);
                dv.invalidate();
                break;

            case R.id.iv_Auto:
                callvisibility();
                setButtonSelected();
                tt_auto.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                dv1.setVisibility(View.GONE);
                // Auto is the only tool that uses offset_seekbar1 and the threshold panel; the
                // other tools use offset_seekbar and the offset panel.
                offset_seekbar1.setProgress(dv.getOffset() + 300);
                lay_threshold_seek.setVisibility(View.VISIBLE);
                slideUpAnimation.setDuration(500);
                slideUpAnimation.setFillAfter(true);
                bootmlayer.startAnimation(slideUpAnimation);
                dv.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                dv.setMODE(2);
                dv.invalidate();
                break;

            case R.id.iv_Manual:
                callvisibility();
                setButtonSelected();
                tt_manual.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                dv1.setVisibility(View.GONE);
                offset_seekbar.setProgress(dv.getOffset() + 300);
                dv.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                dv.setMODE(1);
                dv.invalidate();
                lay_offset_seek.setVisibility(View.VISIBLE);
                slideUpAnimation.setDuration(500);
                slideUpAnimation.setFillAfter(true);
                bootmlayer.startAnimation(slideUpAnimation);
                break;


            case R.id.iv_Restore:
                callvisibility();
                setButtonSelected();
                tt_restore.setTextColor(getResources().getColor(R.color.selected));
                lyt_bg.setVisibility(View.GONE);
                // Restore is the only tool that shows dv1 beneath dv.
                dv1.setVisibility(View.VISIBLE);
                offset_seekbar.setProgress(dv.getOffset() + 300);
                lay_offset_seek.setVisibility(View.VISIBLE);
                slideUpAnimation.setDuration(500);
                slideUpAnimation.setFillAfter(true);
                bootmlayer.startAnimation(slideUpAnimation);
                dv.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                dv.setMODE(4);
                dv.invalidate();
                break;

            // Shows the background buttons with touch clearing off and dv in mode 0.
            case R.id.iv_background:
                callvisibility();
                setButtonSelected();
                tt_bg.setTextColor(getResources().getColor(R.color.selected));
                dv1.setVisibility(View.GONE);
                offset_seekbar.setProgress(dv.getOffset() + 300);
                lay_offset_seek.setVisibility(View.GONE);
                slideUpAnimation.setDuration(500);
                slideUpAnimation.setFillAfter(true);
                bootmlayer.startAnimation(slideUpAnimation);
                dv.enableTouchClear(false);
                main_rel.setOnTouchListener(null);
                dv.setMODE(0);
                dv.invalidate();
                lyt_bg.setVisibility(View.VISIBLE);
                break;


            // The dialog cannot be cancelled. The worker thread posts undoChange to the UI thread,
            // because dv is a view, then sleeps 500 ms before dismissing, so the dialog shows for
            // about half a second. An interrupted sleep is caught and the dialog is still
            // dismissed.
            case R.id.iv_Undo:
                final ProgressDialog ringProgressDialog = ProgressDialog.show(EraseActivity.this, "",getString(R.string.undoing)+"..." , true);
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

            case R.id.iv_Redo:
                // This mirrors the Undo case, calling redoChange instead.
                final ProgressDialog ringProgressDialog1 = ProgressDialog.show(EraseActivity.this, "",getString(R.string.redoing)+"..." , true);
                ringProgressDialog1.setCancelable(false);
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
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ringProgressDialog1.dismiss();
                    }
                }).start();
                break;



            case R.id.iv_bg_trans:
                // The three background choices change only rootview's drawable behind the editor;
                // the bitmap that save takes from dv is not affected.
                rootview.setBackgroundResource(R.drawable.bg_trans);
                break;

            case R.id.iv_bg_white:
                rootview.setBackgroundResource(R.drawable.bg_white);
                break;

            case R.id.iv_bg_black:
                rootview.setBackgroundResource(R.drawable.bg_black);
                break;


        }


    }

    /**
     * Resets all five tool labels to white. Each caller then colours its own label with the
     * selected colour, so only one label is highlighted at a time.
     */
    public void setButtonSelected()
    {
        tt_manual.setTextColor(getResources().getColor(R.color.white));
        tt_auto.setTextColor(getResources().getColor(R.color.white));
        tt_restore.setTextColor(getResources().getColor(R.color.white));
        tt_bg.setTextColor(getResources().getColor(R.color.white));
        tt_zoom.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Hides both seekbar panels. Every tool case calls this first and then shows the panel it
     * needs, if any.
     */
    private void callvisibility() {
        lay_offset_seek.setVisibility(View.GONE);
        lay_threshold_seek.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished the activity. Clearing the shared
        // bitmap means a system back, unlike the iv_Back button, passes no picture on.
        Glob.bitmap = null;
    }

}
