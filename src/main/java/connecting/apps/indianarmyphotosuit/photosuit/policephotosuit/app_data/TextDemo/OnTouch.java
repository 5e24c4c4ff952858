package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo;

/** Clears the selection border of the sticker being edited. */
public interface OnTouch {
    void removeBorder();
}
