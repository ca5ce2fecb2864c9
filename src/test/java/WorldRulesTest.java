/*
 * Calls the world and player rules directly on a sketch that is never started, so there is no
 * window and every call runs on the test thread. A new sketch for each test, reloaded in the
 * constructor, gives every test the starting grid and the spawn. The grid reads as
 * worldGrid[row][column] with 60-pixel tiles.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import processing.core.PVector;

/** The rules under the level: pixels to tiles, tile edges, reload, the camera, and landing. */
public class WorldRulesTest
{
  final RAGZ_R_1_0_3 s = new RAGZ_R_1_0_3();
  final RAGZ_R_1_0_3.World w = s.theWorld;
  final RAGZ_R_1_0_3.Player p = s.thePlayer;

  public WorldRulesTest()
  {
    // reload() puts the player at the spawn and copies the start grid, so no test depends on the
    // fields' initial values.
    w.reload();
  }

  static PVector at(float x, float y)
  {
    return new PVector(x, y);
  }

  @Test
  public void pointsOffTheGridAreWallsAndCeilingAboveAndKillBelow()
  {
    assertEquals(RAGZ_R_1_0_3.World.TILE_SOLID, w.worldSquareAt(at(-30, 300)));
    // 7200 and 600 are the first pixels past the grid, whose last cell holds (7199.5, 599.5), so
    // the grid is 120 tiles wide and 10 tall.
    assertEquals(RAGZ_R_1_0_3.World.TILE_SOLID, w.worldSquareAt(at(7200, 300)));
    assertEquals(RAGZ_R_1_0_3.World.TILE_SOLID, w.worldSquareAt(at(90, -1)));
    assertEquals(RAGZ_R_1_0_3.World.TILE_KILLBLOCK, w.worldSquareAt(at(90, 600)));
    // the grid's own edge cells
    assertEquals(RAGZ_R_1_0_3.World.TILE_EMPTY, w.worldSquareAt(at(0, 300)));
    assertEquals(RAGZ_R_1_0_3.World.TILE_EDGER, w.worldSquareAt(at(7199.5f, 599.5f)));
    // (130, 250) falls in column 130 / 60 = 2 and row 250 / 60 = 4, hence worldGrid[4][2].
    assertEquals(w.worldGrid[4][2], w.worldSquareAt(at(130, 250)));
  }

  @Test
  public void squareEdgesFloorToTheCellAndStopAtTheWorldsTopAndLeft()
  {
    // y 437 floors to row 7, whose top is 420 and bottom 480. A y exactly on an edge, such as 420,
    // keeps that edge as its top.
    assertEquals(420, w.topOfSquare(at(0, 437)), 0);
    assertEquals(420, w.topOfSquare(at(0, 420)), 0);
    assertEquals(480, w.bottomOfSquare(at(0, 437)), 0);
    assertEquals(0, w.bottomOfSquare(at(0, -5)), 0);
    assertEquals(120, w.leftOfSquare(at(130, 0)), 0);
    assertEquals(180, w.rightOfSquare(at(130, 0)), 0);
    assertEquals(0, w.rightOfSquare(at(-5, 0)), 0);
  }

  @Test
  public void reloadCountsTheCoinsSpawnsOnTheStartTileAndRestoresTheGrid()
  {
    w.worldGrid[6][3] = RAGZ_R_1_0_3.World.TILE_EMPTY;
    w.reload();
    // Emptying [6][3] before reload and reading grass afterwards shows reload copies start_Grid
    // back. The spawn cell [6][1], where the player at (90, 420) stands, reads empty.
    assertEquals(52, w.coinsInStage);
    assertEquals(90, p.position.x, 0);
    assertEquals(420, p.position.y, 0);
    assertEquals(RAGZ_R_1_0_3.World.TILE_EMPTY, w.worldGrid[6][1]);
    assertEquals(RAGZ_R_1_0_3.World.TILE_GRASS, w.worldGrid[6][3]);
  }

  @Test
  public void cameraCentresOnThePlayerWithinTheWorld()
  {
    s.width = 800;
    // With width 800 the offset is x - 400, kept between 0 and 7200 - 800 = 6400. So 100 gives 0,
    // 3000 gives 2600 and 7100 gives 6400.
    float[][] playerToCamera = {{100, 0}, {3000, 2600}, {7100, 6400}};
    for (float[] pair : playerToCamera)
    {
      p.position.x = pair[0];
      s.updateCameraPosition();
      assertEquals(pair[1], s.cameraOffsetX, 0);
    }
  }

  @Test
  public void landingSnapsTheFeetToTheTileTopAndAirGainsGravity()
  {
    // At y 437, moving down at 5, the feet are inside row 7, so they snap to its top at 420 and
    // the player stops. At y 300 over empty cells he stays in the air and gains 0.5 of gravity
    // from 0.
    p.isOnGround = false;
    p.position.set(90, 437);
    p.velocity.y = 5;
    p.checkForFalling();
    assertTrue(p.isOnGround);
    assertEquals(420, p.position.y, 0);
    assertEquals(0, p.velocity.y, 0);
    p.position.set(90, 300);
    p.checkForFalling();
    assertFalse(p.isOnGround);
    assertEquals(0.5f, p.velocity.y, 0);
  }
}
