/*
 * Makes a TextureView for a player. When the view's SurfaceTexture becomes available, a Surface is
 * wrapped around it and handed to the player, and when the texture is destroyed that Surface is
 * released. Each view gets its own listener, and so its own Surface.
 */
package render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.videoplayer.videoplayer.player.Player;

/**
 * Shows the picture on a TextureView, whose surface goes to the player once it exists.
 */
public class DefaultRenderFactory extends RenderFactory {

    public static DefaultRenderFactory create() {
        return new DefaultRenderFactory();
    }

    @Override
    public View createRenderView(Context context, Player player) {
        TextureView view = new TextureView(context);
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Held so the destroy callback can release the Surface this listener made.
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                player.setSurface(surface);
            }

            // A size change needs nothing, since the player keeps drawing into the same Surface.
            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                surface.release();
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        return view;
    }
}
