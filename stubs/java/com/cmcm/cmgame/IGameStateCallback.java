// Stand-in for the CM game SDK's IGameStateCallback (com.cmcm.cmgame): a game-state listener the app clears; states go out as the "cmgamesdk_game_state" local broadcast.
package com.cmcm.cmgame;

public interface IGameStateCallback {
}
