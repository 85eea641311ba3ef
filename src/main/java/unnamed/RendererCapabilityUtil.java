package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.RendererCapabilities;

/**
 * Utility methods to combine renderer capability flags and to read single capabilities back from
 * a combined bitmask.
 */
public abstract class RendererCapabilityUtil {

  /**
   * Combines five capability values into a single capability flag, without audio offload
   * support.
   */
  public static int combineFlags(
      int formatSupport,
      int adaptiveSupport,
      int tunnelingSupport,
      int hardwareAccelerationSupport,
      int decoderSupport) {
    // The last argument 0 leaves the audio offload bits (0xe00) clear, unless another argument
    // already sets them.
    return combineAllFlags(
        formatSupport,
        adaptiveSupport,
        tunnelingSupport,
        hardwareAccelerationSupport,
        decoderSupport,
        0);
  }

  /**
   * Returns the decoder support bits contained in the given capability flags.
   *
   * @param supportFlags A capability bitmask.
   * @return The decoder support flags.
   */
  public static int getDecoderSupport(int supportFlags) {
    // The decoder field is the two bits 0x180. For example, 0x1A4 & 0x180 gives 0x180.
    return supportFlags & 0x180;
  }

  /** Returns the bitwise OR of all given capability values. */
  public static int combineAllFlags(
      int formatSupport,
      int adaptiveSupport,
      int tunnelingSupport,
      int hardwareAccelerationSupport,
      int decoderSupport,
      int audioOffloadSupport) {
    // The values are ORed with no masking, so a value outside its own field sets bits of another
    // field, and that field's getter then reads them. Fields: format 0x7, adaptive 0x18, tunneling
    // 0x20, hardware 0x40, decoder 0x180, offload 0xe00.
    return formatSupport
        | adaptiveSupport
        | tunnelingSupport
        | hardwareAccelerationSupport
        | decoderSupport
        | audioOffloadSupport;
  }

  /**
   * Combines the given capability values with no hardware acceleration and primary decoder
   * support.
   */
  public static int createAdaptiveFlags(
      int formatSupport,
      int adaptiveSupport,
      int tunnelingSupport,
      int audioOffloadSupport) {
    // 128 (0x80) lies inside the decoder field 0x180, so getDecoderSupport returns 128 for the
    // result.
    return combineAllFlags(
        formatSupport,
        adaptiveSupport,
        tunnelingSupport,
        /* hardwareAccelerationSupport= */ 0,
        /* decoderSupport= */ 128,
        audioOffloadSupport);
  }

  /**
   * Like {@link #createAdaptiveFlags(int, int, int, int)} without audio offload support.
   */
  public static int createFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
    return combineAllFlags(
        formatSupport,
        adaptiveSupport,
        tunnelingSupport,
        /* hardwareAccelerationSupport= */ 0,
        /* decoderSupport= */ 128,
        /* audioOffloadSupport= */ 0);
  }

  /** Creates capability flags that only carry the given format support. */
  public static int createFormatFlags(int formatSupport) {
    // For example, createFormatFlags(4) returns 4 | 128 = 132, because the decoder bit is always
    // added.
    return createAdaptiveFlags(formatSupport, 0, 0, 0);
  }

  /** Returns whether the format support contained in {@code supportFlags} indicates success. */
  public static boolean isFormatHandled(int supportFlags, boolean allowExceedsCapabilities) {
    int formatSupport = getFormatSupport(supportFlags);
    // Exceeds-capabilities counts only when allowExceedsCapabilities is true; any other format
    // value gives false.
    return formatSupport == C.FORMAT_HANDLED
        || (allowExceedsCapabilities && formatSupport == C.FORMAT_EXCEEDS_CAPABILITIES);
  }

  /**
   * Returns the tunneling support contained in the given capability flags.
   *
   * @param supportFlags A capability bitmask.
   * @return The tunneling support flags.
   */
  public static int getTunnelingSupport(int supportFlags) {
    return supportFlags & 0x20;
  }

  /**
   * Returns the adaptive support contained in the given capability flags.
   *
   * @param supportFlags A capability bitmask.
   * @return The adaptive support flags.
   */
  public static int getAdaptiveSupport(int supportFlags) {
    return supportFlags & 0x18;
  }

  /**
   * Returns the hardware acceleration support contained in the given capability flags.
   *
   * @param supportFlags A capability bitmask.
   * @return The hardware acceleration support flags.
   */
  public static int getHardwareAccelerationSupport(int supportFlags) {
    return supportFlags & 0x40;
  }

  /**
   * Returns the format support contained in the given capability flags.
   *
   * @param supportFlags A capability bitmask.
   * @return The format support flags.
   */
  public static int getFormatSupport(int supportFlags) {
    // Format support is the low three bits. For example, 132 & 7 gives 4.
    return supportFlags & 7;
  }

  /**
   * Returns the audio offload support contained in the given capability flags.
   *
   * @param supportFlags A capability bitmask.
   * @return The audio offload support flags.
   */
  public static int getAudioOffloadSupport(int supportFlags) {
    // Audio offload occupies the three bits 0xe00, above the decoder field.
    return supportFlags & 0xe00;
  }

  /**
   * This body is empty: the listener is neither stored nor called.
   */
  public static void setListener(
      RendererCapabilities capabilities, RendererCapabilities.Listener listener) {}

  /**
   * This body is empty, so it has no effect on capabilities.
   */
  public static void clearListener(RendererCapabilities capabilities) {}
}
