// Stand-in for the CM game SDK's IGameListReadyCallback (com.cmcm.cmgame): told when the game list is shown.
package com.cmcm.cmgame;

public interface IGameListReadyCallback {
    void onGameListReady();
}
