/*
 * Plays the last campaign level, an arena, to its end on the shared game. The boss is killed, the
 * elevator opens, and the player is put on the elevator's switch. The game must then pass through
 * Fading to EndGame with SUCCESS! and MAIN MENU shown. It must also delete save.ttf and write
 * statistics.ttf.
 */
package com.jalvitra;

import static com.jalvitra.GameHarness.*;
import static org.junit.Assert.*;

import Character.BossEnemyCharacter;
import CymeFen.Cell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

/**
 * The campaign's last level, an arena, ends through the white fade on the SUCCESS screen.
 */
public class GameCompleteTest {

	/**
	 * Searches visible actors only, so a hidden group hides every label below it.
	 */
	static boolean ShowsLabel(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible())
				continue;
			if (actor instanceof Label && text.contentEquals(((Label) actor).getText()))
				return true;
			if (actor instanceof Group && ShowsLabel((Group) actor, text))
				return true;
		}
		return false;
	}

	@Test
	public void CompletingTheLastLevelFadesToWhiteAndShowsSuccess() throws Exception {
		ArenaTest.StartNewGame();
		BossEnemyCharacter boss = OnGameThread(() -> {
			game.currentLevel = Constants.levelsInACampaign;
			game.cymeFen.GenerateDungeon(game.currentLevel);
			// A save file is planted and the statistics file removed, so the ending's effect on
			// each can be seen.
			Gdx.files.local("save.ttf").writeString("a run in progress", false);
			Gdx.files.local("statistics.ttf").delete();
			return game.cymeFen.GetBossCharacter();
		});
		ArenaTest.KillBoss(boss);
		WaitFor(() -> ArenaTest.PathToExit() > 0, 60);

		// The player walks up to the elevator's switch on the wall facing its door.
		OnGameThread(() -> {
			Cell exit = game.cymeFen.getExitCell();
			// Faces the wall opposite the door's opening. With an opening of 1, side 3 gives π/2 -
			// 3π/2 = -π, pointing left.
			float angle = (float) Math.PI / 2 - ((exit.GetDirectionOpen() + 2) % 4) * (float) Math.PI / 2;
			Vector2 centre = new Vector2((exit.x + 0.5f) * Constants.cellSize, (exit.y + 0.5f) * Constants.cellSize);
			// The player is put 0.45 units from the exit cell's centre toward that wall.
			game.cymeFen.GetPlayerCharacter().SetPosition(centre.mulAdd(new Vector2((float) Math.cos(angle), (float) Math.sin(angle)), 0.45f));
			return null;
		});
		WaitFor(() -> game.gameState == Constants.GameState.Fading, 10);
		WaitFor(() -> game.gameState == Constants.GameState.EndGame && ShowsLabel(GetStage().getRoot(), "SUCCESS!") && OnScreen("MAIN MENU"), 20);
		assertFalse(OnGameThread(() -> Gdx.files.local("save.ttf").exists()));
		assertTrue(OnGameThread(() -> Gdx.files.local("statistics.ttf").exists()));
	}
}
