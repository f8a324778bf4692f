// Stand-in for the CM game SDK's IGameAdCallback (com.cmcm.cmgame): told about in-game ad actions (the stand-in has no ads).
package com.cmcm.cmgame;

public interface IGameAdCallback {
    void onGameAdAction(String gameId, int gameType, int adAction, String adChannel);
}
