// Stand-in for the CM game SDK's IAppCallback (com.cmcm.cmgame): told which game was tapped in the list.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String gameName, String gameId);
}
