/*
 * Runs a dress-up platform game as a Processing sketch, driven by draw(), which switches each
 * frame on `level` to move between the title, customize, lead-in, game, game-over, how-to and
 * credits screens. keyPressed and keyReleased only set shared flags (start, holding*, choice,
 * select) and the clothing indices (*Call, layerSelect), and the screens act on them on the next
 * frame. In the game screen Player reads the held keys, moves by its velocity and then tests probe
 * points against World's tile grid for deaths, walls, coins and landing, and World.reload restores
 * that grid from start_Grid. menuDelay counts frames for idle timeouts and auto-advance, and
 * musicControl picks the track for the current level on every frame.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.AudioSample;
import ddf.minim.Minim;

import java.awt.Color;

import javax.swing.JFrame;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.core.PVector;

/**
 * Sketch class holding all shared state as fields, so Player and World, as inner classes, read and
 * write the same images, flags, indices and timers directly.
 */
public class RAGZ_R_1_0_3 extends PApplet {

/**
 * Owns the audio system; stop() closes every sample and player before stopping it.
 */
Minim minim;
/**
 * Short effects played with trigger(), which starts the whole sample again on each call, even
 * while an earlier trigger is still sounding.
 */
AudioSample sndJump;
AudioSample sndCoin;
AudioSample life;
AudioSample click;
AudioSample tick;
/**
 * Streamed music tracks; musicControl starts, pauses and rewinds them according to `level`.
 */
AudioPlayer titleMusic;
AudioPlayer customizeMusic;
AudioPlayer gameMusic;
AudioPlayer gameOver;
AudioPlayer howToCredits;

PImage painter;
PImage iconHead;
PImage worldBackground;
PImage worldBackgroundFar;
PImage ground;
PImage grass;
PImage killBlock;
PImage earth;
PImage cloud;
PImage cloudFar;
PImage curveRight;
PImage curveLeft;
PImage groundEdgeL;
PImage groundEdgeR;
PImage bottomEarth;
PImage sideL;
PImage sideR;
PImage wallThin;
PImage solidThin;
PImage characterStart;
PImage characterLegs;
PImage characterLegsRun1;
PImage characterLegsRun2;
PImage characterEyelids;
/**
 * Coin animation frames; World.render cycles coinAnimFrame through indices 0 to 3, so this must
 * stay 4 unless that cycle changes too.
 */
static final int coinCount = 4;
/**
 * Title logo frames; the title screen picks index 0 to 3 from the fade value.
 */
static final int titleCount = 4;
PImage[] coin = new PImage[coinCount];
PImage[] ragzTitle  = new PImage[titleCount];
/**
 * Number of images per clothing layer: setup loads exactly this many files per layer, draw()
 * clamps the matching *Call index to count-1, and menuDisplay scales each slider step from it.
 * collarCount equals overShirtCount because the collar index is stepped together with the
 * overshirt index.
 */
static final int sockCount = 10;
static final int shoeCount = 9;
static final int undiesCount = 12;
static final int pantsCount = 25;
static final int watchCount = 2;
static final int handsCount = 4;
static final int hatCount = 3;
static final int underShirtCount = 35;
static final int overShirtCount = 49;
static final int tieCount = 14;
static final int sweaterVestCount = 9;
static final int collarCount = 49;
static final int jacketCount = 15;
static final int outerCoatCount = 11;
static final int scarfCount = 5;
/**
 * Standing images per layer, indexed by the matching *Call field; index 0 is the value every reset
 * returns to.
 */
PImage[] sock = new PImage[sockCount];
PImage[] shoe = new PImage[shoeCount];
PImage[] undies = new PImage[undiesCount];
PImage[] pants = new PImage[pantsCount]; 
PImage[] underShirt = new PImage[underShirtCount]; 
PImage[] watch = new PImage[watchCount]; 
PImage[] hands = new PImage[handsCount]; 
PImage[] hat = new PImage[hatCount]; 
PImage[] overShirt = new PImage[overShirtCount];
PImage[] tie = new PImage[tieCount];
PImage[] sweaterVest = new PImage[sweaterVestCount];
PImage[] collar = new PImage[collarCount];
PImage[] jacket = new PImage[jacketCount];
PImage[] outerCoat = new PImage[outerCoatCount];
PImage[] scarf = new PImage[scarfCount];

/**
 * Running frames exist only for the four leg layers; every other layer uses its standing image
 * while running or jumping.
 */
PImage[] sockRun1 = new PImage[sockCount];
PImage[] sockRun2 = new PImage[sockCount];
PImage[] shoeRun1 = new PImage[shoeCount];
PImage[] shoeRun2 = new PImage[shoeCount];
PImage[] undiesRun1 = new PImage[undiesCount];
PImage[] undiesRun2 = new PImage[undiesCount];
PImage[] pantsRun1 = new PImage[pantsCount];
PImage[] pantsRun2 = new PImage[pantsCount];

PFont bitFont;

/**
 * Shown at the bottom of the credits screen.
 */
String versionNumber = "VERSION: R-1.0.3";

/**
 * `start` is set by the Enter key and cleared by whichever screen consumes it; `choice` puts the
 * customize screen in its YES/NO confirm mode and `select` marks NO as highlighted there. The
 * holding flags change only while the game screen is active.
 */
boolean start, select, choice, pause, holdingUp, holdingRight, holdingLeft;
boolean holdingSpace = false;

/**
 * layerSelect picks the clothing row (0 socks up to 13 scarf) that LEFT and RIGHT change; each
 * *Call is the chosen image index for its layer, and Java starts every one of these fields at 0.
 */
int layerSelect = 0, 
  sockCall, shoeCall, undiesCall, pantsCall, underShirtCall, watchCall, 
  handsCall, hatCall, overShirtCall, tieCall, sweaterVestCall, 
  collarCall, jacketCall, outerCoatCall, scarfCall = 0;

/**
 * The first pair is the portrait size on the customize screen and the second the drawn size of the
 * in-game sprite, both applied to the same layer images.
 */
static final int characterSizeX = 190, 
  characterSizeY = 425, 
  characterGameSizeX = 40,
  characterGameSizeY = 84;

/**
 * Added to velocity.y once per frame while the player is airborne, in Player.checkForFalling.
 */
final float GRAVITY_POWER = 0.5f; 

/**
 * cameraOffsetX is the world x shown at the screen's left edge; blink is an eyelid timer that
 * rises by 2 per frame and wraps at 1000; blinker drives the flashing-text alpha.
 */
float cameraOffsetX, blink = 0, blinker;

/**
 * flash is the alpha (255 or 0) of blinking text; fade runs from 75 to 255 on the title and
 * selects the logo frame; menuDelay is the frame timer behind every timeout; menuSelect is the
 * title cursor, 0 to 2.
 */
int flash, fade = 75, titleFrame, lives = 3, menuDelay = 0, menuSelect = 0; 

/**
 * Legal before the constants below because they are static compile-time constants, which exist
 * before any instance field is set.
 */
int level = LEVEL_TITLE; // set start level
static final int LEVEL_TITLE = 0;
static final int LEVEL_CUSTOMIZE = 1;
static final int LEVEL_LEADIN = 2;
static final int LEVEL_GAME = 3;
static final int LEVEL_GAMEOVER = 4;
static final int LEVEL_HOWTO = 5;
static final int LEVEL_CREDITS = 6;

/**
 * Both are built with the sketch; the player has no position until setup calls resetGame, whose
 * World.reload places it on the start tile.
 */
Player thePlayer = new Player();
World theWorld = new World();

/**
 * Colours the window's content pane, the area around the 800 by 600 sketch when it runs full
 * screen; the cast needs `frame` to be a JFrame.
 */
public void setPresentBG(int r, int g, int b) 
{ 
  ((JFrame) 
    frame).getContentPane().setBackground(new Color(r, g, b)); // set background func
}

/**
 * Runs once before the first draw(): sets the window up, loads every font, image and sound, builds
 * the window icon and places the player.
 */
public void setup()
{
  // Fixes width and height at 800 by 600; the layout figures throughout draw() and menuDisplay are
  // fractions and offsets of these.
  size(800, 600);
  noSmooth();
  setPresentBG(0, 255, 0);
  // The font file is read from the sketch's data folder at 40 pt, and the screens later change its
  // size with textSize.
  bitFont = createFont("ARCADEPIX.TTF", 40, false);
  textFont(bitFont);
  //load all images
  painter = loadImage("painter.gif");
  iconHead = loadImage("iconHead.gif");
  ground = loadImage("ground.gif");
  grass = loadImage("grass.gif");
  killBlock = loadImage("killBlock.gif");
  earth = loadImage("earth.gif");
  cloud = loadImage("cloud.gif");
  cloudFar = loadImage("cloudFar.gif");
  curveLeft = loadImage("curve.gif");
  curveRight = loadImage("curveR.gif");
  groundEdgeL = loadImage("groundEdgeL.gif");
  groundEdgeR = loadImage("groundEdgeR.gif");
  bottomEarth = loadImage("bottomEarth.gif");
  sideL = loadImage("wall.gif");
  sideR = loadImage("wallR.gif");
  wallThin = loadImage("wallThin.gif");
  solidThin = loadImage("solidThin.gif");
  characterStart = loadImage("character.gif");
  characterLegs = loadImage("characterLegs.gif");
  characterLegsRun1 = loadImage("characterLegsRun1.gif"); 
  characterLegsRun2 = loadImage("characterLegsRun2.gif"); 
  characterEyelids = loadImage("characterEyelids.gif");
  worldBackground = loadImage("worldBackground.gif");
  worldBackgroundFar = loadImage("worldBackgroundFar.gif");
  // Each layer loads files named prefix_index.gif for every index from 0 to count-1; the standing
  // and both run arrays share that index, so the run frames match the item picked on the customize
  // screen.
  for (int layer = 0; layer < sockCount; layer++)// organize load code for layers
  {
    sock[layer] = loadImage("sock_" + layer + ".gif");
    sockRun1[layer] = loadImage("sockRun1_" + layer + ".gif");
    sockRun2[layer] = loadImage("sockRun2_" + layer + ".gif");
  }
  for (int layer = 0; layer < shoeCount; layer++)
  {
    shoe[layer] = loadImage("shoe_" + layer + ".gif");
    shoeRun1[layer] = loadImage("shoeRun1_" + layer + ".gif");
    shoeRun2[layer] = loadImage("shoeRun2_" + layer + ".gif");
  }
  for (int layer = 0; layer < undiesCount; layer++)
  {
    undies[layer] = loadImage("undies_" + layer + ".gif");
    undiesRun1[layer] = loadImage("undiesRun1_" + layer + ".gif");
    undiesRun2[layer] = loadImage("undiesRun2_" + layer + ".gif");
  }
  for (int layer = 0; layer < pantsCount; layer++)
  {
    pants[layer] = loadImage("pants_" + layer + ".gif");
    pantsRun1[layer] = loadImage("pantsRun1_" + layer + ".gif");
    pantsRun2[layer] = loadImage("pantsRun2_" + layer + ".gif");
  }
  for (int layer = 0; layer < handsCount; layer++)
  {
    hands[layer] = loadImage("hands_" + layer + ".gif");
  }  
  for (int layer = 0; layer < watchCount; layer++)
  {
    watch[layer] = loadImage("watch_" + layer + ".gif");
  } 
  for (int layer = 0; layer < hatCount; layer++)
  {
    hat[layer] = loadImage("hat_" + layer + ".gif");
  }
  for (int layer = 0; layer < underShirtCount; layer++)
  {
    underShirt[layer] = loadImage("underShirt_" + layer + ".gif");
  }
  for (int layer = 0; layer < overShirtCount; layer++)
  {
    overShirt[layer] = loadImage("overShirt_" + layer + ".gif");
  }
  for (int layer = 0; layer < tieCount; layer++)
  {
    tie[layer] = loadImage("tie_" + layer + ".gif");
  }
  for (int layer = 0; layer < collarCount; layer++)
  {
    collar[layer] = loadImage("collar_" + layer + ".gif");
  }
  for (int layer = 0; layer < sweaterVestCount; layer++)
  {
    // Sweater/vest files use the shorter prefix "vest_".
    sweaterVest[layer] = loadImage("vest_" + layer + ".gif");
  }
  for (int layer = 0; layer < jacketCount; layer++)
  {
    jacket[layer] = loadImage("jacket_" + layer + ".gif");
  }
  for (int layer = 0; layer < outerCoatCount; layer++)
  {
    outerCoat[layer] = loadImage("outerCoat_" + layer + ".gif");
  }
  for (int layer = 0; layer < scarfCount; layer++)
  {
    scarf[layer] = loadImage("scarf_" + layer + ".gif");
  }
  for (int c = 0; c < coinCount; c++)
  {
    coin[c] = loadImage("coin_" + c + ".gif");
  }
  for (int ragzTit = 0; ragzTit < titleCount; ragzTit++)
  {
    ragzTitle[ragzTit] = loadImage("ragzTitle_" + ragzTit + ".gif");
  }
  // load all audio
  minim = new Minim(this);
  // loadSample keeps a short sound in memory for repeated trigger() calls, while loadFile below
  // gives a streamed player with play, pause and rewind.
  sndJump = minim.loadSample("jump.wav");
  sndCoin = minim.loadSample("coin.wav");
  life = minim.loadSample("life.wav");
  click = minim.loadSample("click.wav");
  tick = minim.loadSample("tick.wav");
  titleMusic = minim.loadFile("titleMusic.mp3");
  customizeMusic = minim.loadFile("customizeMusic.mp3");
  gameMusic = minim.loadFile("gameMusic.mp3");
  gameOver = minim.loadFile("gameOver.mp3");
  howToCredits = minim.loadFile("howToCredits.mp3");
  // Draws iconHead scaled into a 32 by 32 off-screen buffer and hands the buffer's image to the
  // window as its icon.
  PGraphics graphics = createGraphics(32, 32, JAVA2D);
  graphics.beginDraw();
  graphics.image(iconHead, 0, 0, 32, 32);
  graphics.endDraw();
  frame.setIconImage(graphics.image);
  // Copies the level into worldGrid and puts the player on the start tile before draw() first
  // runs.
  resetGame();
  cameraOffsetX = 0f;
}

/**
 * Used at startup, after a death in checkForWallBumping and on each return to the title: zeroes
 * the player's velocity, animation and coins, then restores every tile, so collected coins come
 * back, and moves the player to the start tile. Lives are not touched here.
 */
public void resetGame()
{
  thePlayer.reset();
  theWorld.reload();
}

/**
 * Draws s in black at x, y using the caller's current text alignment and size.
 */
public void outlinedText(String s, float x, float y)
{
  fill(0);
  text(s, x, y);
}

/**
 * Centres the view on the player, clamped to the world. The world is 120 × 60 = 7200 px wide, so
 * the maximum is 7200 − 800 = 6400: a player at x = 300 gives −100, clamped to 0, and one at x =
 * 7000 gives 6600, clamped to 6400.
 */
public void updateCameraPosition()
{
  int maxCameraX = World.GRID_UNITS_WIDE * World.GRID_UNIT_SIZE - width;
  cameraOffsetX = thePlayer.position.x - width*0.5f;
  if (cameraOffsetX < 0f) 
  {
    cameraOffsetX = 0f;
  }
  if (cameraOffsetX > maxCameraX)
  {
    cameraOffsetX = maxCameraX;
  }
}

/**
 * Runs every frame: advances the blink timers, handles the idle timeout, clamps indices, sets the
 * music, frame rate and menuDelay, then draws and updates the current screen.
 */
public void draw()
{
  noCursor();//set mouse pointer invis
  imageMode(CENTER);//standard image setting
  rectMode(CENTER);
  textAlign(CENTER);
  //set debug values
  println("layerSelect = " + layerSelect, "level = " + level, "menuDelay = " + menuDelay,
    "FR = " + frameRate, "menuSelect = " + menuSelect);
  // Debug output to the console on every frame.
  println("camera = " + cameraOffsetX, "isOnGround = " + thePlayer.isOnGround);
  //text blinker 
  blinker = blinker - 8.4f;
  // blinker falls by 8.4 per frame and jumps back to 255 below zero, a cycle of about 31 frames;
  // text is visible while it is above 125, roughly half of each cycle, about once a second at 30
  // fps.
  if (blinker < 0)
  {
    blinker = 255f;
  }
  if (blinker > 125 )
  {
    flash = 255;
  } else
  {
    flash = 0;
  }
  //eyelid blinker
  blink = blink + 2;
  // blink moves in steps of 2 from 0, so it stays an exact even float and does hit 1000 exactly;
  // on the customize screen Player.draw adds 2 more per frame, which keeps it even.
  if (blink == 1000.0f)
  {
    blink = 0f;
  }
  //return to start menu after idling or after game over
  if ((menuDelay == 4000) && (level == LEVEL_CUSTOMIZE)||
    (menuDelay == 4000) && (level == LEVEL_GAME)||
    (menuDelay > 500) && (level == LEVEL_GAMEOVER))
  {
    // Returns to the title after 4000 menuDelay units with no key press on the customize or game
    // screen (about 67 seconds at either frame rate), or after 500 units on game over, and undoes
    // everything a play-through changed.
    level = LEVEL_TITLE;
    start = false; 
    choice = false; 
    select = false; 
    menuDelay = 0; 
    layerSelect = 0; 
    fade = 75;
    // the next game starts from the level's start with full lives
    resetGame();
    // resetGame does not restore lives, so they are refilled here.
    lives = 3;
    //reset all clothes
    scarfCall = 0;
    // All outfit indices go back to 0, so the next player starts undressed.
    outerCoatCall = 0;
    jacketCall = 0;
    collarCall = 0;
    sweaterVestCall = 0;
    tieCall = 0;
    overShirtCall = 0;
    hatCall = 0;
    handsCall = 0;
    watchCall = 0;
    underShirtCall = 0;
    pantsCall = 0;
    undiesCall = 0;
    shoeCall = 0;
    sockCall = 0;
  }
  //contraint character clothes to the layer
  lives = constrain(lives, 0, 3);
  // Keeps every clothing index inside its array before any image lookup this frame, whatever the
  // key handlers did.
  sockCall = constrain(sockCall, 0, sockCount-1);
  shoeCall = constrain(shoeCall, 0, shoeCount-1);
  undiesCall = constrain(undiesCall, 0, undiesCount-1);
  pantsCall = constrain(pantsCall, 0, pantsCount-1);
  watchCall = constrain(watchCall, 0, watchCount-1);
  handsCall = constrain(handsCall, 0, handsCount-1);
  hatCall = constrain(hatCall, 0, hatCount-1);
  underShirtCall = constrain(underShirtCall, 0, underShirtCount-1);
  overShirtCall = constrain(overShirtCall, 0, overShirtCount-1);
  tieCall = constrain(tieCall, 0, tieCount-1);
  sweaterVestCall = constrain(sweaterVestCall, 0, sweaterVestCount-1);
  collarCall = constrain(collarCall, 0, collarCount-1);
  jacketCall = constrain(jacketCall, 0, jacketCount-1);
  outerCoatCall = constrain(outerCoatCall, 0, outerCoatCount-1);
  scarfCall = constrain(scarfCall, 0, scarfCount-1);
  // Called before the screen is drawn so the track always matches the level chosen on the previous
  // frame.
  musicControl();
  // menuDelay advances by 2 at 30 fps off the game screen and by 1 at 60 fps in it, about 60 units
  // per second either way, so each threshold is roughly the same time on every screen.
  if (level != LEVEL_GAME)//if we aren't in the main level slow the frame rate
  {
    frameRate(30f);
    menuDelay = menuDelay + 2;
  } else
  {
    frameRate(60f);
    menuDelay++;
  }
  // Each case draws its screen and checks its own exits; a level change made here takes effect on
  // the next frame.
  switch(level)
  {
    //level 0 for the opening text and logic and title
    case LEVEL_TITLE:
    // Same green as setPresentBG in setup, so the screen blends with the area around it.
    background(0f, 255f, 0f);
    // Guard on the cursor in addition to the bounds checks in keyPressed.
    menuSelect = constrain(menuSelect, 0, 2);
    // menuDelay 20 to 175 shows the presenter card, about 2.5 seconds; Enter here jumps menuDelay
    // to 200 so the logo starts at once.
    if (menuDelay>20 && menuDelay < 175)//delay so trigger can kick in before fade starts
    {
      stroke(255, 84, 0);
      strokeWeight(2);
      line(0, (height*0.5f)+2, width, (height*0.5f)+2);
      textSize(20);
      fill(255);
      text("TWIN ARC\u00AE", width*0.5f, (height*0.5f)-1);
      text("\nPresents", width*0.5f, (height*0.5f)-9);
      if (start == true)//trigger to advance title menu faster
      {
        menuDelay = 200;
        start = false;
      }
    }
    // After 200 the logo fades in: fade rises 2 per frame from 75 and its band picks the frame.
    // fade takes odd values 77, 79, …, so it equals 107, 139 and 171 exactly once each, and on
    // those frames and at the clamped 255 no branch matches and titleFrame keeps its last value.
    if (menuDelay > 200)
    {
      fade = fade + 2;
      fade = constrain(fade, 0, 255);//fading in and strobe of labels
      image(painter, width*0.5f, height*0.33f, 450, 300);
      if (fade > 75 && fade < 107) 
      {
        titleFrame = 0;
      } else if ((fade > 107) && (fade < 139))
      {
        titleFrame = 1;
      } else if ((fade > 139) && (fade < 171))
      {
        titleFrame = 2;
      } else if ((fade > 171) && fade < 255)
      {
        titleFrame = 3;
      }
      tint(255);
      image(ragzTitle[titleFrame], width*0.5f, height*0.33f, 450, 300);//cycle through title frames
      // Enter during the fade skips to the finished logo and shows the menu.
      if ((start == true) && (fade < 200))//trigger to advance title menu faster
      {
        fade = 255;
        titleFrame = 3;
        start = false;
      }
      // The menu appears once fade passes 200, about 63 frames after the fade began; the '<'
      // marker is moved down one text line per menuSelect step by leading newlines.
      if (fade > 200)
      {
        textSize(30);
        fill(255);
        text("START\nHOW TO PLAY\nCREDITS", width*0.5f, height*0.64f);
        textSize(20);
        text("TM AND \u00A9 1986 TWIN ARC\u00AE", width*0.5f, height*0.88f);
        textSize(30);
        if (menuSelect == 0)
        {
          text("<", width*0.7f, height*0.64f);
        } else if (menuSelect == 1)
        {
          text("\n<", width*0.7f, height*0.64f);
        } else if (menuSelect == 2)
        {
          text("\n\n<", width*0.7f, height*0.64f);
        }
        // Enter opens the chosen screen and zeroes menuDelay, so that screen's timers start fresh.
        if (start == true)
        {
          menuDelay = 0; 
          start = false; 
          if (menuSelect == 0)
          {
            level = LEVEL_CUSTOMIZE;}
          if (menuSelect == 1)
          {
            level = LEVEL_HOWTO;}
          if (menuSelect == 2)
          {
            level = LEVEL_CREDITS;}
        }
      }
      // With no choice made, the logo fade replays from the start once menuDelay reaches 2000.
      if (menuDelay == 2000)//restart the title sequence after a while
      {
        menuDelay = 0; 
        fade = 75;
      }
    }
    break;
    //clothing menu
    case LEVEL_CUSTOMIZE:
    // The left box frames the portrait drawn by Player.draw and the right box holds the sliders or
    // the confirm prompt drawn by menuDisplay.
    background(0f, 255f, 0f);
    //split screen box for character portrait and menu
    fill(228, 96, 24);
    strokeWeight(10);
    stroke(228, 0, 96);
    rect(width*0.2f, height*0.52f, 200, characterSizeY+25);
    fill(88, 248, 156);
    stroke(252, 56, 0);
    rect(width*0.66f, height*0.52f, characterSizeX+230, characterSizeY+25);
    fill(255, flash);
    textSize(30);
    text("CUSTOMIZE THE PLAYER CHARACTER!", width*0.5f, 45);
    // menuDisplay must run before thePlayer.draw: it wraps layerSelect from 14 to 0 and from −1 to
    // 13, while Player.draw would only clamp it.
    menuDisplay();
    thePlayer.draw();
    break;
    //lead-in screen before the game
    case LEVEL_LEADIN:
    // Advances on Enter or after menuDelay passes 300, about five seconds.
    background(0f, 255f, 0f);
    textSize(30);
    fill(255);
    text("LEVEL 1-1\n\n\nCOLLECT THE FUNDZ", width*0.5f, height*0.4f);
    if (start == true || menuDelay > 300)//start game
    {
      start = false;
      level=LEVEL_GAME;
      menuDelay = 0;
    }
    break;
    //main level area
    case LEVEL_GAME:
    // Clouds and background strips are drawn before the camera translate, in screen space, shifted
    // by a small fraction of the player's x for parallax: at x = 2000 the near clouds move 100 px
    // left and the far ones 20 px.
    background(0, 255f, 255f);//sky blue
    tint(255);
    for (int i = 0; i < width*2; i += 400)
    {
      image(cloud, (width*0.5f)  - 0.05f*thePlayer.position.x + i, 60, 60, 60);//parallax clouds
      image(cloudFar, (width*0.2f)  - 0.01f*thePlayer.position.x + i - 100, 160, 60, 60);
    }
    for (int i = 0; i < width*1.5; i += 240)
    {
      image(worldBackgroundFar, 120 - 0.01f*thePlayer.position.x + i, 510, 240, 180);//parallax background
      image(worldBackground, 120 - 0.05f*thePlayer.position.x + i, 510, 240, 180);
    }
    // Everything up to popMatrix is in world coordinates; the translate turns world x into screen
    // x by subtracting the camera offset.
    pushMatrix();
    translate(-cameraOffsetX,  0);
    // Tiles and the sprite are placed by their top-left corner; draw() sets CENTER again at the
    // start of the next frame.
    rectMode(CORNER);
    imageMode(CORNER);
    //camera logic
    updateCameraPosition();
    // Order per frame: draw tiles, apply held keys to velocity, draw the sprite where it stands,
    // then move and resolve collisions, so the sprite shows the position from before this frame's
    // move.
    theWorld.render();
    thePlayer.inputCheck();
    thePlayer.draw();
    thePlayer.move();
    popMatrix();

    // Without keyboard focus key events do not reach the sketch, so a prompt replaces the score
    // line.
    if (!focused) {
      textAlign(CENTER);
      outlinedText("Click this area to play.\n\nUse arrows to move.\nSpacebar to jump.", width*0.5f, height*0.33f);
    } else {
      textAlign(LEFT);
      outlinedText("Coins: " + thePlayer.coinsCollected, 8, 30);
      textAlign(RIGHT);
      outlinedText("Lives: " + lives, width - 8, 30);
    }
    // A death has already run resetGame in checkForWallBumping; here lives are refilled and the
    // coins cleared, and game over starts with menuDelay at 0.
    if (lives == 0)
    {
      thePlayer.coinsCollected = 0;
      level = LEVEL_GAMEOVER;
      lives = 3; 
      menuDelay = 0; 
      start = false;
    }
    break;
    //gameover screen
    case LEVEL_GAMEOVER:
    // The default text size is used here; the screen ends through the 500 timeout at the top of
    // draw().
    background(0f, 255f, 0f);
    fill(255, flash);
    text("GAME OVER", width*0.5f, height*0.5f);
    // The outfit is cleared on every frame of this screen.
    scarfCall = 0;
    outerCoatCall = 0;
    jacketCall = 0;
    collarCall = 0;
    sweaterVestCall = 0;
    tieCall = 0;
    overShirtCall = 0;
    hatCall = 0;
    handsCall = 0;
    watchCall = 0;
    underShirtCall = 0;
    pantsCall = 0;
    undiesCall = 0;
    shoeCall = 0;
    sockCall = 0;
    // Enter sets menuDelay to the 500 limit, so the top of draw() returns to the title once the
    // next increment takes it past 500.
    if (start == true)
    {
      start = false;
      menuDelay = 500;
    }
    break;
    //how to play screen
    case LEVEL_HOWTO:
    // Returns to the title on Enter or when menuDelay reaches 2300 (it moves in even steps from 0,
    // so it hits 2300 exactly, about 38 seconds).
    background(0f, 255f, 0f);
    noFill();
    stroke(255, 84, 0);
    strokeWeight(5);
    rect(width*0.5f, height*0.55f, 675, 430);
    textSize(30);
    fill(255);
    text("HOW TO PLAY", width*0.5f, height*0.1f);
    textSize(20);
    // The width and height arguments make text() wrap the paragraph inside a 650 by 400 box.
    text("Dress the artist in his RAGZ before you head out into the wasteland to collect funding!\n\nNavigate the customization screen with the ARROW KEYS/JOYSTICK/D-PAD and when you are all set, press the ENTER/RETURN/A BUTTON to confirm you selection.\n\nOnce in the RAGZ wasteland, move around with the ARROW KEYS/JOYSTICK/D-PAD and jump by pressing the SPACEBAR/A BUTTON.\n\nCan you gather up all of the grant money to make better art, or will you fall to your death without any coin!?", (width*0.5f), (height*0.58f), 650, 400); 
    if (start == true)//start button press advance
    {
      // menuDelay 200 skips the presenter card and fade 75 replays the logo fade; menuSelect goes
      // back to START.
      level = LEVEL_TITLE;
      menuDelay = 200;
      fade = 75;
      start = false; 
      menuSelect = 0;
    } else if (menuDelay == 2300)//delay for auto return to title menu after reading instructions
    {
      level = LEVEL_TITLE;
      menuDelay = 200;
      fade = 75;
      start = false; 
      menuSelect = 0;
    }

    break;
    //credits screen
    case LEVEL_CREDITS:
    // Same exits and timeout as the how-to screen.
    background(0f, 255f, 0f);
    noFill();
    stroke(255, 84, 0);
    strokeWeight(5);
    rect(width*0.5f, height*0.5f, 675, 400);
    textSize(30);
    fill(255);
    text("CREDITS", width*0.5f, height*0.1f);
    textSize(20);
    text("-PROGRAMMING & GRAPHICS-\nALEX RIVERA\nPLATFORMER ENGINE MODIFIED FROM CODE\nBY Sam Porter", (width*0.5f), (height*0.25f));
    text("-AUDIO-\nNYAN CAT 8-BIT by PIXELHOUND\nCUSTOMIZATION MUSIC - The Goonies II (KONAMI)\nBED INTRUDER 8-BIT by Jordan Hale\nHOW TO AND CREDITS MUSIC - Rainbow Islands:\nThe Story of Bubble Bobble 2 (Taitos)\nGAMEOVER MUSIC - Double Dragon II: The Revenge\n(Technos Japan) ", (width*0.5f), (height*0.47f));
    text(versionNumber, width*0.5f, height*0.95f);

    if (start == true)
    {
      level = LEVEL_TITLE;
      menuDelay = 200;
      fade = 75;
      start = false; 
      menuSelect = 0;
    } else if (menuDelay == 2300)//delay for auto return to title menu after reading credits
    {
      level = LEVEL_TITLE;
      menuDelay = 200;
      fade = 75;
      start = false; 
      menuSelect = 0;
    }
    break;
  }
}

/**
 * Player whose position is its feet point, the bottom middle of the sprite: reload puts it at a
 * tile's bottom centre and landing snaps it to a tile's top. Collision probes are measured up from
 * it using the pixel size of characterStart, not the drawn 40 by 84 size.
 */
class Player
{
  //variables for player gravity and jump, contant var
  PVector position;  
  /**
   * Pixels per frame; move() adds it to position once per frame.
   */
  PVector velocity;  
  /**
   * Set on landing and cleared by a jump or by standing over an empty, coin or spike tile; it
   * picks acceleration, friction and the sprite pose.
   */
  boolean isOnGround = false;
  boolean facingRight = true;
  /**
   * Frames left before the run pose toggles, and the current run pose (0 or 1).
   */
  int animDelay;
  int animFrame;
  /**
   * Reset to 0 by reset() and on game over; shown on the game screen.
   */
  int coinsCollected;

  /**
   * Upward speed at a jump. Gravity of 0.5 per frame stops it after 22 frames, a rise of 11 + 10.5
   * + … + 0.5 = 126.5 px, just over two 60 px tiles.
   */
  static final float JUMP_POWER = 11.0f; 
  /**
   * Per-frame acceleration on the ground and in the air. With friction applied after each step,
   * ground speed settles where v = (v + 4) × 0.6, so v = 6 px per frame; in the air v = (v + 1) ×
   * 0.85 settles near 5.67.
   */
  static final float RUN_SPEED = 4.0f;  
  static final float AIR_RUN_SPEED = 1.0f; 
  /**
   * Fraction of horizontal speed kept per frame; with no key, ground speed 6 falls to 3.6, 2.16,
   * 1.3 and then 0.78, below TRIVIAL_SPEED.
   */
  static final float SLOWDOWN_PERC = 0.6f;
  static final float AIR_SLOWDOWN_PERC = 0.85f;
  /**
   * The run pose toggles every RUN_ANIMATION_DELAY + 2 frames, here 6, because of how draw()
   * counts animDelay down past zero.
   */
  static final int RUN_ANIMATION_DELAY = 4;
  

  /**
   * Below this horizontal speed the player is drawn standing and keeps facing the same way.
   */
  static final float TRIVIAL_SPEED = 1f;

  /**
   * The vectors are made before reset() because reset writes into velocity; the position stays at
   * (0, 0) until World.reload sets it.
   */
  Player()
  {
    position = new PVector();
    velocity = new PVector(); 
    reset();
  }
  /**
   * Does not move the player; World.reload sets the position from the start tile.
   */
  public void reset()
  {
    animDelay = 0;
    animFrame = 0;
    velocity.x = 0;
    velocity.y = 0;
    coinsCollected = 0;
  }
  /**
   * Applies held keys to velocity before move() integrates it. LEFT wins when both directions are
   * held, and friction applies every frame even with no key, so the player always slows down.
   */
  public void inputCheck()
  {
    float accel = isOnGround ? RUN_SPEED : AIR_RUN_SPEED;
    float friction = isOnGround ? SLOWDOWN_PERC : AIR_SLOWDOWN_PERC;
    if (holdingLeft) {
      velocity.x -= accel;
    } else if (holdingRight) {
      velocity.x += accel;
    }
    
    velocity.x *= friction;

    // A jump needs ground contact; clearing isOnGround here keeps a held key from jumping again
    // until checkForFalling lands the player.
    if (isOnGround && (holdingSpace || holdingUp)) 
    {
      sndJump.trigger();
      velocity.y = -JUMP_POWER;
      isOnGround = false;
    }
  }
  
   /**
    * Tests probe points around the body against the grid: kill tiles first, then head, side and
    * shoulder contacts with the four solid kinds (SOLID, SOLIDTHIN, EDGEL, EDGER). Other tile
    * kinds never block.
    */
   public void checkForWallBumping()
  {
    // These locals shadow the sketch's width and height within this method and hold the pixel size
    // of characterStart.
    int width = characterStart.width; 
    int height = characterStart.height; 
    int halfWidth = (int)(width*0.5f); 
    
    PVector topLeft = new PVector();
    PVector topRight = new PVector();
    PVector midLeft = new PVector();
    PVector midRight = new PVector();
    PVector deathPoint = new PVector();
    
    // Side probes sit half a sprite width left and right of the feet, at 20% (mid) and 80% (top)
    // of the sprite height above them; deathPoint is the top of the head.
    topLeft.x = midLeft.x = position.x - halfWidth;
    topRight.x = midRight.x = position.x + halfWidth;
    midLeft.y = midRight.y = position.y- 0.2f*height;
    topLeft.y = topRight.y = position.y- 0.8f*height; 
    deathPoint.x = position.x;
    deathPoint.y = position.y - height;
    
    // Check for killblocks
    if(theWorld.worldSquareAt(deathPoint) == World.TILE_KILLBLOCK
      || theWorld.worldSquareAt(topLeft) == World.TILE_KILLBLOCK
      || theWorld.worldSquareAt(midLeft) == World.TILE_KILLBLOCK
      || theWorld.worldSquareAt(topRight) == World.TILE_KILLBLOCK
      || theWorld.worldSquareAt(midRight) == World.TILE_KILLBLOCK
      || theWorld.worldSquareAt(position) == World.TILE_KILLBLOCK)
    {                  
      // Any probe on TILE_KILLBLOCK restarts the level and costs a life. start_Grid holds no tile
      // of that value, so the kill comes from worldSquareAt returning it for points below the
      // grid, as after dropping through the spike row.
      resetGame();
      lives--;
      life.trigger(); 
    }
    else
    {
      // Head inside a solid tile: if the feet are clear, the body is pushed down so the head sits
      // at that tile's bottom and upward speed stops. Example: head at y = 250 lies in the row 240
      // to 300, so position.y becomes 300 plus the sprite height.
      if (theWorld.worldSquareAt(deathPoint) == World.TILE_SOLID
        || theWorld.worldSquareAt(deathPoint) == World.TILE_SOLIDTHIN
        || theWorld.worldSquareAt(deathPoint) == World.TILE_EDGEL
        || theWorld.worldSquareAt(deathPoint) == World.TILE_EDGER)
      {
        if (theWorld.worldSquareAt(position) != World.TILE_SOLID
          && theWorld.worldSquareAt(position) !=  World.TILE_SOLIDTHIN
          && theWorld.worldSquareAt(position) != World.TILE_EDGEL
          && theWorld.worldSquareAt(position) !=  World.TILE_EDGER)
        {
          position.y = theWorld.bottomOfSquare(deathPoint) + height;
          if (velocity.y < 0f) 
          {
            velocity.y = 0f;
          }
        } else
        {
          // Head and feet both in solid tiles: the frame's move is undone and the player stops.
          position.sub(velocity);
          velocity.x = 0f; 
          velocity.y = 0f;
        }
      }

      // A mid-height side contact only cancels speed toward that wall; it does not push the player
      // out.
      if ((theWorld.worldSquareAt(midLeft) == World.TILE_SOLID
        || theWorld.worldSquareAt(midLeft) == World.TILE_SOLIDTHIN
        || theWorld.worldSquareAt(midLeft) == World.TILE_EDGEL
        || theWorld.worldSquareAt(midLeft) == World.TILE_EDGER)
        && velocity.x < 0f) 
      {
        velocity.x = 0f;
      }

      // A shoulder-height contact on the left pushes the body so its left edge lines up with that
      // tile's right side, and cancels any leftward speed.
      if (theWorld.worldSquareAt(topLeft) == World.TILE_SOLID
        || theWorld.worldSquareAt(topLeft) == World.TILE_SOLIDTHIN
        || theWorld.worldSquareAt(topLeft) == World.TILE_EDGEL
        || theWorld.worldSquareAt(topLeft) == World.TILE_EDGER) 
      {
        position.x = theWorld.rightOfSquare(topLeft) + halfWidth;
        if (velocity.x < 0f) 
        {
          velocity.x = 0f;
        }
      }

      if ((theWorld.worldSquareAt(midRight) == World.TILE_SOLID
        || theWorld.worldSquareAt(midRight) == World.TILE_SOLIDTHIN
        || theWorld.worldSquareAt(midRight) == World.TILE_EDGEL
        || theWorld.worldSquareAt(midRight) == World.TILE_EDGER) 
        && velocity.x > 0f) 
      {
        velocity.x = 0f;
      }

      // The mirror case on the right: the body's right edge is moved to the tile's left side.
      if (theWorld.worldSquareAt(topRight) == World.TILE_SOLID
        || theWorld.worldSquareAt(topRight) == World.TILE_SOLIDTHIN
        || theWorld.worldSquareAt(topRight) == World.TILE_EDGEL 
        || theWorld.worldSquareAt(topRight) == World.TILE_EDGER) 
      {
        position.x = theWorld.leftOfSquare(topRight) - halfWidth;
        if (velocity.x > 0f) 
        {
          velocity.x = 0f;
        }
      }
    }
  }
  
  /**
   * Checks one point at half the sprite's pixel height above the feet; the tile is set to empty so
   * each coin counts once, and reload puts it back.
   */
  public void checkForCoinGetting()
  {

    PVector point = new PVector(position.x,  position.y - characterStart.height*0.5f); // check to see if the index at fixed point == coin

    if (theWorld.worldSquareAt(point) == World.TILE_COIN) {
      theWorld.setSquareAtToThis(point, World.TILE_EMPTY);
      sndCoin.trigger();      
      coinsCollected++;      
    }
  }

  /**
   * Feet over an empty, coin or spike tile make the player airborne; a tile of any other kind
   * leaves isOnGround as it was, so a grounded player can walk along it and an airborne one falls
   * through it.
   */
  public void checkForFalling()
  {
    if (theWorld.worldSquareAt(position) == World.TILE_EMPTY
      || theWorld.worldSquareAt(position) == World.TILE_COIN 
      || theWorld.worldSquareAt(position) == World.TILE_SPIKE) 
    {
      isOnGround = false;
    }
    if (isOnGround == false) // "if (isFalling)"
    {
      // Landing: the feet are snapped to the top of the solid tile under them. Example: feet
      // falling to y = 425 are in the row 420 to 480, so position.y becomes 420 and vertical speed
      // is zeroed.
      if (theWorld.worldSquareAt(position) == World.TILE_SOLID
        || theWorld.worldSquareAt(position) == World.TILE_SOLIDTHIN
        || theWorld.worldSquareAt(position) == World.TILE_EDGEL
        || theWorld.worldSquareAt(position) == World.TILE_EDGER) //hitting a ground block
      {
        isOnGround = true;
        position.y = theWorld.topOfSquare(position);
        velocity.y = 0f;
      } else 
      { 
        // Gravity goes in after this frame's move, so it shapes the next frame's step.
        velocity.y += GRAVITY_POWER;
      }
    }
  }

  /**
   * Collision runs after the move and before the coin and ground checks, so a kill or a push-out
   * takes effect before landing is decided.
   */
  public void move()
  {  
    position.add(velocity);

    checkForWallBumping();
    checkForCoinGetting();
    checkForFalling();
  }

  /**
   * Draws the clothing layers in a fixed order, each later image over the earlier ones: as a large
   * portrait on the customize screen, or as the small sprite at the feet point in the game.
   */
  public void draw()
  {
    if (level == LEVEL_CUSTOMIZE) 
    {
      image(characterStart, width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(characterLegs, width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      // Clamp rather than wrap, since menuDisplay already wrapped the value earlier in the frame.
      layerSelect = constrain(layerSelect, 0, 13);
      // A second step on top of draw()'s, so the blink timer runs twice as fast on this screen.
      blink = blink + 2;
      if (blink == 1000.0f)
      {
        blink = 0f;
      }
      // Eyelids cover the eyes for 5 frames in each of two windows of the 1000-step blink cycle.
      if ( (blink > 190 ) && (blink < 200.0f) || (blink > 970 ) && (blink < 980.0f) )
      {
        image(characterEyelids, width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      }
      image(sock[sockCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(shoe[shoeCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(undies[undiesCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(pants[pantsCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(watch[watchCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(hands[handsCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(hat[hatCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(underShirt[underShirtCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(overShirt[overShirtCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(tie[tieCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(sweaterVest[sweaterVestCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(collar[collarCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(jacket[jacketCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(outerCoat[outerCoatCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
      image(scarf[scarfCall], width*0.2f, height*0.52f, characterSizeX, characterSizeY);
    }
    if (level == LEVEL_GAME) //in-game sprite: the same layers drawn scaled down at the player position
    {
      // Shadow the sketch's width and height here; they hold characterStart's pixel size and set
      // the sprite's offset from the feet point.
      int width = characterStart.width;
      int height = characterStart.height; 
      // Facing only changes above TRIVIAL_SPEED, so a player slowing to a stop keeps the last
      // direction.
      if (velocity.x < -TRIVIAL_SPEED) 
      {
        facingRight = false;
      } else if (velocity.x  > TRIVIAL_SPEED) 
      {
        facingRight = true;
      }
      // Origin moves to the feet point; scale(−1, 1) mirrors the sprite when facing right, so the
      // images themselves face left, and the offset after it is applied in the mirrored space.
      pushMatrix();
      translate(position.x, position.y);
      imageMode(CORNER);
      if (facingRight == true) 
      {
        scale( -1, 1);
      }
      translate(-width, -height - 37 );

      // Airborne uses the first run frame; below TRIVIAL_SPEED the standing set is used; otherwise
      // the two run frames alternate.
      if (isOnGround == false) 
      {
        image(characterStart, 0, 0, characterGameSizeX, characterGameSizeY );
        image(characterLegsRun1, 0, 0, characterGameSizeX, characterGameSizeY );
        if ( (blink > 190 ) && (blink < 200.0f) || (blink > 970 ) && (blink < 980.0f) )
        {
          image(characterEyelids, 0, 0, characterGameSizeX, characterGameSizeY );
        }
        image(sockRun1[sockCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(shoeRun1[shoeCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(undiesRun1[undiesCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(pantsRun1[pantsCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(watch[watchCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(underShirt[underShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(hands[handsCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(hat[hatCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(overShirt[overShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(tie[tieCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(sweaterVest[sweaterVestCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(collar[collarCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(jacket[jacketCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(outerCoat[outerCoatCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(scarf[scarfCall], 0, 0, characterGameSizeX, characterGameSizeY );
      } else if (abs (velocity.x) < TRIVIAL_SPEED) 
      {
        image(characterStart, 0, 0, characterGameSizeX, characterGameSizeY );
        image(characterLegs, 0, 0, characterGameSizeX, characterGameSizeY );
        if ( (blink > 190 ) && (blink < 200.0f) || (blink > 970 ) && (blink < 980.0f) )
        {
          image(characterEyelids, 0, 0, characterGameSizeX, characterGameSizeY );
        }
        image(sock[sockCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(shoe[shoeCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(undies[undiesCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(pants[pantsCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(watch[watchCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(underShirt[underShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(hands[handsCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(hat[hatCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(overShirt[overShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(tie[tieCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(sweaterVest[sweaterVestCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(collar[collarCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(jacket[jacketCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(outerCoat[outerCoatCall], 0, 0, characterGameSizeX, characterGameSizeY );
        image(scarf[scarfCall], 0, 0, characterGameSizeX, characterGameSizeY );
      } else 
      {
        // The post-decrement tests the old value, so the pose flips when animDelay reaches −1 and
        // then waits through 4, 3, 2, 1, 0 again: one flip every 6 frames.
        if (animDelay-- < 0) 
        {
          animDelay = RUN_ANIMATION_DELAY;
          if (animFrame == 0) 
          {
            animFrame = 1;
          } else 
          {
            animFrame = 0;
          }
        }         
        if (animFrame == 0) 
        {
          image(characterStart, 0, 0, characterGameSizeX, characterGameSizeY );
          image(characterLegsRun1, 0, 0, characterGameSizeX, characterGameSizeY );
          if ( (blink > 190 ) && (blink < 200.0f) || (blink > 970 ) && (blink < 980.0f) )
          {
            image(characterEyelids, 0, 0, characterGameSizeX, characterGameSizeY );
          }
          image(sockRun1[sockCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(shoeRun1[shoeCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(undiesRun1[undiesCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(pantsRun1[pantsCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(watch[watchCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(underShirt[underShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(hands[handsCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(hat[hatCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(overShirt[overShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(tie[tieCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(sweaterVest[sweaterVestCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(collar[collarCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(jacket[jacketCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(outerCoat[outerCoatCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(scarf[scarfCall], 0, 0, characterGameSizeX, characterGameSizeY );
        } else
        { 
          image(characterStart, 0, 0, characterGameSizeX, characterGameSizeY );
          image(characterLegsRun2, 0, 0, characterGameSizeX, characterGameSizeY );
          if ( (blink > 190 ) && (blink < 200.0f) || (blink > 970 ) && (blink < 980.0f) )
          {
            image(characterEyelids, 0, 0, characterGameSizeX, characterGameSizeY );
          }
          image(sockRun2[sockCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(shoeRun2[shoeCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(undiesRun2[undiesCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(pantsRun2[pantsCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(watch[watchCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(underShirt[underShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(hands[handsCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(hat[hatCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(overShirt[overShirtCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(tie[tieCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(sweaterVest[sweaterVestCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(collar[collarCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(jacket[jacketCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(outerCoat[outerCoatCall], 0, 0, characterGameSizeX, characterGameSizeY );
          image(scarf[scarfCall], 0, 0, characterGameSizeX, characterGameSizeY );
        }
      }
      popMatrix();
    }
  }
}

/**
 * Only records input: Enter sets `start` and any other key clears it, so a pending Enter not yet
 * used by draw() is lost if another key follows before the next frame.
 */
public void keyPressed()
{
  if (key == '\n') 
  {  
    start = true;
  } else 
  {
    start = false;
  } 
  // Off the game screen every held-movement flag is dropped, so no movement carries into the next
  // game.
  if (level != LEVEL_GAME) 
  {
    holdingSpace = holdingLeft = holdingRight = holdingUp = false; //stop moving from all controls if not in game
  }
  // On the title UP moves the cursor up once the menu is shown. On the customize screen it moves
  // the highlighted row up, since rows are drawn with socks (0) at the bottom and scarf (13) at
  // the top, or chooses YES when the confirm prompt is up.
  if (keyCode == UP) 
  { 
    if ((level == LEVEL_TITLE) && (fade > 200) && menuSelect >= 1)
    {
      menuSelect--;
      click.trigger();
    }
    if (level == LEVEL_CUSTOMIZE)
    {
      menuDelay = 0;
      if (choice != true) 
      {
        layerSelect++;
        click.trigger();
      } else
      {
        select = false;
        click.trigger();
      }
    }
  }
  // DOWN is the mirror of UP; the title cursor stops at 2 because it only advances from 1 or less.
  if (keyCode == DOWN) 
  {  
    if ((level == LEVEL_TITLE) && (fade > 200) && menuSelect <= 1)
    {
      menuSelect++;
      click.trigger();
    }
    if (level == LEVEL_CUSTOMIZE)
    {
      menuDelay = 0;
      if (choice != true)
      {
        layerSelect--;
        click.trigger();
      } else
      {
        select = true;
        click.trigger();
      }
    }
  }
  // LEFT resets the idle timer on every screen; on the customize sliders it lowers the highlighted
  // layer's index, stopping at 0, and ticks only when the index changed.
  if ( keyCode == LEFT )
  {
    menuDelay = 0; 
    if (level == LEVEL_CUSTOMIZE && choice != true) 
    {
      if (layerSelect == 0)
      {
        if (sockCall > 0)
        {
          sockCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 1)
      {
        if (shoeCall > 0)
        {
          shoeCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 2)
      {
        if (undiesCall > 0)
        {
          undiesCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 3)
      {
        if (pantsCall > 0) 
        {
          pantsCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 4)
      {
        if (watchCall > 0)
        {
          watchCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 5)
      {
        if (handsCall > 0) 
        {
          handsCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 6)
      {
        if (hatCall > 0)
        {
          hatCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 7)
      {
        if (underShirtCall > 0) 
        {
          underShirtCall--; 
          tick.trigger();
        }
      }
      if (layerSelect == 8)
      {
        // The collar moves in step with the overshirt. Both have 49 images and are reset together,
        // so the two indices stay equal.
        if (overShirtCall > 0)
        {
          overShirtCall--;//collar follows the overshirt
          collarCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 9)
      {
        if (tieCall > 0)
        {
          tieCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 10)
      {
        if (sweaterVestCall > 0)
        {
          sweaterVestCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 11)
      {
        if (jacketCall > 0)
        {
          jacketCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 12)
      {
        if (outerCoatCall > 0)
        {
          outerCoatCall--;
          tick.trigger();
        }
      }
      if (layerSelect == 13)
      {
        if (scarfCall > 0)
        {
          scarfCall--;
          tick.trigger();
        }
      }
    }
  }
  // RIGHT raises the highlighted layer's index up to count − 1; each bound matches the clamp in
  // draw().
  if ( keyCode == RIGHT )
  {
    menuDelay = 0;
    if (level == LEVEL_CUSTOMIZE && choice != true)
    {
      if (layerSelect == 0)
      {
        if (sockCall < sockCount-1)
        {
          sockCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 1)
      {
        if (shoeCall < shoeCount-1) 
        {
          shoeCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 2) 
      {
        if (undiesCall < undiesCount-1)
        {
          undiesCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 3)
      {
        if (pantsCall < pantsCount-1)
        {
          pantsCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 4) 
      {
        if (watchCall < watchCount-1)
        {
          watchCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 5) 
      {
        if (handsCall < handsCount-1)
        {
          handsCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 6) 
      {
        if (hatCall < hatCount-1) 
        {
          hatCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 7) 
      {
        if (underShirtCall < underShirtCount-1)
        {
          underShirtCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 8)
      {
        // Same paired stepping as with LEFT: the collar index follows the overshirt.
        if (overShirtCall < overShirtCount-1)
        {
          overShirtCall++;//collar follows the overshirt
          collarCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 9) 
      {
        if (tieCall < tieCount-1)
        {
          tieCall++; 
          tick.trigger();
        }
      }
      if (layerSelect == 10)
      {
        if (sweaterVestCall < sweaterVestCount-1)
        {
          sweaterVestCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 11)
      {
        if (jacketCall < jacketCount-1)
        {
          jacketCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 12) 
      {
        if (outerCoatCall < outerCoatCount-1)
        {
          outerCoatCall++;
          tick.trigger();
        }
      }
      if (layerSelect == 13)
      {
        if (scarfCall < scarfCount-1)
        {
          scarfCall++;
          tick.trigger();
        }
      }
    }
  }
  // In the game the arrows and space only set held flags, which inputCheck reads each frame; each
  // press also resets the idle timer.
  if (level == LEVEL_GAME) 
  {
    switch(keyCode) 
    {
    case LEFT:
      holdingLeft = true;
      menuDelay = 0;
      break;
    case RIGHT:
      holdingRight = true;
      menuDelay = 0;
      break;
    case UP:
      holdingUp = true;
      menuDelay = 0;
      break;
    // keyCode 32 is the space bar.
    case 32:// spacebar
      holdingSpace = true;
      menuDelay = 0;
      break;
    }
  }
}

/**
 * Clears held flags only on the game screen; leaving the game clears them through keyPressed
 * instead.
 */
public void keyReleased()
{ 
  if (level == LEVEL_GAME) 
  {
    switch(keyCode) 
    {
    case LEFT:
      holdingLeft = false;
      break;
    case RIGHT:
      holdingRight = false;
      break;
    case UP:
      holdingUp = false;
      break;
    case 32:
      holdingSpace = false; // spacebar stop
      break;
    }
  }
}

/**
 * Draws the right-hand panel of the customize screen: either the fourteen clothing sliders or,
 * after Enter, the YES/NO confirm prompt.
 */
public void menuDisplay()
{ 
  // Wraps the row selection so moving past the top slider reaches the bottom one and back.
  if (layerSelect>13)
  {
    layerSelect = 0;
  } 
  if (layerSelect< 0)
  {
    layerSelect = 13;
  }
  // Confirm mode: `~` marks YES or NO. Enter on YES starts the lead-in with the outfit as chosen;
  // Enter on NO returns to the sliders with the bottom row selected.
  if (choice == true) 
  { 
    fill(0);
    text("CONFIRM\nYES\nNO", width*0.66f, height*0.5f);
    if (select != true) 
    {
      text("\n          ~", width*0.66f, height*0.5f);
      if (start == true) 
      {
        start = false;
        menuDelay = 0;
        level = LEVEL_LEADIN;
      }
    }
    if (select == true) 
    {
      text("\n\n          ~", width*0.66f, height*0.5f);
      if (start == true) 
      {
        choice = false;
        start = false;
        select = false;
        layerSelect = 0;
      }
    }
    
  }else
  {
    // slider tracks
    for (int i = 0; i < 420; i+=30)
    {
      // Fourteen tracks 30 px apart, starting at y = 120; with CENTER rect mode each spans x 565
      // to 715.
      stroke(255);
      rect(width*0.8f, height*0.2f + i, 150, 3);
    }
    // Row layout: socks (layer 0) at +390 at the bottom up to scarf (layer 13) at +0 at the top,
    // matching the direction UP moves layerSelect.
    textAlign(LEFT);
    textSize(20);
    // The highlighted row has a magenta knob and label, the others a black knob and grey label.
    if (layerSelect == 0)
    {
      fill(200, 25, 200);
      noStroke();
      // Knob x is 568 plus index times a per-layer step of about 143 / (count − 1), so the last
      // item sits near the track's right end: socks 9 × 15.9 = 143.1, pants 24 × 5.95 = 142.8.
      // Changing an item count needs a new step.
      rect(width*0.71f + sockCall*15.9f, height*0.2f + 390, 6, 25);
      text("SOCKS", width*0.43f, height*0.21f + 390);
    } else 
    {
      fill(0);
      noStroke();
      rect(width*0.71f + sockCall*15.9f, height*0.2f + 390, 6, 25);
      fill(75);
      text("SOCKS", width*0.43f, height*0.21f + 390);
    }
    if (layerSelect == 1) 
    {
      fill(200, 25, 200);
      noStroke();
      rect(width*0.71f + shoeCall*17.9f, height*0.2f + 360, 6, 25);
      text("SHOES", width*0.43f, height*0.21f + 360);
    } else 
    {
      fill(0);
      noStroke();
      rect(width*0.71f + shoeCall*17.9f, height*0.2f + 360, 6, 25);
      fill(75);
      text("SHOES", width*0.43f, height*0.21f + 360);
    }
    if (layerSelect == 2)
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + undiesCall*13, height*0.2f + 330, 6, 25);
      text("UNDIES", width*0.43f, height*0.21f + 330);
    } else 
    {
      fill(0);
      noStroke(); 
      rect(width*0.71f + undiesCall*13, height*0.2f + 330, 6, 25);
      fill(75);
      text("UNDIES", width*0.43f, height*0.21f + 330);
    }
    if (layerSelect == 3) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + pantsCall*5.95f, height*0.2f + 300, 6, 25);
      text("PANTS", width*0.43f, height*0.21f + 300);
    } else 
    {
      fill(0);
      noStroke(); 
      rect(width*0.71f + pantsCall*5.95f, height*0.2f + 300, 6, 25);
      fill(75);
      text("PANTS", width*0.43f, height*0.21f + 300);
    }
    if (layerSelect == 4) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + watchCall*143, height*0.2f + 270, 6, 25);
      text("WATCH", width*0.43f, height*0.21f + 270);
    } else 
    {
      fill(0);
      noStroke(); 
      rect(width*0.71f + watchCall*143, height*0.2f + 270, 6, 25);
      fill(75);
      text("WATCH", width*0.43f, height*0.21f + 270);
    }
    if (layerSelect == 5) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + handsCall*47.8f, height*0.2f + 240, 6, 25);
      text("GLOVES", width*0.43f, height*0.21f + 240);
    } else 
    {
      fill(0);
      noStroke(); 
      rect(width*0.71f + handsCall*47.8f, height*0.2f + 240, 6, 25);
      fill(75);
      text("GLOVES", width*0.43f, height*0.21f + 240);
    }
    if (layerSelect == 6) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + hatCall*71.5f, height*0.2f + 210, 6, 25);
      text("HAT", width*0.43f, height*0.21f + 210);
    } else 
    {
      fill(0);
      noStroke(); 
      rect(width*0.71f + hatCall*71.5f, height*0.2f + 210, 6, 25);
      fill(75);
      text("HAT", width*0.43f, height*0.21f + 210);
    }
    if (layerSelect == 7) 
    {
      fill(200, 25, 200);
      noStroke();
      rect(width*0.71f + underShirtCall*4.2f, height*0.2f + 180, 6, 25);
      text("UNDERSHIRT", width*0.43f, height*0.21f + 180);
    } else 
    {
      fill(0);
      noStroke();
      rect(width*0.71f + underShirtCall*4.2f, height*0.2f + 180, 6, 25);
      fill(75);
      text("UNDERSHIRT", width*0.43f, height*0.21f + 180);
    }
    if (layerSelect == 8) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + overShirtCall*2.98f, height*0.2f + 150, 6, 25);
      text("OVERSHIRT", width*0.43f, height*0.21f + 150);
    } else 
    {
      fill(0);
      noStroke(); 
      rect(width*0.71f + overShirtCall*2.98f, height*0.2f + 150, 6, 25);
      fill(75);
      text("OVERSHIRT", width*0.43f, height*0.21f + 150);
    }
    if (layerSelect == 9) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + tieCall*11, height*0.2f + 120, 6, 25);
      text("TIE", width*0.43f, height*0.21f + 120);
    } else 
    {
      fill(0);
      noStroke(); 
      rect(width*0.71f + tieCall*11, height*0.2f + 120, 6, 25);
      fill(75);
      text("TIE", width*0.43f, height*0.21f + 120);
    }
    if (layerSelect == 10) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + sweaterVestCall*17.9f, height*0.2f + 90, 6, 25);
      text("SWEATER/VEST", width*0.43f, height*0.21f + 90);
    } else 
    {
      fill(0);
      noStroke();
      rect(width*0.71f + sweaterVestCall*17.9f, height*0.2f + 90, 6, 25);
      fill(75);
      text("SWEATER/VEST", width*0.43f, height*0.21f + 90);
    }
    if (layerSelect == 11) 
    {
      fill(200, 25, 200);
      noStroke();
      rect(width*0.71f + jacketCall*10.2f, height*0.2f + 60, 6, 25);
      text("JACKET", width*0.43f, height*0.21f + 60);
    } else 
    {
      fill(0);
      noStroke();
      rect(width*0.71f + jacketCall*10.2f, height*0.2f + 60, 6, 25);
      fill(75);
      text("JACKET", width*0.43f, height*0.21f + 60);
    }
    if (layerSelect == 12) 
    {
      fill(200, 25, 200);
      noStroke(); 
      rect(width*0.71f + outerCoatCall*14.3f, height*0.2f + 30, 6, 25);
      text("COAT", width*0.43f, height*0.21f + 30);
    } else 
    {
      fill(0);
      noStroke();
      rect(width*0.71f + outerCoatCall*14.3f, height*0.2f + 30, 6, 25);
      fill(75);
      text("COAT", width*0.43f, height*0.21f + 30);
    }
    if (layerSelect == 13)
    {
      fill(200, 25, 200);
      noStroke();
      rect(width*0.71f + scarfCall*35.7f, height*0.2f, 6, 25);
      text("SCARF", width*0.43f, height*0.21f);
    } else 
    {
      fill(0);
      noStroke();
      rect(width*0.71f + scarfCall*35.7f, height*0.2f, 6, 25);
      fill(75);
      text("SCARF", width*0.43f, height*0.21f);
    }
    // Enter on the sliders opens the confirm prompt; the prompt's own Enter handling begins on the
    // next frame.
    if (start == true) 
    {
      choice = true; 
      start = false;
    }
  }
}

/**
 * Each looping track plays only on its own screens and is paused and rewound elsewhere, so it
 * restarts from the beginning when its screen returns. A finished track reports not playing and is
 * started again. The lead-in has no track. The game-over track is played every frame on its screen,
 * so it plays once, and is paused and rewound elsewhere.
 */
public void musicControl()
{
  // The track starts when this screen is active and the track is not playing; on any other screen
  // it is paused and rewound.
  if (level == LEVEL_TITLE) // if in menu
  {
    if (!titleMusic.isPlaying())
    {
      titleMusic.play();
      titleMusic.rewind();
    }
  } else 
  {
    titleMusic.pause();
    titleMusic.rewind();
  }
  if (level == LEVEL_CUSTOMIZE) // if in customize menu
  {
    if (!customizeMusic.isPlaying()) 
    {
      customizeMusic.play();
      customizeMusic.rewind();
    }
  } else 
  {
    customizeMusic.pause();
    customizeMusic.rewind();
  }
  if (level == LEVEL_GAME) // if in the main game
  {
    if (!gameMusic.isPlaying())
    {
      gameMusic.play();
      gameMusic.rewind();
    }
  } else 
  {
    gameMusic.pause();
    gameMusic.rewind();
  }
  if (level == LEVEL_GAMEOVER) // if in gameover menu
  { 
    // No isPlaying check here, unlike the looping tracks: play() is called again on every
    // game-over frame.
    gameOver.play();
  } else 
  {
    gameOver.pause();
    gameOver.rewind();
  }
  if (level == LEVEL_HOWTO || level == LEVEL_CREDITS) // if you are in howto or credits screen
  { 
    if (!howToCredits.isPlaying()) 
    {
      howToCredits.play();
      howToCredits.rewind();
    }
  } else 
  {
    howToCredits.pause();
    howToCredits.rewind();
  }
}

/**
 * Tile grid for the single level: the fixed layout, the live copy changed by coin pickups, the
 * lookups that map pixel points to tiles and tile edges, and the tile drawing.
 */
class World
{
  //variables for the world, coins, blocks and constant for grid
  int coinsInStage;
  /**
   * Coin frame timer and frame index; coinAnimSpeed 7 makes each coin frame last 9 frames, a
   * 36-frame cycle over the four images.
   */
  int coinAnimDelay;
  int coinAnimSpeed = 7;
  int coinAnimFrame;

  /**
   * Tile codes used in start_Grid and worldGrid. Only SOLID, SOLIDTHIN, EDGEL and EDGER block or
   * support the player; START appears only in start_Grid and becomes EMPTY on reload.
   */
  static final int TILE_EMPTY = 0; 
  static final int TILE_SOLID = 1; 
  static final int TILE_COIN = 2;
  static final int TILE_KILLBLOCK = 3;
  static final int TILE_START = 4;
  static final int TILE_EARTH = 5;
  static final int TILE_CLOUD = 6;
  static final int TILE_CURVEL = 7;
  static final int TILE_CURVER = 8;
  static final int TILE_EDGEL = 9;
  static final int TILE_EDGER = 10;
  static final int TILE_BOTTOM = 11;
  static final int TILE_SIDEL = 12;
  static final int TILE_SIDER = 13;
  static final int TILE_WALLTHIN = 14;
  static final int TILE_SPIKE = 15;
  /**
   * Player checks list this code alongside SOLID wherever blocking or landing is tested.
   */
  static final int TILE_SOLIDTHIN = 16; // same as solid for collisions
  static final int TILE_GRASS = 17;

  /**
   * 60 px tiles in a 120 × 10 grid make a 7200 × 600 world, exactly the screen's height, so the
   * camera scrolls only sideways.
   */
  static final int GRID_UNIT_SIZE = 60;
  static final int GRID_UNITS_WIDE = 120;
  static final int GRID_UNITS_TALL = 10;
 
 // grid size and the level layout
  int[][] worldGrid = new int[GRID_UNITS_TALL][GRID_UNITS_WIDE];
  /**
   * The layout, row by row from the top, each row 120 codes long and indexed [row][column]; the
   * single 4 in row 6, column 1 is the start tile.
   */
  int[][] start_Grid = 
    {
    // layer 0
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 13, 5, 5, 5, 5, 12, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    }, 
     //layer 1
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 13, 5, 5, 5, 5, 12, 17, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 0, 0, 0, 2
    }, 
     //layer 2
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, 17, 0
    , 0, 0, 0, 17, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0
    , 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 1, 1, 1, 1, 1, 1, 1, 9, 10, 1
    , 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 9, 0, 0, 0, 0
    }, 
    //layer 3   
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 1, 1, 1, 1
    , 1, 1, 1, 1, 9, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 0, 0, 0
    , 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 16, 0, 0, 0, 8, 5, 5, 5, 5, 5, 5, 7, 0, 2, 10
    , 1, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 9, 2, 0, 0, 0, 0
    }, 
     //layer 4
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 1, 1, 1, 1, 5, 5
    , 5, 5, 11, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 17, 0, 0, 14, 0, 17, 0, 0, 13, 5, 5, 11, 5, 12, 0, 0, 0, 2
    , 10, 1, 9, 0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 9, 2, 0, 0, 0, 0, 0
    }, 
    //layer 5
    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 0, 0, 8, 11, 5, 5, 5, 5, 5
    , 5, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    , 0, 10, 1, 1, 1, 1, 1, 1, 9, 0, 13, 5, 12, 2, 13, 12, 0, 0, 0, 0
    , 2, 10, 1, 9, 0, 0, 0, 0, 0, 0, 10, 1, 9, 2, 0, 0, 0, 0, 0, 0
    }, 
    //layer 6
    { 0, 4, 0, 17, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 0, 0, 10, 1, 9, 0
    , 0, 0, 0, 0, 0, 0, 0, 0, 10, 1, 1, 1, 9, 0, 0, 8, 5, 5, 5, 5
    , 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17
    , 0, 0, 0, 0, 0, 0, 17, 0, 0, 0, 17, 0, 0, 0, 0, 0, 16, 0, 0, 0
    , 0, 0, 8, 5, 11, 11, 5, 7, 0, 0, 13, 5, 12, 2, 13, 12, 0, 0, 0, 0
    , 0, 2, 10, 1, 9, 0, 0, 0, 0, 10, 1, 9, 2, 0, 0, 0, 0, 0, 0, 0
    }, 
    //layer 7
    { 10, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 9, 0, 0, 8, 1, 1
    , 9, 0, 0, 0, 16, 0, 0, 0, 0, 8, 5, 7, 0, 0, 0, 0, 13, 5, 5, 5
    , 12, 0, 0, 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 10, 1, 1, 1, 1
    , 1, 9, 0, 0, 0, 10, 1, 1, 1, 1, 9, 0, 0, 0, 16, 0, 14, 0, 0, 0
    , 16, 0, 0, 14, 2, 2, 14, 0, 0, 0, 13, 5, 12, 2, 13, 12, 0, 0, 0, 0
    , 0, 0, 2, 10, 1, 9, 0, 0, 10, 1, 9, 2, 0, 0, 0, 0, 0, 0, 0, 0
    }, 
    //layer 8 
    { 2, 8, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 11, 7, 0, 0, 0, 0, 13, 12
    , 0, 0, 0, 0, 14, 0, 0, 0, 0, 2, 14, 2, 0, 0, 0, 10, 1, 1, 1, 1
    , 1, 9, 0, 0, 17, 0, 0, 14, 0, 0, 0, 16, 0, 0, 0, 0, 8, 5, 5, 5
    , 12, 0, 0, 0, 0, 0, 13, 5, 5, 7, 0, 0, 0, 0, 14, 0, 14, 0, 0, 0
    , 14, 0, 0, 14, 2, 2, 14, 0, 0, 0, 13, 5, 12, 0, 13, 12, 0, 0, 0, 0
    , 0, 0, 0, 2, 10, 1, 9, 10, 1, 9, 2, 0, 0, 0, 2, 0, 0, 0, 0, 17
    }, 
    //layer 9 
    { 15, 15, 8, 5, 5, 5, 5, 5, 5, 5, 5, 12, 15, 15, 15, 15, 15, 15, 13, 12, 15, 15, 15, 15, 14
    , 15, 15, 15, 15, 15, 14, 15, 15, 15, 15, 15, 8, 5, 1, 1, 1, 1, 1, 1, 1, 9, 15, 14, 15, 15, 15, 14
    , 15, 15, 15, 15, 15, 8, 5, 5, 12, 15, 15, 15, 15, 15, 13, 5, 7, 15, 15, 15, 15, 15, 14, 15, 14, 15
    , 15, 15, 14, 15, 15, 14, 15, 15, 14, 15, 15, 15, 13, 5, 12, 15, 13, 12, 15, 15, 15, 15, 15, 15, 15, 15
    , 15, 14, 15, 15, 14, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 10
    }
    };

  /**
   * Maps a pixel point to its tile code. Points past the left, right or top edge read as SOLID, so
   * the world's sides and ceiling act as walls; points below the bottom read as KILLBLOCK.
   */
  public int worldSquareAt(PVector point)
  { // divide the times to get the location
    // The bounds are tested on the float quotient before truncation, so x = −10 gives −0.17 and
    // counts as outside instead of truncating to column 0.
    float gridXf = point.x / GRID_UNIT_SIZE;
    float gridYf = point.y / GRID_UNIT_SIZE;

    if (gridXf < 0) 
    {
      return TILE_SOLID;
    }
    if (gridXf >= GRID_UNITS_WIDE) 
    {
      return TILE_SOLID;
    }
    if (gridYf < 0) 
    {
      return TILE_SOLID;
    }
    if (gridYf >= GRID_UNITS_TALL) 
    {
      return TILE_KILLBLOCK;//falling off the bottom kills
    } 
    // Example: (130, 425) gives (2.17, 7.08), which reads worldGrid[7][2].
    return worldGrid[(int)(gridYf)][(int)(gridXf)];
  }

  /**
   * Writes a tile by pixel point; points outside the grid are ignored. Used to remove collected
   * coins.
   */
  public void setSquareAtToThis(PVector point, int tile)
  {
    int gridX = (int)(point.x / GRID_UNIT_SIZE);
    int gridY = (int)(point.y / GRID_UNIT_SIZE);
    if (gridX < 0 || gridX >= GRID_UNITS_WIDE || gridY < 0 || gridY >= GRID_UNITS_TALL) 
    {
      return;
    }
    worldGrid[gridY][gridX] = tile;
  }

  /**
   * Pixel y of the top of the tile row holding the point, by integer division: y = 425 gives 425 /
   * 60 = 7, so 420.
   */
  public float topOfSquare(PVector point)
  {
    return (int)point.y / GRID_UNIT_SIZE * GRID_UNIT_SIZE;
  }

  /**
   * Negative y returns 0 directly; otherwise y = 425 gives 420 + 60 = 480.
   */
  public float bottomOfSquare(PVector point)
  {
    if (point.y < 0) 
    {
      return 0;
    }
    return topOfSquare(point) + GRID_UNIT_SIZE;
  }

  /**
   * Pixel x of the left edge of the column holding the point: x = 130 gives 120.
   */
  public float leftOfSquare(PVector point)
  {
    return (int)point.x / GRID_UNIT_SIZE * GRID_UNIT_SIZE;
  }

  /**
   * Negative x returns 0; otherwise x = 130 gives 180.
   */
  public float rightOfSquare(PVector point)
  {
    if (point.x < 0) 
    {
      return 0;
    }
    return leftOfSquare(point) + GRID_UNIT_SIZE;
  }

  /**
   * Restores every cell from start_Grid, so coins removed during play return, and counts coins
   * into coinsInStage.
   */
  public void reload()
  {
    coinsInStage = 0;
    // copy start_Grid into worldGrid, counting coins and placing the player at the start tile
    for (int x = 0; x < GRID_UNITS_WIDE; x++)
    {
      for (int y = 0; y < GRID_UNITS_TALL; y++)
      {
        // The start tile becomes empty and the player is placed with feet at its bottom centre:
        // column 1, row 6 gives x = 60 + 30 = 90 and y = 360 + 60 = 420, the top of the solid tile
        // below. With several start tiles the last one visited in this column-by-column scan wins;
        // with none the position is left unchanged.
        if (start_Grid[y][x] == TILE_START) 
        {
          // the start position is read as empty 
          worldGrid[y][x] = TILE_EMPTY; // start as empty
          // spawn the character at a fixed point
          thePlayer.position.x = x * GRID_UNIT_SIZE + GRID_UNIT_SIZE/2;
          thePlayer.position.y = y * GRID_UNIT_SIZE + GRID_UNIT_SIZE;
          
        } else 
        {
          // count the coins in the stage
          if (start_Grid[y][x] == TILE_COIN) 
          {
            coinsInStage++;
          }
          worldGrid[y][x] = start_Grid[y][x];
        }
      }
    }
  }

  /**
   * Advances the shared coin animation, then draws every tile by its code at its top-left pixel
   * corner, relying on the CORNER image mode and camera translate set by draw(); empty and start
   * cells draw nothing.
   */
  public void render()
  {
    // animation cycle for coins.
    if (coinAnimDelay-- < 0) 
    {
      // Post-decrement test: the frame steps when the counter reaches −1, then the wait restarts
      // from coinAnimSpeed.
      coinAnimDelay = coinAnimSpeed;
      if (coinAnimFrame == 0) 
      {
        coinAnimFrame = 1;
      } else if (coinAnimFrame == 1) 
      {
        coinAnimFrame = 2;
      } else if (coinAnimFrame == 2) 
      {
        coinAnimFrame = 3;
      } else 
      {
        coinAnimFrame = 0;
      }
    }

    for (int x = 0; x < GRID_UNITS_WIDE; x++)
    {
      for (int y = 0; y < GRID_UNITS_TALL; y++)
      {
        if (worldGrid[y][x] == TILE_SOLID) 
        {
          image(ground, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        // Spike tiles use the killBlock image, though they do not kill on contact: the player
        // falls through them and dies below the grid.
        if (worldGrid[y][x] == TILE_SPIKE)
        {
          image(killBlock, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_EARTH) 
        {
          image(earth, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_GRASS) 
        {
          image(grass, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_CURVEL) 
        {
          image(curveLeft, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_CURVER) 
        {
          image(curveRight, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_CLOUD) 
        {
          image(cloud, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_EDGEL) 
        {
          image(groundEdgeL, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_EDGER) 
        {
          image(groundEdgeR, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_BOTTOM) 
        {
          image(bottomEarth, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_SIDEL) 
        {
          image(sideL, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_SIDER) 
        {
          image(sideR, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_WALLTHIN) 
        {
          image(wallThin, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        if (worldGrid[y][x] == TILE_SOLIDTHIN) 
        {
          image(solidThin, x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
        // All coins share one animation frame, so they spin in step.
        if (worldGrid[y][x] == TILE_COIN) 
        {
          image(coin[coinAnimFrame], x * GRID_UNIT_SIZE, y * GRID_UNIT_SIZE, GRID_UNIT_SIZE, GRID_UNIT_SIZE);
        }
      }
    }
  }
}
 /**
  * Releases every sample and player before stopping Minim, then lets PApplet finish its own stop.
  */
 @Override
 public void stop()
 {// release all audio
  sndJump.close();
  sndCoin.close();
  life.close();
  click.close();
  tick.close();
  titleMusic.close();
  customizeMusic.close();
  howToCredits.close();
  gameMusic.close();
  gameOver.close();
  minim.stop();
  super.stop();
 }

 /**
  * The sketch ends (Esc, or exit()) through dispose(), which does not call stop() itself.
  */
 @Override
 public void dispose()
 {
  // Audio is released before PApplet's own disposal runs.
  stop();
  super.dispose();
 }

/**
 * Starts the sketch full screen with the stop button hidden; the class name must be the last
 * option, and any command-line arguments are appended after it, where PApplet passes them to the
 * sketch.
 */
public static void main(String[] args)
{
  // setPresentBG in setup later sets the window's content pane to the same green as the screens.
  String[] appletArgs = {"--full-screen", "--bgcolor=#666666", "--hide-stop", "RAGZ_R_1_0_3"};
  if (args != null)
  {
    PApplet.main(concat(appletArgs, args));
  } else
  {
    PApplet.main(appletArgs);
  }
}
}
