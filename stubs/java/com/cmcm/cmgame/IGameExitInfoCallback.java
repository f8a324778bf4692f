// Stand-in for the CM game SDK's IGameExitInfoCallback (com.cmcm.cmgame): told about a game that exited.
package com.cmcm.cmgame;

public interface IGameExitInfoCallback {
    void gameExitInfoCallback(String info);
}
