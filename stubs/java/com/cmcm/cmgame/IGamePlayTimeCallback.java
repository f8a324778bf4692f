// Stand-in for the CM game SDK's IGamePlayTimeCallback (com.cmcm.cmgame): told how long a game was played.
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameName, int playTimeInSeconds);
}
