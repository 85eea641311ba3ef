package unnamed;

/**
 * Marks the player screen, so that code holding only an Activity can tell it is the player.
 */
public interface PlaybackListener {
}
