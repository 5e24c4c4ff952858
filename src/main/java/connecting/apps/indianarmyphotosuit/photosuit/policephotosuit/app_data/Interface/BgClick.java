package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface;

/** Told which background in the list was tapped; position 0 stands for none. */
public interface BgClick {
    void onBGClick(int position);
}
