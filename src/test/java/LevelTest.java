/*
 * Plays the level through held and tapped keys on one shared running sketch, checking position,
 * camera, jumps, coins, lives and the screens that follow. Each test starts from level(), which
 * resets the game between frames and waits until the player stands at the spawn (90, 420). Changes
 * to the grid or the player go through set(), so they land between two frames rather than in the
 * middle of one. hold() lets a key go only once a condition on the player is seen, and then waits
 * two frames so the release is read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import processing.core.PApplet;

/** The level: running, jumping, walls and ceilings, coins, dying, idling, and game over. */
public class LevelTest
{
  static SketchDriver game = new SketchDriver(new RAGZ_R_1_0_3());
  static RAGZ_R_1_0_3 s = game.sketch;
  static RAGZ_R_1_0_3.Player p = s.thePlayer;

  /** The level from its start, as the lead-in opens it, with the player standing at the spawn. */
  static void level()
  {
    game.set(() -> {
      s.resetGame();
      s.lives = 3;
      s.menuDelay = 0;
      s.level = RAGZ_R_1_0_3.LEVEL_GAME;
    });
    SketchDriver.waitUntil(() -> p.isOnGround);
    assertEquals(90, p.position.x, 0);
    assertEquals(420, p.position.y, 0);
  }

  /** Holds key until the condition holds, then lets go and waits for the frame that reads it. */
  static void hold(int key, java.util.function.BooleanSupplier until)
  {
    game.press(key);
    SketchDriver.waitUntil(until);
    game.release(key);
    game.frames(2);
  }

  @Test
  public void runsBothWaysWithTheCameraFollowingUntilTheWorldsEdge()
  {
    level();
    hold(PApplet.RIGHT, () -> p.position.x > 500);
    game.frames(30);
    // Thirty frames after running right the camera has settled: its offset equals the player's x
    // minus half the screen width.
    assertEquals(p.position.x - s.width * 0.5f, s.cameraOffsetX, 0.01f);
    // Holding LEFT ends when x is exactly 10. Five more frames show the player stays there, with
    // the camera offset held at 0.
    hold(PApplet.LEFT, () -> p.position.x == 10);
    game.frames(5);
    assertEquals(10, p.position.x, 0);
    assertEquals(0, s.cameraOffsetX, 0);
  }

  /** Jumps with key from the spawn and waits until the player stands again. */
  static void jump(int key)
  {
    // top starts at the feet's y. pre() then keeps the smallest y it sees, which is the highest
    // point because y grows downward.
    game.set(() -> game.top = p.position.y);
    hold(key, () -> !p.isOnGround);
    SketchDriver.waitUntil(() -> p.isOnGround);
  }

  @Test
  public void spaceJumpsFromTheGroundOnlyAndLandsOnIt()
  {
    level();
    jump(' ');
    // 11 + 10.5 + ... + 0.5 above the ground
    assertEquals(420 - 126.5f, game.top, 0.01f);
    assertEquals(420, p.position.y, 0);
    // The player is put in mid-air at rest. Space held for three frames gives no jump, and the
    // positive velocity shows he is falling under gravity.
    game.set(() -> {
      p.position.y = 300;
      p.isOnGround = false;
      p.velocity.y = 0;
    });
    game.press(' ');
    game.frames(3);
    game.release(' ');
    assertTrue(p.velocity.y > 0);
  }

  @Test
  public void aCeilingStopsTheJumpAtTheHead()
  {
    level();
    // Row 4, column 1 of the 60-pixel grid covers y 240 to 300 right above the spawn at x 90, so
    // its bottom edge is at 300.
    game.set(() -> s.theWorld.worldGrid[4][1] = RAGZ_R_1_0_3.World.TILE_SOLID);
    jump(' ');
    // the head, a character image's height above the feet, meets the tile's bottom at 300
    assertEquals(300 + s.characterStart.height, game.top, 0.01f);
  }

  @Test
  public void upJumpsAgainOnlyAfterLandingAndNotOnceReleased()
  {
    level();
    // pre() counts takeoffs. Holding UP until a second takeoff shows the key jumps again after a
    // landing, and 30 quiet frames after release show no third jump.
    game.set(() -> game.jumps = 0);
    hold(PApplet.UP, () -> game.jumps == 2);
    SketchDriver.waitUntil(() -> p.isOnGround);
    game.frames(30);
    assertEquals(2, game.jumps);
    assertEquals(420, p.position.y, 0);
  }

  @Test
  public void aCoinCountsOnceAndLeavesTheGrid()
  {
    level();
    // Row 6, column 3 covers x 180 to 240 and y 360 to 420, in the player's path at standing
    // height. Running through it twice still counts one coin because the cell is emptied.
    game.set(() -> s.theWorld.worldGrid[6][3] = RAGZ_R_1_0_3.World.TILE_COIN);
    hold(PApplet.RIGHT, () -> p.position.x > 300);
    hold(PApplet.LEFT, () -> p.position.x < 150);
    assertEquals(1, p.coinsCollected);
    assertEquals(RAGZ_R_1_0_3.World.TILE_EMPTY, s.theWorld.worldGrid[6][3]);
  }

  @Test
  public void fallingOffTheWorldCostsALifeAndRestartsTheLevel()
  {
    level();
    game.set(() -> s.theWorld.worldGrid[6][3] = RAGZ_R_1_0_3.World.TILE_COIN);
    // past the ledge at 900 into the pit
    hold(PApplet.RIGHT, () -> p.position.x > 900 && !p.isOnGround);
    // The fall costs one life. Two frames later the player is back at the spawn, his coins are
    // cleared and the planted cell holds the start grid's value again.
    SketchDriver.waitUntil(() -> s.lives == 2);
    game.frames(2);
    assertEquals(90, p.position.x, 0);
    assertEquals(420, p.position.y, 0);
    assertEquals(0, p.coinsCollected);
    assertEquals(s.theWorld.start_Grid[6][3], s.theWorld.worldGrid[6][3]);
  }

  @Test
  public void losingTheLastLifeOpensGameOver()
  {
    level();
    game.set(() -> {
      s.lives = 1;
      p.coinsCollected = 5;
      // From x 960 the player drops into the pit. With one life left this opens game over, and
      // lives and coins are already back at 3 and 0.
      p.position.set(960, 420);
    });
    SketchDriver.waitUntil(() -> s.level == RAGZ_R_1_0_3.LEVEL_GAMEOVER);
    assertEquals(3, s.lives);
    assertEquals(0, p.coinsCollected);
  }

  @Test
  public void idleLevelReturnsToTheTitleAndTheNextGameStartsAfresh()
  {
    level();
    game.set(() -> {
      s.theWorld.worldGrid[6][3] = RAGZ_R_1_0_3.World.TILE_COIN;
      p.coinsCollected = 1;
      p.position.x = 300;
      s.lives = 2;
      // A planted coin, a collected coin, a moved player and two lives make every reset visible.
      // The high menuDelay brings the idle timeout within frames.
      s.menuDelay = 3990;
    });
    SketchDriver.waitUntil(() -> s.level == RAGZ_R_1_0_3.LEVEL_TITLE);
    assertEquals(90, p.position.x, 0);
    assertEquals(0, p.coinsCollected);
    assertEquals(3, s.lives);
    assertEquals(s.theWorld.start_Grid[6][3], s.theWorld.worldGrid[6][3]);
  }

  @Test
  public void gameOverResetsTheClothesAndReturnsOnEnterOrWhenIdle() throws IllegalAccessException
  {
    // The loop runs twice: the first pass leaves game over with ENTER, the second by letting
    // menuDelay run out from 490.
    for (int wait = 0; wait < 2; wait++)
    {
      game.set(() -> {
        s.menuDelay = 0;
        s.level = RAGZ_R_1_0_3.LEVEL_GAMEOVER;
      });
      // Clothes set to 1 read back as 0 after two frames on this screen, so game over resets them
      // while it is shown.
      game.dress(1);
      for (Field call : SketchDriver.clothes())
      {
        assertEquals(call.getName(), 0, call.getInt(s));
      }
      if (wait == 0)
      {
        game.tap(PApplet.ENTER);
      } else
      {
        game.set(() -> s.menuDelay = 490);
      }
      game.frames(6);
      assertEquals(RAGZ_R_1_0_3.LEVEL_TITLE, s.level);
    }
  }
}
