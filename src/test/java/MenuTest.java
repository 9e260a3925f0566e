/*
 * Drives the main menu with key presses and frames through the shared phone harness: the title
 * prompt, the menu's navigation with its skipped blank entry and wraparound, the settings confirm
 * and back paths, and paging through the help text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest extends PhoneTest {

	@Test
	public void aKeyLeavesTheTitlePromptForTheMenu() {
		MainScreen.loaded = false;
		MainScreen.selectedIndex = 0;
		frame();
		assertFalse(MainScreen.loaded);
		// While loaded is false, the first key only sets it.
		press(canvas.getKeyCode(Canvas.DOWN));
		// The key that leaves the prompt does not move the menu.
		assertTrue(MainScreen.loaded);
		assertEquals("开始游戏", MainScreen.menuItems[MainScreen.selectedIndex]);
	}

	@Test
	public void theMenuSkipsTheBlankEntryAndWraps() {
		MainScreen.loaded = true;
		MainScreen.selectedIndex = 3;
		// From 3, right lands on 5, stepping past the blank entry at 4.
		pressAction(Canvas.RIGHT);
		assertEquals(5, MainScreen.selectedIndex);
		pressAction(Canvas.UP);
		assertEquals(3, MainScreen.selectedIndex);
		MainScreen.selectedIndex = 0;
		pressAction(Canvas.LEFT);
		// Left from 0 wraps round to 8.
		assertEquals(8, MainScreen.selectedIndex);
		pressAction(Canvas.DOWN);
		assertEquals(0, MainScreen.selectedIndex);
	}

	@Test
	public void settingsConfirmOrBackOut() {
		GameCanvas.soundOn = true;
		choose(5);
		assertEquals(4, MainScreen.screenState);
		assertEquals(0, MainScreen.selectedIndex);
		pressAction(Canvas.DOWN);
		// Moving down in the settings already turns sound off, before any confirm.
		assertFalse(Game.soundEnabled);
		press(GameCanvas.selectKey);
		// The right soft key leaves the confirm text for the options, then the options for the menu.
		press(GameCanvas.rightSoftKey);
		assertEquals(4, MainScreen.screenState);
		pressAction(Canvas.UP);
		press(GameCanvas.selectKey);
		// The first select confirms sound on, and the second leaves for the menu.
		press(GameCanvas.selectKey);
		assertTrue(GameCanvas.soundOn);
		assertEquals(0, MainScreen.screenState);
		assertEquals(5, MainScreen.selectedIndex);
		choose(5);
		press(GameCanvas.rightSoftKey);
		assertEquals(0, MainScreen.screenState);
		assertEquals(5, MainScreen.selectedIndex);
	}

	@Test
	public void helpTurnsPagesOfSixLines() {
		choose(6);
		assertEquals(5, MainScreen.screenState);
		// The help text wraps to between 7 and 12 lines, so it fills two pages of six.
		assertTrue(GameCanvas.textLines.length > 6 && GameCanvas.textLines.length <= 12);
		pressAction(Canvas.RIGHT);
		assertEquals(1, MainScreen.selectedIndex);
		pressAction(Canvas.RIGHT);
		// Right on the last page stays on page 1.
		assertEquals(1, MainScreen.selectedIndex);
		pressAction(Canvas.LEFT);
		assertEquals(0, MainScreen.selectedIndex);
		press(GameCanvas.rightSoftKey);
		assertNull(GameCanvas.textLines);
		assertEquals(0, MainScreen.screenState);
		assertEquals(6, MainScreen.selectedIndex);
	}
}
