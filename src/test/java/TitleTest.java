/*
 * Drives the title level and its menu on one shared sketch. It covers skipping and restarting the
 * intro, moving the arrow, opening screens, returning from how-to and credits, and which music
 * track plays on each level. Each test sets its own starting state through set() or titleMenu(),
 * because earlier tests leave the sketch wherever they stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ddf.minim.AudioPlayer;

import org.junit.Test;

import processing.core.PApplet;

/** The title sequence and menu, the screens it opens and returns from, and the music of each. */
public class TitleTest
{
  static SketchDriver game = new SketchDriver(new RAGZ_R_1_0_3());
  static RAGZ_R_1_0_3 s = game.sketch;

  @Test
  public void introSkipsWithEnterAndStartsOverWhenIdle()
  {
    game.set(() -> {
      s.level = RAGZ_R_1_0_3.LEVEL_TITLE;
      s.menuDelay = 0;
      s.fade = 75;
    });
    // Twenty frames into the intro the fade is still 75. The first ENTER moves menuDelay past 200
    // with the fade still under 200, and the second sets the fade to 255 and titleFrame to 3.
    SketchDriver.waitUntil(() -> s.menuDelay > 20);
    assertEquals(75, s.fade);
    game.tap(PApplet.ENTER);
    assertTrue(s.menuDelay > 200 && s.fade < 200);
    game.tap(PApplet.ENTER);
    assertEquals(255, s.fade);
    assertEquals(3, s.titleFrame);
    // From 1990 the menu times out within frames, and the intro starts over with menuDelay under
    // 200 and the fade back at 75.
    game.set(() -> s.menuDelay = 1990);
    SketchDriver.waitUntil(() -> s.menuDelay < 200);
    assertEquals(75, s.fade);
  }

  @Test
  public void arrowStopsAtTheEndsAndEnterOpensItsScreen()
  {
    game.titleMenu();
    // UP on START and DOWN past the third entry leave the arrow where it is: 0 stays 0, and two
    // DOWNs from 1 stop at 2.
    game.tap(PApplet.UP);
    assertEquals(0, s.menuSelect);
    game.tap(PApplet.DOWN);
    assertEquals(1, s.menuSelect);
    game.tap(PApplet.DOWN);
    game.tap(PApplet.DOWN);
    assertEquals(2, s.menuSelect);
    // Entry 2 opens credits, 1 how-to and 0 customize. titleMenu() puts the level and arrow back
    // between the three.
    game.tap(PApplet.ENTER);
    assertEquals(RAGZ_R_1_0_3.LEVEL_CREDITS, s.level);
    game.titleMenu();
    game.tap(PApplet.DOWN);
    game.tap(PApplet.ENTER);
    assertEquals(RAGZ_R_1_0_3.LEVEL_HOWTO, s.level);
    game.titleMenu();
    game.tap(PApplet.ENTER);
    assertEquals(RAGZ_R_1_0_3.LEVEL_CUSTOMIZE, s.level);
  }

  /** Opens the menu's entry below START downs times, then leaves it by Enter and by waiting. */
  static void returnsToTheReplayedLogo(int downs, int screen)
  {
    // Two passes over the same screen: the first leaves with ENTER, the second sets menuDelay to
    // 2290 so the screen times out.
    for (int wait = 0; wait < 2; wait++)
    {
      game.titleMenu();
      game.tap(PApplet.DOWN, downs);
      game.tap(PApplet.ENTER);
      assertEquals(screen, s.level);
      if (wait == 0)
      {
        game.tap(PApplet.ENTER);
      } else
      {
        game.set(() -> s.menuDelay = 2290);
        SketchDriver.waitUntil(() -> s.level != screen);
        game.frames(2);
      }
      // Both ways end on the title with the arrow at 0, menuDelay above 200 and the fade below
      // 200.
      assertEquals(RAGZ_R_1_0_3.LEVEL_TITLE, s.level);
      assertEquals(0, s.menuSelect);
      assertTrue(s.menuDelay > 200 && s.fade < 200);
    }
  }

  @Test
  public void howToPlayReturnsToTheTitle()
  {
    returnsToTheReplayedLogo(1, RAGZ_R_1_0_3.LEVEL_HOWTO);
  }

  @Test
  public void creditsReturnToTheTitle()
  {
    returnsToTheReplayedLogo(2, RAGZ_R_1_0_3.LEVEL_CREDITS);
  }

  @Test
  public void eachScreenPlaysItsOwnTrackAndRewindsTheOthers()
  {
    AudioPlayer[] tracks = {s.titleMusic, s.customizeMusic, s.gameMusic, s.gameOver, s.howToCredits};
    // the track of levels 0 to 6; the lead-in has none
    int[] trackOf = {0, 1, -1, 2, 3, 4, 4};
    for (int level = 0; level < trackOf.length; level++)
    {
      int screen = level;
      game.set(() -> {
        s.level = screen;
        s.menuDelay = 0;
      });
      // Three frames give the new level time to start its track and to stop and rewind the others.
      game.frames(3);
      for (int t = 0; t < tracks.length; t++)
      {
        String what = "level " + level + ", track " + t;
        if (t == trackOf[level])
        {
          // the sound stand-in plays faster than real time, so a track may have ended already
          assertTrue(what, tracks[t].isPlaying() || tracks[t].position() > 0);
        } else
        {
          assertFalse(what, tracks[t].isPlaying());
          assertEquals(what, 0, tracks[t].position());
        }
      }
    }
  }
}
