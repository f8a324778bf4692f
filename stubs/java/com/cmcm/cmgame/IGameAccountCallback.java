// Stand-in for the CM game SDK's IGameAccountCallback (com.cmcm.cmgame): told the game account login (the stand-in has no accounts).
package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(String loginInfo);
}
