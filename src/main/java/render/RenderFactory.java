package render;

import android.content.Context;
import android.view.View;

import com.smart.system.videoplayer.videoplayer.player.Player;

/**
 * Makes the view that shows a player's picture. PlayerConfig uses DefaultRenderFactory when none
 * is supplied.
 */
public abstract class RenderFactory {

    public abstract View createRenderView(Context context, Player player);
}
