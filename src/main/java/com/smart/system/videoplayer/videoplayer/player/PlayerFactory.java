/*
 * Abstract factory that builds a player of type P from a Context.
 */
package com.smart.system.videoplayer.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends Player> {

    public abstract P createPlayer(Context context);
}
