/*
 * Checks that ESC ends the sketch through its stop(). A subclass records that stop() ran and
 * replaces exitActual() with a flag, and the test waits for that flag.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;

public class QuitTest
{
  static volatile boolean stopped, exited;

  @Test
  public void escapeEndsTheSketchThroughItsStop()
  {
    SketchDriver game = new SketchDriver(new RAGZ_R_1_0_3()
    {
      @Override
      public void stop()
      {
        super.stop();
        stopped = true;
      }

      @Override
      protected void exitActual()
      {
        exited = true; // instead of System.exit, which would end the test's JVM
      }
    });
    game.post(KeyEvent.PRESS, PApplet.ESC);
    SketchDriver.waitUntil(() -> exited);
    assertTrue(stopped);
  }
}
