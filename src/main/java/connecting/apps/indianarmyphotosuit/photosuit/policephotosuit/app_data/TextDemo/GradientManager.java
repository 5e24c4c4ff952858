/*
 * Builds linear, radial and sweep gradients over an area fixed at construction, each with a fresh
 * random palette. Every call draws new colours, so two calls give different shaders.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Makes gradients of two to four random colours over an area of the given size.
 */
public class GradientManager {
    Point mSize;
    Random mRandom = new Random();

    public GradientManager(Context context, Point size) {
        this.mSize = size;
    }

    public Shader getRandomLinearGradient() {
        // The gradient runs diagonally from the top-left corner to (width, height). MIRROR
        // reflects it beyond those ends.
        return new LinearGradient(0, 0, mSize.x, mSize.y, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // Half the larger side, but at least 1, because RadialGradient rejects a radius of zero or
        // less. For example, a 0x0 size gives radius 1.
        float radius = Math.max(1f, Math.max(mSize.x, mSize.y) / 2f);
        return new RadialGradient(mSize.x / 2f, mSize.y / 2f, radius, getRandomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        // Sweeps once around the centre of the area; a sweep gradient takes no tile mode.
        return new SweepGradient(mSize.x / 2f, mSize.y / 2f, getRandomColors(), null);
    }

    private int[] getRandomColors() {
        // nextInt(3) returns 0 to 2, so each palette has 2 to 4 colours. With null positions these
        // are spread evenly, and Color.rgb makes each of them fully opaque.
        int[] colors = new int[2 + mRandom.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
        }
        return colors;
    }
}
