// Stand-in for the CM game SDK's game entry (com.cmcm.cmgame): one game the GameView lists.
package com.cmcm.cmgame;

public class GameInfo {
    private final String gameId;
    private final String name;
    private final String iconUrl;

    public GameInfo(String gameId, String name, String iconUrl) {
        this.gameId = gameId;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
