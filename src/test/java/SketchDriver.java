/*
 * Test setup is queued as jobs that pre() drains; Processing calls pre() on the animation thread
 * before each draw. Each driver step then polls frameCount until enough frames have been drawn for
 * its effect to show, failing after 30 seconds. pre() also records the player's highest point and
 * counts his takeoffs, which the jump tests read.
 */
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import processing.core.PApplet;
import processing.event.KeyEvent;

/**
 * Starts the sketch as its main() does and drives it as a player would: keys go through
 * Processing's own event queue, and what a test sets up is set on the animation thread between
 * two frames.
 */
public class SketchDriver
{
  final RAGZ_R_1_0_3 sketch;
  final ConcurrentLinkedQueue<Runnable> jobs = new ConcurrentLinkedQueue<Runnable>();
  /** Watched at the start of every frame: the player's highest point and how often he took off. */
  volatile float top;
  volatile int jumps;
  /**
   * Read and written only in pre() on the animation thread, so unlike top and jumps it is not
   * volatile.
   */
  boolean wasOnGround;

  SketchDriver(RAGZ_R_1_0_3 sketch)
  {
    this.sketch = sketch;
    sketch.registerMethod("pre", this);
    PApplet.runSketch(new String[] {"--full-screen", "--bgcolor=#666666", "--hide-stop", "RAGZ_R_1_0_3"}, sketch);
    // Waiting past frame 2 means setup() has finished and pre() has already run at least once.
    waitUntil(() -> sketch.frameCount > 2);
  }

  public void pre()
  {
    // Jobs run before the watched values are read, so a job that moves the player or resets top is
    // seen in the same frame.
    for (Runnable job; (job = jobs.poll()) != null; )
    {
      job.run();
    }
    // Smaller y is higher on screen, so the minimum keeps the peak.
    top = Math.min(top, sketch.thePlayer.position.y);
    // A takeoff is the change from on the ground last frame to off it now.
    if (wasOnGround && !sketch.thePlayer.isOnGround)
    {
      jumps++;
    }
    wasOnGround = sketch.thePlayer.isOnGround;
  }

  /** Runs job on the animation thread before the next frame, and waits until that frame is drawn. */
  void set(Runnable job)
  {
    int frame = sketch.frameCount;
    jobs.add(job);
    // The job may be queued just after this frame's pre() has run. Waiting two frames covers the
    // frame that runs it and the drawing that follows.
    waitUntil(() -> sketch.frameCount >= frame + 2);
  }

  /** The title menu as a player reaches it, with the logo finished and the arrow on START. */
  void titleMenu()
  {
    set(() -> {
      sketch.level = RAGZ_R_1_0_3.LEVEL_TITLE;
      sketch.menuDelay = 202;
      sketch.fade = 255;
      sketch.menuSelect = 0;
    });
  }

  /** Sets every clothing index (each *Call field) to index. */
  void dress(int index)
  {
    set(() -> {
      for (Field call : clothes())
      {
        try
        {
          call.setInt(sketch, index);
        } catch (IllegalAccessException e)
        {
          throw new AssertionError(e);
        }
      }
    });
  }

  static Field[] clothes()
  {
    // Every declared field whose name ends in Call is taken, so a new field of that kind is
    // dressed and checked with no change here.
    return java.util.Arrays.stream(RAGZ_R_1_0_3.class.getDeclaredFields())
      .filter(f -> f.getName().endsWith("Call")).toArray(Field[]::new);
  }

  void press(int keyCode)
  {
    post(KeyEvent.PRESS, keyCode);
  }

  void release(int keyCode)
  {
    post(KeyEvent.RELEASE, keyCode);
  }

  /** Presses and releases a key, and waits for the frames that read it. */
  void tap(int keyCode)
  {
    int frame = sketch.frameCount;
    press(keyCode);
    release(keyCode);
    // Waits three frames from the press, one more than set(), so the sketch has acted on both
    // events and drawn before the caller reads anything.
    waitUntil(() -> sketch.frameCount >= frame + 3);
  }

  void tap(int keyCode, int times)
  {
    for (int i = 0; i < times; i++)
    {
      tap(keyCode);
    }
  }

  void post(int action, int keyCode)
  {
    // ENTER, space and ESC carry their own character. Other keys such as the arrows carry CODED,
    // as Processing reports them, so the sketch has to read keyCode.
    char key = (keyCode == PApplet.ENTER || keyCode == ' ' || keyCode == PApplet.ESC) ? (char) keyCode : PApplet.CODED;
    sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), action, 0, key, keyCode));
  }

  void frames(int count)
  {
    int end = sketch.frameCount + count;
    waitUntil(() -> sketch.frameCount >= end);
  }

  static void waitUntil(BooleanSupplier condition)
  {
    // Polls every millisecond, so a sketch that never reaches the state fails the test instead of
    // hanging the run.
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end)
      {
        throw new AssertionError("the sketch did not get there in 30 s");
      }
      try
      {
        Thread.sleep(1);
      } catch (InterruptedException e)
      {
        throw new AssertionError(e);
      }
    }
  }
}
