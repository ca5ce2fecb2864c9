/*
 * Drives the customize screen with real key events on one sketch shared by every test here. Each
 * test first reopens the screen from the title menu with every clothing index at 0. It then taps
 * keys and reads the row index, the item indices, the confirm flag and the level. The sketch
 * carries its state from one test to the next, so customize() must clear anything an earlier test
 * left behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import processing.core.PApplet;

/** The customize screen, its confirm box, and the lead-in that follows. */
public class CustomizeTest
{
  /**
   * One sketch is started for the class and kept running; the driver's constructor returns only
   * once that sketch has drawn past frame 2.
   */
  static SketchDriver game = new SketchDriver(new RAGZ_R_1_0_3());
  static RAGZ_R_1_0_3 s = game.sketch;

  /** Opens the customize screen from the title menu, with every item at 0. */
  static void customize()
  {
    // Confirm flags and the row are cleared between frames, so a test never starts inside a
    // confirm box that an earlier test left open.
    game.set(() -> {
      s.choice = false;
      s.select = false;
      s.layerSelect = 0;
    });
    game.dress(0);
    game.titleMenu();
    game.tap(PApplet.ENTER);
    assertEquals(RAGZ_R_1_0_3.LEVEL_CUSTOMIZE, s.level);
  }

  @Test
  public void rowsWrapPastEitherEnd()
  {
    customize();
    game.tap(PApplet.UP);
    assertEquals(1, s.layerSelect);
    // DOWN lowers the row index: 1 goes to 0, then wraps to 13. UP from 13 wraps back to 0.
    game.tap(PApplet.DOWN, 2);
    assertEquals(13, s.layerSelect);
    game.tap(PApplet.UP);
    assertEquals(0, s.layerSelect);
  }

  @Test
  public void itemsStepAndStopAtTheirFirstAndLast()
  {
    customize();
    game.tap(PApplet.LEFT);
    assertEquals(0, s.sockCall);
    // sockCount taps from index 0 would pass the last index by one, so ending at sockCount - 1
    // shows that RIGHT stops there rather than wrapping.
    game.tap(PApplet.RIGHT, RAGZ_R_1_0_3.sockCount);
    assertEquals(RAGZ_R_1_0_3.sockCount - 1, s.sockCall);
    game.tap(PApplet.LEFT);
    assertEquals(RAGZ_R_1_0_3.sockCount - 2, s.sockCall);
  }

  @Test
  public void theOvershirtMovesTheCollarWithIt()
  {
    customize();
    // Six DOWNs from row 0 step through 13, 12, 11, 10 and 9 to reach 8.
    game.tap(PApplet.DOWN, 6);
    assertEquals(8, s.layerSelect);
    game.tap(PApplet.RIGHT, 2);
    game.tap(PApplet.LEFT);
    assertEquals(1, s.overShirtCall);
    assertEquals(1, s.collarCall);
  }

  @Test
  public void confirmNoGoesBackToTheSocksAndYesToTheLeadInWithTheClothesKept()
  {
    customize();
    game.tap(PApplet.UP);
    game.tap(PApplet.RIGHT);
    // ENTER sets choice. DOWN then ENTER answers no, which clears it and puts the cursor back on
    // row 0.
    game.tap(PApplet.ENTER);
    assertTrue(s.choice);
    game.tap(PApplet.DOWN);
    game.tap(PApplet.ENTER);
    assertEquals(false, s.choice);
    assertEquals(0, s.layerSelect);
    // Reopening the box and moving DOWN then back UP before ENTER reaches the lead-in. shoeCall
    // still reads 1, so the RIGHT tap on row 1 survived the earlier no.
    game.tap(PApplet.ENTER);
    game.tap(PApplet.DOWN);
    game.tap(PApplet.UP);
    game.tap(PApplet.ENTER);
    assertEquals(RAGZ_R_1_0_3.LEVEL_LEADIN, s.level);
    assertEquals(1, s.shoeCall);
  }

  @Test
  public void idleCustomizeReturnsToTheTitleWithEveryItemAtZero() throws IllegalAccessException
  {
    customize();
    game.dress(1);
    // Clothes are set to 1 first so that a reset to 0 can be seen. The high idle counter makes the
    // timeout arrive within frames.
    game.set(() -> s.menuDelay = 3990);
    SketchDriver.waitUntil(() -> s.level == RAGZ_R_1_0_3.LEVEL_TITLE);
    game.frames(2);
    for (Field call : SketchDriver.clothes())
    {
      assertEquals(call.getName(), 0, call.getInt(s));
    }
  }

  @Test
  public void leadInStartsTheLevelOnEnterOrAfterWaiting()
  {
    game.set(() -> {
      // From menuDelay 0, ENTER starts the level at once. From 290 the lead-in ends on its own
      // within 8 frames.
      s.menuDelay = 0;
      s.level = RAGZ_R_1_0_3.LEVEL_LEADIN;
    });
    game.tap(PApplet.ENTER);
    assertEquals(RAGZ_R_1_0_3.LEVEL_GAME, s.level);
    game.set(() -> {
      s.menuDelay = 290;
      s.level = RAGZ_R_1_0_3.LEVEL_LEADIN;
    });
    game.frames(8);
    assertEquals(RAGZ_R_1_0_3.LEVEL_GAME, s.level);
  }
}
