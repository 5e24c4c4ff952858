// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.newstickerdata;
public class DrawableSticker extends Sticker { public DrawableSticker(android.graphics.drawable.Drawable d) {} }
