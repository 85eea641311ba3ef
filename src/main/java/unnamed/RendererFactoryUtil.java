/*
 * Static helper shaped like a RenderersFactory call that takes a factory, a previous renderer, an
 * event handler and the video, audio, text and metadata outputs, yet reads none of them.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/** Util for {@link RenderersFactory}. */
public abstract class RendererFactoryUtil {

  public static Renderer createRenderer(
      RenderersFactory renderersFactory,
      Renderer previousRenderer,
      Handler eventHandler,
      VideoRendererEventListener videoRendererEventListener,
      AudioRendererEventListener audioRendererEventListener,
      TextOutput textRendererOutput,
      MetadataOutput metadataRendererOutput) {
    // Always returns null, so a caller gets no renderer from here whatever factory or outputs it
    // passes.
    return null;
  }
}
