/*
 * Draws an image button with a black drop shadow offset down and right; when pressed, the image is
 * drawn at the shadow's position so it looks pushed in.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class SpriteButton
{
  Image sprite;
  int x, y, width, height;
  ImageObserver observer;

  boolean pressed = false;
  /**
   * Shadow offset in pixels on both axes.
   */
  int shadowInc = 2;

  public SpriteButton(int x, int y, int width, int height, Image sprite, ImageObserver observer)
  {
    this.sprite = sprite;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.observer = observer;
  }

  public void paint(Graphics g, int xoffset, int yoffset)
  {
    g.setColor(Color.black);
    // The shadow is filled first so the image covers it.
    g.fillRect(x+shadowInc+xoffset, y+shadowInc+yoffset, width, height);
    if (pressed) g.drawImage(sprite, x+shadowInc+xoffset, y+shadowInc+yoffset, width, height, observer);
    else g.drawImage(sprite, x+xoffset, y+yoffset, width, height, observer);
  }
}
