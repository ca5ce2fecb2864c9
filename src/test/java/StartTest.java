/*
 * Starts a fresh sketch and checks that setup loaded its font, images and sounds, and that the
 * opening title sequence brings the fade above 200 on the title level.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest
{
  @Test
  public void setupLoadsEverythingAndTheTitleSequenceReachesTheMenu()
  {
    RAGZ_R_1_0_3 s = new SketchDriver(new RAGZ_R_1_0_3()).sketch;
    assertNotNull(s.bitFont);
    assertEquals(20, s.characterStart.width);
    assertNotNull(s.ragzTitle[RAGZ_R_1_0_3.titleCount - 1]);
    assertNotNull(s.howToCredits);
    SketchDriver.waitUntil(() -> s.fade > 200);
    assertEquals(RAGZ_R_1_0_3.LEVEL_TITLE, s.level);
  }
}
