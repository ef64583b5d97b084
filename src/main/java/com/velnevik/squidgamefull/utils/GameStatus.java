/*
 * Lists the phases a game moves through, from setup and play to normal or forced end.
 */
package com.velnevik.squidgamefull.utils;

public enum GameStatus {
    NOT_STARTED,
    PREP_START,
    PREP_DOWE,
    GAME_START,
    GAME_END,
    FORCE_END_KILL_ALL,
    FORCE_END_ONLY
}
