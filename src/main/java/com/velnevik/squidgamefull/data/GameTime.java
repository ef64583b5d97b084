/*
 * Wraps one red, solid boss bar titled Game Time that is shown to the listed players plus every
 * online admin. The title and progress change during a game, and removePlayer hides the bar and
 * detaches everyone.
 */
package com.velnevik.squidgamefull.data;

import com.velnevik.squidgamefull.utils.Utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class GameTime {

    private final BossBar gameTime = Bukkit.createBossBar(Utils.color("&6Game Time"), BarColor.RED, BarStyle.SOLID);

    public void addAllPlayers(List<Player> playerList) {
        for (Player player : playerList) {
            // Players already on the bar are skipped, so a repeated call does not add them again.
            if (gameTime.getPlayers().contains(player)) continue;
            gameTime.addPlayer(player);
        }
        addAdmins();
    }

    private void addAdmins() {
        for (Player player: Bukkit.getOnlinePlayers()) {
            if(Utils.isAdmin(player))
                gameTime.addPlayer(player);
        }
    }

    public void addPlayer(Player player){
        gameTime.addPlayer(player);
    }

    public void changeGameTitle(String title) {
        gameTime.setTitle(Utils.color(title));
        gameTime.setVisible(true);
    }

    /**
     * Update the time
     *
     * @param current how much time left
     * @param max maximum time
     */
    public void updateTime(double current, double max){
        // Bukkit accepts progress only from 0 to 1, so current must stay within 0 and max, with
        // max above zero; for example, 15 of 60 gives 0.25.
        double percentage = current/max;
        gameTime.setProgress(percentage);
    }

    public void removePlayer(){
        gameTime.setVisible(false);
        gameTime.removeAll();
    }
}
