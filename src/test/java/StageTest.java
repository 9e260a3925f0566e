/*
 * Plays levels from the menu by stepping frames: a new game and its two walkers, the points and
 * card each level gives, the upload prompt, saving and continuing, the return prompt, help over
 * the scene, and the emulator check.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StageTest extends PhoneTest {

	// A new game from the menu, its intro cut short with fire.
	static void newGame() {
		choose(0);
		assertEquals(0, Scene.state);
		pressAction(Canvas.FIRE);
	}

	static void playLevel() {
		// At most 400 frames are stepped, so a level that never ends fails the assert instead of
		// hanging the test.
		for (int i = 0; i < 400 && GameCanvas.screen != GameCanvas.UPLOAD; i++) {
			frame();
		}
		assertEquals(GameCanvas.UPLOAD, GameCanvas.screen);
	}

	static int cardCount(int id) {
		// Cards are kept under their id as a string, and data[2] holds how many of that card are
		// held.
		return ((Card) MainScreen.cardsById.get(String.valueOf(id))).data[2];
	}

	@Test
	public void theIntroEntersLevelZero() {
		choose(0);
		assertEquals(1, MainScreen.screenState);
		assertTrue(Game.busy);
		for (int i = 0; i < 30; i++) {
			frame();
		}
		assertEquals(0, Scene.state);
		pressAction(Canvas.FIRE);
		assertEquals(1, Scene.state);
		assertEquals(0, GameCanvas.level);
		assertEquals(2, GameObject.pendingCount);
	}

	@Test
	public void oneWalkerGivesUpAtTheBlockAndTheOtherArrives() {
		newGame();
		StageSprite walker = GameCanvas.sprites[0];
		StageSprite blocked = GameCanvas.sprites[1];
		// Each sprite that finishes lowers pendingCount: the blocked one stops after 4 blocked
		// steps at five tiles with no score, then the walker reaches its target and the scene
		// scores 100.
		while (GameObject.pendingCount == 2) {
			frame();
		}
		assertEquals(4, blocked.blockedSteps);
		assertEquals(5 * GameData.TILE, blocked.attrs[8]);
		assertEquals(3, blocked.attrs[15]);
		assertEquals(0, OnlineScreen.score);
		while (GameObject.pendingCount == 1) {
			frame();
		}
		assertEquals(walker.targetX, walker.attrs[8]);
		assertEquals(3, walker.attrs[15]);
		assertEquals(100, Scene.points);
	}

	@Test
	public void levelsEndWithTheUploadPromptAndTheLastReturnsToTheMenu() throws Exception {
		newGame();
		playLevel();
		assertEquals(100, Scene.points);
		assertEquals(100, Game.totalScore);
		assertEquals(1, Game.players[0].resources[11]);
		assertEquals(1, cardCount(101));
		assertEquals(1, GameCanvas.level);
		// The left soft key sends the score to the server OnlineTest listens on, and the sleep
		// gives the send time before the next frame. The right key then skips the prompt, the next
		// level plays, and the game ends with a total of 400.
		OnlineTest.listen();
		press(GameCanvas.leftSoftKey);
		Thread.sleep(2000);
		frame();
		assertTrue(OnlineTest.received.contains("SCORE 100"));
		press(GameCanvas.rightSoftKey);
		assertEquals(3, GameCanvas.screen);
		playLevel();
		assertTrue(Scene.endOfGame);
		assertEquals(400, Game.totalScore);
		press(GameCanvas.rightSoftKey);
		assertEquals(2, GameCanvas.screen);
		assertEquals(0, MainScreen.screenState);
		assertFalse(Game.busy);
	}

	@Test
	public void aCardAlreadyHeldStacks() {
		MainScreen.addCard(new Card(7), 1);
		MainScreen.addCard(new Card(7), 2);
		MainScreen.addCard(new Card(8), 1);
		assertEquals(3, cardCount(7));
		assertEquals(1, cardCount(8));
	}

	@Test
	public void continueRestoresTheSavedLevelOrStartsAtZero() throws Exception {
		// With the store deleted, continue starts at level 0. Enabling the sword after level 0
		// spends its one point, so the restored save must show 0 points, the skill active and
		// stats[0] at 12.
		RecordStore.deleteRecordStore("progress");
		choose(1);
		assertEquals(0, GameCanvas.level);
		newGame();
		playLevel();
		Game.players[0].skills[0].enable();
		press(GameCanvas.rightSoftKey);
		// Yes on the return prompt saves and leaves for the menu.
		press(GameCanvas.rightSoftKey);
		assertEquals(3, Scene.state);
		press(GameCanvas.selectKey);
		assertEquals(2, GameCanvas.screen);
		assertEquals(0, MainScreen.screenState);
		choose(1);
		assertEquals(3, MainScreen.screenState);
		assertEquals(1, GameCanvas.level);
		assertEquals(100, Game.totalScore);
		assertEquals(0, Game.players[0].resources[11]);
		assertTrue(Game.players[0].skills[0].active);
		assertEquals(12, Game.players[0].stats[0]);
		assertEquals(1, cardCount(101));
	}

	@Test
	public void noOnTheReturnPromptGoesBackToTheStage() {
		newGame();
		// The cursor slides in from the left for yes, from the right for no.
		press(GameCanvas.rightSoftKey);
		// optionOffset moves from -2 toward 0 by one each frame, and RIGHT sets it to 2 for no.
		assertEquals(-2, MainScreen.optionOffset);
		frame();
		assertEquals(-1, MainScreen.optionOffset);
		pressAction(Canvas.RIGHT);
		assertEquals(2, MainScreen.optionOffset);
		press(GameCanvas.selectKey);
		assertEquals(1, Scene.state);
		assertEquals(1, MainScreen.screenState);
	}

	@Test
	public void helpOverTheSceneResumesIt() {
		newGame();
		StageSprite[] sprites = GameCanvas.sprites;
		pressAction(Canvas.FIRE);
		assertNotNull(GameCanvas.textLines);
		// Thirty frames leave the first sprite's x unchanged, so the scene is held while the help
		// text is up.
		int x = sprites[0].attrs[8];
		for (int i = 0; i < 30; i++) {
			frame();
		}
		assertEquals(x, sprites[0].attrs[8]);
		press(GameCanvas.rightSoftKey);
		assertNull(GameCanvas.textLines);
		assertEquals(1, MainScreen.screenState);
		assertEquals(1, Scene.state);
		assertSame(sprites, GameCanvas.sprites);
	}

	@Test
	public void theDeviceCheckStopsTheGameOnAnEmulator() {
		assertTrue(GameCanvas.isEmulator());
		GameCanvas.checkDevice = true;
		MainScreen.screenState = 0;
		choose(0);
		// The flag is reset before the assert, so a failure still leaves the check off for the
		// later tests in this JVM.
		GameCanvas.checkDevice = false;
		assertEquals(0, MainScreen.screenState);
	}
}
